package danger.util;

import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;

import junit.framework.TestCase;

/**
 * Checks that StringUtils splits the first line off for each line-ending style and truncates
 * display text with a trailing ellipsis.
 */
public class TEST_StringUtils extends TestCase
{

	protected void setUp() throws Exception {
	}
	protected void tearDown() throws Exception {
	}

	public void testExtractFirstLine()
		{
		String firstLine ="Twas brillig, and the slithy toves";
		String multiLineCR =firstLine+"\rDid gyre and gimble in the wabe\rAll mimsy were the borogoves\r";
		String multiLineLF =firstLine+"\nDid gyre and gimble in the wabe\nAll mimsy were the borogoves\n";
		String multiLineCRLF =firstLine+"\r\nDid gyre and gimble in the wabe\r\nAll mimsy were the borogoves\r\n";
		
		// CR, LF and CRLF must each end the first line; with CRLF no stray '\r' or '\n' may be
		// left on the result.
		assertTrue( firstLine.equals( StringUtils.extractFirstLine( multiLineCR ) ) );
		assertTrue( firstLine.equals( StringUtils.extractFirstLine( multiLineLF ) ) );
		assertTrue( firstLine.equals( StringUtils.extractFirstLine( multiLineCRLF ) ) );
		
		// extractFirstLineFromSequence returns a CharSequence, so it is compared through
		// toString(); only the CR form is checked here.
		assertTrue( firstLine.equals( StringUtils.extractFirstLineFromSequence( multiLineCR ).toString( ) ) );
		// These probably should be improved, what with translation to Strings and all, but meh.
		}
	
	/**
	 * Pen that records the characters it is asked to draw, so a test can compare what
	 * drawDisplayString draws with what makeDisplayString returns. Widths come from mFont, so
	 * setFont must be called before any text is drawn.
	 */
	class DrawTextTestPen extends Pen
		{
		StringBuffer mDrawnChars;
		Font mFont;
		public void drawPoint(int x, int y) { }
		public void drawLine(int x1, int y1, int x2, int y2) { }
		public void drawRect(int left, int top, int right, int bottom) { }
		public void fillRect(int left, int top, int right, int bottom) { }
		public void drawOval(int left, int top, int right, int bottom) { }
		public void drawArc(int left, int top, int right, int bottom, int startAngle, int arcAngle) { }
		public void fillArc(int left, int top, int right, int bottom, int startAngle, int arcAngle) { }
		public void fillOval(int left, int top, int right, int bottom) { }
		/**
		Test version that only logs what it would draw
		Returns the width of the drawn char.
		*/
		public int drawChar(int x, int y, char c)
			{
			// Characters build up in mDrawnChars until a test replaces the buffer.
			mDrawnChars.append( c );
			return mFont.charWidth( c );
			}
		/**
		Test version that only logs what would be drawn, not how.
		*/
		public int drawText(int x, int y, String str)
			{
			mDrawnChars.append( str );
			return mFont.getWidth( str );
			}
		public void drawBitmap(int x, int y, Bitmap bm) { }
		public void drawBitmap(int x, int y, Bitmap bm, int left, int top, int right, int bottom) { }
		public void drawBitmap(int x, int y, Bitmap inBitmap, boolean inInverted) { }
		public void drawBitmap(int x, int y, Bitmap bitmapA, int widthA, Bitmap bitmapB, int widthB) { }
		public void drawRoundRect(int left, int top, int right, int bottom, int arcWidth, int arcHeight) { }
		public void fillRoundRect(int left, int top, int right, int bottom, int arcWidth, int arcHeight) { }
		public void drawTriangle(int x1,int x2,int y1,int y2,int x3,int y3) { }
		public void fillTriangle(int x1,int x2,int y1,int y2,int x3,int y3) { }
		public void drawPoly(int xPoints[],int yPoints[]) { }
		public void fillPoly(int xPoints[],int yPoints[]) { }
		public void offset (int dx, int dy) { }
		public Rect getClipGlobal(Rect rname) { return new Rect( ); }
		public Rect getClip(Rect rname) { return new Rect( ); }
		public void setColorAlpha(int color) {  }
		public int getColor() { return 0; }
		public void setTextOutlineColor(int color) {  }
		public int getTextOutlineColor() { return 0; }
		public void setFont(Font f) { mFont = f; }
		public Font getFont() { return mFont; }
		/**
		DO NOT SET!
		*/
		public void setSize(int inWidth, int inHeight) { }
		public void setClipGlobal(int l, int t, int r, int b) {  }
		public int getTop() { return 0; } 
		public int getLeft() { return 0; }
		/**
		 * Returns this pen rather than a copy, so text drawn through a clone lands in the same
		 * mDrawnChars.
		 */
		public Pen clonePen() { return this; }
		public void getVisibleRect(Rect r) { }
		public int getVisibleTop() { return 0; }
		public int getVisibleBottom() { return 0; }
		public void setDashed(boolean dashed) { }
		public boolean isDashed() { return true; }
		protected void copy(Pen from) { }
		/**
		 * The constructor gives a fresh buffer; each test case below swaps in its own empty one
		 * anyway.
		 */
		private final void initDrawnChars( ) {  mDrawnChars = new StringBuffer( ); }
		DrawTextTestPen( ) { initDrawnChars( );  }
		}
	
	
	public void testDrawDisplayString()
		{
		DrawTextTestPen p = new DrawTextTestPen( );
		Font f = Font.findSystemFont( );
		p.setFont( f );
		int w ;
		String s;
		
		// A fresh buffer per case keeps one call's output from showing up in the next comparison.
		p.mDrawnChars = new StringBuffer( );
		// here is one with the ellipsis in it, and a limit width.
		w = StringUtils.drawDisplayString( p, 0,0, "Twas brillig, and the slithy toves", 10, f );
		s = StringUtils.makeDisplayString( "Twas brillig, and the slithy toves", 10, f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		// The drawn width, ellipsis included, must not exceed the 10-pixel limit.
		assertTrue( w<=10 );
		assertTrue( s.endsWith( String.valueOf( '\u2026' )) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one without that, by making the limit really big
		w = StringUtils.drawDisplayString( p, 0,0, "Twas brillig, and the slithy toves", 1000, f );
		s = StringUtils.makeDisplayString( "Twas brillig, and the slithy toves", 1000, f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( "Twas brillig, and the slithy toves" ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with a trailing newline, to verify that the newline becomes an ellipsis
		s = StringUtils.makeDisplayString( "Twas brillig, and the slithy toves\r", 1000, f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		// The trailing '\r' turns into an ellipsis even though the text fits easily within 1000.
		assertTrue( s.equals( "Twas brillig, and the slithy toves\u2026" ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with internal spaces and a tab at the end of the string, 
		// with a limit size that permits just one 'T' and an ellipsis
		w = StringUtils.drawDisplayString( p, 0,0, "TTT                            ", 
					f.charWidth( 'T' )+f.charWidth( '\u2026' ), f );
		// The extra pixel is less than another 'T' needs, so the result is still "T" plus an
		// ellipsis; the trailing spaces and the tab are dropped, not drawn.
		s = StringUtils.makeDisplayString( "TTT                       \t", 
					1+f.charWidth( 'T' )+f.charWidth( '\u2026' ), f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( "T"+String.valueOf( '\u2026' ) ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with an empty string and a limit length as wide as
		// an ellipsis. Nothing should be drawn, not even an ellipsis, since
		// the string is empty, so the width is zero.
		w = StringUtils.drawDisplayString( p, 0,0, "", f.charWidth( '\u2026' ), f );
		s = StringUtils.makeDisplayString( "", f.charWidth( '\u2026' ), f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( "" ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		// An empty input yields nothing at all, so the returned width is 0 even though an ellipsis
		// would fit.
		assertTrue( w==0 );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with a one letter word and a limit length that is narrower than
		// an ellipsis. No word should be drawn, since the word is too wide, but
		// there *should* be an ellipsis, since the string is longer than zero. Give the 
		// max limit for the next char too wide, but the word really too wide.
		w = StringUtils.drawDisplayString( p, 0,0, "M", f.charWidth( '\u2026' ), f );
		s = StringUtils.makeDisplayString( "M", f.charWidth( '\u2026' ), f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( String.valueOf( '\u2026' ) ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		// The limit equals the ellipsis width, so here the returned width meets the limit exactly.
		assertTrue( w==f.getWidth( s ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with a one letter word substring and a limit length that is narrower than
		// an ellipsis. No word should be drawn, since the word is too wide, but
		// there *should* be an ellipsis, since the string is longer than zero. Give the 
		// max limit for the next char too wide, but the word really too wide.
		w = StringUtils.drawDisplaySubstring( p, 0,0, "M", 0, f.charWidth( '\u2026' ), f );
		// Starting at index 0 covers all of "M", so the expected text comes from the whole string.
		s = StringUtils.makeDisplayString( "M", f.charWidth( '\u2026' ), f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( String.valueOf( '\u2026' ) ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with a one letter word substring of zero length and a limit length that
		// is narrower than
		// an ellipsis. No word should be drawn since the word is too wide, and
		// *not* an ellipsis, since the string is zero-length. Give the 
		// max limit for the next char too wide, but the word really too wide.
		w = StringUtils.drawDisplaySubstring( p, 0,0, "M", 1, f.charWidth( '\u2026' ), f );
		// Start index 1 equals the length of "M", leaving an empty substring, so the expected text
		// comes from an empty string.
		s = StringUtils.makeDisplayString( "", f.charWidth( '\u2026' ), f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( "" ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		
		p.mDrawnChars = new StringBuffer( );
		// here is one with a mid-string substring and full limit length
		w = StringUtils.drawDisplaySubstring( p, 0,0, "Twas brillig, and the slithy toves", 
					5, 1000, f );
		// Start index 5 skips "Twas " (four letters plus a space), so the drawn text begins at
		// "brillig".
		s = StringUtils.makeDisplayString( "brillig, and the slithy toves", 1000, f );
		DEBUG.p( "w: "+w+" s: '"+s+"'" );
		DEBUG.p( "dc: '"+p.mDrawnChars.toString( )+"'" );
		assertTrue( s.equals( "brillig, and the slithy toves" ) );
		assertTrue( s.equals( p.mDrawnChars.toString( ) ) );
		assertTrue( w==f.getWidth( s ) );
		
		
		
		
		}
	
	
	
}
