package danger.text.span;

/**
 * Paragraph span containing tab stops for a paragraph.
 */
public interface TabStopSpan
extends ParagraphSpan {
    /**
     * Returns the nearest tab stop beyond h, or h if there is none.
     */
    int modifyTab(int h);

    /**
     * Standard tab stop implementation for spanned text.
     */
    static class Standard implements TabStopSpan {
        public int modifyTab(int h) {
            // MAX_VALUE marks that no stop is greater than h. The stops may be in any order.
            // Example: with stops 40, 80 and 120, h 50 gives 80 and h 120 gives 120.
            int x = Integer.MAX_VALUE;
            for (int i = mTabs.length - 1; i >= 0; i--) {
                if (mTabs[i] > h && mTabs[i] < x) {
                    x = mTabs[i];
                }
            }

            if (x == Integer.MAX_VALUE)
                return h;
            return x;
        }

        /**
         * Get a copy of this Standard's tab stops.
         */
        public int[] getTabs() {
            int[] ret = new int[mTabs.length];
            System.arraycopy(mTabs, 0, ret, 0, mTabs.length);
            return ret;
        }

        /**
         * Construct a tab stop span initialized for a single position on the line.
         */
        public Standard(int tab) {
            mTabs = new int[1];
            mTabs[0] = tab;
        }
        
        /**
         * Construct a tab stop span initialized for multiple positions on the line.
         */
        public Standard(int[] tabs) {
            // The array is copied, so later changes to the caller's array do not affect the stops.
            mTabs = new int[tabs.length];
            System.arraycopy(tabs, 0, mTabs, 0, tabs.length);
        }

        private int[] mTabs;
    }

}
