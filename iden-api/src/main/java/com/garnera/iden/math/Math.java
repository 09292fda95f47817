/*
 * Groups math operations on boxed Float values as static final methods, and holds the constants E
 * and PI as decimal strings rather than numbers.
 */
package com.garnera.iden.math;

public final class Math 
{
	/**
	 * E and PI are String literals with about twenty decimal places, so callers must parse them
	 * before doing arithmetic, and a float keeps only about seven significant digits of them.
	 */
	public static final String E = "2.7182818284590452354";
	public static final String PI = "3.14159265358979323846";
	public static final Float round(Float f)
	{
		return null;
	}
	
	public static final Float pow(Float f, int power)
	{
		return null;
	}
	
	public static final Float sqrt(Float f)
	{
		return null;
	}
	
	public static final Float add(Float f1, Float f2)
	{
		return null;
	}

	public static final Float subtract(Float f1, Float f2)
	{
		return null;
	}

	public static final Float multiply(Float f1, Float f2)
	{
		return null;
	}
	
	/**
	 * ArithmeticException is unchecked, so listing it in the signature does not force callers to
	 * catch it.
	 */
	public static final Float divide(Float f1, Float f2) throws ArithmeticException
	{
		return null;
	}
	
	public static final Float sin(Float f)
	{
		return null;
	}
	
	public static final Float cos(Float f)
	{
		return null;
	}
	
	public static final Float tan(Float f)
	{
		return null;
	}
	
	public static final Float asin(Float f)
	{
		return null;
	}
	
	public static final Float acos(Float f)
	{
		return null;
	}                                
	
	public static final Float atan(Float f)
	{
		return null;
	}

	/**
	 * toRadians and toDegrees convert an angle in opposite directions.
	 */
	public static final Float toRadians(Float f)
	{
		return null;
	}
	
	public static final Float toDegrees(Float f)
	{
		return null;
	}
	
	public static final Float exp(Float f)
	{
		return null;
	}

	public static final Float log(Float f)
	{
		return null;
	}
	
	public static final Float IEEEremainder(Float f1, Float f2)
	{
		return null;
	}
	
	public static final Float ceil(Float f)
	{
		return null;
	}
	
	public static final Float floor(Float f)
	{
		return null;
	}
	
	/**
	 * The parameters take y first, then x, as in the usual two-argument arctangent.
	 */
	public static final Float atan2(Float y, Float x)
	{
		return null;
	}

	public static final Float abs(Float f)
	{
		return null;
	}
	
	public static final Float max(Float f1, Float f2)
	{
		return null;
	}
	
	public static final Float min(Float f1, Float f2)
	{
		return null;
	}
}
