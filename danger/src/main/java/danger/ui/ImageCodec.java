package danger.ui;

/**
 * Encodes and decodes Bitmaps in the GIF, JPEG, PNG and WBMP image formats.
 *
 * @see Pen#drawBitmap
 * @see Bitmap
 */
public class ImageCodec {

    // Decode a WBMP File, and return a Bitmap
    public static Bitmap decodeWBMP(byte[] inWBMP, int bgColor, int ptColor) {
        // Bytes that run out before the header or pixel data ends raise an index exception, which
        // the catch turns into a null result.
        try {
            int iColLimit, iFWidth, iFHeight;
            int iFileLen = inWBMP.length;
            byte[] bFileData = inWBMP;
            int iScan = 0;
            int iTemp = 0;
            // The first two header bytes are read only to step past them; their values are not
            // used.
            int iDummyFlag1 = bFileData[iScan++];
            int iDummyFlag2 = bFileData[iScan++];
            // Java bytes are signed, so a set high bit makes this int negative. The 0x80 mask and
            // 0x7F strip below still read it as an unsigned byte.
            iFWidth = bFileData[iScan++];
            if ((iFWidth & 0x80) > 0) {
                //has extend field
                iFWidth = iFWidth & 0x7F;
                // Each continuation byte adds 7 low bits while its own high bit says another
                // follows. For example, 0x81 0x10 gives (1 << 7) | 0x10 = 144.
                do {
                    iTemp = bFileData[iScan++];
                    iFWidth = iFWidth << 7;
                    iFWidth |= iTemp & 0x7f;
                } while ((iTemp & 0x80) > 0);
            }
            // Height uses the same multi-byte encoding as width.
            iFHeight = bFileData[iScan++];
            if ((iFHeight & 0x80) > 0) {
                //has extend field
                iFHeight &= 0x7F;
                do {
                    iTemp = bFileData[iScan++];
                    iFHeight = iFHeight << 7;
                    iFHeight |= iTemp & 0x7f;
                } while ((iTemp & 0x80) > 0);
            }
            // Bytes per row, rounded up so every row starts on a byte boundary. A width of 10
            // gives 2 bytes, and the 6 spare bits are ignored.
            iColLimit  = iFWidth / 8 + (iFWidth % 8 > 0 ? 1 : 0);
            if (iFWidth <= 0 && iFHeight <= 0) {
                return null;
            }
            // Enough shifts push the value past the int sign bit, so negatives are rejected. The
            // size check is done in long so that row bytes times height cannot overflow before
            // being compared with the bytes left.
            if (iFWidth < 0 || iFHeight < 0
                    || (long) iColLimit * iFHeight > (long) (iFileLen - iScan)) {
                return null;
            }
            // The whole bitmap is filled with bgColor first, so only points that differ need
            // drawing.
            Bitmap bitmap = new Bitmap(iFWidth, iFHeight);
            Pen pen = bitmap.createPen(0, 0);
            pen.setColor(bgColor);
            pen.fillRect(0, 0, iFWidth, iFHeight);
            pen.setColor(ptColor);
            int iRows = 0, iCols = 0, iCleft;
            while (iRows < iFHeight) {
                iCleft = 0;
                while (iCleft < iFWidth) {
                    int location;
                    iCols = (iCleft / 8);
                    // Rows start at iScan, the first byte after the header, and are iColLimit
                    // bytes apart.
                    location = iScan + (iRows * iColLimit) + (iCols);
                    // Pixels are packed most significant bit first, so column 0 is bit 7 of its
                    // byte.
                    iTemp = bFileData[location] & (1 << (7 - iCleft % 8)) ;
                    // a cleared bit is drawn in the point color
                    if (iTemp == 0) {
                        // A one-pixel line plots a single point.
                        pen.drawLine(iCleft, iRows, iCleft, iRows);
                    }
                    iCleft++;
                }
                iRows++;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Decode data from a GIF image into a newly allocated Bitmap. The input
     * data must encode a GIF image (i.e. begin with "GIF87a" or "GIF89a").
     *
     * @param inGIF contains encoded data from a GIF file
     * @return a Bitmap containing the decoded image
     */
    public static Bitmap decodeGIF(byte[] inGIF) {
        // Requires installGIFImpl to have been called; until then sGIFImpl is null and every GIF
        // call fails.
        return sGIFImpl.decode(inGIF, 0, inGIF.length);
    }

    /**
     * Decode data from a GIF image into a newly allocated Bitmap. The input
     * data must encode a GIF image (i.e. begin with "GIF87a" or "GIF89a").
     *
     * @param inGIF contains encoded data from a GIF file
     * @param offset the index of the data in the buffer
     * @param len the length of the data in the buffer
     * @return a Bitmap containing the decoded image
     */
    public static Bitmap decodeGIF(byte[] inGIF, int offset, int len) {
        return sGIFImpl.decode(inGIF, offset, len);
    }

    /**
     * Decode the provided animated GIF data into a new AnimatedBitmap.
     * @param inGIF data for the animated GIF image to be decoded.
     * @return an AnimatedBitmap containing the decoded animated GIF.
     */
    public static AnimatedBitmap decodeAnimatedGIF(byte[] inGIF) {
        return sGIFImpl.decodeAnimation(inGIF, 0, inGIF.length);
    }

    /**
     * Decode the header values from an animated GIF into memory, and preserve
     * them in the AnimatedBitmap so that they can be used for frame decoding
     * later on.
     * @param inGIF data for the animated GIF image to be decoded.
     */
    public static void decodeAnimatedGIFHeader(AnimatedBitmap ab, byte[] inGIF) {
        sGIFImpl.decodeAnimationHeader(ab, inGIF, 0, inGIF.length);
    }

    /**
     * Using frame data preserved in the AnimatedBitmap, perform on-demand
     * frame decoding.
     * @param ab the wrapper object with the animation data.
     */
    public static Bitmap decodeAnimatedGIFFrame(AnimatedBitmap ab) {
        return sGIFImpl.decodeAnimationFrame(ab);
    }

    /**
     * Decode data from an animated GIF image into a newly allocated
     * AnimatedBitmap. The input data must encode a GIF image
     * (i.e. begin with "GIF87a" or "GIF89a").
     *
     * @param inGIF contains encoded data from a GIF file
     * @return an AnimatedBitmap containing the decoded animation
     */
    public static AnimatedBitmap decodeAnimatedGIF(byte[] inGIF, int offset, int len) {
        return sGIFImpl.decodeAnimation(inGIF, offset, len);
    }

    /**
     * Decode data from an animated GIF image into a previously created
     * AnimatedBitmap.
     *
     * @param ab the AnimatedBitmap containing animation frames to be decoded
     * @param inGIF contains encoded data from a GIF file
     */
    public static void decodeAnimatedGIF(AnimatedBitmap ab, byte[] inGIF) {
        sGIFImpl.decodeAnimation(ab, inGIF, 0, inGIF.length);
    }

    /**
     * Retrieve the dimensions of an animated GIF frame.
     *
     * @param ab the AnimatedBitmap the GIF will be decoded into
     * @param animatedGifData the encoded animated GIF data
     * @return the Point containing the animation frame width and height
     */
    public static Point getAnimationDimensions(AnimatedBitmap ab, byte[] animatedGifData) {
        return sGIFImpl.getDimensions(ab, animatedGifData, 0, animatedGifData.length);
    }

    /**
     * Return true if the contents of the data buffer start with GIF. Like
     * so: "GIF8[7|9]a". This is a simple check.
     */
    public static boolean isGIF(byte[] data) {
        return isGIF(data, 0, data.length);
    }

    /**
     * Return true if the contents of the data buffer start with GIF. Like
     * so: "GIF8[7|9]a". This is a simple check.
     */
    public static boolean isGIF(byte[] data, int offset, int len) {
        // Checks the six signature bytes, but demands more than six bytes of input.
        if ((len > 6) && (data[offset + 0] == 'G') && (data[offset + 1] == 'I') && (data[offset + 2] == 'F') && (data[offset + 3] == '8') && ((data[offset + 4] == '7') || (data[offset + 4] == '9')) && (data[offset + 5] == 'a')) {
            return true;
        }
        return false;
    }

    public static int encodeJPEG(Bitmap inImage, byte[] outJPEG, int quality) {
        // Requires installJPEGImpl to have been called first.
        return sJPEGImpl.encode(inImage, outJPEG, quality);
    }

    public static Bitmap decodeJPEG(byte[] inJPEG) {
        // Both short overloads pass the same fixed colorspace and -1 for both size hints.
        return sJPEGImpl.decode(inJPEG, 0, inJPEG.length, 265, -1, -1);
    }

    public static Bitmap decodeJPEG(byte[] inJPEG, int offset, int len) {
        return sJPEGImpl.decode(inJPEG, offset, len, 265, -1, -1);
    }

    public static Bitmap decodeJPEG(byte[] inJPEG, int offset, int len, int colorspace, int width_hint, int height_hint) {
        return sJPEGImpl.decode(inJPEG, offset, len, colorspace, width_hint, height_hint);
    }

    public static int rotateJPEG(byte[] inJPEG, int offset, int len, byte[] outJPEG, int degrees) {
        return sJPEGImpl.rotate(inJPEG, offset, len, outJPEG, degrees);
    }

    /**
     * Return true if the contents of the data buffer start with 0xFF 0xD8 0xFF 0xE0 and have
     * "JFIF" followed by a zero byte at offset 6. This is a simple check.
     */
    public static boolean isJPEG(byte[] data) {
        return isJPEG(data, 0, data.length);
    }

    /**
     * Return true if the contents of the data buffer start with 0xFF 0xD8 0xFF 0xE0 and have
     * "JFIF" followed by a zero byte at offset 6. This is a simple check.
     */
    public static boolean isJPEG(byte[] data, int offset, int len) {
        // Bytes 4 and 5 are not examined. At least 12 bytes are required.
        if ((len > 11)
                && (data[offset + 0] == (byte)0xFF)
                && (data[offset + 1] == (byte)0xD8)
                && (data[offset + 2] == (byte)0xFF)
                && (data[offset + 3] == (byte)0xE0)
                && (data[offset + 6] == 'J')
                && (data[offset + 7] == 'F')
                && (data[offset + 8] == 'I')
                && (data[offset + 9] == 'F')
                && (data[offset + 10] == (byte)0)
                ) {
            return true;
        }
        return false;
    }

    public static Bitmap decodePNG(byte[] inPNG) {
        // Requires installPNGImpl to have been called first.
        return sPNGImpl.decode(inPNG, 0, inPNG.length);
    }

    public static Bitmap decodePNG(byte[] inPNG, int offset, int len) {
        return sPNGImpl.decode(inPNG, offset, len);
    }

    public static boolean isPNG(byte[] data) {
        return isPNG(data, 0, data.length);
    }

    public static boolean isPNG(byte[] data, int offset, int len) {
        // Matches the 8-byte PNG signature, and needs more than 8 bytes of input.
        if ((len > 8) &&
            (data[offset + 0] == (byte)0x89) &&
            (data[offset + 1] == (byte)'P') &&
            (data[offset + 2] == (byte)'N') &&
            (data[offset + 3] == (byte)'G') &&
            (data[offset + 4] == (byte)0x0D) &&
            (data[offset + 5] == (byte)0x0A) &&
            (data[offset + 6] == (byte)0x1A) &&
            (data[offset + 7] == (byte)0x0A)) {
            return true;
        }
        return false;
    }

    /**
     * Given an array of bytes representing a JPEG, PNG, or GIF image, decode the image into a
     * Bitmap. Any other data is decoded as WBMP.
     */
    public static Bitmap decodeImage(byte[] inData) {
        return decodeImage(inData, 0, inData.length);
    }

    /**
     * Given an array of bytes representing a JPEG, PNG, or GIF image, decode the image into a
     * Bitmap. Any other data is decoded as WBMP.
     */
    public static Bitmap decodeImage(byte[] inData, int offset, int len) {

        // Each signature check runs before its decoder. Data matching none of them goes to the
        // WBMP decoder, which returns null on failure.
        if (isPNG(inData, offset, len))
            return decodePNG(inData, offset, len);

        if (isJPEG(inData, offset, len))
            return decodeJPEG(inData, offset, len);

        if (isGIF(inData, offset, len))
            return decodeGIF(inData, offset, len);

        // WBMP data is drawn with points in colour 0 on a 0xffffff background.
        byte[] wbmpData = inData;
        if (offset != 0 || len != inData.length) {
            wbmpData = new byte[len];
            System.arraycopy(inData, offset, wbmpData, 0, len);
        }
        return decodeWBMP(wbmpData, 0xffffff, 0);
    }

    public static AnimatedBitmap decodeAnimatedBitmap(byte[] inData, int decodeFlags) {
        return AnimatedBitmap.create(inData, decodeFlags);
    }

    public static void installGIFImpl(GIFCodecImpl inImpl) {
        // Only the first installed implementation counts; later calls are ignored.
        if (sGIFImpl == null)
            sGIFImpl = inImpl;
    }

    public static void installJPEGImpl(JPEGCodecImpl inImpl) {
        if (sJPEGImpl == null)
            sJPEGImpl = inImpl;
    }

    public static void installPNGImpl(PNGCodecImpl inImpl) {
        if (sPNGImpl == null)
            sPNGImpl = inImpl;
    }

    // Suppress default constructor.  This class should not be instantiated.
    private ImageCodec() {
    }

    private static GIFCodecImpl sGIFImpl;
    private static JPEGCodecImpl sJPEGImpl;
    private static PNGCodecImpl sPNGImpl;
}
