package danger.app;

import danger.text.Collator;
import danger.text.DangerCollator;
import danger.ui.Pen;
import danger.util.ByteArray;
import danger.util.DEBUG;
import danger.util.StringUtils;

/**
 * This class has read only methods corresponding to DataRecord's read methods.  These
 * methods take the byte[] array of the DataRecord as one of the parameters.
 */
public class DataRecordReader {
    
    /** Counts the number of columns a row contains */
    public static int countColumns(byte[] data, int row) {
        // The row pointer at row*2 leads to the row's two-byte column count.
        return ByteArray.readShort(data, ByteArray.readShort(data, row*2));
    }
    
    /** 
     * Retrieves an int from a data.
     * 
     * @param row Must be a value from 0 to the number of rows in the template minus one.
     * @param col column to retrieve, must be a value from 0 to one less than the number of values
     *  in the data.
     */
    public static int getInt(byte[] data, int row,int col) {
        // Column col of an int row is at pointer + 2 + 4*col. Nothing checks col against the row's
        // count, so col must be below countColumns(row).
        return ByteArray.readInt(data,ByteArray.readShort(data,row*2)+col*4+2);
    }
    
    /** Retrieves a short from a record or data. */
    public static int getShort(byte[] data, int row,int col) {
        // Column col of a short row is at pointer + 2 + 2*col, with no check against the row's
        // count.
        return ByteArray.readShort(data,ByteArray.readShort(data,row*2)+col*2+2);
    }
    
    /** 
     * Retrieves a string from a record.  This is a convenience method for a <code>byte[]</code> 
     * that is interpreted as a string.
     */
    public static String getString(byte[] data, int row,int col) {
        // Columns are walked by their two-byte lengths because each varies. Returns null for a
        // missing column and "" for an empty one. Bytes are decoded with the platform default
        // charset.
        int posn=ByteArray.readShort(data,row*2); // posn is position of the row we need
        int t,l=ByteArray.readShort(data,posn);
        if (col>=l)
            return null;                // row does not have enough columns
        posn+=2;
        for(int i=0;i<col;i++) {
            t=ByteArray.readShort(data,posn);
            posn+=t+2;
            }
        // posn now points past the target column's length, at its first byte.
        posn+=2;
        l=ByteArray.readShort(data,posn-2);
        if (l==0)
        	return "";
    	return new String (data, posn, l);
    }

    /**
     * Interns a string from the record.  The returned String has already been interned, so
     * you can use it for equality comparisons against other interned Strings.
     */
    public static String getInternString(byte[] data, int row,int col) {
        // Same walk as getString. An empty column returns the literal "", which is interned like
        // every string literal.
        int posn = ByteArray.readShort(data, row*2); // posn is position of the row we need
        int t, l = ByteArray.readShort(data, posn);
        if (col >= l)
            return null;                // row does not have enough columns
        posn+=2;
        for (int i = 0;  i < col;  i++) {
            t=ByteArray.readShort(data,posn);
            posn+=t+2;
            }
        posn+=2;
        l=ByteArray.readShort(data,posn-2);
        if (l == 0)
        	return "";
    	return StringUtils.internString(data, posn, l);
    }


    /** 
     * Retrieves a byte[] from a record.
     * 
     * <p>Be warned that this method may return a byte[] of 0 length.
     */
    public static byte[] getByteArray(byte[] data, int row,int col) {
        // Returns a fresh copy, so changing it leaves the record unchanged. Returns null for a
        // missing column and a zero-length array for an empty one.
        int posn=ByteArray.readShort(data,row*2); // posn is position of the row we need
        int t,l=ByteArray.readShort(data,posn);
        if (col>=l)
            return null;                // row does not have enough columns
        posn+=2;
        for(int i=0;i<col;i++) {
            t=ByteArray.readShort(data,posn);
            posn+=t+2;
            }
        posn+=2;
        l=ByteArray.readShort(data,posn-2);
        byte x[]=new byte[l];
        System.arraycopy(data,posn,x,0,l);
        return x;
    }

    /**
     * Finds a string, searching for <code>key</code> and storing the results in <code>df</code>.
     *
     * @param data Data to search.
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     * @param mode the search mode.  See the <code>FIND_MODE_XXX</code> constants in DataRecord.
     *
     *	@return true if <code>key</code> was found, false otherwise.
     */
    public static boolean findString(byte[] data, DataFinder df, byte[] key, int jmp, int col, 
                                     int mode) {
        // mode must be exactly one of the six combinations handled below. FIND_MODE_ALL_RECORDS or
        // any other bits fall to the default, which logs and returns false. On a match df gets the
        // offset and length of the column bytes inside data. These stay valid only until the
        // record is resized.
        int posn=ByteArray.readShort(data,jmp*2); // posn is position of the row we need
        int l,t;
        boolean b = false;
        
        l=ByteArray.readShort(data,posn);
        if(col >= l)
            return(false);                // row does not have enough columns
        
        posn+=2;
        for(int i=0;i<col;i++) {
            t=ByteArray.readShort(data,posn);
            posn+=t+2;
        }
        
        l=ByteArray.readShort(data,posn);
        switch(mode) {
            case DataRecord.FIND_MODE_EXACT:
                // The length check makes the contains test an exact byte match.
                b = (l==key.length && ByteArray.contains (data, posn+2, l, key));
                break;
            case DataRecord.FIND_MODE_CONTAINS:
                b = (ByteArray.contains (data, posn+2, l, key));
                break;
            case DataRecord.FIND_MODE_STARTS_WITH:
                b = (ByteArray.startsWith (data, posn+2, l, key));
                break;
            case DataRecord.FIND_MODE_EXACT | DataRecord.FIND_FLAG_IGNORE_CASE:
                // The length check makes this an exact match that ignores case.
                b = (l==key.length && ByteArray.containsIgnoreCase (data, posn+2, l, key));
                break;
            case DataRecord.FIND_MODE_CONTAINS | DataRecord.FIND_FLAG_IGNORE_CASE:
                b = (ByteArray.containsIgnoreCase (data, posn+2, l, key));
                break;
            case DataRecord.FIND_MODE_STARTS_WITH | DataRecord.FIND_FLAG_IGNORE_CASE:
                b = (ByteArray.startsWithIgnoreCase (data, posn+2, l, key));
                break;
            default:
                DEBUG.p("Unrecognized parameter passed to DataRecordHelper.findString");
        }
        
        if(b) {
            if(df != null) {
                df.mOffset = posn+2;
                df.mLength = l;
            }
            return(true);
        }
        return(false);
    }
    
    /**
     * Finds a string, searching for <code>key</code> and storing the results in <code>df</code>.
     * This method is similar to findString, except that it compares with the given collator.
     *
     * @param data Data to search.
     * @param cllt Collator used for the comparison.
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     * @param mode the search mode.  See the <code>FIND_MODE_XXX</code> constants in DataRecord.
     *
     * 	@return true if <code>key</code> was found, false otherwise.
     */
    public static boolean findString (byte[] data, DangerCollator cllt, DataFinder df, byte[] key,
                                         int jmp, int col, int mode) {
        // Two-byte values are decoded inline as little-endian unsigned shorts. They must read the
        // same as ByteArray.readShort elsewhere, because both read the same arrays.
        int posn = (data[jmp*2]&0xff) | ((data[jmp*2+1]&0xff)<<8); // posn is position of the row we need
        int count = (data[posn]&0xff) | ((data[posn+1]&0xff)<<8),l,t;
        boolean b = false;

        if (col >= count)
            return(false);                // row does not have enough columns

        posn+=2;
        for(int i=0;i<col;i++) {
            t = (data[posn]&0xff) | ((data[posn+1]&0xff)<<8);
            posn+=t+2;
        }

        // an empty column can only match an empty key
        l = (data[posn]&0xff) | ((data[posn+1]&0xff)<<8);
        if(l == 0 && key.length != 0)
            return(false);

        // The case-sensitive modes include Collator.TERTIARY in the strength mask. The ignore-case
        // modes leave it out and are otherwise the same.
        switch(mode) {
            case DataRecord.FIND_MODE_EXACT:
                    b = (cllt.compare (data, posn+2, l, key, 0, key.length,
                                       Collator.PRIMARY|Collator.TERTIARY | Collator.IDENTICAL) == 0);
                    break;
            case DataRecord.FIND_MODE_CONTAINS:
                    b = (cllt.contains (data, posn+2, l, key, 0, key.length, 
                                        Collator.PRIMARY|Collator.TERTIARY | Collator.IDENTICAL));
                    break;
            case DataRecord.FIND_MODE_STARTS_WITH:
                    b = (cllt.startsWith (data, posn+2, l, key, 0, key.length,
                                          Collator.PRIMARY|Collator.TERTIARY | Collator.IDENTICAL));
                    break;

           case DataRecord.FIND_MODE_EXACT | DataRecord.FIND_FLAG_IGNORE_CASE:
                    b = (cllt.compare (data, posn+2, l, key, 0, key.length, 
                                       Collator.PRIMARY | Collator.IDENTICAL) == 0);
                    break;
           case DataRecord.FIND_MODE_CONTAINS | DataRecord.FIND_FLAG_IGNORE_CASE:
                    b = (cllt.contains (data, posn+2, l, key, 0, key.length, 
                                        Collator.PRIMARY | Collator.IDENTICAL));
                    break;
            case DataRecord.FIND_MODE_STARTS_WITH | DataRecord.FIND_FLAG_IGNORE_CASE:
                    b = (cllt.startsWith(data, posn+2, l, key, 0, key.length, 
                                         Collator.PRIMARY | Collator.IDENTICAL));
                    break;
            default:
                    DEBUG.p("Unrecognized parameter passed to DataRecordHelper.findString");
        }
        if (b) {
            if (df != null) {
                df.mOffset = posn+2;
                df.mLength = l;
            }
            return(true);
        }
        return(false);
    }

    /**
     * Finds whether <code>key</code> is contained within the column.  Calls
     * <code>findString(FIND_MODE_CONTAINS)</code>.
     *
     * @param data Data to search.
     * @param df Where the results are stored.
     * @param key the string being searched for.
     * @param jmp the row to search.
     * @param col the column to search.
     *
     * @return true if <code>key</code> was found, false otherwise.
     *
     * @see danger.app.DataRecord#findString
     */
    public static boolean findStringContains(byte[] data, DataFinder df, byte[] key, int jmp, 
                                             int col) {
        return findString(data, df, key, jmp, col, DataRecord.FIND_MODE_CONTAINS);
    }

    /**
     * See findStringContains, except that calling findStringContainsIgnoreCase requires 
     * that you upper-case key first.
     *
     * @param data Data to search.
     * @see danger.app.DataRecord#findStringContains
     */
    public static boolean findStringContainsIgnoreCase(byte[] data, DataFinder df, 
                                                          byte[] keyUpperCase, int jmp, int col) {
        return findString(data, df, keyUpperCase, jmp, col, DataRecord.FIND_MODE_CONTAINS | DataRecord.FIND_FLAG_IGNORE_CASE);
    }
   
    /**
     * See findStringContains, except it finds strings starting with key.
     *
     * @param data Data to search.
     * @see danger.app.DataRecord#findStringContains
     */
    public static boolean findStringStartsWith(byte[] data, DataFinder df, byte[] key, int jmp, 
                                               int col) {
        return findString(data, df, key, jmp, col, DataRecord.FIND_MODE_STARTS_WITH);
    }

   /**
     * See findStringStartsWith, except that calling findStringStartsWithIgnoreCase
     * requires that you upper-case key first.
     *
     * @param data Data to search.
     * @see danger.app.DataRecord#findStringStartsWith
     */
    public static boolean findStringStartsWithIgnoreCase(byte[] data, DataFinder df, 
                                                         byte[] keyUpperCase, int jmp, int col) {
        return findString (data, df, keyUpperCase, jmp, col, DataRecord.FIND_MODE_STARTS_WITH | DataRecord.FIND_FLAG_IGNORE_CASE);
    }
    
    /**
     * See findStringContains, except it finds strings that match exactly.
     *
     * @param data Data to search.
     * @see danger.app.DataRecord#findStringContains
     */
    public static boolean findStringExactMatch(byte[] data, DataFinder df, byte[] key, int jmp, 
                                               int col) {
        return findString(data, df, key, jmp, col, DataRecord.FIND_MODE_EXACT);
    }

   /**
     * See findStringExactMatch, except this requires that you upper-case key first.
     *
     * @param data Data to search.
     * @see danger.app.DataRecord#findStringExactMatch
     */
    public static boolean findStringExactMatchIgnoreCase(byte[] data, DataFinder df, 
                                                         byte[] keyUpperCase, int jmp, int col) {
        return findString(data, df, keyUpperCase, jmp, col, DataRecord.FIND_MODE_EXACT | DataRecord.FIND_FLAG_IGNORE_CASE);
    }

    /** Draws a string to a pen. */
    public static void drawString(byte[] data, int row,int col, Pen p, int x, int y) {
        // Nothing is drawn for a missing or empty column.
        int offset = getStringOffset(data, row, col);
        if (offset > 0) {
            int len = ByteArray.readShort(data, offset-2);
            if (len > 0)
                p.drawText(x, y, data, offset, len);
            }
    }
    
    /**
     * Returns the offset of the string in the given column of the given row of the given data.
     * The length of the string can be obtained by reading the two bytes immediately preceding
     * the offset.
     *
     * <p>If colIndex is >= the number of columns in the row, 0 is returned.
     */
    public static int getStringOffset (byte[] data, int rowIndex, int colIndex) {
        // Returns 0 for a missing column. A real string offset lies past the row pointer and the
        // column count and is at least 4, so 0 is free to mark a miss.
        int posn = (data[rowIndex*2]&0xff) | ((data[rowIndex*2+1]&0xff) << 8); 
        int t,count = (data[posn]&0xff) | ((data[posn+1]&0xff) << 8);

        if (colIndex >= count)
            return 0;                // row does not have enough columns

        posn+=2;
        for(int i=0;i<colIndex;i++) {
            t = (data[posn]&0xff) | ((data[posn+1]&0xff) << 8);
            posn+=t+2;
        }
        // Steps over the target column's length so the result points at its first byte. The length
        // sits at offset-2.
        return posn+2;
    }

    /** 
     * Retrieves the number of characters in the string at the given row and column.
     *
     * <p>If colIndex is >= the number of columns in the row, 0 is returned.
     */
    public static int getStringLength(byte[] data, int rowIndex, int colIndex) {
        // The result is the stored byte count.
        int offset = getStringOffset(data, rowIndex, colIndex);
        if (offset > 0)
            return ByteArray.readShort(data, offset-2);
        return 0;
    }

    /**
     * Compares a string in the data with <code>param</code> using the collation rules defined
     * by the passed in collator.
     *
     * @param dc Collator to use.
     * @param data Data to compare.
     * @param rowIndex Index of the row whose value in the specified column to compare. 
     * @param colIndex Column whose value to compare.
     * @param param The string to compare with.
     * 
     * @return a negative number if the string at <code>[rowIndex][colIndex]</code> comes before
     * <code>param</code> when sorting, a positive number if it comes after, or 0 if the strings
     * are equal by this collator's definition of string comparison.
     */
    public static int collate (DangerCollator dc, byte[] data, int rowIndex, int colIndex, 
                                     String param) {
        // A missing column is compared as an empty string at offset 0.
        int offset = getStringOffset(data, rowIndex, colIndex);
        int len = offset > 0 ? ByteArray.readShort(data, offset-2): 0;

        return dc.compare(data, offset, len, param);
    }

    /**
     * Compares a string in the data with <code>param</code>, ignoring case.
     *
     * @param data Data to compare.
     * @param param The string to compare with.
     *
     * @return a negative number if the string at <code>[rowIndex][colIndex]</code> comes before
     *     <code>param</code> when sorting, a positive number if it comes after, or 0 if the
     *     strings are equal.
     */
    public static int stringCompareIgnoreCase (byte[] data, int rowIndex, int colIndex, String param){
        // A missing column is compared as an empty string at offset 0.
        int offset = getStringOffset(data, rowIndex, colIndex);
        int len = offset > 0 ? ByteArray.readShort(data, offset-2): 0;

        return StringUtils.compareToIgnoreCase(data, offset, len, param);
    }

    private DataRecordReader() {
    }
}
