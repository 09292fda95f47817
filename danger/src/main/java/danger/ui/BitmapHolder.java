/*
 * Wraps one Bitmap reference in a final field that the constructor sets once.
 */
package danger.ui;

final class BitmapHolder
{
	BitmapHolder(Bitmap b)
	{
		bitmap = b;
	}
	final Bitmap bitmap;
}
