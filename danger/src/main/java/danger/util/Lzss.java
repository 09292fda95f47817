package danger.util;

public class Lzss
{

  /**
   * Decodes a stream of flag bytes, each covering eight items: a literal byte (bit set) or a
   * two-byte reference into a 4096-byte ring buffer (bit clear).
   */
  static final int N = 4096;	/* size of ring buffer */
  static final int F = 18;	/* upper limit for match_length */
  static final int THRESHOLD = 2;	/* encode string into position and length
				 * if match_length is greater than this */

  public static int decode(byte[] inbuf, int inlen, byte[] outbuf)
  {
    return decode(inbuf, 0, inlen, outbuf);
  }

  public static int decode(byte[] inbuf, int inoffset, int inlen, byte[] outbuf)
  {
    byte[] orig_out = outbuf;

    byte[] text_buf = new byte[N];		/* ring buffer of size N */

    int     i, j, k, r, c;
    int     flags;
    int   outoffset = 0;

    // The first N - F ring positions start as spaces and writing starts at N - F, so a reference
    // may point there before any output exists.
    for( i = 0; i < N - F; i++)
      text_buf[i] = (byte) ' ';
    r = N - F;
    flags = 0;
    for( ; ; ) {
      // The flag byte is ORed with 0xFF00. After eight shifts no 1 bits remain to reach bit 8, and
      // that triggers reading the next flag byte.
      if(((flags >>= 1) & 256) == 0) {
      // Running out of input, even partway through a reference, ends decoding. The return value is
      // the number of bytes written to outbuf.
      if (--inlen < 0)
          return outoffset;
	c = inbuf[inoffset++] & 255;/* get next flag */
      flags = c | 0xFF00;		/* uses higher byte cleverly */
    }						/* to count eight */
      if((flags & 1) != 0)
      {
      if (--inlen < 0)
          return outoffset;
	c = inbuf[inoffset++] & 255;
 	outbuf[outoffset++] = (byte) c;		/* direct copy */
 	text_buf[r++] = (byte) c;
  	r &= (N - 1);
      }
      else
      {
      if (--inlen < 0)
          return outoffset;
  	i = inbuf[inoffset++] & 255;
      if (--inlen < 0)
          return outoffset;
	j = inbuf[inoffset++] & 255;
  	// The high nibble of the second byte gives bits 8-11 of the 12-bit position. The low nibble
  	// plus THRESHOLD, copied inclusively, gives 3 to 18 bytes. Example: 0x34, 0x52 copies 5 bytes
  	// from position 0x534.
  	i |= (j & 0xF0) << 4;
	j = (j & 0x0F) + THRESHOLD;
	for(k = 0; k <= j; k++) {
  	  c = text_buf[(i + k) & (N - 1)];
 	  outbuf[outoffset++] = (byte) c;
  	  text_buf[r++] = (byte) c;
  	  r &= (N - 1);
  	}
      }
    }
  }
}
