package com.ixvano.io;

public class SJIS_i_Reader extends GenericSJIS_Reader {

    /**
     * Convert byte to char.
     * @param byteBuff byte buffer.
     * @param byteOffSet offSet position.
     * @param byteSize byte length
     * @param charBuff char buffer.
     * @param charOffSet offSet position.
     * @param charSize char length
     * @return converted byte length.
     */
    protected int byteToCharConvert(
            byte byteBuff[], int byteOffSet, 
            int byteSize, 
            char charBuff[], int charOffSet, int charSize){
        return 0;
    }

    /**
     * This native is bound to SJIS_i_Reader by name, so it is separate from the one declared in
     * SJIS_Reader.
     */
    private static native int byteToCharSJIS0(byte[] byteBuff, int byteOffSet, int byteSize,
            char[] charBuff, int charOffSet, int charSize);
}
