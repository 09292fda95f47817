/*
 * Holds an RSA modulus with public and private exponents and applies raw RSA to byte arrays, with
 * no padding scheme. Each operation reads the input as a nonnegative number, raises it to e or d
 * modulo n, and returns the result in minimal byte length. sign and decrypt need mD and mN, and
 * verify and encrypt need mE and mN, otherwise they throw RSAKeyException. Because results drop
 * leading zero bytes, verify pads the recovered value back to the expected data length before
 * comparing.
 */
package danger.crypto;

import danger.util.ByteArray;

public class RSAKey {
	
	/* Candidate public exponents: primes from 37 up to 499 */
	private final static short[] SMALL_PRIMES =
		{37, 41, 43, 47, 53, 59, 61, 67,
		 71, 73, 79, 83, 89, 97, 101, 103,
		 107, 109, 113, 127, 131, 137, 139, 149,
		 151, 157, 163, 167, 173, 179, 181, 191,
		 193, 197, 199, 211, 223, 227, 229, 233,
		 239, 241, 251, 257, 263, 269, 271, 277,
		 281, 283, 293, 307, 311, 313, 317, 331,
		 337, 347, 349, 353, 359, 367, 373, 379,
		 383, 389, 397, 401, 409, 419, 421, 431,
		 433, 439, 443, 449, 457, 461, 463, 467,
		 479, 487, 491, 499};
	
	/* Encryption keys; a null value in the fields means it is not initialized */
	protected BigInteger mN = null;
	/**
	 * Each may be set independently through the setters, so a key can hold only the public pair mE
	 * and mN.
	 */
	protected BigInteger mE = null;
	protected BigInteger mD = null;
	
	/**
	=== PM_METHOD:GeneratorListener()([I)()=== PM_NOTES:Interface for event listener===
	**/
	public interface GeneratorListener {
		/**
		 * Event codes passed to receiveRSAEvent in the order generateKeyPair reaches each stage; P
		 * and Q repeat once per rejected candidate.
		 */
		int EVENT_RSA_GENERATING_P = 1;
		int EVENT_RSA_GENERATING_Q = 2;
		int EVENT_RSA_GENERATING_N = 3;
		int EVENT_RSA_GENERATING_E = 4;
		int EVENT_RSA_GENERATING_D = 5;
		
		void receiveRSAEvent(int event);
	}
	
	/**
	=== PM_METHOD:generateKeyPair()([Ldanger/crypto/RSAKey;)(I[I)=== PM_NOTES:Get a new key pair of length keysize bits long; optionally listener responds to [[RSAKey:GeneratorListener]]===
	**/
	public static RSAKey generateKeyPair(int keysize, GeneratorListener listener) {
		// Each prime has keysize/2 bits, so for keysize 1024 both p and q have 512 bits.
		RSAKey keypair = null;
		BigInteger p,q,phi;
		
		/* Pick p of keysize/2 bits */
		do {
			if (listener != null) {
				listener.receiveRSAEvent(GeneratorListener.EVENT_RSA_GENERATING_P);
			}
			p = BigInteger.generatePrimeCandidate(keysize/2);
		} while (!p.isProbablePrime(100));
		
		/* Pick q of keysize/2 bits */
		do {
			if (listener != null) {
				listener.receiveRSAEvent(GeneratorListener.EVENT_RSA_GENERATING_Q);
			}
			q = BigInteger.generatePrimeCandidate(keysize/2);
		} while (!q.isProbablePrime(100));
		
		if (listener != null) {
			listener.receiveRSAEvent(GeneratorListener.EVENT_RSA_GENERATING_N);
		}
		keypair = new RSAKey();
		keypair.mN = p.multiply(q);
		// phi = (p-1)(q-1) is used only to choose e and derive d and is not kept in the key.
		phi = (p.subtract(BigInteger.ONE)).multiply(q.subtract(BigInteger.ONE));
		
		if (listener != null) {
			listener.receiveRSAEvent(GeneratorListener.EVENT_RSA_GENERATING_E);
		}

		int x;
		for (x=0;x<SMALL_PRIMES.length;x++) {
			keypair.mE = new BigInteger(SMALL_PRIMES[x]);
			// Since each candidate e is prime, not dividing phi means gcd(e, phi) = 1, which
			// modInverse below needs; e.g. if phi is a multiple of 37 but not 41, e becomes 41.
			if (!(phi.mod(keypair.mE).equals(BigInteger.ZERO))) {
				/* Looks OK */
				break;
			}
		}
		
		// x reaches the array length only when every listed prime divides phi.
		if (x >= SMALL_PRIMES.length) {
			/* We ran out of values */
			throw new Error("we ran out of primes");
		}
		
		if (listener != null) {
			listener.receiveRSAEvent(GeneratorListener.EVENT_RSA_GENERATING_D);
		}
		// d satisfies e*d = 1 mod phi, so modPow with mD undoes modPow with mE.
		keypair.mD = keypair.mE.modInverse(phi);

		return keypair;
	}
	
	/**
	=== PM_METHOD:sign()([B)(I[BI)=== PM_NOTES:Sign data===
	**/
	public byte[] sign(byte[] data, int offset, int len) throws RSAKeyException {
		BigInteger num,signum;
		byte[] tmp;
		
		if (mD == null || mN == null) throw new RSAKeyException("private key is needed for signing");
		/* Target must be positive, since the modulus is also positive */
		if (data[offset] < 0) {
			// A first byte with its top bit set, e.g. 0x80, gets a 0x00 byte in front, making the
			// copy one byte longer than len.
			tmp = new byte[len+1];
			tmp[0] = 0;
			System.arraycopy(data, offset, tmp, 1, len);
			data = tmp;
			offset = 0;
			len++;
		}
		num = new BigInteger(data, offset, len);
		if (num.compareTo(mN) > 0) {
			/* It's too big.  Do a mod */
			num = num.mod(mN);
		}
		signum = num.modPow(mD, mN);
		tmp = signum.toByteArray();
		// bytelen is the minimal byte count for the value, e.g. bitLength 16 gives (16+7)>>3 = 2;
		// an array one byte longer carries an extra leading byte, which is dropped.
		int bytelen = (signum.bitLength() + 7) >> 3;
		if (tmp.length > bytelen) {
			/* Truncate leading zeros */
			byte[] tmp2 = new byte[tmp.length - 1];
			System.arraycopy(tmp, 1, tmp2, 0, tmp2.length);
			tmp = tmp2;
		}
		return tmp;
	}
	
	/**
	=== PM_METHOD:verify()([Z)([BII[BI)=== PM_NOTES:Verify a signature===
	**/
	public boolean verify(byte[] data, int doff, int dlen, byte[] signature, int soff, int slen) throws RSAKeyException {
		BigInteger num;
		byte[] decrypted;

		if (mE == null || mN== null) throw new RSAKeyException("public key is needed for signature verification");
		/* Target must be positive, since the modulus is also positive */
		if (signature[soff] < 0) {
			byte[] tmp = new byte[slen+1];
			tmp[0] = 0;
			System.arraycopy(signature, soff, tmp, 1, slen);
			signature = tmp;
			soff = 0;
			slen++;
		}
		num = new BigInteger(signature, soff, slen);
		num = num.modPow(mE, mN);
		decrypted = num.toByteArray();
		/* Decrypted might have truncated leading zeros */
		int decoff = 0, declen = decrypted.length;
		// As in sign, an extra leading byte beyond the minimal length is skipped by advancing
		// decoff rather than copying.
		int declen_bb = (num.bitLength() + 7) >> 3;
		if (decrypted.length > declen_bb) {
			decoff++;
			declen--;
		}
		// Leading zero bytes of the data vanish in the numeric round trip, so the result is
		// left-padded with zeros to dlen; e.g. data 00 00 AB with dlen 3 recovers AB, which
		// becomes 00 00 AB.
		if (declen < dlen) {
			byte[] tmp = new byte[dlen];
			System.arraycopy(decrypted, decoff, tmp, dlen - declen, declen);
			decrypted = tmp;
			decoff = 0;
			declen = dlen;
		}
		boolean ret = false;
		// A recovered value longer than dlen can never match, so the result stays false without
		// comparing.
		if (declen == dlen) {
			int diff = ByteArray.compareTo(
					data, doff, dlen,
					decrypted, decoff, declen);
			if (diff == 0) ret = true;
		}
		return ret;
	}
	
	/**
	=== PM_METHOD:verify()([Z)([BII[B)=== PM_NOTES:Simpler verification===
	**/
	public boolean verify(byte[] data, int doff, int dlen, byte[] signature) throws RSAKeyException {
		return verify(data,doff,dlen,signature,0,signature.length);
	}
	
	/**
	=== PM_METHOD:encrypt()([B)(I[BI)=== PM_NOTES:Encrypt data===
	**/
	public byte[] encrypt(byte[] data, int offset, int len) throws RSAKeyException {
		BigInteger num,encnum;
		byte[] tmp;
		
		if (mE == null || mN == null) throw new RSAKeyException("public key is needed for encryption");
		/* Target must be positive, since the modulus is also positive */
		if (data[offset] < 0) {
			tmp = new byte[len+1];
			tmp[0] = 0;
			System.arraycopy(data, offset, tmp, 1, len);
			data = tmp;
			offset = 0;
			len++;
		}
		/* Do the encryption */
		num = new BigInteger(data, offset, len);
		if (num.compareTo(mN) > 0) {
			/* It's too big.  Do a mod.  Sucks. */
			num = num.mod(mN);
		}
		
		encnum = num.modPow(mE, mN);
		// Trimming matches sign, so the ciphertext length varies with the value and can be shorter
		// than n.
		tmp = encnum.toByteArray();
		int bytelen = (encnum.bitLength() + 7) >> 3;
		if (tmp.length > bytelen) {
			/* Truncate leading zeros */
			byte[] tmp2 = new byte[tmp.length - 1];
			System.arraycopy(tmp, 1, tmp2, 0, tmp2.length);
			tmp = tmp2;
		}
		
		return tmp;
	}
	
	/**
	=== PM_METHOD:decrypt()([B)(I[BI)=== PM_NOTES:Decrypt raw data===
	**/
	public byte[] decrypt(byte[] data, int offset, int len) throws RSAKeyException {
		BigInteger num,decnum;
		byte[] tmp;
		
		if (mD == null || mN == null) throw new RSAKeyException("private key is needed for decryption");
		/* Target must be positive, since the modulus is also positive */
		if (data[offset] < 0) {
			tmp = new byte[len+1];
			tmp[0] = 0;
			System.arraycopy(data, offset, tmp, 1, len);
			data = tmp;
			offset = 0;
			len++;
		}
		num = new BigInteger(data, offset, len);
		
		/* Did num get modded on the forward pass?  If the original data was
		 * bigger than the modulus, then it has.  There's no way to undo that.
		 */
		if (num.compareTo(mN) > 0) {
			throw new RSAKeyException("data is too large to have been encrypted with this key");
		}

		// The result drops any leading zero bytes the plaintext had, so callers needing a fixed
		// length must pad it themselves.
		decnum = num.modPow(mD, mN);
		tmp = decnum.toByteArray();
		
		/* Now, decrypted can't be as big as the modulus.  It should be the
		 * same size or smaller than whatever was encrypted.  If it's not,
		 * then there was a leading zero that we should truncate.  Doing this
		 * will make it look just like it did in the encrypt pass.
		 */
		int bytelen = (decnum.bitLength() + 7) >> 3;
		if (tmp.length > bytelen) {
			/* Truncate leading zeros */
			byte[] tmp2 = new byte[tmp.length - 1];
			System.arraycopy(tmp, 1, tmp2, 0, tmp2.length);
			tmp = tmp2;
		}
		
		return tmp;
	}
	
	/**
	=== PM_METHOD:toString()([Ljava/lang/String;)()=== PM_NOTES:Return in the form E:N===
	**/
	public String toString() {
		// Both values print in hexadecimal; an unset mE or mN raises NullPointerException.
		return mE.toString(16) + ':' + mN.toString(16);
	}
	
	/**
	=== PM_METHOD:getN()([Ldanger/crypto/BigInteger;)()=== PM_NOTES:Get values of n, e, and d===
	**/
	public BigInteger getN() { return mN; }
	public BigInteger getE() { return mE; }
	public BigInteger getD() { return mD; }
	/**
	=== PM_METHOD:setN()(V)(E)=== PM_NOTES:Set values of n, e and d===
	**/
	public void setN(BigInteger n) { mN = n; }
	/**
	 * The setters do not check that n, e and d belong together.
	 */
	public void setE(BigInteger e) { mE = e; }
	public void setD(BigInteger d) { mD = d; }

}
