package danger.util;

/**
 * <P>A PackedIntVector is an extremely light-weight way to store the contents
 * of an N-dimensional integer vector when you a) don't know the size of the
 * array when you start filling it in b) want to make sure N is of small and
 * finite size.</P>
 */
public class PackedIntVector
{

  /**
   * Rows are stored row-major, mNumColumns ints each. mData.length is always a multiple of
   * mNumColumns, and the quotient is the capacity in rows.
   */
  private int mNumColumns;
  private int[] mData;
  private int[] mZeroData;
  /**
   * Index gap: physical rows [mIndexGapPosition, mIndexGapPosition + mIndexGapSize) are unused.
   * Logical row r is physical row r before the gap and r + mIndexGapSize from it on, so inserts
   * and removals near the gap move few rows.
   */
  private int mIndexGapPosition;
  private int mIndexGapSize;
  /**
   * Value gap, per column: a physical row at or after mValueGapPosition[c] stores its value plus
   * mValueGapSize[c], and reads subtract that amount. Positions are physical row numbers.
   */
  private int[] mValueGapPosition;
  private int[] mValueGapSize;

  /**
   * Returns the value stored at (row, column).
   * 
   * @param inRow
   *          The row to look at.
   * @param inColumn
   *          The column to look at.
   * @return The requested value.
   * 
   * @exception ArrayIndexOutOfBoundsException
   *              Thrown if the requested row is outside the allocated size of
   *              the vector or if the column is not in the range
   *              [0..numColumns-1].
   */
  public int valueAt(final int inRow, final int inColumn)
  {
    // The OR of two ints is negative if either one is, so a single test rejects both negative
    // indices. Only the array bound limits inRow from above.
    if (((inRow | inColumn) < 0) || (inColumn >= mNumColumns))
    {
      throw new ArrayIndexOutOfBoundsException();
    }

    int ix;
    if (inRow >= mIndexGapPosition)
      ix = inRow + mIndexGapSize;
    else
      ix = inRow;

    int val = mData[ix * mNumColumns + inColumn];
    // This compares the physical index, because value gap positions are physical.
    if (ix >= mValueGapPosition[inColumn])
      val -= mValueGapSize[inColumn];
    return val;
  }

  /**
   * Returns all the values in the given row.
   * 
   * @param inRow
   *          The row to fetch
   * @return The values found at inRow in all columns
   * 
   * @exception ArrayIndexOutOfBoundsException
   *              Thrown if inRow is outside the allocated size of the vector
   */
  public int[] valueAt(final int inRow)
  {
    return valueAt(inRow, null);
  }

  /**
   * Returns all the values in the given row.
   * 
   * @param inRow
   *          The row to fetch.
   * @param ioStorage
   *          An optional array to use for the return value.
   * @return The values found at inRow in all columns. If ioStorage is not null,
   *         it is returned and the array is updated. Otherwise, a new array is
   *         allocated and returned.
   * 
   * @exception ArrayIndexOutOfBoundsException
   *              Thrown if inRow is outside the allocated size of the vector.
   */
  public int[] valueAt(final int inRow, int[] ioStorage)
  {

    if (inRow < 0)
      throw new ArrayIndexOutOfBoundsException();

    // A supplied ioStorage must hold at least numColumns() entries.
    if (ioStorage == null)
      ioStorage = new int[mNumColumns];

    int i;
    for (i = mNumColumns - 1; i >= 0; i--)
    {
      ioStorage[i] = valueAt(inRow, i);
    }

    return ioStorage;
  }

  /**
   * Ensures that the PackedIntVector has enough allocated storage to hold the
   * additional number of rows defined by inNumNewRows.
   * 
   * @param inNumNewRows
   *          The number of new rows to get space for.
   */
  public final void ensureCapacity(final int inNumNewRows)
  {

    if (inNumNewRows <= 0)
      return;

    // Are we out of row storage, i.e. rows at the end?
    if (mIndexGapSize < inNumNewRows)
    {

      // Allocate new storage array.

      int nrows = mData.length / mNumColumns;
      int more = nrows + inNumNewRows;
      // The size comes from ArrayUtils.idealIntArrayLength and is then cut down to whole rows.
      // growth is the number of rows the gap actually gains.
      int sz = ArrayUtils.idealIntArrayLength(more * mNumColumns);
      more = sz / mNumColumns;
      sz = more * mNumColumns; // Just to keep everything aligned.
      int growth = more - nrows;
      int[] ndata = new int[sz];

      // Move the data we have to the appropriate place.

      System.arraycopy(mData, 0, ndata, 0, mIndexGapPosition * mNumColumns);
      // Rows after the gap are copied to the end of the new array, so the extra space joins the
      // index gap at its existing position.
      System.arraycopy(mData, mIndexGapPosition * mNumColumns, ndata,
          (mIndexGapPosition + growth) * mNumColumns, (nrows - mIndexGapPosition)
              * mNumColumns);

      // We also need to move the value gap around, especially in
      // those cases where it lies beyond mIndexGapPosition.

      for (int i = 0; i < mNumColumns; i++)
        if (mValueGapPosition[i] >= mIndexGapPosition)
          mValueGapPosition[i] += growth;

      // Value gap positions at or past the index gap were shifted above, because the rows they
      // refer to moved up by growth physical rows.
      mIndexGapSize += growth;

      // Store the new data.

      mData = ndata;
    }
  }

  /**
   * Adds a new row to the end of the PackedIntVector, where it initially has
   * zeros in all columns.
   * 
   * @return The number of the row added.
   */
  public final int newRow()
  {
    final int where = numRows();
    newRowAt(where);
    return where;
  }

  /**
   * Adds a new row to the end of the PackedIntVector, where the new row has the
   * given values.
   * 
   * @param inValues
   *          The values to initialize the new row with.
   * @return The number of the row added.
   */
  public final int newRow(final int[] inValues)
  {
    final int where = numRows();
    newRowAt(where, inValues);
    return where;
  }

  /**
   * Adds a new row at the specified index.
   * 
   * @param inRow
   *          The index at which to create a new row.
   * 
   * @exception ArrayIndexOutOfBoundsException
   *              Thrown if inRow is negative.
   */
  public final void newRowAt(final int inRow)
  {
    newRowAt(inRow, null);
  }

  /**
   * Adds a new row at the specified index.
   * 
   * @param inRow
   *          The index at which to create a new row.
   * @param inValues
   *          The values to initialize the new row with.
   * 
   * @exception ArrayIndexOutOfBoundsException
   *              Thrown if inRow is negative.
   */
  public final void newRowAt(final int inRow, final int[] inValues)
  {
    if (inRow < 0)
      throw new ArrayIndexOutOfBoundsException();

    // Order matters: the gap is moved to inRow first, then grown in place, and then one of its
    // rows becomes row inRow.
    moveIndexGapTo(inRow);
    ensureCapacity(1);
    mIndexGapPosition++;
    mIndexGapSize--;
    // setValue adds the current value gap offset, so the new row reads back as inValues, or as
    // zeros when inValues is null.
    setValue(inRow, inValues);
  }

  /**
   * Removes the row at the specified index.
   * 
   * @param inRow
   *          The index of the row to remove.
   */
  public final void removeRowAt(final int inRow)
  {
    // Moving the gap to just after the row and then lowering its position turns the row into gap
    // space. Its old data is overwritten by setValue when the row is reused.
    moveIndexGapTo(inRow + 1);
    mIndexGapPosition--;
    mIndexGapSize++;
  }

  /**
   * Sets the value at the specified position in the PackedIntVector.
   * 
   * @param inRow
   *          The row in which to change the value.
   * @param inColumn
   *          The column in which to change the value.
   * @param inValue
   *          The value to set.
   */
  public final void setValue(final int inRow, final int inColumn,
      final int inValue)
  {

    if (((inRow | inColumn) < 0) || (inColumn >= mNumColumns))
    {
      throw new ArrayIndexOutOfBoundsException();
    }

    int ix;
    if (inRow >= mIndexGapPosition)
      ix = inRow + mIndexGapSize;
    else
      ix = inRow;

    int val = inValue;
    // The value is stored with the offset that valueAt subtracts. Example: with a gap size of -5,
    // 10 is stored as 5 and read back as 10.
    if (ix < mValueGapPosition[inColumn])
      val = inValue;
    else
      val = inValue + mValueGapSize[inColumn];

    mData[ix * mNumColumns + inColumn] = val;
  }

  /**
   * Sets the values of a row.
   * 
   * @param inRow
   *          The row in which to set the values.
   * @param inValues
   *          The values to set. If you pass null, the routine will set all the
   *          values in the row to zero.
   */
  public final void setValue(final int inRow, final int[] inValues)
  {

    // Fields are copied to locals for the loop. With null, every column is set to zero; otherwise
    // inValues needs numColumns() entries.
    boolean nul = (inValues == null);

    int[] valuegappos = mValueGapPosition;
    int[] valuegapsize = mValueGapSize;
    int[] data = mData;
    int cols = mNumColumns;

    if (inRow < 0)
      throw new ArrayIndexOutOfBoundsException();

    int ix;
    if (inRow >= mIndexGapPosition)
      ix = inRow + mIndexGapSize;
    else
      ix = inRow;

    for (int i = cols - 1; i >= 0; i--)
    {
      int src = 0;
      if (!nul)
        src = inValues[i];
      int val = src;
      if (ix < valuegappos[i])
        val = src;
      else
        val = src + valuegapsize[i];
      data[ix * cols + i] = val;
    }
  }

  /**
   * Adds inValue to all values in the specified column. This is a particularly
   * efficient operation.
   * 
   * @param inColumn
   *          The column to which to apply the delta.
   * @param inValue
   *          The value to add to all values in the column.
   */
  public final void applyColumnDelta(final int inColumn, final int inValue)
  {
    applyColumnDelta(inColumn, 0, inValue);
  }

  /**
   * Adds inValue to all values in a given column, starting at a specified row.
   * This is a particularly efficient operation.
   * 
   * @param inColumn
   *          The column in which to apply the delta.
   * @param inFirstRow
   *          The row at which to start adding to the column.
   * @param inValue
   *          The value to add to all values in the column.
   */
  public final void applyColumnDelta(final int inColumn, int inFirstRow,
      final int inValue)
  {

    if ((inColumn < 0) || (inColumn >= mNumColumns))
    {
      throw new ArrayIndexOutOfBoundsException();
    }

    if (inFirstRow >= mIndexGapPosition)
    {
      // Converts the logical row to a physical one. A row equal to the gap position maps to the
      // first row after the gap.
      inFirstRow += mIndexGapSize;
    }

    moveValueGapTo(inColumn, inFirstRow);
    // Reads subtract the gap size, so lowering it by inValue adds inValue to every row from
    // inFirstRow on. Example: (c, 3, 5) makes rows 3 and later read 5 more.
    mValueGapSize[inColumn] -= inValue;
  }

  /**
   * Adds inValue to all values in a given column, starting at a given row and
   * continuing for a specified number of rows. This is a particularly efficient
   * operation.
   * 
   * @param inColumn
   *          Column in which to apply the delta.
   * @param inFirstRow
   *          Row at which to start adding to the column.
   * @param inNumRows
   *          Total number of rows to change.
   * @param inValue
   *          Value to add to all values in the column.
   */
  public final void applyColumnDelta(final int inColumn, final int inFirstRow,
      final int inNumRows, final int inValue)
  {
    applyColumnDelta(inColumn, inFirstRow, inValue);
    // The second call cancels the first from inFirstRow + inNumRows on. Example: first row 2,
    // three rows, +4 changes only rows 2, 3 and 4.
    applyColumnDelta(inColumn, inFirstRow + inNumRows, -inValue);
  }

  /**
   * Removes all rows from the vector.
   */
  public final void removeAllRows()
  {
    // Allocate some new space for the data
    int sz = ArrayUtils.idealIntArrayLength(4 * mNumColumns);
    // Resets to room for about four rows, all of it gap, with no pending column deltas.
    sz = (sz / mNumColumns) * mNumColumns; // Just to keep everything aligned
    mData = new int[sz];

    // Reset various state variables
    mIndexGapPosition = 0;
    mIndexGapSize = sz / mNumColumns;
    mValueGapPosition = new int[mNumColumns];
    mValueGapSize = new int[mNumColumns];
  }

  /**
   * Retrieves the number of columns associated with the PackedIntVector.
   * 
   * @return the number of columns.
   */
  public final int numColumns()
  {
    return mNumColumns;
  }

  /**
   * Retrieves the number of rows associated with the PackedIntVector.
   * 
   * @return the number of rows.
   */
  public final int numRows()
  {
    // Example: 3 columns, 12 ints and a gap of 1 row give 3 rows.
    return mData.length / mNumColumns - mIndexGapSize;
  }

  /**
   * Moves the index gap so it starts at logical row ix. A row crossing the gap changes its
   * physical index, so each value is decoded at its old position and re-encoded at its new one
   * against that column's value gap.
   */
  private final void moveIndexGapTo(final int ix)
  {

    if (ix < mIndexGapPosition)
    {

      // Move rows up.

      for (int j = 0; j < mNumColumns; j++)
      {

        final int valuegappos = mValueGapPosition[j];
        final int valuegapsize = mValueGapSize[j];

        // Rows [ix, gap position) move past the gap. Going downward means no row is overwritten
        // before it is copied when the gap is smaller than the span.
        for (int i = mIndexGapPosition - 1; i >= ix; i--)
        {

          int val = mData[i * mNumColumns + j];
          if (i >= valuegappos)
            val -= valuegapsize;

          final int ni = i + mIndexGapSize;
          if (ni >= valuegappos)
            val += valuegapsize;

          mData[ni * mNumColumns + j] = val;
        }
      }

      mIndexGapPosition = ix;
    }
    else if (ix > mIndexGapPosition)
    {

      // Move rows down.

      for (int j = 0; j < mNumColumns; j++)
      {

        final int term = ix + mIndexGapSize;
        final int valuegappos = mValueGapPosition[j];
        final int valuegapsize = mValueGapSize[j];

        // Rows just after the gap move in front of it. They go in ascending order for the same
        // overlap reason.
        for (int i = mIndexGapPosition + mIndexGapSize; i < term; i++)
        {

          int val = mData[i * mNumColumns + j];
          if (i >= valuegappos)
            val -= valuegapsize;

          final int ni = i - mIndexGapSize;
          if (ni >= valuegappos)
            val += valuegapsize;

          mData[ni * mNumColumns + j] = val;
        }
      }

      mIndexGapPosition = ix;
    }
  }

  /**
   * Moves a column's value gap to physical row ix without changing any value read. Rows that
   * change side get vgs added or removed so their stored form matches the new position.
   */
  private final void moveValueGapTo(final int col, final int ix)
  {

    final int vgp = mValueGapPosition[col];
    final int vgs = mValueGapSize[col];

    if (ix < vgp)
    {
      for (int i = ix; i < vgp; i++)
      {
        mData[i * mNumColumns + col] += vgs;
      }
    }
    else if (ix > vgp)
    {
      for (int i = vgp; i < ix; i++)
      {
        mData[i * mNumColumns + col] -= vgs;
      }
    }

    mValueGapPosition[col] = ix;
  }

  /**
   * Constructs a new PackedIntVector with a single column and room for four
   * rows.
   */
  public PackedIntVector()
  {
    this(4, 1);
  }

  /**
   * Constructs a new PackedIntVector with room for four rows.
   * 
   * @param inNumColumns
   *          The number of columns to initialize with
   */
  public PackedIntVector(int inNumColumns)
  {
    this(4, inNumColumns);
  }

  /**
   * Constructs a new PackedIntVector and initializes it to the specified number
   * of rows and columns.
   * 
   * @param futureRows
   *          The number of rows to initialize to.
   * @param inNumColumns
   *          The number of columns to initialize to.
   */
  public PackedIntVector(int futureRows, int inNumColumns)
  {
    // At least four rows and one column, so dividing by mNumColumns elsewhere never divides by
    // zero.
    if (futureRows < 4)
      futureRows = 4;
    if (inNumColumns < 1)
      inNumColumns = 1;
    mNumColumns = inNumColumns;

    // Allocate a starting amount of space
    int sz = ArrayUtils.idealIntArrayLength(futureRows * mNumColumns);
    sz = (sz / mNumColumns) * mNumColumns; // Just to keep everything aligned
    mData = new int[sz];

    mIndexGapPosition = 0;
    // All storage starts as index gap at row 0. Value gaps start at row 0 with size 0, so stored
    // values equal the real ones.
    mIndexGapSize = sz / mNumColumns;
    mValueGapPosition = new int[inNumColumns];
    mValueGapSize = new int[inNumColumns];
  }
}
