package tests.danger.util.IdentityHashtable;

/**
 * Class which maintains a reference to the outer object.
 */
final class OuterRef
{
	/**
	 * Set once in the constructor and never reassigned.
	 */
	final TEST outer;

	/**
	 * Class constructor.
	 */
	OuterRef(TEST outer)
	{
		this.outer = outer;
	}
}
