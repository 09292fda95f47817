package com.ixvano.opt.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.system.StoreException;

/**
 * <p>
 * This class provides the function for controlling the fingerprint authentication.
 * </p>
 * 
 */
public class FingerprintAuthenticator {

	/** single object. */
	private static FingerprintAuthenticator fingure;
	/** maximum id number. */
	private static final int MAX_ID_NUM = 10;
	/**
	 * Constructor of FingerprintAuthenticator
	 */
	protected FingerprintAuthenticator() {
	}

	/**
	 * <p>
	 * Acquires the instance of this class.
	 * </p>
	 * 
	 * @return The instance of this class.
	 */
	public static FingerprintAuthenticator getFingerprintAuthenticator() {
	    // no implement.
		return null;
	}

	/**
	 * <p>
	 * Fingerprint selection.
	 * </p>
	 * 
	 * @return The result of fingerprint selection.
	 * @throws InterruptedOperationException
	 *             Interruption occurred.
	 */
	public int select() throws InterruptedOperationException {
	    // no implement.
		return 0;
	}

	/**
	 * <p>
	 * Person authentication.
	 * </p>
	 * 
	 * @return The result of person authentication.
	 * @throws InterruptedOperationException
	 *             Interruption occurred.
	 */
	public int authenticate() throws InterruptedOperationException {
	    // no implement.
		return 0;
	}

	/**
	 * <p>
	 * Person authentication.
	 * </p>
	 * 
	 * @param id
	 *            Data id to be check.
	 * @return The result of person authentication.
	 * @throws StoreException
	 *             Access error.
	 * @throws InterruptedOperationException
	 *             Interruption occurred.
	 */
	public boolean authenticate(int id) throws StoreException,
			InterruptedOperationException {
	    // no implement.
		return false;
	}

	/**
	 * <p>
	 * Person authentication.
	 * </p>
	 * 
	 * @param authentication
	 *            authentication array.
	 * @return The result of person authentication.
	 * @throws StoreException
	 *             Access error.
	 * @throws InterruptedOperationException
	 *             Interruption occurred.
	 */
	public int authenticate(int[] authentication) throws StoreException,
			InterruptedOperationException {
	    // no implement.
		return 0;
	}

    /**
     * Static natives: results belong to the single device, not to any FingerprintAuthenticator
     * instance.
     */
    private static native int select0();
    /**
     * Receives the whole authentication array in one call. MAX_ID_NUM (10) is the id limit this
     * class declares.
     */
    private static native int authenticate0(int[] authentication);

    private static native int getMAppState();

}
