/*
 * Builds each crypto helper on the JDK: digests on MessageDigest, random bytes on SecureRandom,
 * numbers on java.math.BigInteger, and 8-byte block ciphers on javax.crypto with no padding. Big
 * results are always new Big objects. A cipher needs getInstance(name) before init, and init
 * before any encrypt or decrypt. A 16-byte triple-DES key is widened to 24 bytes by repeating its
 * first 8 bytes.
 */
package danger.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Danger device's crypto engine: CryptoFactory handing on to the JDK
 * (MessageDigest, SecureRandom, java.math.BigInteger, javax.crypto).
 */
public class JdkCryptoFactory extends CryptoFactory
{
	SHAImpl makeSHAImpl() { return new Digest("SHA-1"); }
	MD5Impl makeMD5Impl() { return new Digest("MD5"); }
	SecureRandomImpl makeSecureRandomImpl() { return new Random(); }
	BigIntegerImpl makeBigIntegerImpl() { return new Big(java.math.BigInteger.ZERO); }
	CipherImpl makeCipherImpl() { return new JdkCipher(); }

	/** MD5 or SHA-1 over java.security.MessageDigest. */
	static final class Digest implements SHAImpl, MD5Impl
	{
		private final MessageDigest mDigest;

		Digest(String inAlgorithm)
		{
			try {
				mDigest = MessageDigest.getInstance(inAlgorithm);
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(inAlgorithm + ": " + e);
			}
		}

		public void update(byte[] data) { mDigest.update(data); }
		public void update(byte[] data, int offset, int len) { mDigest.update(data, offset, len); }
		public byte[] digest() { return mDigest.digest(); }

		public void digest(byte[] buf, int offset)
		{
			byte[] d = mDigest.digest();
			System.arraycopy(d, 0, buf, offset, d.length);
		}

		public void reset() { mDigest.reset(); }
	}

	static final class Random implements SecureRandomImpl
	{
		private final java.security.SecureRandom mRandom = new java.security.SecureRandom();

		public void getBytes(byte[] out, int offset, int length)
		{
			byte[] b = new byte[length];
			mRandom.nextBytes(b);
			System.arraycopy(b, 0, out, offset, length);
		}
	}

	/** Arbitrary precision numbers over java.math.BigInteger; values are replaced, never changed. */
	static final class Big implements BigIntegerImpl
	{
		private static final int MIN_PRIME_BITS = 2;
		private static final int MAX_PRIME_BITS = 2048;

		private java.math.BigInteger mValue;

		Big(java.math.BigInteger inValue) { mValue = inValue; }

		private static java.math.BigInteger v(BigIntegerImpl x) { return ((Big) x).mValue; }

		/** Big-endian two's complement, like java.math.BigInteger(byte[]). */
		public void set(byte[] in, int offset, int length)
		{
			byte[] b = new byte[length];
			System.arraycopy(in, offset, b, 0, length);
			mValue = length == 0 ? java.math.BigInteger.ZERO : new java.math.BigInteger(b);
		}

		public void set(int x) { mValue = java.math.BigInteger.valueOf(x); }
		public void set(long x) { mValue = java.math.BigInteger.valueOf(x); }
		public void set(String s, int base) { mValue = new java.math.BigInteger(s, base); }

		public BigIntegerImpl add(BigIntegerImpl x) { return new Big(mValue.add(v(x))); }
		public BigIntegerImpl subtract(BigIntegerImpl x) { return new Big(mValue.subtract(v(x))); }
		public BigIntegerImpl multiply(BigIntegerImpl x) { return new Big(mValue.multiply(v(x))); }
		public BigIntegerImpl divide(BigIntegerImpl x) { return new Big(mValue.divide(v(x))); }
		/** The remainder, with the sign of this number (BigInteger.mod makes it positive). */
		public BigIntegerImpl mod(BigIntegerImpl x) { return new Big(mValue.remainder(v(x))); }
		public BigIntegerImpl modInverse(BigIntegerImpl x) { return new Big(mValue.modInverse(v(x))); }
		public BigIntegerImpl modPow(BigIntegerImpl e, BigIntegerImpl m) { return new Big(mValue.modPow(v(e), v(m))); }
		public int compareTo(BigIntegerImpl x) { return mValue.compareTo(v(x)); }
		public int bitLength() { return mValue.bitLength(); }
		public byte[] toByteArray() { return mValue.toByteArray(); }
		public int toInteger() { return mValue.intValue(); }
		public String toString(int radix) { return mValue.toString(radix); }
		public int hashCode() { return mValue.hashCode(); }
		public boolean isProbablePrime(int certainty) { return mValue.isProbablePrime(certainty); }

		public BigIntegerImpl generateProbablePrime(int bits)
		{
			if (bits < MIN_PRIME_BITS || bits > MAX_PRIME_BITS)
				return null;
			return new Big(java.math.BigInteger.probablePrime(bits, new java.security.SecureRandom()));
		}

		/** A random odd number of exactly that many bits (not tested for primality). */
		public BigIntegerImpl generatePrimeCandidate(int bits)
		{
			if (bits < MIN_PRIME_BITS || bits > MAX_PRIME_BITS)
				return null;
			java.math.BigInteger r = new java.math.BigInteger(bits, new java.security.SecureRandom());
			return new Big(r.setBit(bits - 1).setBit(0));
		}
	}

	/**
	 * The block ciphers by name: des-ecb, des-cbc, des3-ecb, des3-cbc, blowfish (CBC; a null IV
	 * means zeros), no padding.
	 */
	static final class JdkCipher implements CipherImpl
	{
		private String mAlgorithm;
		private String mTransformation;
		private int mBlockSize;
		private javax.crypto.Cipher mEncrypt;
		private javax.crypto.Cipher mDecrypt;

		public boolean getInstance(String name)
		{
			if ("des-ecb".equals(name)) { mAlgorithm = "DES"; mTransformation = "DES/ECB/NoPadding"; }
			else if ("des-cbc".equals(name)) { mAlgorithm = "DES"; mTransformation = "DES/CBC/NoPadding"; }
			else if ("des3-ecb".equals(name)) { mAlgorithm = "DESede"; mTransformation = "DESede/ECB/NoPadding"; }
			else if ("des3-cbc".equals(name)) { mAlgorithm = "DESede"; mTransformation = "DESede/CBC/NoPadding"; }
			else if ("blowfish".equals(name)) { mAlgorithm = "Blowfish"; mTransformation = "Blowfish/CBC/NoPadding"; }
			else return false;
			mBlockSize = 8;
			return true;
		}

		public int getBlockSize() { return mBlockSize; }

		public void init(byte[] key, byte[] iv) throws CipherException
		{
			try {
				byte[] k = key;
				if ("DESede".equals(mAlgorithm) && key.length == 16) {
					k = new byte[24];
					System.arraycopy(key, 0, k, 0, 16);
					System.arraycopy(key, 0, k, 16, 8);
				}
				SecretKeySpec spec = new SecretKeySpec(k, mAlgorithm);
				mEncrypt = javax.crypto.Cipher.getInstance(mTransformation);
				mDecrypt = javax.crypto.Cipher.getInstance(mTransformation);
				if (mTransformation.indexOf("/CBC/") > 0) {
					IvParameterSpec ivSpec = new IvParameterSpec(iv != null ? iv : new byte[mBlockSize]);
					mEncrypt.init(javax.crypto.Cipher.ENCRYPT_MODE, spec, ivSpec);
					mDecrypt.init(javax.crypto.Cipher.DECRYPT_MODE, spec, ivSpec);
				} else {
					mEncrypt.init(javax.crypto.Cipher.ENCRYPT_MODE, spec);
					mDecrypt.init(javax.crypto.Cipher.DECRYPT_MODE, spec);
				}
			} catch (Exception e) {
				throw new CipherException(e.toString());
			}
		}

		public byte[] encrypt(byte[] in) { return mEncrypt.update(in); }
		public byte[] decrypt(byte[] in) { return mDecrypt.update(in); }

		public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length)
		{
			run(mEncrypt, in, inOffset, out, outOffset, length);
		}

		public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length)
		{
			run(mDecrypt, in, inOffset, out, outOffset, length);
		}

		private static void run(javax.crypto.Cipher c, byte[] in, int inOffset, byte[] out, int outOffset, int length)
		{
			byte[] r = c.update(in, inOffset, length);
			if (r != null)
				System.arraycopy(r, 0, out, outOffset, r.length);
		}
	}
}
