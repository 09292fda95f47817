package danger.util;

import java.util.Comparator;
import java.util.Vector;

/**
   A number of utility functions for Vectors. Includes the following:

   <li>
   <dd>sort() variants to sort an entire Vector, built on Arrays.sort().</dd>
   <dd>binarySearch(), into a sorted Vector.</dd>

   @see java.util.Collections
 */

public final class Collections 
{
	// -------------------------------------------------------------- sort()

	/**
	   Sorts an entire Vector into ascending order.
   
	   @param vec Vector to sort.
	 */
	public final static void sort(Vector vec) 
	{
		int sz = vec.size();
		
		if (sz <= 1) 
		{
			return;
		}
		// The sort works on a copy, and results are written back slot by slot, so the same Vector
		// object stays sorted in place.
		Object[] a = new Object[sz];
		
		vec.copyInto(a);
		Arrays.sort(a);
		
		for (int i=0; i < sz; i++) 
		{
			vec.setElementAt(a[i], i);
		}
	}

	/**
	   Sorts an entire Vector into the order given by a comparator.
   
	   @param vec Vector to sort.
	   @param comp The comparator.
	 */
	public final static void sort(Vector vec, Comparator comp) 
	{
		int sz = vec.size();
		
		if (sz <= 1)
		{
			return;
		}
		Object[] a = new Object[sz];
		
		vec.copyInto(a);
		Arrays.sort(a, comp);
		
		for (int i=0; i < sz; i++) 
		{
			vec.setElementAt(a[i], i);
		}
	}

	/**
	   Searches the vector for the given object; it does the search in log(n) time. The vector must be sorted.

	   @param vec The vector to search.
	   @param key The object to search for.
	   @return If the key is found, returns the position at which it was
	   found. If the object was not found, returns the bitwise
	   complement (<code>~</code>) of the index of the place where this
	   object should have been.
	   @exception ClassCastException If the objects in the vector are not
	   comparable with the key, or if the key itself is not comparable.
	 */
	public static final int binarySearch(Vector vec, Object key) 
	{
		int bot = 0;
		int top = vec.size() - 1;
		
		while (bot <= top) 
		{
			int guess = (bot + top) / 2;
			Comparable obj = (Comparable)vec.elementAt(guess);
			// Element is compared to key, so c < 0 means the element is smaller and the search
			// moves right.
			int c = obj.compareTo(key);
			if (c < 0) 
			{
				bot = guess + 1;
			} 
			else if (c > 0) 
			{
				top = guess - 1;
			} 
			else 
			{
				return guess;
			}
		}
		// ~bot equals -bot - 1, which is always negative. Example: a key that belongs at index 2
		// returns -3, and ~(-3) gives back 2.
		return ~bot;
	}


	
	
	/**
	   Searches the vector for the given object; it does the search in log(n) time. The vector must be sorted
	   in the order of the given comparator.

	   @param vec The vector to search.
	   @param key The object to search for.
	   @param comp The comparator; if <code>null</code>, the elements' natural ordering is used.

	   @return If the key is found, returns the position at which it was
	   found. If the object was not found, returns the bitwise
	   complement (<code>~</code>) of the index of the place where this
	   object should have been.
	   @exception ClassCastException If the objects in the vector are not
	   comparable with the key, or if the key itself is not comparable.
	 */
	public static final int binarySearch(Vector vec, Object key, Comparator comp) 
	{
		if (comp == null)
		{
			// With no comparator, elements must be Comparable with the key.
			return binarySearch(vec, key);
		}

		int bot = 0;
		int top = vec.size() - 1;
		
		while (bot <= top) 
		{
			int guess = (bot + top) / 2;
			// The argument order (element, key) matches the natural-order version, so the sign of
			// c means the same thing.
			int c = comp.compare(vec.elementAt(guess), key);
			if (c < 0) 
			{
				bot = guess + 1;
			} 
			else if (c > 0) 
			{
				top = guess - 1;
			} 
			else
			{
				return guess;
			}
		}
		return ~bot;
	}


	/**
	   Utility class; not meant to be instantiated.
	 */
	private Collections() 
	{
	}
}
