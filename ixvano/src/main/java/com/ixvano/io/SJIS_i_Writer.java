package com.ixvano.io;

public class SJIS_i_Writer extends GenericSJIS_Writer{
    
    /**
     * Convert char to byte.
     * @param charBuff char buffer.
     * @param charOffSet offSet position.
     * @param charSize char length
     * @param byteBuff byte buffer.
     * @param byteOffSet offSet position.
     * @param byteSize byte length
     * @return converted byte length.
     */
    protected int charToByteConvert(
            char charBuff[], int charOffSet,
            int charSize, 
            byte byteBuff[], int byteOffSet, int byteSize){
        return 0;
    }

    /**
     * This native is bound to SJIS_i_Writer by name, so it is separate from the one declared in
     * SJIS_Writer.
     */
    private static native int charToByteSJIS0(char[] charBuff, int charOffSet, int charSize,
            byte[] byteBuff, int byteOffSet, int byteSize);
}
