/*
 * Each color is paired with a presence flag, and CharacterSpan.Set applies a color only when its
 * flag is set.
 */
package danger.text.span;

/**
 * A span that sets the foreground and/or background color of text.
 */
public interface ColorSpan extends CharacterSpan
{
	public boolean hasForeground();
	
	public boolean hasBackground();
	
	public int getForeground();
	
	public int getBackground();
	
	public static class Standard implements ColorSpan
	{
		public int getForeground()
		{
			return mForeground;
		}
		
		public boolean hasForeground()
		{
			return mHasForeground;
		}
		
		public int getBackground()
		{
			return mBackground;
		}
		
		public boolean hasBackground()
		{
			return mHasBackground;
		}
		
		/**
		 * Colors are stored as given; a getter still returns its color when that color's flag is
		 * false, so callers check the flag first.
		 */
		public Standard(int foreground, boolean has_foreground,
				int background, boolean has_background)
		{
			mForeground = foreground;
			mHasForeground = has_foreground;
			mBackground = background;
			mHasBackground = has_background;
		}
		
		int mForeground;
		
		boolean mHasForeground;
		
		int mBackground;
		
		boolean mHasBackground;
		
	}
	
}
