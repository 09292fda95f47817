package danger.crypto;

/**
 * Factory for the implementation of the classes in this package.
 * Methods are package scope only since they should be of no concern
 * to a user of this package. Used by the implementation classes of 
 * this package during construction as a factory to retrieve references 
 * to their implementation. The static method getFactory() returns 
 * the singleton instance of CryptoFactory that was installed with 
 * installFactory().
 */
public abstract class CryptoFactory
{
	// this class is a singleton:

	private static CryptoFactory sFactory;

	/**
	 * @return Instance of SHAImpl
	 *
	 */
	abstract SHAImpl makeSHAImpl();

	/**
	 * @return Instance of MD5Impl
	 *
	 */
	abstract MD5Impl makeMD5Impl();

	/**
	 * @return Instance of SecureRandomImpl
	 *
	 */
	abstract SecureRandomImpl makeSecureRandomImpl();

	/**
	 * @return Instance of BigIntegerImpl
	 *
	 */
    abstract BigIntegerImpl makeBigIntegerImpl();

	/**
	 * @return Instance of CipherImpl
	 *
	 */
	abstract CipherImpl makeCipherImpl();

	/**
	 * Install factory. Note that only the first install
	 * attempt is successful!
	 *
	 * @param inFactory CryptoFactory that is to be installed
	 *
	 */
	public static void installFactory(CryptoFactory inFactory)
	{
		// The first non-null install wins and later calls are silently ignored, while installing
		// null leaves the slot open. The make methods are package-private and abstract, so a
		// concrete factory must be in danger.crypto.
		if (sFactory == null) {
			sFactory = inFactory;
		}
	}

	/**
	 * @return factory that was installed with installFactory()
	 *
	 */
	static CryptoFactory getFactory()
	{
		// Returns null until a factory is installed; package callers dereference it without
		// checking.
		return sFactory;
	}
}
