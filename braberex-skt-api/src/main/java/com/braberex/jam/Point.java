/*
 * Point with no fields; both constructors ignore their arguments, so no x or y is kept.
 */
package com.braberex.jam;

public class Point
{
	public Point() {}
	public Point(int x, int y) {}
}
