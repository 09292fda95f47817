/*
 * Builds one JUnit suite from the test classes of many util classes plus the format package's own
 * suite. Each test class is found by name through a static cache field. The first construction
 * resolves and stores it, and later constructions reuse the stored class. A name that cannot be
 * resolved becomes a NoClassDefFoundError, so construction stops rather than skipping that class.
 */
package tests.danger.util;

import junit.framework.TestSuite;

/**
 * This class contains test cases for the following classes:
 * <ul>
 * <li>{@link danger.util.Arrays}</li>
 * <li>{@link danger.util.ByteArray}</li>
 * <li>{@link danger.util.Collections}</li>
 * <li>{@link danger.util.FilteredActiveList}</li>
 * <li>{@link danger.util.IdentityHashtable}</li>
 * <li>{@link danger.util.PackedIntVector}</li>
 * <li>{@link danger.util.StdActiveObject}</li>
 * <li>{@link danger.util.StringUtils}</li>
 * <li>{@link danger.util.VectorUtils}</li>
 * <li>{@link danger.util.WeakHashtable}</li>
 * <li>{@link danger.util.WeakIdentityHashtable}</li>
 * </ul>
 */
public
class TEST
	extends TestSuite
{
	/**
	 * The cached test classes are null until the first construction fills them. They are static,
	 * so every instance shares them.
	 */
	static Class arraysTestClass;
	static Class byteArrayTestClass;
	static Class collectionsTestClass;
	static Class filteredActiveListTestClass;
	static Class identityHashtableTestClass;
	static Class packedIntVectorTestClass;
	static Class stdActiveObjectTestClass;
	static Class stringUtilsTestClass;
	static Class vectorUtilsTestClass;
	static Class weakHashtableTestClass;
	static Class weakIdentityHashtableTestClass;

	/**
	 * Names are given in array descriptor form. For example, "[Ltests.danger.util.Arrays.TEST;"
	 * loads the array class, and getComponentType then yields tests.danger.util.Arrays.TEST. With
	 * keepArray true, the array class itself is returned.
	 */
	static Class
	classForName(
		final String className,
		final boolean keepArray
	) {
		try
		{
			Class cls = Class.forName(className);
			if (!keepArray)
			{
				cls = cls.getComponentType();
			}
			return cls;
		}
		catch (final ClassNotFoundException e)
		{
			// The checked exception becomes an error that keeps only the message, so the
			// constructor need not declare it. The cause is not chained.
			final String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	public
	TEST()
	{
		// Each block follows the same order: read the cache, resolve and store it on a miss, then
		// add it. addTestSuite builds a suite from that class's test methods.
		Class toAdd = arraysTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.Arrays.TEST;", false);
			arraysTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = byteArrayTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.ByteArray.TEST;", false);
			byteArrayTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = collectionsTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.Collections.TEST;", false);
			collectionsTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = filteredActiveListTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.FilteredActiveList.TEST;", false);
			filteredActiveListTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = identityHashtableTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.IdentityHashtable.TEST;", false);
			identityHashtableTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = packedIntVectorTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.PackedIntVector.TEST;", false);
			packedIntVectorTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = stdActiveObjectTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.StdActiveObject.TEST;", false);
			stdActiveObjectTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = stringUtilsTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.StringUtils.TEST;", false);
			stringUtilsTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = vectorUtilsTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.VectorUtils.TEST;", false);
			vectorUtilsTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = weakHashtableTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.WeakHashtable.TEST;", false);
			weakHashtableTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		toAdd = weakIdentityHashtableTestClass;
		if (toAdd == null)
		{
			toAdd = classForName("[Ltests.danger.util.WeakIdentityHashtable.TEST;", false);
			weakIdentityHashtableTestClass = toAdd;
		}
		this.addTestSuite(toAdd);

		// The format package's suite is added as a built instance rather than by class, so its
		// constructor runs every time this suite is constructed.
		this.addTest(
			new tests.danger.util.format.TEST()
		);
	}
}
