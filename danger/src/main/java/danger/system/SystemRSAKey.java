/*
 * Keeps one RSA key pair per device in a lazily created singleton. The first getInstance call
 * creates the object and tries once to restore the key from Settings. generate creates a
 * KEY_BITS-bit pair when none exists and saves it through flatten. The key lives in mD, mE and mN
 * inherited from RSAKey. The overridden setters do nothing and getD returns null, so those public
 * methods neither replace nor expose the key.
 */
package danger.system;

import danger.crypto.BigInteger;
import danger.crypto.RSAKey;

/**
 * Utility class to generate and manage a single key for the device.
 */
public final class SystemRSAKey extends RSAKey
{

	/**
	 * Gets the system's RSA key, loading it from the settings on first use.
	 * Use {@link #exists()} to check whether the key has been generated.
	 */
	public static final SystemRSAKey getInstance()
	{
		synchronized(SystemRSAKey.class)
		{
			if (sMe == null)
				sMe = new SystemRSAKey();
		}
		synchronized(sMe)
		{
			// sTriedLoading stops a missing or unreadable stored key from being re-read on every
			// call.
			if (sMe.mN == null && !sTriedLoading)
			{
				sMe.inflate(Settings.getSystemRSAKey());
				sTriedLoading = true;
			}
			return sMe;
		}
	}
	
	/**
     * @hide
     * @param listener the generator listener.
	 */
	public final void generate(GeneratorListener listener)
	{
		synchronized(this)
		{
			// Never replaces an existing key. Generation runs while holding the lock, so a
			// concurrent caller waits and then finds mN set instead of generating again.
			if (mN != null)
				return;
			RSAKey k = RSAKey.generateKeyPair(KEY_BITS, listener);
			mD = k.getD();
			mE = k.getE();
			mN = k.getN();

			// Persists the new key right away, so the next getInstance after a restart can inflate
			// it.
			Settings.setSystemRSAKey(this.flatten());
		}
	}
	
	public final boolean exists()
	{
		synchronized(this)
		{
			if (mN != null)
				return true;
			else
				return false;
		}
	}	
	
	/**
	 * Do not call this method.  The PRIVATE key is never externalizable.
	 * @hide
	 */		
	public final BigInteger getD()
	{
		return null;
	}
	
	/**
	 * Do not call this method.  This device generates its own RSA keys.
	 * @hide
	 */	
	public final void setD(BigInteger new_D) { }
	
	/**
	 * Do not call this method.  This device generates its own RSA keys.
	 * @hide
	 */
	public final void setE(BigInteger new_E) { }
	
	/**
	 * Do not call this method.  This device generates its own RSA keys.
	 * @hide
	 */		
	public final void setN(BigInteger new_N) { }
		
	private final String flatten()
	{
		// The stored form is "den:" followed by D, E and N in hexadecimal, separated by colons,
		// which is the form inflate parses back.
		if (mN == null)
			return "";
		else
			return "den:" + mD.toString(16) + ":" + 
					mE.toString(16) + ":" + mN.toString(16);
	}
	
	private final void inflate(String val)
	{
		if (val == null)
			return;
		// Any value shorter than 9 characters or without the "den:" prefix is ignored, which
		// leaves the key unset.
		if (val.length() < 9 || !val.substring(0,4).equals("den:"))
			return;
		int start = 4;
		int next = val.indexOf(':', start);
		mD = new BigInteger(val.substring(start, next), 16);
		start = next + 1;
		next = val.indexOf(':', start);
		mE = new BigInteger(val.substring(start, next), 16);
		start = next + 1;
		mN = new BigInteger(val.substring(start), 16);		
	}
		
	private static boolean sTriedLoading = false;
	private static SystemRSAKey sMe = null;
	public static final int KEY_BITS = 1024;	
	
	private SystemRSAKey() {};
	
}
