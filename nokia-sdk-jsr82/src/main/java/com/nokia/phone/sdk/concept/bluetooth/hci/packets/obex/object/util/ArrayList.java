/*
 * Gives a list-style API over a Vector, forwarding each call to the matching Vector method, so
 * order and duplicates follow Vector's rules.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util;

import java.util.Vector;

public class ArrayList {

	/** The contained vector */
	private Vector mbrVector;

	public ArrayList() {
		mbrVector = new Vector();
	}

	public void add(Object anObject) {
		mbrVector.addElement(anObject);
	}

	public void add(int index, Object element) {
		mbrVector.insertElementAt(element, index);
	}

	public void remove(Object anObject) {
		mbrVector.removeElement(anObject);
	}

	public Object get(int index) {
		return mbrVector.elementAt(index);
	}

	public int size() {
		return mbrVector.size();
	}

	/**
	 * Copies min(array length, size) elements; with 2 elements and a 5-slot array, slots 2 to 4
	 * keep their old values.
	 */
	public void toArray(Object[] elements) {
		int min = Math.min(elements.length, mbrVector.size());
		for (int i = 0; i < min; ++i) {
			elements[i] = mbrVector.elementAt(i);
		}
	}
}
