/*
 * Finds an object in an array by equality with a linear scan.
 */
package com.bralatro.eclipse.core.util;

public class CollectionUtils {

	/**
	 * The index of the first element equal to value, or -1.
	 */
	public static int findObject(Object[] values, Object value) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				// Elements are compared with equals, so a null element matches only a null value,
				// and with duplicates the lowest index wins.
				if (values[i] == null ? value == null : values[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}
}
