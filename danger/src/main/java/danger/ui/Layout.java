/*
 * Static helpers that place one view relative to another or to its window. Each one sets left, top
 * or both from the base view's position and size. When the two views have different parents,
 * getHOffset and getVOffset convert the base view's coordinates into the moved view's parent
 * coordinates through the parents' global origins. Centering halves the widths or heights
 * separately with integer division, so odd sizes round down.
 */
package danger.ui;

public class Layout {

    /*
     *  centerHorizontalInParent - may want to center horizontally without setting top
     */
    public static final void centerHorizontalInParent(View inView, View inParent) {
        // Example: a parent 100 wide and a view 31 wide give 50 - 15 = 35. The result is
        // parent-relative, so the parent's own position is not added.
        int x = inParent.getWidth() / 2;
        x -= inView.getWidth() / 2;
        inView.setLeft(x);
    }

    /*
     *  centerHorizontal - horizontally center a view relative to another view
     */
    public static final void centerHorizontal(View inView, View inRelativeView) {
        int x = inRelativeView.getWidth() / 2;
        x -= inView.getWidth() / 2;
        
        // A window is the view's coordinate origin, so its position is ignored. For any other
        // relative view, its left edge is added. Example: relative left 10, width 100, view width
        // 30 give 10 + 50 - 15 = 45.
        if (inRelativeView == inView.mWindow)
            inView.setLeft(x);
        else
            inView.setLeft(x + inRelativeView.mLeft);
    }
        
    /*
     *  centerHorizontal - horizontally center a view in its window.  Has no effect if the view is not in a window.
     */
    public static final void centerHorizontal(View inView) {
        // The view is left in place when it is not in a window.
        if (inView.mWindow == null)
            return;
            
        centerHorizontal(inView, inView.mWindow);       
    }

    /*
     *  centerVerticalInParent - may want to center vertically without setting left
     */
    public static final void centerVerticalInParent(View inView, View inParent) {
        int y = inParent.getHeight() / 2;
        y -= inView.getHeight() / 2;
        inView.setTop(y);
    }

    /*
     *  centerVertical - vertically center a view relative to another view
     */
    public static final void centerVertical(View inView, View inRelativeView) {
        // Works like centerHorizontal on the vertical axis, adding the relative view's top unless
        // it is the view's window.
        int y = inRelativeView.getHeight() / 2;
        y -= inView.getHeight() / 2;
        if (inRelativeView == inView.mWindow)
            inView.setTop(y);
        else
            inView.setTop(y + inRelativeView.mTop);
    }
    
    /*
     *  centerVertical - vertically center a view in its window.  Has no effect if the view is not in a window.
     */
    public static final void centerVertical(View inView) {
        if (inView.mWindow == null)
            return;
        centerVertical(inView, inView.mWindow);     
    }
    
    
    /*
     *  center - center the view in its window
     */
    public static final void center(View inView) {
        // Runs both axes, each of which does nothing when the view has no window.
        centerHorizontal(inView);
        centerVertical(inView);
    }


    /*
     *  positionAbove
     */
    public static final void positionAbove(View inView, View inBaseView, int inVerticalGap) {
        // Keeps the view's left and places its bottom one gap above the base view's top. Example:
        // base top 100, gap 4, height 20 give a top of 76.
        inView.setPosition(inView.mLeft, 
            inBaseView.mTop - (inVerticalGap + inView.mHeight) + getVOffset(inView,inBaseView));
    }
    
    
    /*
     *  positionAbove
     */
    public static final void positionAbove(View inView, View inBaseView, int inLeft, int inVerticalGap) {
        inView.setPosition(inLeft,
            inBaseView.mTop - (inVerticalGap + inView.mHeight) + getVOffset(inView,inBaseView));
    }
        
    /*
     *  positionBelow
     */
    public static final void positionBelow(View inView, View inBaseView, int inVerticalGap) {
        // The top becomes the base view's bottom plus the gap, and the left is unchanged.
        inView.setPosition(inView.mLeft, 
            inBaseView.mTop + inBaseView.mHeight + inVerticalGap + getVOffset(inView,inBaseView));
    }
    
    
    /*
     *  positionBelow
     */
    public static final void positionBelow(View inView, View inBaseView, int inLeft, int inVerticalGap) {
        inView.setPosition(inLeft, 
            inBaseView.mTop + inBaseView.mHeight + inVerticalGap + getVOffset(inView,inBaseView));
    }
    
    /*
     *  positionToLeft
     */
    public static final void positionToLeft(View inView, View inBaseView, int inTop, int inHorizontalGap) {
        // Puts the view's right edge one gap left of the base view's left edge, at the given top.
        inView.setPosition( inBaseView.mLeft - (inView.mWidth + inHorizontalGap) + getHOffset(inView,inBaseView),
            inTop);
    }
    
    /*
     *  positionToLeft
     */
    public static final void positionToLeft(View inView, View inBaseView, int inHorizontalGap) {
        inView.setLeft( inBaseView.mLeft - (inView.mWidth + inHorizontalGap) + getHOffset(inView,inBaseView));
    }

    /*
     *  positionToRight
     */
    public static final void positionToRight(View inView, View inBaseView, int inTop, int inHorizontalGap) {
        // Puts the view's left edge one gap past the base view's right edge.
        inView.setPosition( inBaseView.mLeft + inBaseView.mWidth + inHorizontalGap + getHOffset(inView,inBaseView),inTop);
    }
    
    /*
     *  positionToRight
     */
    public static final void positionToRight(View inView, View inBaseView, int inHorizontalGap) {
        inView.setLeft( inBaseView.mLeft + inBaseView.mWidth + inHorizontalGap + getHOffset(inView,inBaseView));
    }


    /*
     *  alignTop
     */ 
    public static final void alignTop(View inView, View inBaseView) {
        inView.setPosition(inView.mLeft, inBaseView.mTop + getVOffset(inView,inBaseView));
    }
    
    public static final void alignTopWithDiff(View inView, View inBaseView, int diff_y) {
        // diff_y shifts the matched top, so a positive value moves the view down.
        inView.setPosition(inView.mLeft, inBaseView.mTop + diff_y + getVOffset(inView,inBaseView));
    }
    
    /*
     *  alignTop
     */ 
    public static final void alignTop(View inView, View inBaseView, int inLeft) {
        inView.setPosition(inLeft, inBaseView.mTop + getVOffset(inView,inBaseView));
    }

    /*
     *  alignBottomWithDiff
     */ 
    public static final void alignBottomWithDiff(View inView, View inBaseView, int diff_y) {
        // Matches bottoms by placing the top at the base view's bottom less the view's own height,
        // then adds diff_y.
        inView.setPosition(inView.mLeft,
            inBaseView.mTop + inBaseView.mHeight - inView.mHeight + diff_y + getVOffset(inView,inBaseView));
    }
    
    /*
     *  alignBottom
     */ 
    public static final void alignBottom(View inView, View inBaseView) {
        inView.setPosition(inView.mLeft, 
            inBaseView.mTop + inBaseView.mHeight - inView.mHeight + getVOffset(inView,inBaseView));
    }
    
    /*
     *  alignBottom
     */ 
    public static final void alignBottom(View inView, View inBaseView, int inLeft) {
        inView.setPosition(inLeft, 
            inBaseView.mTop + inBaseView.mHeight - inView.mHeight + getVOffset(inView,inBaseView));
    }
    
    /*
     *  alignLeft
     */ 
    public static final void alignLeft(View inView, View inBaseView) {
        inView.setPosition(inBaseView.mLeft + getHOffset(inView,inBaseView), inView.mTop);
    }

    /*
     *  alignLeftWithDiff
     */ 
    public static final void alignLeftWithDiff(View inView, View inBaseView, int diff_x) {
        inView.setPosition(inBaseView.mLeft + diff_x + getHOffset(inView,inBaseView), inView.mTop);
    }
    
    /*
     *  alignLeft
     */ 
    public static final void alignLeft(View inView, View inBaseView, int inTop) {
        inView.setPosition(inBaseView.mLeft + getHOffset(inView,inBaseView), inTop);
    }
        
    /*
     *  alignRightWithDiff
     */ 
    public static final void alignRightWithDiff(View inView, View inBaseView, int diff_x) {
        // Matches right edges: base left plus base width minus this view's width, shifted by
        // diff_x.
        inView.setPosition(inBaseView.mLeft + inBaseView.getWidth() - inView.mWidth + diff_x + getHOffset(inView,inBaseView), inView.mTop);
    }

    /*
     *  alignRight
     */ 
    public static final void alignRight(View inView, View inBaseView) {
        inView.setPosition(inBaseView.mLeft + inBaseView.getWidth() - inView.mWidth + getHOffset(inView,inBaseView), inView.mTop);
    }

    /*
     *  alignRight
     */ 
    public static final void alignRight(View inView, View inBaseView, int inTop) {
        inView.setPosition(inBaseView.mLeft + inBaseView.getWidth() - inView.mWidth + getHOffset(inView,inBaseView), inTop);
    }

    /*
     *  alignVertical
     */
    public static final void alignVertical(View inView, View inBaseView) {
        // Sets the top from half of the base view's mTop plus mHeight plus getTop(), less half the
        // view's height, plus the parent offset. The left is unchanged.
        inView.setPosition( inView.mLeft, 
                    (inBaseView.mTop + inBaseView.mHeight + inBaseView.getTop()) / 2 - inView.mHeight / 2 + getVOffset(inView,inBaseView));
    }
    
    /*
     *  alignHorizontal
     */
    public static final void alignHorizontal(View inView, View inBaseView) {
        // The base view's horizontal midpoint is its left plus half its width. Example: left 10,
        // width 40, view width 20 give 30 - 10 = 20.
        inView.setPosition(
            (inBaseView.mLeft * 2 + inBaseView.mWidth) / 2 - inView.mWidth / 2 + getHOffset(inView,inBaseView), inView.mTop);
    }

	/*
	 * alignBaseline
	 */

	public static final void alignBaseline(Control inView, Control inBaseView) {
		// The top is set so the two controls' baselines fall on the same y, using the top and
		// baseline values the controls report.
		inView.setPosition(inView.getLeft(),
			inBaseView.getTop() + inBaseView.getBaseline() - inView.getBaseline());

	}    
    /*
     *   offset between the parents when the views have different parents
     */
    private static final int getVOffset(View inView, View inBaseView) {
        // Returns 0 when either view has no parent or both share one. Otherwise it returns the
        // distance between the parents' global origins. Example: base parent at global y 100 and
        // view parent at 40 give 60.
        View w1 = inView.mParent;
        View w2 = inBaseView.mParent;
        
        if ((w1 == null) || (w2 == null) || (w1 == w2))
            return 0;
        else
            return w2.localToGlobalV(0) - w1.localToGlobalV(0);
    }
    
    /**
     * The horizontal counterpart of getVOffset, using the parents' global x origins.
     */
    private static final int getHOffset(View inView, View inBaseView) {
        View w1 = inView.mParent;
        View w2 = inBaseView.mParent;
        
        if ((w1 == null) || (w2 == null) || (w1 == w2))
            return 0;
        else
            return w2.localToGlobalH(0) - w1.localToGlobalH(0);
    }

}
