/*
 * Caches one Class and finds classes by name, turning an array descriptor into its element class
 * when getarray is false.
 */
package danger.text.span;

/**
 * Caches the class object behind {@link FontSpan#FONT_SPAN_TYPE}.
 */
final class FontSpanTypeHolder
{
	static Class fontSpanType;
	
	static Class loadClass(String name, boolean getarray)
	{
		Class c;
		try
		{
			c = Class.forName(name);
			if (!getarray)
			{
				c = c.getComponentType();
			}
			return c;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
