package danger.crypto;

/**
 * The class BigInteger provides arbitrary precision integer
 * arithmetic. In addition to standard mathetical operations it also
 * provides modular arithmetic operations, primality tests and prime
 * number generation.
 */
public final class BigInteger implements Comparable
{
	/**
	 * These constants are built through CryptoFactory.getFactory() when the class loads. A factory
	 * must be installed before BigInteger is first used, or the constructor dereferences null.
	 */
	public static final BigInteger ZERO = new BigInteger(0);
	public static final BigInteger ONE = new BigInteger(1);

	// interface to implementation:

	BigIntegerImpl mImplementation;

	/**
	 *
	 * Return BigInteger that has the value of <I>x</I>.
	 *
	 * @param x The value of the returned BigInteger
	 * @return The value of the returned BigInteger
	 */
	public static final BigInteger valueOf(/*in*/int x) {
	    return new BigInteger(x);
	}
	/**
	 *
	 * Return BigInteger that has the value of <I>x</I>.
	 *
	 * @param x The value of the returned BigInteger
	 * @return The BigInteger that has the value of <I>x</I>
	 */
	public static final BigInteger valueOf(/*in*/long x) {
	    return new BigInteger(x);
	}
	/**
	 *
	 * Return BigInteger that has the value of <I>s</I>.
	 *
	 * @param s The value of the returned BigInteger
	 * @return The BigInteger that has the value of <I>s</I>
	 */
	public static final BigInteger valueOf(/*in*/String s) {
	    // Decimal parsing; the string may carry a sign.
	    return new BigInteger(s,10);
	}
	private final void set(/*in*/byte[] in,/*in*/int offset,/*in*/int length) {
	    mImplementation.set(in, offset, length);
	}
	private final void set(/*in*/byte[] in) {
	    set(in, 0, in.length);
	}
	private final void set(/*in*/int x) {
	    mImplementation.set(x);
	}
	private final void set(/*in*/long x) {
	    mImplementation.set(x);
	}
	private final void set(/*in*/String s,/*in*/int base) {
	    mImplementation.set(s, base);
	}

	/**
	 *
	 * Returns a BigInteger whose value is (<I>this</I> + <I>x</I>).
	 *
	 * @param x value to be added to this BigInteger
	 * @return <I>this</I> + <I>x</I>
	 */
	public final BigInteger add(/*in*/BigInteger x) {
	    // The result comes back as a new BigInteger that wraps the implementation's result.
	    return new BigInteger(mImplementation.add(x.mImplementation));
	}
	/**
	 *
	 * Returns a BigInteger whose value is (<I>this</I> - <I>x</I>).
	 *
	 * @param x value to be subtracted from this BigInteger
	 * @return <I>this</I> - <I>x</I>
	 */
	public final BigInteger subtract(/*in*/BigInteger x) {
	    return new BigInteger(mImplementation.subtract(x.mImplementation));
	}
	/**
	 *
	 * Returns a BigInteger whose value is (<I>this</I> * <I>x</I>).
	 *
	 * @param x value to be multiplied by this BigInteger
	 * @return <I>this</I> * <I>x</I>
	 */
	public final BigInteger multiply(/*in*/BigInteger x) {
		return new BigInteger(mImplementation.multiply(x.mImplementation));
	}
	/**
	 *
	 * Returns a BigInteger whose value is (<I>this</I> / <I>x</I>).
	 *
	 * @param x value by which this BigInteger is to be divided
	 * @return <I>this</I> / <I>x</I>
	 */
	public final BigInteger divide(/*in*/BigInteger x) {
	    return new BigInteger(mImplementation.divide(x.mImplementation));
	}
	/**
	 *
	 * Returns a BigInteger whose value is (<I>this</I> modulo <I>x</I>). 
	 * Differently from java.math.BigInteger, the result does not have 
	 * the sign of <I>this</I> but always a positive value!
	 *
	 * @param x modulus
	 * @return <I>this</I> mod <I>x</I>
	 */
	public final BigInteger mod(/*in*/BigInteger x) {
		// The modulus must be positive; zero or negative throws ArithmeticException.
		if (x.compareTo(BigInteger.ZERO) <= 0) {
			throw new ArithmeticException();
		}
		BigIntegerImpl result = mImplementation.mod(x.mImplementation);
		// A negative remainder is shifted by one modulus, so the result lies in [0, x). For
		// example, a remainder of -1 with modulus 3 becomes 2.
		if (result.compareTo(BigInteger.ZERO.mImplementation) < 0) {
			result = result.add(x.mImplementation);
		}
		return new BigInteger(result);
	}
	/**
	 *
	 * Returns a BigInteger <I>y</I> such that (<I>y</I> * <I>this</I>) modulo <I>x</I> = 1.
	 *
	 * @param x modulus
	 * @return inverse of <I>this</I> modulo <I>x</I>
	 */
	public final BigInteger modInverse(/*in*/BigInteger x) {
		// Same positive-modulus rule as mod.
		if (x.compareTo(BigInteger.ZERO) <= 0) {
			throw new ArithmeticException();
		}
		return new BigInteger(mImplementation.modInverse(x.mImplementation));
	}
	/**
	 *
	 * Compare <I>this</I> BigInteger with BigInteger <I>x</I>.
	 *
	 * @param x value to compare with
	 * @return -1 if <I>this</I> &lt; <I>x</I>, 0 if <I>this</I> == <I>x</I> or 
	 * 1 if <I>this</I> &gt; <I>x</I>
	 */
	public final int compareTo(/*in*/BigInteger x) {
	    return mImplementation.compareTo(x.mImplementation);
	}
	/**
	 *
	 * Compare <I>this</I> BigInteger with <I>o</I>.
	 *
	 * @param o BigInteger to compare with
	 * @return -1 if <I>this</I> &lt; <I>x</I>, 0 if <I>this</I> == <I>x</I> or 
	 * 1 if <I>this</I> &gt; <I>x</I>
	 */
    public final int compareTo(/*in*/Object o) throws ClassCastException {
        // Passing anything other than a BigInteger throws ClassCastException from the cast.
        return compareTo((BigInteger)o);
    }
	/**
	 *
	 * Test if <I>this</I> BigInteger equals <I>o</I>.
	 *
	 * @param o object to compare with
	 * @return true if <I>o</I> is a BigInteger and <I>this</I> == <I>o</I>, false otherwise
	 */
	public final boolean equals(/*in*/Object o) {
		// Equality is by value through compareTo, so two different objects holding 5 are equal.
		if (o == this) {
			return true;
		}
		if (o instanceof BigInteger) {
	    	return (compareTo((BigInteger)o) == 0);
		}
		return false;
	}
	/**
	 *
	 * Return the hash code for <I>this</I> BigInteger.
	 *
	 * @return hash code for <I>this</I> BigInteger
	 */
	public final int hashCode() {
		return mImplementation.hashCode();
	}
	/**
	 *
	 * Return the length of <I>this</I> BigInteger in bits.
	 *
	 * @return length of <I>this</I> BigInteger
	 */
	public final int bitLength() {
	    return mImplementation.bitLength();
	}
	/**
	 *
	 * Return a byte array in minimal two's-complement format.
	 * This means the return value is the most compact 
	 * representation of <I>this</I> BigInteger in two's-complement
	 * format delivered as a byte array.
	 *
	 * @return byte array containing <I>this</I> BigInteger
	 */
	public final byte[] toByteArray() {
	    return mImplementation.toByteArray();
	}
	/**
	 *
	 * Return <I>this</I> BigInteger's value as a signed integer value.
	 *
	 * @return <I>this</I> BigInteger's value as int
	 */
	public final int toInteger() {
	    return mImplementation.toInteger();
	}
	/**
	 *
	 * Return <I>this</I> BigInteger's value as string in decimal notation.
	 *
	 * @return <I>this</I> BigInteger's value in decimal notation
	 */
	public final String toString() {
	    return mImplementation.toString(10);
	}
	/**
	 *
	 * Return <I>this</I> BigInteger's value as string in radix <I>radix</I>.
	 *
	 * @param radix The radix in which <I>this</I> BigInteger's value is to be
	 * returned
	 * @return <I>this</I> BigInteger's value in radix <I>radix</I>
	 */
	public final String toString(/*in*/int radix) {
	    return mImplementation.toString(radix);
	}
	/**
	 *
	 * Returns a BigInteger whose value is 
	 * <I>this</I>(<I>exponent</I>) mod <I>m</I>.
	 * 
	 * modExp is defined for positive exponent values only.
	 *
	 * @param exponent exponent
	 * @param m modulus
	 * @return <I>this</I>(<I>exponent</I>) mod <I>m</I>
	 */
	public final BigInteger modPow(
		/*in*/BigInteger exponent,
		/*in*/BigInteger m) {
		return new BigInteger(
		    mImplementation.modPow(exponent.mImplementation, m.mImplementation));
	}
	/**
	 *
	 * Test if <I>this</I> BigInteger is a prime number. This
	 * method only gives a probable answer - it is possible that
	 * numbers which are reported to be prime actually turn out
	 * to be composite. It is thus best to used a high value for
	 * <I>t</I>. The value for <I>t</I> is clamped to the range
	 * 1-500.
	 *
	 * @param t unsigned integer greater than 0 that specifies the expected
	 * accuracy of the test
	 * @return true if <I>this</I> BigInteger is probably prime, false
	 * otherwise.
	 */
	public final boolean isProbablePrime(/*in*/int t) {
		// The clamp turns 0 or a negative value into 1, and 1000 into 500.
		int tClamped = t;
		if (tClamped > 500) {
			tClamped = 500;
		}
		if (tClamped < 1) {
			tClamped = 1;
		}
		return mImplementation.isProbablePrime(tClamped);
	}
	/**
	 *
	 * Return a probable prime that has at maximum <I>bits</I> bits.
	 *
	 * @param bits Length of resulting prime in bits
	 * @return probable prime that has a maximum of <I>bits</I> bits
	 * @exception ArithmeticException when <I>bits</I> is not in the allowed range
	 */
	public static final BigInteger generateProbablePrime(/*in*/int bits) {
		// A temporary BigInteger is built only to obtain an implementation instance. A null result
		// from it is the out-of-range signal and is turned into ArithmeticException.
		BigIntegerImpl result = new BigInteger().mImplementation.generateProbablePrime(bits);
		if (result == null) {
			throw new ArithmeticException("bits out of range (allowed range: 2-2048)");
		}
		return new BigInteger(result);
	}
	public static final  BigInteger generatePrimeCandidate(/*in*/int bits) {
		BigIntegerImpl result = new BigInteger().mImplementation.generatePrimeCandidate(bits);
		if (result == null) {
			throw new ArithmeticException("bits out of range (allowed range: 2-2048)");
		}
		return new BigInteger(result);
	}

	private BigInteger(BigIntegerImpl bigIntegerImpl) {
	    mImplementation = bigIntegerImpl;
	}

	/**
	 * Every public constructor chains here first, so each object gets its own implementation from
	 * the installed factory before set runs.
	 */
	private BigInteger() {
	    mImplementation = CryptoFactory.getFactory().makeBigIntegerImpl();
	}
	/**
	 *
	 * Return BigInteger that has the value of <I>x</I>.
	 *
	 * @param x The value of the returned BigInteger
	 */
	public BigInteger(/*in*/int x) {
	    this();
	    set(x);
	}
	/**
	 *
	 * Return BigInteger that has the value of <I>x</I>.
	 *
	 * @param x The value of the returned BigInteger
	 */
	public BigInteger(/*in*/long x) {
	    this();
	    set(x);
	}
	/**
	 *
	 * Constructs a BigInteger from the byte array <I>in</I>. 
	 * The bytes between <I>offset</I> and <I>offset</I> + <I>length</I>
	 * are interpreted as positive value. Negative values are therefore 
	 * not possible.
	 *
	 * @param in byte-array specifying the value of BigInteger
	 * @param offset offset of the part of the byte-array designated
	 * for the BigInteger
	 * @param length length of the part of the byte-array designated
	 * for the BigInteger
	 */
	public BigInteger(
		/*in*/byte[] in,
		/*in*/int offset,
		/*in*/int length) {
		this();
		set(in, offset, length);
	}
	/**
	 * Constructs a BigInteger from the byte array <I>in</I>. 
	 * The bytes of the passed array are interpreted as positive
	 * value. Negative values are therefore not possible.
	 *
	 * @param in byte-array specifying the value of BigInteger
	 */
	public BigInteger(/*in*/byte[] in) {
	    this();
	    set(in, 0, in.length);
	}
	/**
	 * Constructs a BigInteger from the String <I>s</I>. 
	 * <I>s</I> is treated to be a signed string.
	 * 
	 * @param s String specifying the value of BigInteger
	 * @param radix Radix the String <I>s</I> is interpreted in. The radix must
	 * be in the range 2 to 16.
	 */
	public BigInteger(/*in*/String s, /*in*/int radix) {
		// The implementation is created before the radix check. A radix outside 2-16, such as 36,
		// throws NumberFormatException.
		this();
		if (radix < 2 || radix > 16) {
			throw new NumberFormatException();
		}
		this.set(s, radix);
	}
}
