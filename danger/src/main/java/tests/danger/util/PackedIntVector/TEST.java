package tests.danger.util.PackedIntVector;

import danger.util.PackedIntVector;

import junit.framework.TestCase;

/**
 * Unit tests for {@link danger.util.PackedIntVector}.
 *
 * @see danger.util.PackedIntVector
 */
public class TEST extends TestCase
{
	/**
	 * Test that instances of the class work correctly.
	 */
	public void testStuff()
	{
		// Four columns per row, matching the length of aRow.
		PackedIntVector vector = new PackedIntVector(4);
		int aRow[] = {
			0, 1, 2, 3
		};
		vector.newRow(aRow);
		vector.newRow(aRow);
		vector.applyColumnDelta(0, 0);
		vector.applyColumnDelta(1, 1);
		vector.applyColumnDelta(2, 2);
		vector.applyColumnDelta(3, 3);
		vector.newRowAt(1, aRow);
		vector.applyColumnDelta(2, 1, 2, -1);
		// After these three appends there are 2 + 1 + 3 = 6 rows, so index 5 below is the last
		// row.
		vector.newRow(aRow);
		vector.newRow(aRow);
		vector.newRow(aRow);
		// Simple Get test.
		vector.valueAt(5, aRow);
		aRow[0]++;
		aRow[1]++;
		aRow[2]++;
		aRow[3]++;
		// Simple Set test.
		vector.setValue(5, aRow);
		// Simple Get and Set individual value helper tests.
		aRow = vector.valueAt(4);
		// Each column is written back individually to exercise the single-value setter, not the
		// whole-row one.
		aRow[0]--;
		aRow[1]--;
		aRow[2]--;
		aRow[3]--;
		vector.setValue(4, 0, aRow[0]);
		vector.setValue(4, 1, aRow[1]);
		vector.setValue(4, 2, aRow[2]);
		vector.setValue(4, 3, aRow[3]);
		// Simple Remove test
		vector.removeRowAt(1);
		// Simple newRow short-cut test
		vector.newRow();
		// Dump
		dump(vector);
	}

	/**
	 * Nothing in this test asserts values, so it fails only if a call throws; the printed grid is
	 * for reading by eye.
	 */
	private final void dump(PackedIntVector vector)
	{
		int rows = vector.numRows();
		int columns = vector.numColumns();
		System.err.println(">>>>>  Test of PackedIntVector  <<<<<");
		System.err.println(">>>>>  mNumRows = " + rows);
		System.err.println(">>>>>  mNumColumns = " + columns);
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < columns; j++)
			{
				// The separator goes only between columns, so no line ends with a comma.
				if (j != 0)
				{
					System.err.print(", ");
				}
				System.err.print(vector.valueAt(i, j));
			}
			System.err.println();
		}
	}
}
