/*
 * Encodes pixel formats as int ids and answers questions about them: whether an id is known, its
 * bits per pixel, a display name and its family. Gray, indexed and most RGB ids keep the family in
 * the second byte (0x100, 0x200, 0x300) and the variant in the low byte. The RGB16 and YCbCr
 * families do the reverse, with the family in the low byte (9, 10, 11) and the variant in the
 * second byte. Because the two layouts overlap, the byte-two family tests add a hasLowByteFamily
 * check so low-byte ids are not also counted as gray, indexed or plain RGB.
 */
package danger.ui;

/**
 * A class to recognize and apply color spaces for picture types.
 */
public class ColorSpace
{
    public static final int NONE = 0;

    // === Gray scale or Monochrome ===
    public static final int BASE_GRAY    = 256;
    /**
     * The mask keeps the second byte, so GRAY8 (0x104) & MASK_GRAY = 0x100 = BASE_GRAY.
     */
    public static final int MASK_GRAY    = 0xFF00;
    public static final int GRAY1        = (BASE_GRAY|1);
    public static final int GRAY2        = (BASE_GRAY|2);
    /**
     * Low-byte codes are ordinals, not bit depths: GRAY4 is code 3, and bitsPerPixel maps each
     * code to its depth.
     */
    public static final int GRAY4        = (BASE_GRAY|3);
    public static final int GRAY8        = (BASE_GRAY|4);
    public static final int GRAY16       = (BASE_GRAY|5); // 16-bit Gray
    public static final int GRAY16_ALPHA = (BASE_GRAY|6); // 16-bit Gray with alpha
    public static final int GRAY32_ALPHA = (BASE_GRAY|7); // 32-bit Gray with alpha
    public static final int GRAY1_PACKED   = (BASE_GRAY|8);  // 1-bit packed
    public static final int GRAY1_VERTICAL = (BASE_GRAY|12);  // 1-bit vertical stripes
    /**
     * Alias with the same value as GRAY1, so switches list it only once, under GRAY1.
     */
    public static final int MONO         = GRAY1;

    // === Indexed (colors from a palette)
    public static final int BASE_INDEXED = 512;
    public static final int MASK_INDEXED = 0xFF00;

    public static final int INDEXED1      = (BASE_INDEXED|5);
    public static final int INDEXED2      = (BASE_INDEXED|6);
    public static final int INDEXED4      = (BASE_INDEXED|7);
    public static final int INDEXED8      = (BASE_INDEXED|8);

    // === RGB ===
    public static final int BASE_RGB     = 768;
    public static final int MASK_RGB     = 0xFF00;

    public static final int RGB24_RGB            = (BASE_RGB|1); // 3x8 bits
    public static final int RGB32_ARGB           = (BASE_RGB|2); // 8 bits alpha, 3x8 bits

    public static final int RGB48_RGB            = (BASE_RGB|3);
    public static final int RGB64_ARGB           = (BASE_RGB|4);

    public static final int RGB32_BGRx           = (BASE_RGB|5); // 3x8 bits BGR, 8 bits padding
    public static final int RGB32_BGRA           = (BASE_RGB|6); // 3x8 bits BGR, 8 bits alpha

    public static final int RGB8_RGB_332         = (BASE_RGB|7); // 3/3/2 bits

    // 16-bit/pixel RGB colorspaces.
    public static final int RGB16_RGB_444        = (BASE_RGB|8);
    public static final int RGB16_ARGB_4444      = (BASE_RGB|12);
    public static final int RGB16_RGB_555        = (BASE_RGB|13);
    public static final int RGB16_ARGB_1555      = (BASE_RGB|14);

    private static final int FAMILY_MASK = 0xff;

    // === RGB16 ===
    public static final int BASE_RGB16   = (9);
    public static final int MASK_RGB16   = 0xFF;

    public static final int RGB16_RGB            = (BASE_RGB16);
    public static final int RGB16                = RGB16_RGB;
    public static final int RGB16_BGR            = (RGB16_RGB|0x100);

    // === YCbCr (digital TV colorspaces) ===

    public static final int BASE_YCB_CR420 = 10;
    public static final int MASK_YCB_CR420 = 0xFF;

    public static final int YCB_CR420_UYVYYY    = (BASE_YCB_CR420);
    public static final int YCB_CR420            = YCB_CR420_UYVYYY;

    public static final int BASE_YCB_CR422 = 11;
    public static final int MASK_YCB_CR422 = 0xFF;

    public static final int YCB_CR422_UYVY   = (BASE_YCB_CR422); // UYVY
    /**
     * YYVU (0x10B), YYUV (0x20B) and VYUY (0x30B) share their second byte with gray, indexed and
     * RGB. This is why those family tests exclude low-byte families.
     */
    public static final int YCB_CR422_YYVU   = (YCB_CR422_UYVY|0x100); // YYVU
    public static final int YCB_CR422_YYUV   = (YCB_CR422_UYVY|0x200); // YYUV
    public static final int YCB_CR422_VYUY   = (YCB_CR422_UYVY|0x300); // VYUY
    public static final int YCB_CR422_YUYV   = (YCB_CR422_UYVY|0x400); // YUYV
    public static final int YCB_CR422        = (YCB_CR422_UYVY);

    /**
     * Every named id is listed once. Aliases such as MONO, RGB16, YCB_CR420 and YCB_CR422 equal
     * listed ids and also pass. NONE (0) and any unlisted value return false.
     */
    public static boolean isValid(int cs)
    {
        switch (cs) {
        case GRAY1: case GRAY1_PACKED: case GRAY1_VERTICAL:
        case GRAY2: case GRAY4: case GRAY8:
        case GRAY16: case GRAY16_ALPHA: case GRAY32_ALPHA:

        case INDEXED1: case INDEXED2: case INDEXED4: case INDEXED8:

        case RGB24_RGB: case RGB32_ARGB:
        case RGB48_RGB: case RGB64_ARGB:
        case RGB32_BGRx: case RGB32_BGRA:
        case RGB8_RGB_332:

        case RGB16_RGB_444:
        case RGB16_ARGB_4444:
        case RGB16_RGB_555:
        case RGB16_ARGB_1555:
        case RGB16_RGB:
        case RGB16_BGR:

        case YCB_CR420_UYVYYY:
        case YCB_CR422_UYVY:
        case YCB_CR422_YYVU:
        case YCB_CR422_YYUV:
        case YCB_CR422_VYUY:
        case YCB_CR422_YUYV:

            return true;

        default:
            return false;
        }
    }

    /**
     * Returns the packed depth, e.g. 16 for RGB16_RGB_555 and 48 for RGB48_RGB. The YCbCr ids,
     * NONE and unknown ids get -1, so a negative result has to be checked before it is used as a
     * size.
     */
    public static int bitsPerPixel(int cs)
    {
        switch (cs) {
        case GRAY1: case INDEXED1: case GRAY1_PACKED: case GRAY1_VERTICAL:
            return 1;

        case GRAY2: case INDEXED2:
            return 2;

        case GRAY4: case INDEXED4:
            return 4;

        case GRAY8: case INDEXED8:
        case RGB8_RGB_332:
            return 8;

        case GRAY16_ALPHA:
        case RGB16_RGB_444: case RGB16_ARGB_4444:
        case RGB16_RGB_555: case RGB16_ARGB_1555: case RGB16_BGR:
            return 16;

        case GRAY32_ALPHA:
        case RGB32_ARGB: case RGB32_BGRx: case RGB32_BGRA:
            return 32;

        case GRAY16:
        case RGB16_RGB:
            return 16;

        case RGB24_RGB:
          return 24;
        case RGB48_RGB:
          return 48;
        case RGB64_ARGB:
          return 64;

        // undefined, including the YCbCr colorspaces
        default:
            return -1;
        }
    }

    /**
     * Ids without a case fall through to Integer.toHexString, which gives lower-case hex with no
     * prefix; NONE gives "0".
     */
    public static String getName(int cs)
    {
        switch (cs) {
            case GRAY1:   return "Gray1";
            case GRAY2:   return "Gray2";
            case GRAY4:   return "Gray4";
            case GRAY8:   return "Gray8";
            case GRAY16:  return "Gray16";
            case GRAY16_ALPHA:  return "Gray16Alpha";
            case GRAY1_PACKED:  return "Gray1Packed";
            case GRAY1_VERTICAL:  return "Gray1Vertical";

            case INDEXED1:   return "Indexed1";
            case INDEXED2:   return "Indexed2";
            case INDEXED4:   return "Indexed4";
            case INDEXED8:   return "Indexed8";

            case RGB16_RGB:      return "RGB16_RGB";
            case RGB16_BGR:      return "RGB16_BGR";
            case RGB8_RGB_332:   return "RGB8_RGB_332";
            case RGB16_RGB_444:  return "RGB16_RGB_444";
            case RGB16_ARGB_4444:return "RGB16_ARGB_4444";
            case RGB16_RGB_555:  return "RGB16_RGB_555";
            case RGB16_ARGB_1555:return "RGB16_ARGB_1555";
            case RGB24_RGB:      return "RGB24_RGB";
            case RGB32_ARGB:     return "RGB32_ARGB";
            case RGB32_BGRx:     return "RGB32_BGRx";
            case RGB32_BGRA:     return "RGB32_BGRA";

            case RGB48_RGB:      return "RGB48_RGB";
            case RGB64_ARGB:     return "RGB64_ARGB";

            case YCB_CR420_UYVYYY: return "YCbCr420";
            case YCB_CR422_UYVY: return "YCbCr422";
            case YCB_CR422_YYVU: return "YCbCr422_YYVU";
            case YCB_CR422_YYUV: return "YCbCr422_YYUV";
            case YCB_CR422_VYUY: return "YCbCr422_VYUY";
            case YCB_CR422_YUYV: return "YCbCr422_YUYV";

            default:
                return Integer.toHexString(cs);
            }
    }

    public static boolean isGray(int cs)
    {
        // The upper byte is compared, and ids whose low byte names another family are skipped.
        return ((cs & MASK_GRAY) == BASE_GRAY) && !hasLowByteFamily(cs);
    }

    public static boolean isIndexed(int cs)
    {
        // YCB_CR422_YYUV (0x20B) matches BASE_INDEXED under the mask and is rejected by the second
        // test.
        return ((cs&MASK_INDEXED) == BASE_INDEXED) && !hasLowByteFamily(cs);
    }

    public static boolean isRGB(int cs)
    {
        // RGB16 ids count as RGB through isRGB16. YCB_CR422_VYUY (0x30B) matches BASE_RGB under
        // the mask but is excluded.
        return (isRGB16(cs) || ((cs&MASK_RGB) == BASE_RGB && !hasLowByteFamily(cs)));
    }

    public static boolean isRGB16(int cs)
    {
        // Only the low byte is compared, so both 9 and 0x109 match.
        return ((cs&MASK_RGB16) == BASE_RGB16);
    }

    public static boolean isYCbCr420(int cs)
    {
        return ((cs&MASK_YCB_CR420) == BASE_YCB_CR420);
    }

    public static boolean isYCbCr422(int cs)
    {
        // Matches all five 4:2:2 variants, because each has low byte 11.
        return ((cs&MASK_YCB_CR422) == BASE_YCB_CR422);
    }

    private static boolean hasLowByteFamily(int cs)
    {
        // True when the low byte names RGB16 (9), YCbCr 4:2:0 (10) or YCbCr 4:2:2 (11). No
        // byte-two id declared here uses those low bytes.
        return isRGB16(cs) || isYCbCr420(cs) || isYCbCr422(cs);
    }

    public static boolean isColor(int cs)
    {
        // Of the declared families, only gray is left out.
        return (isIndexed(cs)
                || isRGB(cs)
                || isYCbCr420(cs)
                || isYCbCr422(cs));
    }

    /**
     * Given a colorspace, return its family.
     */
    public static int getFamily(int cs) {

        // Collapses each variant to the id holding its family's base, e.g. YCB_CR422_YUYV (0x40B)
        // becomes YCB_CR422_UYVY (0x0B). All other ids, including gray and RGB ones, come back
        // unchanged rather than as their BASE constant.
        switch (cs) {
            case YCB_CR420_UYVYYY:
                return YCB_CR420_UYVYYY;
            case YCB_CR422_UYVY:
            case YCB_CR422_YYVU:
            case YCB_CR422_YYUV:
            case YCB_CR422_VYUY:
            case YCB_CR422_YUYV:
                return YCB_CR422_UYVY;
            case RGB16_BGR:
            case RGB16_RGB:
                return RGB16_RGB;
        }
        return cs;
    }

};
