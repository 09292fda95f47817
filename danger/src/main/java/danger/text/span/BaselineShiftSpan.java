package danger.text.span;

import danger.ui.Font;

/**
 * Base perpendicular offset (off by default)
 */
public interface BaselineShiftSpan
extends CharacterSpan, CharacterHeightAffectingSpan {
    /**
     * Pixels to move glyphs vertically: negative moves up, positive moves down, as Superscript and
     * Subscript show.
     */
    public int getBaselineShift(Font f);
    /**
     * A simple implementation of BaselineShiftSpan.
     */
    static public class Standard implements BaselineShiftSpan
    {
        /**
         * @hide
         */
        public int getBaselineShift(Font f) {
            return mShift;
        }
        /**
         * Construct a span for the specified offset in pixels.
         */
        public Standard(int shift) {
            mShift = shift;
        }
        private int mShift;
    }
    /**
     * A shift up of half the ascent
     */
    static public class Superscript implements BaselineShiftSpan
    {
        /**
         * @hide
         */
        public int getBaselineShift(Font f) {
            // Integer division truncates toward zero: an ascent of 11 gives -5, not -6.
            return -f.getAscent()/2;
        }
    }
    /**
     * A shift down of half the ascent
     */
    static public class Subscript implements BaselineShiftSpan
    {
        /**
         * @hide
         */
        public int getBaselineShift(Font f) {
            // An ascent of 12 gives 6, so the text is drawn 6 pixels lower.
            return f.getAscent()/2;
        }
    }
}
