/*
 * Holds the DateField passed to its constructor in a final field.
 */
package javax.microedition.lcdui;

final class DateField$1
{
	DateField$1(DateField owner)
	{
		this.owner = owner;
	}

	final DateField owner;
}
