/*
 * Declares the arbitrary precision arithmetic the crypto code uses. The set methods load a value
 * from bytes, an int, a long or text in a base, and each operation returns a BigIntegerImpl.
 */
package danger.crypto;

/**
 * The device's arbitrary precision arithmetic, made by CryptoFactory. Operations return new
 * values; generateProbablePrime/generatePrimeCandidate return null for a bit count out of range.
 */
interface BigIntegerImpl
{
	/**
	 * Loads length bytes of in, starting at offset.
	 */
	void set(byte[] in, int offset, int length);

	void set(int x);

	void set(long x);

	void set(String s, int base);

	BigIntegerImpl add(BigIntegerImpl x);

	BigIntegerImpl subtract(BigIntegerImpl x);

	BigIntegerImpl multiply(BigIntegerImpl x);

	BigIntegerImpl divide(BigIntegerImpl x);

	BigIntegerImpl mod(BigIntegerImpl x);

	BigIntegerImpl modInverse(BigIntegerImpl x);

	/**
	 * This value raised to exponent, reduced modulo m.
	 */
	BigIntegerImpl modPow(BigIntegerImpl exponent, BigIntegerImpl m);

	int compareTo(BigIntegerImpl x);

	int bitLength();

	byte[] toByteArray();

	int toInteger();

	String toString(int radix);

	boolean isProbablePrime(int certainty);

	BigIntegerImpl generateProbablePrime(int bits);

	BigIntegerImpl generatePrimeCandidate(int bits);
}
