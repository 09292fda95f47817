package danger.app;

import danger.text.DangerCollator;
import danger.ui.Pen;
import danger.util.ByteArray;
import danger.util.StringUtils;

/**
 * This class provides a simple interface into a record of data stored in a <code>byte[]</code>.
 * Each row is a list of columns, which can be accessed as <code>int</code>, <code>short</code>,
 * <code>String</code> or <code>byte[]</code> values.
 */
public class DataRecord {
    
    /** Number of rows this record has. */
	public int mRows;
    
    /** Data this record holds. */
    public byte mData[];
    
    /** 
     * Flag designating that the data to be matched is exactly equal, byte for byte, with the string
     * being searched for.
     */
    public static final int FIND_MODE_EXACT = 0;
    
    /** Flag designating that the data contains the string being searched for */
    public static final int FIND_MODE_CONTAINS = 1;
    
    /** Flag designating that the data to be matched starts with the string being searched for */
    public static final int FIND_MODE_STARTS_WITH = 2;
    
    /**
     * Flag designating that ALL records should be selected.
     */
    public static final int FIND_MODE_ALL_RECORDS = 3;
    
    /** Mask designating the find mode bits. */
    public static final int FIND_MASK_MODE = 0x00FF;
    
    /**
     * Flag indicating that the find routine should operate without regard for case.
     */
    public static final int FIND_FLAG_IGNORE_CASE = 0x8000;
    
    /** 
     * This clears the row completely, allowing it to be re-used instead of creating a new one.
     * 
     * It assumes that the row you're clearing contains ints.
     * 
     * <p>Be warned that this operation allocates a new data array.
     */    
    public void clearRowInt(int row) {
	    // The size passed to resizeRow must be the exact body size, count*4 here. For a row
	    // holding another type, the wrong byte range would be cut out. A row that is already empty
	    // is left alone.
	    int posn=ByteArray.readShort(mData,row*2); // posn contains position of the row we need.
	    int l=ByteArray.readShort(mData,posn);
	    if (l > 0)
	        resizeRow(row, l*4, 0);
	}
	
    /** 
     * This clears the row completely, allowing it to be re-used instead of creating a new one.  
     * 
     * It assumes that the row you're clearing contains shorts.
     * 
     * <p>Be warned that this operation allocates a new data array.
     */    
    public void clearRowShort(int row) {
	    // Same as clearRowInt with two bytes per column.
	    int posn=ByteArray.readShort(mData,row*2); // posn contains position of the row we need.
	    int l=ByteArray.readShort(mData,posn);
	    if (l > 0)
	        resizeRow(row, l*2, 0);
	}

    /** 
     * This clears the row completely, allowing it to be re-used instead of creating a new one.  
     * 
     * It assumes that the row you're clearing contains strings.
     * 
     * <p>Be warned that this operation allocates a new data array.
     */    
    public void clearRowString(int row) {
        int posn = ByteArray.readShort(mData, row * 2);

        int l = ByteArray.readShort(mData, posn);
        if (l <= 0) return;

        // String columns vary in length, so the body size comes from walking each two-byte length.
        // Example: columns "ab" and "" give (2+2) + (2+0) = 6.
        int p = posn + 2;
        for (int i = 0;  i < l;  i++) {
            int t = ByteArray.readShort(mData, p);
            p += t + 2;
        }
        resizeRow(row, p - (posn + 2), 0);
    }

    /** Retrieves the number of rows this has. */
    public int countRows() {
        return mRows;
    }
    
    /** Counts the number of columns a row contains */
    public int countColumns(int row) {
        return DataRecordReader.countColumns(mData, row);
    }
    
    /** 
     * Retrieves an int from a data.
     * 
     * @param row Must be a value from 0 to the number of rows in the template minus one.
     * @param col column to retrieve, must be a value from 0 to one less than the number of values
     *  in the data.
     */
    public int getInt(int row,int col) {
        return DataRecordReader.getInt(mData, row, col);
    }
    
    /** Retrieves a short from a record. */
    public int getShort(int row,int col) {
        return DataRecordReader.getShort(mData, row, col);
    }
    
    /** 
     * Retrieves a string from a record.  This is a convenience method for a <code>byte[]</code> 
     * that is interpreted as a string.
     */
    public String getString(int row,int col) {
        return DataRecordReader.getString(mData, row, col);
    }

    /**
     * Interns a string from the record.  The returned String has already been interned, so
     * you can use it for equality comparisons against other interned Strings.
     */
    public String getInternString(int row, int col) {
        return DataRecordReader.getInternString(mData, row, col);
    }
    
    /** 
     * Retrieves a byte[] from a record.
     * 
     * <p>Be warned that this method may return a byte[] of 0 length.
     */
    public byte[] getByteArray(int row, int col) {
        return DataRecordReader.getByteArray(mData, row, col);
    }

    /**
     * Finds a string, searching for <code>key</code> and storing the results in <code>df</code>.
     *
     * This method is a wrapper around <code>findString</code> in <code>DataRecordReader</code>.
     * 
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     * @param mode the search mode.  See the <code>FIND_MODE_XXX</code> constants above.
     *
     *	@return true if <code>key</code> was found, false otherwise.
     */
    public boolean findString (DataFinder df, byte[] key, int jmp, int col, int mode) {
        return DataRecordReader.findString(mData, df, key, jmp, col, mode);
    }
    
    /**
     * Finds a string, searching for <code>key</code> and storing the results in <code>df</code>,
     * comparing with the given collator.
     *
     * This method is a wrapper around <code>findString</code> in <code>DataRecordReader</code>.
     *
     * @param cllt Collator used for the comparison.
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     * @param mode the search mode.  See the <code>FIND_MODE_XXX</code> constants above.
     *
	 *	@return true if <code>key</code> was found, false otherwise.
     */
    public boolean findString (DangerCollator cllt, DataFinder df, byte[] key, int jmp, int col, 
                                     int mode) {
        return DataRecordReader.findString(mData, cllt, df, key, jmp, col, mode);
    }
    
    /**
     * Finds whether <code>key</code> is contained within the column.  Calls
     * <code>findString(FIND_MODE_CONTAINS)</code>.
     *
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     *
     * @return true if <code>key</code> was found, false otherwise.
     *
     * @see danger.app.DataRecord#findString(danger.app.DataFinder,byte[],int,int,int)
     */
    public boolean findStringContains(DataFinder df, byte[] key, int jmp, int col) {
        return findString(df, key, jmp, col, FIND_MODE_CONTAINS);
    }

    /**
     * See findStringContains, except that calling findStringContainsIgnoreCase 
     * requires that you upper-case key first.
     *
     * @see danger.app.DataRecord#findStringContains(danger.app.DataFinder,byte[],int,int)
     */
    public boolean findStringContainsIgnoreCase(DataFinder df, byte[] keyUpperCase, 
                                                      int jmp, int col) {
        return findString(df, keyUpperCase, jmp, col, FIND_MODE_CONTAINS | FIND_FLAG_IGNORE_CASE);
    }
   
    /**
     * See findStringContains, except this one finds strings starting with key.
     *
     * @see danger.app.DataRecord#findStringContains(danger.app.DataFinder,byte[],int,int)
     */
    public boolean findStringStartsWith(DataFinder df, byte[] key, int jmp, int col) {
        return findString(df, key, jmp, col, FIND_MODE_STARTS_WITH);
    }
    
   /**
     * See findStringStartsWith, except that calling findStringStartsWithIgnoreCase
     * requires that you upper-case key first.
     *
     * @see danger.app.DataRecord#findStringStartsWith(danger.app.DataFinder,byte[],int,int)
     */
   public boolean findStringStartsWithIgnoreCase(DataFinder df, byte[] keyUpperCase, 
                                                       int jmp, int col) {
        return findString(df, keyUpperCase, jmp, col, FIND_MODE_STARTS_WITH | FIND_FLAG_IGNORE_CASE);
    }
    
    /**
     * See findStringContains, except it finds strings that match exactly.
     *
     * @see danger.app.DataRecord#findStringContains(danger.app.DataFinder,byte[],int,int)
     */
    public boolean findStringExactMatch(DataFinder df, byte[] key, int jmp, int col) {
        return findString(df, key, jmp, col, FIND_MODE_EXACT);
    }
    
   /**
     * See findStringExactMatch, except this requires that you upper-case key first.
     *
     * @see danger.app.DataRecord#findStringExactMatch(danger.app.DataFinder,byte[],int,int)
     */
    public boolean findStringExactMatchIgnoreCase(DataFinder df, byte[] keyUpperCase, 
                                                        int jmp, int col) {
        return findString(df, keyUpperCase, jmp, col, FIND_MODE_EXACT | FIND_FLAG_IGNORE_CASE);
    }

    /** Draws a string to a pen. */
    public void drawString(int row,int col, Pen p, int x, int y) {
        DataRecordReader.drawString(mData, row, col, p, x, y);
    }

    /** Sets an int into the record. */
    public void putInt(int row,int col,int value) {
        // Int columns are four bytes each after the row's two-byte count, so column c starts at
        // posn + 2 + 4c. When the row grows, columns between the old count and col read as 0
        // because the new body starts zeroed.
        int posn = ByteArray.readShort(mData, row * 2); // posn is position of the row we need

        // if the column already exists, overwrite it in place.
        int l = ByteArray.readShort(mData, posn);
        if (col < l) {
            posn += col * 4 + 2;
            ByteArray.writeInt(mData, posn, value);
        }

        else {
            // allocate a new row 
            int oldl = l;
            // The old array must be kept, because resizeRow replaces mData and drops this row's
            // old body. The copy below still reads the old columns at posn in the old array.
            byte oldData[] = mData;
            int ptr = resizeRow(row, oldl * 4, (col + 1) * 4);

            // write the new count of elements 
            ByteArray.writeShort(mData, ptr, col + 1);

            // copy all the old data
            System.arraycopy(oldData, posn + 2, mData, ptr + 2, oldl * 4);

            // write the new data at the end 
            ptr += 2 + col * 4;
            ByteArray.writeInt(mData, ptr, value);
        }
    }

    /** Sets a short into the record. */
    public void putShort(int row,int col,int value) {
        // Same layout as putInt with two-byte columns, so column c is at posn + 2 + 2c.
        int posn = ByteArray.readShort(mData, row * 2); // posn is position of the row we need

        // if the column already exists, overwrite it in place.
        int l = ByteArray.readShort(mData, posn);
        if (col < l)    {
            posn += col * 2 + 2;
            ByteArray.writeShort(mData, posn, value);
        }

        else {
            // allocate a new row 
            int oldl = l;
            // Kept for the copy below, since resizeRow replaces mData.
            byte oldData[] = mData;
            int ptr = resizeRow(row, oldl * 2, (col+1) * 2);

            // write the new count of elements 
            ByteArray.writeShort(mData, ptr, col + 1);

            // copy all the old data
            System.arraycopy(oldData, posn + 2, mData, ptr + 2, oldl * 2);

            // write the new data at the end 
            ptr += 2 + col * 2;
            ByteArray.writeShort(mData, ptr, value);
        }
    }
    
    /**
     * Sets a string into the record. This is a convenience method for a <code>byte[]</code> 
     * that is interpreted as a string.
     */
    public void putString(int row,int col,String value) {
        // Null is stored as an empty column, so getString later returns "" rather than null. The
        // bytes come from the platform default charset, which getString also uses to decode.
        if (value == null)
            putByteArray(row, col, new byte[0]);
        else
            putByteArray(row, col, value.getBytes());
    }
    
    /** Sets a byte[] into the record. */
    public void putByteArray(int row,int col,byte[] value) {
        // Each column is a two-byte length followed by that many bytes, so the row is rebuilt
        // column by column. value must not be null; putString turns null into an empty array.
        int posn=ByteArray.readShort(mData,row*2); // posn contains position of the row we need.
        int oldl=ByteArray.readShort(mData,posn);
        int oldsize = 0;
        int p = posn+2;
        int i = 0;
        // First pass: p ends up just past the row, and oldsize gets the current length of the
        // target column, or 0 if that column does not exist yet.
        while (i < oldl) {
            int t = ByteArray.readShort(mData,p);
            if (col == i)
                oldsize = t;
            p += t+2;
            i++;
        } 
        int newl;
        // Writing past the last column extends the row to col+1 columns.
        if (col < oldl)
            newl=oldl;
        else
            newl=col+1;
        byte oldData[]=mData;
        // New body size = old body - old column bytes + new column bytes - old length fields + new
        // length fields. Example: one column "ab" (body 4) and col 2 = "xyz": 4 - 0 + 3 - 2 + 6 =
        // 11, which is 4 + 2 + 5.
        int ptr=resizeRow(row,p-(posn+2), (p-(posn+2))-oldsize+value.length-oldl*2+newl*2);
        ByteArray.writeShort(mData,ptr,newl);
        ptr+=2;
        p = posn+2;
        i = 0;
        // Second pass copies from the old array and puts value in place of column col.
        while (i < oldl) {
            int t=ByteArray.readShort(oldData,p);
            if (col== i) {	
                ByteArray.writeShort(mData,ptr,value.length);
			    System.arraycopy(value,0,mData,ptr+2,value.length);
			    ptr += value.length+2;
				} else {
                System.arraycopy(oldData,p,mData,ptr,t+2);
                ptr += t+2;
            }
            p += t+2;
            i++;
        }
        // Columns between the old count and col are added as zero-length entries.
        while (i < col) {
		    ByteArray.writeShort(mData,ptr,0);
            ptr+=2;
            i++;
        }
        // True only when col was at or past the old count. Otherwise value was already written in
        // the loop above.
        if (i==col) {
		    ByteArray.writeShort(mData,ptr,value.length);
		    System.arraycopy(value,0,mData,ptr+2,value.length);
		}
    }
    
    /**
     * Moves a row to the end of the data with room for <code>newsize</code> bytes.
     * Returns the new position of the row, or -1 if the row is now empty.
     */
    private final int resizeRow(int row, int oldsize, int newsize) {
        // Removes the row's body from where it sits, closes the gap and adds a zeroed area for the
        // new body at the end of a new array. Both sizes leave out the two-byte count, which this
        // method accounts for itself. Returns the new row offset, where the caller writes the
        // count. Example after init(2), length 6: putInt(0, 1, 7) calls resizeRow(0, 0, 8), which
        // makes a 16-byte array, points row 0 at 6 and returns 6.
        int i,p;
        // A count of zero means the row points at the shared empty slot, which other rows may also
        // use, so nothing is removed and the whole old array is kept. Going from zero to zero
        // changes nothing and returns -1.
        if (oldsize == 0) {
            if (newsize == 0)
                return -1;
            p = mData.length-oldsize;
            byte data[] = new byte[p+newsize+2];
            System.arraycopy(mData,0,data,0,p);
            ByteArray.writeShort(data,row*2,p);
            mData = data;
            return p;
        }

        if (newsize != 0)
            newsize += 2;   // space needed for storing the row length
        // The old body also frees its two-byte count. p is the array length once that body is
        // gone.
        oldsize = oldsize + 2;
        p = mData.length-oldsize;
        i = ByteArray.readShort(mData,row*2);  // i contains position of the row we need.

        byte data[] = new byte[p+newsize];
        System.arraycopy(mData,0,data,0,i);                            		// copy first part
        System.arraycopy(mData,i+oldsize,data,i,p-i);                  		// copy second part
        // Bodies after the removed one slide down by oldsize. The moved row has pointer i, not
        // above it, and is rewritten below. Rows on the shared slot never move, because every body
        // lies after mRows*2.
        for (int l=mRows*2;l!=0;l-=2) {                                     // update pointers to the rows
		    int oldpos;
            if ((oldpos=ByteArray.readShort(data,l-2))>i)           		// if the pointer was pointing to the part we copied
                ByteArray.writeShort(data,l-2,oldpos-oldsize);      		//update it
        }
        // An emptied row goes back to the shared zero-count slot instead of keeping a body of its
        // own.
        if (newsize==0) {
		    ByteArray.writeShort(data,row*2,mRows*2);        				// reset row to pointer to end.
		    mData=data;
		    return -1;
		} else {
			ByteArray.writeShort(data,row*2,p);            					// set row to pointer.
			mData=data;
			return p;
        }
    }
    
    /** 
     * Dumps the record to standard error, printing each row according to the type character
     * at the same position in the template ('*' string, 'i' int, 's' short).
     */
    public void dump(String template) {
        // Row i is read as the type at template position i, so the template must not have more
        // characters than there are rows.
        int l = template.length();
        for (int i = 0;  i < l;  i++) {
            char c = template.charAt(i);
            int count = countColumns(i);
            System.err.println("Row #" + i + ", Type='" + c + "', Count=" + count);
            switch (c) {
                case '*':
                    for (int j = 0;  j < count;  j++)
                        System.err.println(" - \"" + getString(i, j) + '"');
                    break;
                
                case 'i':
                    for (int j = 0;  j < count;  j++)
                        System.err.println(" - " + getInt(i, j));
                    break;
                
                case 's':
                    for (int j = 0;  j < count;  j++)
                        System.err.println(" - " + getShort(i, j));
                    break;
                
                default:
                    System.err.println(" - DataRecord.Dump - '" + c + "': " + 
                                         "unrecognized template value");
                    break;
            }
        }
    }

    /**
     * Returns the offset of the string in the given column of the given row. The length of
     * the string can be obtained by reading the two bytes immediately preceding the offset.
     *
     * <p>If colIndex is >= the number of columns in the row, 0 is returned.
     */
    public int getStringOffset (int rowIndex, int colIndex){
        return DataRecordReader.getStringOffset(mData, rowIndex, colIndex);
    }
    
    /**
     * Compares a string in this record with a string in a different record, ignoring case.
     *
     * @param rowIndex Index of the row whose value in the specified column of DataRecord to compare. 
     *   Must be a value from 0 to the row count of DataRecord minus one.
     * @param colIndex Column whose value to compare. Must be a value from 0 to one less than the 
     *   column count of DataRecord.
     * @param param The second DataRecord to compare.
     * @param paramRow Row of param to compare with. 
     * @param paramCol Column of param to compare with.
     * 
     * @return a negative number if <code> this[rowIndex][colIndex] </code> comes before
     * <code> param[paramRow][paramCol] </code> when sorting, a positive number if it comes
     * after, or 0 if the strings are equal.
     */
    public int stringCompareIgnoreCase (int rowIndex, int colIndex, DataRecord param, 
                                              int paramRow, int paramCol) {
        DataRecord rdata = this;

        // getStringOffset returns 0 for a missing column, which no real string can have, so a
        // missing column compares as an empty string.
        int loffset = rdata.getStringOffset(rowIndex, colIndex);
        int llen  = loffset > 0 ? ByteArray.readShort(rdata.mData, loffset-2): 0;

        int roffset = param.getStringOffset(paramRow, paramCol);
        int rlen  = roffset > 0 ? ByteArray.readShort(param.mData, roffset-2): 0;

        return StringUtils.compareToIgnoreCase(rdata.mData, loffset, llen, param.mData, roffset, rlen);
    }

    /**
     * Compares two strings using the collation rules defined by the passed in collator.
     *
     * @param dc Collator to use.
     * @param rowIndex Index of the row whose value in the specified column of DataRecord to compare. 
     *   Must be a value from 0 to the row count of DataRecord minus one.
     * @param colIndex Column whose value to compare. Must be a value from 0 to one less than the 
     *   column count of DataRecord.
     * @param param The second DataRecord to compare.
     * @param paramRow Row of param to compare with. 
     * @param paramCol Column of param to compare with.
     * 
     * @return a negative number if <code> this[rowIndex][colIndex] </code> comes before
     * <code> param[paramRow][paramCol] </code> when sorting, a positive number if it comes
     * after, or 0 if the strings are equal by this collator's definition of string comparison.
     */
    public int collate (DangerCollator dc, int rowIndex, int colIndex, DataRecord param, 
                              int paramRow, int paramCol) {
        DataRecord rdata = this;

        // Missing columns are handled as in stringCompareIgnoreCase: an empty string at offset 0.
        int loffset = rdata.getStringOffset(rowIndex, colIndex);
        int llen  = loffset > 0 ? ByteArray.readShort(rdata.mData, loffset-2): 0;

        int roffset = param.getStringOffset(paramRow, paramCol);
        int rlen  = roffset > 0 ? ByteArray.readShort(param.mData, roffset-2): 0;

        return dc.compare(rdata.mData, loffset, llen, param.mData, roffset, rlen);
    }

    /**
     * Compares a string in this record with a string in a different record, ignoring case,
     * skipping the given number of leading bytes in each string.
     *
     * @param rowIndex Index of the row whose value in the specified column of DataRecord to compare. 
     *   Must be a value from 0 to the row count of DataRecord minus one.
     * @param colIndex Column whose value to compare. Must be a value from 0 to one less than the 
     *   column count of DataRecord.
     * @param stringOff Number of bytes to skip in this string.
     * @param param The second DataRecord to compare.
     * @param paramRow Row of param to compare with. 
     * @param paramCol Column of param to compare with.
     * @param paramStringOff Number of bytes to skip in the other string.
     * 
     * @return a negative number if <code> this[rowIndex][colIndex] </code> comes before
     * <code> param[paramRow][paramCol] </code> when sorting, a positive number if it comes
     * after, or 0 if the strings are equal.
     */
    public int stringCompareIgnoreCase(int rowIndex, int colIndex, int stringOff, 
                                             DataRecord param, int paramRow, int paramCol,
                                             int paramStringOff) {
        DataRecord rdata = this;

        // stringOff and paramStringOff must not exceed their string lengths. A missing column has
        // length 0, so any positive skip there gives a negative length.
        int loffset = rdata.getStringOffset(rowIndex, colIndex);
        int llen  = loffset > 0 ? ByteArray.readShort(rdata.mData, loffset-2): 0;

        int roffset = param.getStringOffset(paramRow, paramCol);
        int rlen  = roffset > 0 ? ByteArray.readShort(param.mData, roffset-2): 0;

        return StringUtils.compareToIgnoreCase(rdata.mData, loffset+stringOff, llen-stringOff, 
                                           param.mData, roffset+paramStringOff, rlen-paramStringOff);
    }

    /**
     * Compares two strings using the collation rules defined by the passed in
     * collator, starting at offsets.
     *
     * @param dc Collator to use.
     * @param rowIndex Index of the row whose value in the specified column of DataRecord to compare. 
     *   Must be a value from 0 to the row count of DataRecord minus one.
     * @param colIndex Column whose value to compare. Must be a value from 0 to one less than the 
     *   column count of DataRecord.
     * @param stringOff Number of bytes to skip in this string.
     * @param param The second DataRecord to compare.
     * @param paramRow Row of param to compare with. 
     * @param paramCol Column of param to compare with.
     * @param paramStringOff Number of bytes to skip in the other string.
     * 
     * @return a negative number if <code> this[rowIndex][colIndex] </code> comes before
     * <code> param[paramRow][paramCol] </code> when sorting, a positive number if it comes
     * after, or 0 if the strings are equal by this collator's definition of string comparison.
     */
    public int collate(DangerCollator dc, int rowIndex, int colIndex, int stringOff, 
                             DataRecord param, int paramRow, int paramCol, int paramStringOff) {
        DataRecord rdata = this;

        int loffset = rdata.getStringOffset(rowIndex, colIndex);
        int llen  = loffset > 0 ? ByteArray.readShort(rdata.mData, loffset-2): 0;

        int roffset = param.getStringOffset(paramRow, paramCol);
        int rlen  = roffset > 0 ? ByteArray.readShort(param.mData, roffset-2): 0;

        return dc.compare(rdata.mData, loffset+stringOff, llen-stringOff, param.mData, 
                          roffset+paramStringOff, rlen-paramStringOff);
    }

    /**
     * Compares two strings ignoring case, skipping a leading prefix taken from a set of
     * prefixes, optionally along with the spaces following it.
     *
     * @param rowIndex Index of the row whose value in the specified column of DataRecord to compare.
     *                 Must be a value from 0 to the row count of DataRecord minus one.
     * @param colIndex Column whose value to compare. Must be a value from 0 to one less than the
     *                 column count of DataRecord.
     * @param param The second DataRecord to compare.
     * @param paramRow Row of param to compare with.
     * @param paramCol Column of param to compare with.
     * @param ignoredPrefixes a byte[][] array of prefixes to ignore when sorting.
     * @param ignoreTrailingWhitespace a boolean indicating whether spaces following a prefix
     *                                 are to be ignored as well
     *
     * @return a negative number if
     * <code> this[rowIndex][colIndex] </code> comes before
     * <code> param[paramRow][paramCol] </code> when sorting, a positive number if it comes
     * after, or 0 if the strings are equal.
     */
    public int stringCompareIgnoreCase (int rowIndex, int colIndex, DataRecord param,
                                              int paramRow, int paramCol,
                                              byte[][] ignoredPrefixes,
                                              boolean ignoreTrailingWhitespace) {
        DataRecord rdata = this;

        int loffset = rdata.getStringOffset(rowIndex, colIndex);
        int llen  = loffset > 0 ? ByteArray.readShort(rdata.mData, loffset-2): 0;

        // Prefixes are stripped from each side separately, so two strings that differ only in a
        // listed prefix can compare equal.
        int lskip = prefixMatch(rdata.mData, loffset, llen, ignoredPrefixes, ignoreTrailingWhitespace);
        loffset += lskip;
        llen -= lskip;

        int roffset = param.getStringOffset(paramRow, paramCol);
        int rlen  = roffset > 0 ? ByteArray.readShort(param.mData, roffset-2): 0;

        int rskip = prefixMatch(param.mData, roffset, rlen, ignoredPrefixes, ignoreTrailingWhitespace);
        roffset += rskip;
        rlen -= rskip;

        return StringUtils.compareToIgnoreCase(rdata.mData, loffset, llen, param.mData, roffset, rlen);
    }

    /**
     * Helper method to match prefixes of strings.
     * @param data the byte data array
     * @param offset the offset in the data array to start the match
     * @param len the number of characters in data
     * @param prefixList the prefix list as a 2d byte array
     * @param ignoreTrailingWhitespace a boolean flag indicating that matches should include
     *        following spaces
     * @return the length of the prefix skipped or 0 if no prefix matches.
     */
    private final int prefixMatch(byte[] data, int offset, int len,
                                  byte[][] prefixList, boolean ignoreTrailingWhitespace) {
        // Returns how many leading bytes to skip. The first prefix in list order that matches is
        // used, not the longest one. A shorter prefix listed before a longer one with the same
        // start therefore wins over it. Example: prefix "the" on "The  cat" with
        // ignoreTrailingWhitespace gives 3 + 2 = 5.
        int prefixes = prefixList.length;
        int matchlen = 0, matchFound = -1;

        for (int i=0; i<prefixes; i++) {
            // Prefixes longer than the string are skipped so the compare stays inside it.
            if (len < prefixList[i].length) continue;

            if (StringUtils.compareToIgnoreCase(data, offset, prefixList[i].length,
                                                prefixList[i], 0, prefixList[i].length) == 0) {
                matchlen = prefixList[i].length;
                matchFound = i;
                break;
            }
        }
        if (matchFound == -1) return 0;

        // Only space bytes are skipped, not other whitespace. If the rest of the string is all
        // spaces, the whole length is skipped and an empty string is left to compare.
        if (ignoreTrailingWhitespace) {
            for (int i=matchlen; i<len; i++) {
                if (data[offset + i] == ' ')
                    matchlen++;
                else
                    return matchlen;
            }
        }

        return matchlen;
    }

    /**
     * Compares a string in this record with <code>param</code>, ignoring case.
     *
     * @return a negative number if the string at <code>[rowIndex][col]</code> comes before
     *     <code>param</code> when sorting, a positive number if it comes after, or 0 if the
     *     strings are equal.
     */
    public int stringCompareIgnoreCase (int rowIndex, int col, String param) {
        return DataRecordReader.stringCompareIgnoreCase(mData, rowIndex, col, param);
    }

    /** @see #stringCompareIgnoreCase */
    public int collate (DangerCollator dc, int rowIndex, int col, String param) {
        return DataRecordReader.collate(dc, mData, rowIndex, col, param);
    }

    /** @see #stringCompareIgnoreCase */
    public boolean startsWith (DangerCollator dc, int rowIndex, int col, String param) {
        // A missing column is tested as an empty string.
        int offset = getStringOffset (rowIndex, col);
        int len = offset > 0 ? ByteArray.readShort(mData, offset-2): 0;

        return (dc.startsWith (mData, offset, len, param, dc.getStrengthMask()));
    }

    /** 
     * Retrieves the number of characters in the string at the given row and column.
     *
     * <p>If colIndex is >= the number of columns in the row, 0 is returned.
     */
    public int getStringLength(int rowIndex, int colIndex) {
        // The length is the stored byte count, not a count of decoded characters.
        return DataRecordReader.getStringLength(mData, rowIndex, colIndex);
    }


    /**
     * Creates a new DataRecord with the specified number of rows
     */
    public DataRecord(int rowCount) {
        init(rowCount);
    }

    /** Creates a DataRecord out of a byte array and number of rows. */
    public DataRecord(byte[] byteArray, int rowCount) {
        // The array is used as given, not copied. In-place writes show up in it, but any put that
        // resizes a row switches mData to a new array the caller does not hold. rowCount must
        // match the number of pointers at the start of the array.
        mData = byteArray;
        mRows = rowCount;
    }
    
    /** Initializes this. */
    public void init(int rowCount) {
        // Layout: mRows two-byte row pointers, then one shared count of 0 at offset mRows*2 that
        // every empty row points to, then the row bodies. Example: init(3) gives 8 bytes, with all
        // three pointers holding 6.
        mRows = rowCount;
        // Pointers and counts are read back as two-byte values from 0 to 65535, so every position
        // in mData has to fit in that range.
        mData = new byte[2 + rowCount*2];		// each row is pointer only which points to end
        for (int i=0; i<rowCount*2; i+=2)
            ByteArray.writeShort(mData, i, rowCount*2);
    }
}
