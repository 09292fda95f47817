/*
 * Item holds nothing: all three constructors ignore their arguments and toString returns null.
 */
package com.braberex.jam;

public class Item
{
  public Item() {}
  public Item(int type, String font, String propertyName, int color, int size) {}
	public Item(int type, int i, String property)  {}
	public String toString() {
    return null;
	}

}
