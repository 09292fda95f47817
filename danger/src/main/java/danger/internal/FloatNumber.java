package danger.internal;

import danger.system.Strings;
import danger.util.DEBUG;

/** Decimal floating point number with a fixed size mantissa.
*/
public class FloatNumber {

	public static final int MAX_MAN_SIZE = 32;

	public static final int DISPLAY_MODE_SCI	= 0;

	public static final int DISPLAY_MODE_ENGR	= 1;

	public static final int DISPLAY_MODE_NORMAL	= 2;

	public static final int DISPLAY_MODE_FIXED	= 3;

	// One of DISPLAY_MODE_XXX. Defaults to NORMAL.
	static int sDisplayMode = DISPLAY_MODE_NORMAL;

	// Default precision, defaults to 13.
	static int sDefaultPrecision = 13;
	
	// Default width, defaults to 16.
	static int sDefaultWidth = 16;

	/* display mode accessors */
	public static int getDisplayMode() {
		return sDisplayMode;
	}
	
	public static void setDisplayMode(int inDisplayMode) {
		// Display mode, precision and width are static, so a change affects toString of every
		// instance.
		sDisplayMode = inDisplayMode;
	}

	public static int getDefaultPrecision() {
		return sDefaultPrecision;
	}

	public static void setDefaultPrecision(int inDisplayMode) {
		sDefaultPrecision = inDisplayMode;
	}
	
	public static int getDefaultWidth() {
		return sDefaultWidth;
	}
	
	public static void setDefaultWidth(int inDefaultWidth) {
		sDefaultWidth = inDefaultWidth;
	}

	/** Cached decimal separator, loaded on first use. */
	private static String sDecimalSeparator;	

	/** Decimal separator from the system strings, cached after the first lookup.
	*/
	public static String getDecimalSeparator() {
		if (sDecimalSeparator == null)
			sDecimalSeparator = Strings.get(-2043);
		return sDecimalSeparator;
	}

	public static char getDecimalSeparatorChar() {
		return getDecimalSeparator().charAt(0);
	}

	public static FloatNumber roundToFractionDigits(FloatNumber n, int fractionDigits) {
		if (fractionDigits <= 0) fractionDigits = 0;
		FloatNumber r = new FloatNumber();
		r.mMan[0] = 5;
		// The half unit sits one place past the last kept fraction digit and carries n's sign, so
		// add works on magnitudes and rounds half away from zero. E.g. 1.2345 with 2 digits
		// becomes 1.2395, then indexes 3 and up are cleared, leaving 1.23.
		r.mExp = -(fractionDigits + 1);
		r.mSign = n.mSign;
		FloatNumber ret = n.add(r);
		// Index k holds the 10^(mExp-k) digit, so indexes past mExp+fractionDigits are below the
		// last shown place; if that bound is negative the whole mantissa is cleared.
		for (int i = java.lang.Math.max(0, ret.mExp + fractionDigits + 1); i < ret.mMan.length; i++)
			ret.mMan[i] = 0;
		return ret;
	}

	public static FloatNumber roundToPrecision(FloatNumber n, int precision) {
		if (precision <= 0) precision = 1;
		// With no room for the rounding digit the value is returned unrounded, as the same object.
		if (precision >= n.mMan.length - 1)
			return n;
		FloatNumber r = new FloatNumber();
		r.mMan[0] = 5;
		// Half a unit in the place after the last significant digit; e.g. 3.14159 at precision 3
		// becomes 3.14659, then indexes 3 and up are cleared, leaving 3.14.
		r.mExp = n.mExp - precision;
		r.mSign = n.mSign;
		FloatNumber ret = n.add(r);
		// Clearing from index precision still holds when the carry raised the exponent, since the
		// mantissa moved right with it: 9.996 at precision 3 becomes 10.001, cleared to 10.0.
		for (int i =  n.mExp - r.mExp; i < ret.mMan.length; i++)
			ret.mMan[i] = 0;
		return ret;
	}

	/** Fixed string format, positional, e.g.: 1.0
	*/
	public String toStringFixed(int fractionDigits) {
		return toStringFixed(fractionDigits, getDecimalSeparator());
	}

	public String toStringFixed(int fractionDigits, String decimalSeparator) {
		FloatNumber rounded = roundToFractionDigits(this, fractionDigits);
		// A negative sum means even the leading digit lies below the last shown place and rounding
		// cleared every digit, so zero is printed.
		if ((rounded.mExp + fractionDigits) >= 0)
			return rounded.toStringFixedNoRound(fractionDigits, decimalSeparator);
		else
			return sZero.toStringFixedNoRound(fractionDigits, decimalSeparator);
	}
	
	public String toStringFixedNoRound(int fractionDigits, String decimalSeparator) {
		StringBuffer ret = new StringBuffer();
		if ((mMan.length - mExp) < fractionDigits)
			return toStringSciNoRound(decimalSeparator);
		else {
			int i = fractionDigits;
			/* print fractional zeros for indexes outside the mantissa */
			for (; (i > 0) && (((mExp + i) >= mMan.length) || ((mExp + i) < 0)); i--)
				ret.append('0');
			/* fractional values */
			for (; (i > 0) && ((mExp + i) < mMan.length) && ((mExp + i) >= 0); i--)
				ret.append(mMan[mExp + i]);
			/* pad out fractional zeros between mExp and 0 */
			for (; i > 0; i--)
				ret.append('0');
			/* decimal point */
			if (fractionDigits > 0)
				ret.append(decimalSeparator);
			if ((mExp >= mMan.length) || (mExp < 0))
				ret.append('0');
			else {
				/* fill between mMan[mExp] and the last digit (no-op if less than 0) */
				for (int j = 0; j < (mExp + 1 - mMan.length); j++)
					ret.append('0');
				/* normal values */
				for (int j = mExp; j >= 0; j--)
					ret.append(mMan[j]);
			}
			/* sign */
			if (!isZero() && (mSign < 0))
				ret.append('-');
		}
		// Digits, separator and sign were appended right to left.
		ret.reverse();
		return ret.toString();
	}

	public String toStringEngr(int precision) {
		return toStringEngr(precision, getDecimalSeparator());
	}

	public String toStringEngr(int precision, String decimalSeparator) {
		return roundToPrecision(this, precision).toStringEngrNoRound(precision, decimalSeparator);
	}

	public String toStringEngrNoRound(int precision, String decimalSeparator) {
		StringBuffer ret = new StringBuffer();
		// Java's % keeps the sign of the dividend, so adding 3 before the second % maps any
		// exponent to 0..2. E.g. mExp 4 gives 2 whole digits and displayExp 3, while mExp -1 gives
		// 3 whole digits and displayExp -3.
		int wholeDigits = 1 + (mExp % 3 + 3) % 3; /* range: 1 to 3 */
		// displayExp is always a multiple of 3 because the whole digits absorb the remainder.
		int displayExp = mExp - wholeDigits + 1;
		int i = precision;
		for (; i >= mMan.length; i--)
			ret.append('0');
		/* mantissa */
		for (; i >= wholeDigits; i--)
			ret.append(mMan[i]);
		/* decimal point */
		ret.append(decimalSeparator);
		/* whole digits of mantissa */
		for (; i >= 0; i--)
			ret.append(mMan[i]);
		/* sign */
		if (!isZero() && (mSign < 0))
			ret.append('-');
		ret.reverse();
		ret.append('e');
		ret.append(displayExp);
		return ret.toString();
	}

	/** Considers precision to be the TOTAL number of digits displayed (includes whole digits).
	*/
	public String toStringNormal(int precision, int width, String decimalSeparator) {
		// ignore width for normal, just call through.
		return toStringNormal(precision, decimalSeparator);
	}

	public String toStringNormal(int precision, int width) {
		// ignore width for normal, just call through.
		return toStringNormal(precision);
	}

	public String toStringNormal(int precision) {
		return toStringNormal(precision, getDecimalSeparator());
	}

	public String toStringNormal(int precision, String decimalSeparator) {
		if (precision == 0)
			precision = 1;
		else if (precision < 0)
			precision = 6;
		FloatNumber rounded = roundToPrecision(this, precision);
		// Same thresholds as the %g conversion of C's printf: scientific when the exponent is
		// below -4 or at least the precision.
		if ((rounded.mExp < -4) || (rounded.mExp >= precision))
			return rounded.toStringSciNoRound(decimalSeparator);
		StringBuffer ret = new StringBuffer();
		/* display less than total precision (i.e. 3.0 isn't (normal) displayed as 3.0000000) */
		boolean hitNonZero = false;
		// Count of fraction digits inside both the mantissa and the precision; e.g. precision 13
		// and mExp 0 allow 12.
		int i = java.lang.Math.min(rounded.mMan.length - rounded.mExp - 1, precision - rounded.mExp - 1);
		/* fractional values, trailing zeros skipped */
		for (; (i > 0) && ((rounded.mExp + i) >= 0); i--)
			if (hitNonZero || (rounded.mMan[rounded.mExp + i] != 0)) {
				hitNonZero = true;
				ret.append(rounded.mMan[rounded.mExp + i]);
			}
		/* pad out fractional zeros between mExp and 0 */
		if (hitNonZero)
		for (; i > 0; i--)
			ret.append('0');
		i = 0;
		/* decimal point */
		if (hitNonZero)
			ret.append(decimalSeparator);
		if ((rounded.mExp >= rounded.mMan.length) || (rounded.mExp < 0))
			ret.append('0');
		else {
			/* fill between mMan[mExp] and the last digit (no-op if less than 0) */
			for (int j = 0; j < (rounded.mExp + 1 - rounded.mMan.length); j++)
				ret.append('0');
			/* normal values */
			for (int j = rounded.mExp; j >= 0; j--)
				ret.append(rounded.mMan[j]);
		}
		/* sign */
		if (!isZero() && (rounded.mSign < 0))
			ret.append('-');
		ret.reverse();
		return ret.toString();
	}

	public String toStringSci(int precision) {
		return toStringSci(precision, getDecimalSeparator());
	}

	public String toStringSci(int precision, String decimalSeparator) {
		return roundToPrecision(this, precision).toStringSciNoRound(decimalSeparator);
	}

	public String toStringSciNoRound(String decimalSeparator) {
		StringBuffer ret = new StringBuffer();
		/* mantissa */
		boolean showPoint = false;
		for (int i = mMan.length - 1; i > 0; i--)
			if ((mMan[i] != 0) || (ret.length() != 0)) {
				ret.append(mMan[i]);
				showPoint = true;
			}
		/* decimal point */
		if (showPoint)
			ret.append(decimalSeparator);
		/* leading digit */
		ret.append(mMan[0]);
		/* sign */
		if (!isZero() && (mSign < 0))
			ret.append('-');
		ret.reverse();
		ret.append('e');
		ret.append(mExp);
		return ret.toString();
	}
	
	public String toString() {
		return toString(getDecimalSeparator());
	}

	public String toString(String decimalSeparator) {
		// Any mode other than SCI, ENGR or FIXED formats as normal; in FIXED mode the default
		// precision is the number of fraction digits.
		if (sDisplayMode == DISPLAY_MODE_SCI)
			return toStringSci(sDefaultPrecision, decimalSeparator);
		else if (sDisplayMode == DISPLAY_MODE_ENGR)
			return toStringEngr(sDefaultPrecision, decimalSeparator);
		else if (sDisplayMode == DISPLAY_MODE_FIXED)
			return toStringFixed(sDefaultPrecision, decimalSeparator);
		else
			return toStringNormal(sDefaultPrecision, decimalSeparator);
	}

	public FloatNumber unaryMinus() {
		FloatNumber ret = new FloatNumber(this);
		ret.mSign = mSign > 0 ? -1 : 1;
		return ret;
	}

	public FloatNumber add(FloatNumber in) {
		/* switch things so if the addition is actually a subtraction, a (the first arg) is always greater */
		FloatNumber a;
		FloatNumber b;

		// Operands are ordered by exponent only; when exponents match and b's mantissa is larger,
		// internalSub flips the sign.
		if (mExp >= in.mExp) {
			a = this;
			b = in;
		} else {
			a = in;
			b = this;
		}
		FloatNumber ret;
		if (mSign == in.mSign)
			ret = internalAdd(a, b);
		else
			ret = internalSub(a, b);
		return ret;
	}

	public FloatNumber subtract(FloatNumber in) {
		/* switch things so if the subtraction is actually a subtraction, a (the first arg) is always greater */
		FloatNumber a;
		FloatNumber b;
		boolean toggleSign;

		if (mExp >= in.mExp) {
			a = this;
			b = in;
			toggleSign = false;
		} else {
			a = in;
			b = this;
			toggleSign = true;
		}
		FloatNumber ret;
		if (mSign != in.mSign)
			ret = internalAdd(a, b);
		else
			ret = internalSub(a, b);
		// Swapping the operands negates the difference, since this - in = -(in - this). E.g. 1 -
		// 50 runs internalSub(50, 1) to get 49, flipped to -49.
		if (toggleSign && (ret.mSign > 0))
			ret.mSign = -1;
		else if (toggleSign)
			ret.mSign = 1;
		return ret;
	}

	/** Compares magnitudes against n. 0 if equivalent, 1 if this is larger, -1 if this is smaller.
	Note: the sign is ignored.
	*/
	public int compare(FloatNumber n) {
		// Deciding on the exponent first relies on mMan[0] being the leading nonzero digit.
		if (mExp > n.mExp)
			return 1;
		if (mExp < n.mExp)
			return -1;
		/* start at most significant digit */
		for (int i = 0; i < mMan.length; i++) {
			if (mMan[i] > n.mMan[i])
				return 1;
			if (mMan[i] < n.mMan[i])
				return -1;
		}
		return 0;
	}

	/*	Schoolbook multiplication of the mantissas into a double length buffer. */
	public FloatNumber multiply(FloatNumber in) {
		FloatNumber ret = new FloatNumber();
		byte[] m = new byte[2 * mMan.length];
		FloatNumber a = this;
		FloatNumber b = in;
		int carry = 0;
		for (int i = b.mMan.length - 1; i >= 0; i--) { /* each digit in b */
			for (int j = a.mMan.length - 1; j >= 0; j--) { /* each digit in a */
				// Each term is at most 9*9 plus a carry and a stored digit, i.e. 99, so it fits a
				// byte and the 0-99 lookup tables.
				byte result = (byte) ((a.mMan[j] * b.mMan[i]) + carry + m[i + j + 1]);
				carry = sDiv10Table[result];
				// Digit j of a times digit i of b lands at i+j+1, leaving m[0] free for the carry
				// out of the leading digits.
				m[i + j + 1] = sMod10Table[result];
			}
			/* finalize the carry bits */
			int j = -1;
			while (carry > 0) {
				byte result = (byte) (carry + m[i + j + 1]);
				carry = sDiv10Table[carry];
				m[i + j + 1] = sMod10Table[result];
				j--;
			}
		}
		/* find the first non-zero */
		int firstNonZero = 0;
		for (; (firstNonZero < m.length) && (m[firstNonZero] == 0); firstNonZero++)
			;
		if (firstNonZero == m.length) { /* product is zero */
			ret.mExp = 0;
			ret.mSign = 1;
		} else {
			/* Left trim the product into the result mantissa */
			System.arraycopy(m, firstNonZero, ret.mMan, 0, ret.mMan.length);
			int i = 0;
			if (a.mSign > 0)
				i = 1;
			int j = 0;
			if (b.mSign > 0)
				j = 1;
			ret.mSign = (i != j) ? -1 : 1;
			// If the leading product spilled into m[0] the exponent gains one. E.g. 5 * 3 leaves
			// m[0]=1 and m[1]=5 with firstNonZero 0, so the exponent is 0+0+1 = 1, giving 15; 2 *
			// 3 leaves m[0] zero and exponent 0.
			ret.mExp = (a.mExp + b.mExp) - firstNonZero + 1;
		}
		return ret;
	}
	
	public FloatNumber divide(FloatNumber in) throws DivideByZeroEx {
		FloatNumber ret = new FloatNumber();
		FloatNumber a = this;
		FloatNumber b = in;
		byte[] m0 = new byte[a.mMan.length * 2]; // room for the divisor shifted by up to a full mantissa
		byte[] m1 = new byte[a.mMan.length * 2];

		if (b.isZero())
			throw (new DivideByZeroEx());

		/* We treat the entire mantissa as an integer array. Divide by successive subtraction. */
		/* Seed the remainder */
		System.arraycopy(a.mMan, 0, m0, 0, a.mMan.length);

		/* Count successive subtractions on each digit place until the remainder underflows */
		for (int i = 0; i < b.mMan.length; i++) {
			byte count = 0;
			// The divisor is shifted right by i places; each subtraction that does not underflow
			// adds one to this quotient digit, and the buffers are swapped instead of copied.
			while (subMan(m0, b.mMan, i, m1) >= 0) {
				/* the difference becomes the new remainder */
				byte [] t = m1;
				m1 = m0;
				m0 = t;
				count++;
			}
			ret.mMan[i] = count;
		}
		/* follow the rules, if result zero, then zero exponent */
		int firstNonZero = 0;
		for (; (firstNonZero < ret.mMan.length) && (ret.mMan[firstNonZero] == 0); firstNonZero++)
			;
		if (firstNonZero == ret.mMan.length) {
			ret.mExp = 0;
			ret.mSign = 1;
			return ret;
		}
		int i = 0;
		if (a.mSign > 0)
			i = 1;
		int j = 0;
		if (b.mSign > 0)
			j = 1;
		ret.mSign = (i != j) ? -1 : 1;
		// A zero first quotient digit means a's mantissa was smaller than b's. E.g. 1 / 4 yields
		// digits 0,2,5 with firstNonZero 1, so the exponent is 0-0-1 = -1, i.e. 2.5e-1.
		ret.mExp = a.mExp - b.mExp - (firstNonZero);
		/* Left align */
		System.arraycopy(ret.mMan, firstNonZero, ret.mMan, 0, ret.mMan.length - firstNonZero);
		/* Clear the remaining digits from the right */
		for (i = ret.mMan.length - firstNonZero; i < ret.mMan.length; i++)
			ret.mMan[i] = 0;
		return ret;
	}

	public boolean isZero() {
		/* zero when the leading digit and the exponent are both zero */
		return (mMan[0] == 0) && (mExp == 0);
	}

	/**	Addition routine. This routine assumes that the most significant digit of 'a' is
			greater than or equal to the most significant digit of 'b'.
	*/
	protected static FloatNumber internalAdd(FloatNumber a, FloatNumber b) {
		FloatNumber ret = new FloatNumber();
		ret.mExp = a.mExp;
		ret.mSign = a.mSign;
		/* Since 'a' is the larger operand, start at the least significant digit and go left */
		byte carry = 0;
		for (int i = a.mMan.length - 1; i >= 0; i--) {
			// b's digits are shifted right by the exponent difference; digits pushed past the end
			// are dropped.
			if ((i - (a.mExp - b.mExp)) >= 0)
				ret.mMan[i] = (byte) (a.mMan[i] + b.mMan[i - (a.mExp - b.mExp)] + carry);
			else
				ret.mMan[i] = (byte) (a.mMan[i] + carry);
			if (ret.mMan[i] >= 10) {
				carry = 1;
				ret.mMan[i] -= 10;
			} else
				carry = 0;
		}
		/* shift in the final carry */
		if (carry > 0) {
			// The carry becomes the new leading 1 and the last digit falls off; e.g. 9 + 1 becomes
			// 1 with exponent 1.
			System.arraycopy(ret.mMan, 0, ret.mMan, 1, ret.mMan.length - 1);
			ret.mMan[0] = 1;
			ret.mExp++;
		}
		return ret;
	}

	/*	Subtracts mantissa b, shifted by bOffset digits, from mantissa a into ret.
			Returns the index of the first non-zero digit, or -1 on underflow.
	*/
	protected static int subMan(byte[] a, byte[] b, int bOffset, byte[] ret) {
		// Starting at ret.length makes an all-zero difference report the full length, which
		// internalSub reads as a zero result.
		int firstNonZero = ret.length;
		byte carry = 0;
		/* careful, source and dest can be the same, verify state before assignment (assignment must occur from least to most sig, instead,
		we just do a pre-read) */
		for (int i = java.lang.Math.min(a.length + bOffset - 1, ret.length - 1); i >= 0; i--) {
			if (ret.length <= i)
				/* don't index past the end of ret */
				continue;
			if ((a.length - 1 >= i) || (b.length + bOffset - 1 >= i)) {
				if (b.length + bOffset - 1 < i)
					ret[i] = (byte) (10 + a[i]);
				else if (a.length - 1 < i)
					ret[i] = (byte) (10 - b[i - bOffset] + carry);
				else if (((i - bOffset) >= 0) && (ret.length > i))
					ret[i] = (byte) (10 + a[i] - b[i - bOffset] + carry);
				else
					ret[i] = (byte) (10 + a[i] + carry);
				// Every digit is biased by 10; a result below 10 means this place borrowed,
				// carried as -1 into the next more significant place.
				if (ret[i] < 10)
					carry = -1;
				else {
					carry = 0;
					ret[i] -= 10;
				}
				if (ret[i] != 0)
					firstNonZero = i;
			}
		}
		// A borrow out of position 0 means the shifted b exceeded a; divide reads -1 as "does not
		// go" and internalSub as "swap operands".
		if (carry < 0)
			return -1;
		else
			return firstNonZero;
	}

	/* Subtraction routine */
	protected static FloatNumber internalSub(FloatNumber a, FloatNumber b) {
		FloatNumber ret = new FloatNumber();
		ret.mExp = a.mExp;
		ret.mSign = a.mSign;

		/* Subtraction is done via complements, start at the least significant digit */
		int firstNonZero = subMan(a.mMan, b.mMan, a.mExp - b.mExp, ret.mMan);
		if (firstNonZero < 0) {
			/* b was larger, subtract the other way round and flip the sign */
			firstNonZero = subMan(b.mMan, a.mMan, 0, ret.mMan);
			ret.mSign = ret.mSign > 0 ? -1: 1;
			ret.mExp = b.mExp;
		}

		/* Is result zero */
		if (firstNonZero == a.mMan.length) {
			ret.mSign = 1;
			ret.mExp = 0;
		} else if (firstNonZero != 0) {
			/* Left trim */
			/* Note: careful, source and dest are the same, copy in-place from left to right */
			for (int i = firstNonZero; i < ret.mMan.length; i++)
				ret.mMan[i - firstNonZero] = ret.mMan[i];

			/* Trailing zeros */
			for (int i = ret.mMan.length - firstNonZero; i < ret.mMan.length; i++)
				ret.mMan[i] = 0;

			/* Set our exponent */
			ret.mExp = ret.mExp - (firstNonZero);
		}
		return ret;
	}

	/* Debug helpers */

	private static final void testNumber(String in, String out) {
		try {
			FloatNumber n = new FloatNumber(in);
			if (!n.toString().equals(out))
				DEBUG.p("FAILED: in '" + in + "' ex:  '" + out + "' got '" + n.toString() + '\'');
		} catch (NumberFormatException ex) {
			if (out != null)
				DEBUG.p("FAILED: in '" + in + "' ex: '" + out + "' got null");
		}
	}

	private static final void testNumber(FloatNumber n, String out) {
		try {
			if (!n.toString().equals(out))
				DEBUG.p("FAILED: ex:  '" + out + "' got '" + n.toString() + '\'');
		} catch (NumberFormatException ex) {
			if (out != null)
				DEBUG.p("FAILED: ex: '" + out + "' got null");
		}
	}

	/* Position 0 is the most significant digit. range, 0-9, initialized to zero */
	byte[] mMan;

	/* 1 = "+", -1 = "-" */
	int mSign;

	/* decimal exponent, i.e. 125 = 1.25 * 10^2 */
	int mExp;

	private FloatNumber() {
		mMan = new byte[MAX_MAN_SIZE];
	}

	private FloatNumber(FloatNumber n) {
		this();
		mSign = n.mSign;
		mExp = n.mExp;
		System.arraycopy(n.mMan, 0, mMan, 0, n.mMan.length);
	}

	public FloatNumber(String s) throws NumberFormatException {
		try {
			int ci = 0;
			boolean foundPoint = false;
			if (s.charAt(ci) == '-') {
				ci++;
				mSign = -1;
			} else
				mSign = 1;
			int digit = 0;
			int point = 0;
			boolean isZero = false;
			mMan = new byte[MAX_MAN_SIZE];
			while (ci < s.length()) {
				char c = s.charAt(ci);
				if ((c >= '0') && (c <= '9')) {
					/* don't count leading zeros */
					if ((digit == 0) && (c == '0')) {
						isZero = true;
						if (foundPoint && (point <= 0))
							point--;
					} else {
						isZero = false;
						// Digits past MAX_MAN_SIZE are dropped but still counted, so the point
						// position stays right.
						if (digit < MAX_MAN_SIZE)
						mMan[digit] = (byte) (c - '0'); /* most significant digit first */
						digit++;
					}
				} else if (c == getDecimalSeparatorChar()) {
					// Only the first character of the localized separator is recognized as the
					// point.
					point = digit; /* grab location */
					foundPoint = true;
				} else
					break; /* non-digit non-decimal point */
				ci++;
			}
			// True only if every digit read was zero; such input becomes canonical zero and any
			// exponent text is not read.
			if (isZero) {
				mSign = 1;
				mExp = 0;
				return;
			}
			/* no explicit point, it follows the last digit */
			if (!foundPoint)
				point = digit; /* grab location */
			if (digit == 0)
				throw (new NumberFormatException());
			/* exponent? */
			if (ci < s.length()) {
				if ((s.charAt(ci) == 'e') || (s.charAt(ci) == 'E')) {
					ci++;
					boolean isNegativeExp = false;
					if (s.charAt(ci) == '-') {
						isNegativeExp = true;
						ci++;
					} else if (s.charAt(ci) == '+')
						ci++;
					while (ci < s.length()) {
						char c = s.charAt(ci);
						if ((c >= '0') && (c <= '9'))
							mExp = (mExp * 10) + (c - '0');
						else
							throw (new NumberFormatException());
						ci++;
					}
					if (isNegativeExp)
						mExp *= -1;
				} else
					throw (new NumberFormatException());
			}
			// point 1 makes the first stored digit the units digit; e.g. "123.4" gives point 3 and
			// mExp 2, "12e3" gives 3+2-1 = 4.
			mExp = mExp + point - 1;
		} catch (StringIndexOutOfBoundsException ex) {
			// Running off the end, as with "", "-" or "1e", surfaces as this exception.
			throw (new NumberFormatException());
		}
	}

	/* int / 10 lookup table for values 0-99, saves a division */
	static final byte[] sDiv10Table = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3,
	3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 7,
	7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
	
	/* int % 10 lookup table for values 0-99 */
	static final byte[] sMod10Table = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
	0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
	0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	static final FloatNumber sZero;
	static {
		// "0" holds only digits, so building it never reaches the separator lookup.
		sZero = new FloatNumber("0");
	}
}
