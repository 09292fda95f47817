package com.ixvano.io;

public class SJIS_Writer extends GenericSJIS_Writer {
	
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
            int charSize, byte byteBuff[],
            int byteOffSet, int byteSize){
        return 0;
    }

    /**
     * This native is bound to this class's own name, so the same-signature method in SJIS_i_Writer
     * is a separate native entry.
     */
    private static native int charToByteSJIS0(char[] charBuff, int charOffSet, int charSize,
            byte[] byteBuff, int byteOffSet, int byteSize);
}
