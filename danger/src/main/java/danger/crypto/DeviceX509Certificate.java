package danger.crypto;

import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

/**
 * Certificate data is held as plain strings and ints. Encoded, signature and extension queries
 * return null, 0 or false.
 */
public class DeviceX509Certificate extends X509Certificate {
	private String mSubject;
	private String mIssuer;
	private String mType; // maybe we don't need this
	private int mVersion;
	private String mSignatureAlgorithmName;
	private String mSignatureAlgorithmOID;
	private int mNotBeforeMonth;
	private int mNotBeforeDay;
	private int mNotBeforeYear;
	private int mNotBeforeHour;
	private int mNotBeforeMinute;
	private int mNotBeforeSecond;
	private int mNotAfterMonth;
	private int mNotAfterDay;
	private int mNotAfterYear;
	private int mNotAfterHour;
	private int mNotAfterMinute;
	private int mNotAfterSecond;
	private String mSerialNumber;

	/**
	 * @throws java.security.cert.CertificateExpiredException Thrown if the certificate has expired.
	 * @throws java.security.cert.CertificateNotYetValidException Thrown if the certificate is not yet valid. 
	 **/
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		// Validity is checked against the current time.
		checkValidity(new Date());
	}



	/**
	 * Equality is not supported for these certificates.
	 *
	 * @return always false.
	 */
	public boolean equals(Object other) {
		return false;
	}



	/**
	 * Encoding is not supported for these certificates.
	 * @return always null. 
	 **/
	public byte [] getEncoded() {
		return null;
	}



	/**
	 * Gets a placeholder RSA public key whose modulus and exponent are zero.

	 * @return a public key with zero modulus and exponent. 
	 **/
	public PublicKey getPublicKey() {
		// A new key is built on every call, with a zero modulus and a zero exponent.
		return new X509PublicKey(java.math.BigInteger.ZERO, java.math.BigInteger.ZERO);
	}

	class X509PublicKey implements RSAPublicKey {
		private java.math.BigInteger mModulus;
		private java.math.BigInteger mExponent;

	   /**
		* Returns the name of the algorithm.
		* 
		* @return the name of the algorithm. 
		*/
		public String getAlgorithm() {
			return "RSA";
		}

	   /**
		* Returns the encoded form of this key.
		* 
		* @return the encoded form, or null if encoding is not supported. 
		*/
		public byte [] getEncoded() {
			return null;
		}

	   /**
		* Returns the name of the primary encoding format of this key.
		* 
		* @return an empty string, since encoding is not supported. 
		*/
		public String getFormat() {
			// Paired with the null from getEncoded.
			return "";
		}

	   /**
		* Returns the exponent.
		* 
		* @return the exponent. 
		*/
		public java.math.BigInteger getPublicExponent() {
			return mExponent;
		}

	   /**
		* Returns the modulus.
		* 
		* @return the modulus. 
		*/
		public java.math.BigInteger getModulus() {
			return mModulus;
		}
		
		X509PublicKey(java.math.BigInteger modulus, java.math.BigInteger exponent) {
			mModulus = modulus;
			mExponent = exponent;
		}
	}
		
	

	/**
	 * Hashing is not supported for these certificates. 
	 * @return always 0. 
	 **/
	public int hashCode() {
		return 0;
	}



	/**
	 * Returns a string representation of this certificate.
	 * 
	 * @return a string representation of this certificate.
	 **/
	public String toString() {
		// The dates come from getNotAfter and getNotBefore, so they are computed in GMT.
		return new StringBuffer("Subject: ").append(mSubject).append("\nIssuer: ").append(mIssuer)
			.append("\nType: ").append(mType).append("\nVersion: ").append(mVersion)
			.append("\nSignature Algorithm: ").append(mSignatureAlgorithmName).append(" (")
			.append(mSignatureAlgorithmOID).append(")\nNot After: ").append(getNotAfter().toString())
			.append("\nNot Before: ").append(getNotBefore().toString()).append("\nSerial Number: ")
			.append(mSerialNumber).append('\n').toString();
	}



	/**
	 * Does not perform any signature verification.
	 * 
	 * @param key the public key, ignored. 
	 **/
	public void verify(PublicKey key) {
	}



	/**
	 * Does not perform any signature verification.
	 *
	 * @param key the public key, ignored
	 * @param sigProvider the name of the signing provider, ignored. 
	 **/
	public void verify(PublicKey key, String sigProvider) {
	}



	public void checkValidity(Date date)
	throws CertificateExpiredException, CertificateNotYetValidException {
		// Both checks are strict, so a date exactly at notAfter or notBefore passes. The expiry
		// check runs first and wins if both would fail.
		if (date.after(getNotAfter())) {
			throw new CertificateExpiredException();
		}
		if (date.before(getNotBefore())) {
			throw new CertificateNotYetValidException();
		}
	}



	public Principal getIssuerDN() {
		// X500Principal throws IllegalArgumentException if the issuer string is not a valid
		// distinguished name.
		return new X500Principal(mIssuer);
	}



	public Date getNotAfter() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Stored months run 1-12, but Calendar months are 0-based, so month 3 maps to
		// Calendar.MARCH (2). The default Calendar is lenient, so out-of-range fields roll over:
		// day 32 of January becomes February 1.
		cal.set(mNotAfterYear, mNotAfterMonth - 1, mNotAfterDay, mNotAfterHour,
		        mNotAfterMinute, mNotAfterSecond);
		// Clearing milliseconds makes the date exact to the second, so repeated calls give equal
		// Dates.
		cal.clear(Calendar.MILLISECOND);
		return cal.getTime();
	}



	public Date getNotBefore() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Same month conversion, GMT zone and millisecond clearing as getNotAfter.
		cal.set(mNotBeforeYear, mNotBeforeMonth - 1, mNotBeforeDay, mNotBeforeHour,
		        mNotBeforeMinute, mNotBeforeSecond);
		cal.clear(Calendar.MILLISECOND);
		return cal.getTime();
	}



	public java.math.BigInteger getSerialNumber() {
		// The serial number is parsed as decimal; any other text throws NumberFormatException.
		return new java.math.BigInteger(mSerialNumber);
	}



	public String getSigAlgName() {
		return mSignatureAlgorithmName;
	}



	public String getSigAlgOID() {
		return mSignatureAlgorithmOID;
	}



	public byte [] getSigAlgParams() {
		return null;
	}



	public Set getCriticalExtensionOIDs() {
		return null;
	}



	public Set getNonCriticalExtensionOIDs() {
		return null;
	}



	public boolean hasUnsupportedCriticalExtension() {
		return false;
	}



	public byte [] getExtensionValue(String inKey) {
		return null;
	}



	public byte [] getTBSCertificate()
	throws CertificateEncodingException {
		return null;
	}



	public byte [] getSignature() {
		return null;
	}



	public int getBasicConstraints() {
		return 0;
	}



	public boolean [] getKeyUsage() {
		return null;
	}



	public boolean [] getIssuerUniqueID() {
		return null;
	}



	public boolean [] getSubjectUniqueID() {
		return null;
	}



	public Principal getSubjectDN() {
		return new X500Principal(mSubject);
	}



	public int getVersion() {
		return mVersion;
	}
}
