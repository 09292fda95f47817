/*
 * Holds shared int constants: two keymap resource IDs, and Unicode code points for accented
 * letters, typographic marks and symbols. Classes that implement this interface can use the names
 * without qualifying them. Each character name is kUCS_ followed by an HTML character entity name;
 * for example kUCS_eacute is 0x00e9 (é) and kUCS_euro is 0x20ac (€). The interface declares no
 * methods.
 */
package danger.system;

public interface KeymapResources {
    
    // Keymap
    public static final int ID_KEYMAP_STRING = -10000;
    public static final int ID_KEYMAP_STRING_DVT1 = -10001;
    
    // Lowercase letters and symbols
    public static final int kUCS_Dagger      =0x2021;
    
    /**
     * Most of these code points lie in Latin-1 Supplement, 0x00a0 to 0x00ff, where each code point
     * equals its ISO 8859-1 byte value.
     */
    public static final int kUCS_aacute     = 0x00e1;
    public static final int kUCS_acirc      = 0x00e2;
    public static final int kUCS_acute      = 0x00b4;
    public static final int kUCS_aelig      = 0x00e6;
    public static final int kUCS_agrave     = 0x00e0;
    public static final int kUCS_aring      = 0x00e5;
    public static final int kUCS_atilde     = 0x00e3;
    public static final int kUCS_auml       = 0x00e4;
    public static final int kUCS_bdquo      = 0x201e;
    public static final int kUCS_brvbar     = 0x00a6;
    public static final int kUCS_ccedil     = 0x00e7;
    public static final int kUCS_cedil      = 0x00b8;
    public static final int kUCS_cent       = 0x00a2;
    /**
     * 0x02C6 and kUCS_tilde at 0x02DC are spacing modifier letters, not combining marks, so each
     * one shows as a character of its own.
     */
    public static final int kUCS_circ       = 0x02C6;
    public static final int kUCS_copy       = 0x00a9;
    public static final int kUCS_curren	    = 0x00a4;
    public static final int kUCS_dagger=	0x2020;
    public static final int kUCS_deg=       	0x00b0;
    public static final int kUCS_divide=     0x00f7;
    public static final int kUCS_eacute   = 0x00e9;
    public static final int kUCS_ecirc    = 0x00ea;
    public static final int kUCS_egrave   = 0x00e8;
    /**
     * emsp, ensp and thinsp (0x2009) are spaces of different widths, and nbsp at 0x00a0 is a
     * no-break space.
     */
    public static final int kUCS_emsp     = 0x2003;
    public static final int kUCS_ensp     = 0x2002;
    public static final int kUCS_eth      = 0x00f0;
    public static final int kUCS_euml     = 0x00eb;
    /**
     * 0x20ac lies outside Latin-1, so it has no single ISO 8859-1 byte, unlike pound at 0x00a3 and
     * yen at 0x00a5.
     */
    public static final int kUCS_euro       = 0x20ac;
    public static final int kUCS_frac12   = 0x00bd;
    public static final int kUCS_frac14   = 0x00bc;
    public static final int kUCS_frac34   = 0x00be;
    public static final int kUCS_iacute   = 0x00ed;
    public static final int kUCS_icirc    = 0x00ee;
    public static final int kUCS_iexcl    = 0x00a1;
    public static final int kUCS_igrave   = 0x00ec;
    public static final int kUCS_iquest   = 0x00bf;
    public static final int kUCS_iuml     = 0x00ef;
    public static final int kUCS_laquo    = 0x00ab;
    public static final int kUCS_ldquo    = 0x201c;
    /**
     * lrm and rlm (0x200F) are invisible direction marks, and zwj and zwnj are invisible joiner
     * controls, so none of them draws a glyph.
     */
    public static final int kUCS_lrm    = 0x200e;
    public static final int kUCS_lsaquo    = 0x2039;
    public static final int kUCS_lsquo    = 0x2018;
    public static final int kUCS_macr    = 0x00af;
    public static final int kUCS_mdash    = 0x2014;
    public static final int kUCS_micro   = 0x00b5;
    public static final int kUCS_middot  = 0x00b7;
    public static final int kUCS_nbsp     = 0x00a0;
    public static final int kUCS_ndash    = 0x2013;
    public static final int kUCS_not      = 0x00ac;
    public static final int kUCS_ntilde   = 0x00f1;
    public static final int kUCS_oacute   = 0x00f3;
    public static final int kUCS_ocirc    = 0x00f4;
    /**
     * oelig and scaron, at 0x0153 and 0x0161, lie outside Latin-1 in Latin Extended-A.
     */
    public static final int kUCS_oelig        =0x0153;
    public static final int kUCS_ograve   = 0x00f2;
    public static final int kUCS_ordf     = 0x00aa;
    public static final int kUCS_ordm     = 0x00ba;
    public static final int kUCS_oslash   = 0x00f8;
    public static final int kUCS_otilde   = 0x00f5;
    public static final int kUCS_ouml     = 0x00f6;
    public static final int kUCS_para     = 0x00b6;
    public static final int kUCS_permil    = 0x2030;
    public static final int kUCS_plusmn   = 0x00b1;
    public static final int kUCS_pound    = 0x00a3;
    public static final int kUCS_raquo    = 0x00bb;
    public static final int kUCS_rdquo    = 0x201d;
    public static final int kUCS_reg      = 0x00ae;
    public static final int kUCS_rlm    = 0x200F;
    public static final int kUCS_rsaquo   = 0x203a;
    public static final int kUCS_rsquo    = 0x2019;
    public static final int kUCS_sbquo      =0x201a;
    public static final int kUCS_scaron   = 0x0161;
    public static final int kUCS_sect     = 0x00a7;
    /**
     * shy is the soft hyphen, which is usually shown only where a line breaks.
     */
    public static final int kUCS_shy      = 0x00ad;
    public static final int kUCS_sup1     = 0x00b9;
    public static final int kUCS_sup2     = 0x00b2;
    public static final int kUCS_sup3     = 0x00b3;
    public static final int kUCS_szlig    = 0x00df;
    public static final int kUCS_thinsp   = 0x2009;
    public static final int kUCS_thorn    = 0x00fe;
    public static final int kUCS_tilde = 0x02DC;
    /**
     * times at 0x00d7 and divide at 0x00f7 are symbols, though they sit inside the letter range
     * 0x00c0 to 0x00ff, so the capitals' minus-0x20 pattern does not apply to them.
     */
    public static final int kUCS_times      = 0x00d7;
    public static final int kUCS_uacute   = 0x00fa;
    public static final int kUCS_ucirc    = 0x00fb;
    public static final int kUCS_ugrave   = 0x00f9;
    public static final int kUCS_uml      = 0x00a8;
    public static final int kUCS_uuml     = 0x00fc;
    public static final int kUCS_yacute   = 0x00fd;
    public static final int kUCS_yen      = 0x00a5;
    public static final int kUCS_yuml     = 0x00ff;
    public static final int kUCS_zwj    = 0x200d;
    public static final int kUCS_zwnj    = 0x200c;
    
    // Capitals

    public static final int kUCS_AElig     =      0x00c6;
    public static final int kUCS_Aacute    =      0x00c1;
    public static final int kUCS_Acirc     =      0x00c2;
    public static final int kUCS_Agrave    =      0x00c0;
    public static final int kUCS_Aring     =      0x00c5;
    public static final int kUCS_Atilde    =      0x00c3;
    public static final int kUCS_Auml      =      0x00c4;
    public static final int kUCS_Ccedil    =      0x00c7;
    public static final int kUCS_ETH       =      0x00d0;
    public static final int kUCS_Eacute    =      0x00c9;
    public static final int kUCS_Ecirc     =      0x00ca;
    public static final int kUCS_Egrave    =      0x00c8;
    public static final int kUCS_Euml      =      0x00cb;
    public static final int kUCS_Iacute    =      0x00cd;
    public static final int kUCS_Icirc     =      0x00ce;
    public static final int kUCS_Igrave    =      0x00cc;
    public static final int kUCS_Iuml      =      0x00cf;
    public static final int kUCS_Ntilde    =      0x00d1;
    public static final int kUCS_OElig     =      0x0152;
    public static final int kUCS_Oacute    =      0x00d3;
    public static final int kUCS_Ocirc     =      0x00d4;
    public static final int kUCS_Ograve    =      0x00d2;
    public static final int kUCS_Oslash    =      0x00d8;
    public static final int kUCS_Otilde    =      0x00d5;
    public static final int kUCS_Ouml      =      0x00d6;
    public static final int kUCS_Scaron    =      0x0160;
    public static final int kUCS_THORN     =      0x00de;
    public static final int kUCS_Uacute    =      0x00da;
    public static final int kUCS_Ucirc     =      0x00db;
    public static final int kUCS_Ugrave    =      0x00d9;
    public static final int kUCS_Uuml      =      0x00dc;
    public static final int kUCS_Yacute    =      0x00dd;
    public static final int kUCS_Yuml      =      0x0178;
    
}
