/*
 * Names a font family and size for a run of text, which CharacterSpan.Set merges into the current
 * font through findVariant, and exposes the interface's Class object.
 */
package danger.text.span;

public interface FontSpan extends CharacterSpan, MetricAffectingSpan,
		CharacterHeightAffectingSpan
{
	public String getFamily();
	
	public int getSize();
	
	public static class Standard implements FontSpan
	{
		public String getFamily()
		{
			return mFamily;
		}
		
		public int getSize()
		{
			return mSize;
		}
		
		public Standard(String family, int size)
		{
			if (family != null)
			{
				// Interning makes equal family names share one String instance; a null family
				// leaves the field null.
				mFamily = family.intern();
			}
			mSize = size;
		}
		
		private String mFamily;
		
		private int mSize;
		
	}
	
	public static final Class FONT_SPAN_TYPE = beginFontSpanType();
	
	static Class beginFontSpanType()
	{
		if (FontSpanTypeHolder.fontSpanType == null)
		{
			FontSpanTypeHolder.fontSpanType =
					FontSpanTypeHolder.loadClass(
					"[Ldanger.text.span.FontSpan;", false);
			
		}
		return FontSpanTypeHolder.fontSpanType;
	}
	
}
