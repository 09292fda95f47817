/*
 * Builds and lays out a vertical stack of CheckBox children under an optional title and border,
 * and routes Enter and wheel-button presses to the focused child. setCheckBoxLabels creates one
 * box per label and applies defaults and IDs. updateLayout then places each child 5 pixels from
 * the left and sizes the group to fit. When any child is multiline, the group's width drives the
 * children's widths and setSize reruns layout; otherwise the widest child or the title sets the
 * width, capped by the available width. Height changes travel upward through reflowChildren so
 * enclosing views can move their own children.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.text.span.CharacterSpan;
import danger.util.StringUtils;

public class CheckBoxGroup extends Control {
    public static final int DEFAULT_SPACING = 0;
    
    /**
     * Vertical gap in pixels between consecutive boxes; none is left after the last one.
     */
    int mSpacing;

    public void setCheckBoxLabels(String inGroupLabel, String[] inLabels,
        /* @Nullable */ int[] inDefaults, /* @Nullable */ int[] ids, int inSpacing, boolean multiLine) 
    {    
        setCheckBoxLabels((CharSequence)inGroupLabel, (CharSequence[])inLabels, 
            inDefaults, ids, inSpacing, multiLine);
    }
    
    /**
     * A null inLabels creates no boxes. inDefaults may be shorter than inLabels, which leaves
     * later boxes at their initial value, while ids, when given, is indexed for every label. Each
     * new box copies the group's transparency.
     */
    public void setCheckBoxLabels(CharSequence inGroupLabel, CharSequence[] inLabels,
        /* @Nullable */ int[] inDefaults, /* @Nullable */ int[] ids,
        int inSpacing, boolean multiLine) 
    {        
        mSpacing = inSpacing;
        if (!StringUtils.isEmpty(inGroupLabel))
            setTitle(inGroupLabel);
        
        int count = 0;
        if (inLabels != null) 
            count = inLabels.length;

        for (int index = 0, numLabels = count; index < numLabels; index++) {
            CheckBox c = new CheckBox(inLabels[index]);
            c.setTransparent(isTransparent());
            if (multiLine) 
                c.setMultiline(true);
            if (ids != null)
                addChild(c, ids[index]);
            else
                addChild(c);
            c.show();
            if (inDefaults != null && index < inDefaults.length) {
                if (inDefaults[index] == 0)
                    c.setValue(0);
                else
                    c.setValue(1);
            }
        }
        updateLayout();
    }

    /**
     * The child and amount passed in are not used: the whole group is laid out again, and only the
     * group's own height difference goes to its parent.
     */
    public void reflowChildren(View inBaseChild, int inAmount) 
    {
        int oldHeight = getHeight();
        updateLayout();
        int newHeight = getHeight();
        View parent = getParent();
        if (parent != null) 
            parent.reflowChildren(this, newHeight - oldHeight);
    }
        
    /**
     * Before the group has a width, the parent's width, or failing that the screen's, is the
     * limit.
     */
    void updateLayout() 
    {
        if (getWidth() == 0)
            updateLayout(getParentWidth());
        else 
            updateLayout(getWidth());
    }

    /**
     * Falls back to the screen width when there is no parent or the parent has zero width.
     */
    private final int getParentWidth() 
    {
        View parent = getParent();
        int width = 0;
        if (parent != null)
            width = parent.getWidth();
        if (width == 0)
            width = Screen.getWidth();
        return width;
    }

    /**
     * Each side gets 5 pixels of border space when a border is present, and children sit at x 5.
     * Example: with no border, no title, three 14-pixel boxes and spacing 2, the boxes land at
     * offsets 0, 16 and 32. The final vOffset is 48, and removing the trailing spacing leaves a
     * group 46 high.
     */
    void updateLayout(int maxWidth) 
    {
        int borderThickness = getHasBorder() ? 5 : 0;
        int vOffset = borderThickness;
        int width = 0;

        // Title
        CharSequence title = getTitleSequence();
        if (!StringUtils.isEmpty(title)) {	// NULL or 0-length titles don't get padding
            Font font = mStyle.getLabelFont(true);
            // A non-empty title moves the first box down 7 pixels and starts the width at the
            // title's width plus 2.
            vOffset += 7;
            width = CharacterSpan.Series.getWidth(font, title) + 2;
        }
    
        // If multiline, use the width from setSize()
        // otherwise, use the greatest width of the boxes and title
        // or the max width, if the box is wider than that available
        boolean isMulti = isMultiLine();
        // Multiline children take the group's width less the 10 pixels of side space, or the
        // parent's width less 10 if that is negative. Each child then recomputes its wrapped
        // height.
        if (isMulti) {
            width = getWidth() - 10;
            if (width < 0)
                width = getParentWidth() - 10;
        }
        for (View v = mChild; v != null; v = v.mNext) {
            if (isMulti) {
                v.setWidth(width);
                ((CheckBox)v).resize(0);
            } else {
                int vWidth = ((CheckBox)v).getWidth();
                if (vWidth > width)
                    width = vWidth;
            }
            v.setPosition(5, vOffset);
            vOffset += v.getHeight() + mSpacing;
        }
        vOffset -= mSpacing;
        // Single-line boxes are all given one width: the widest box or the title, clamped so the
        // group fits within maxWidth.
        if (!isMulti) {
            if (width + 10 > maxWidth)
                width = maxWidth - 10;
            for (View v = mChild; v != null; v = v.mNext)
                ((CheckBox)v).resize(width);
        }
        setSize(width + 10, vOffset + borderThickness);
    }

    public void onSetHasBorder(boolean inHasBorder)
    {
        super.onSetHasBorder(inHasBorder);
        updateLayout();
    }

    /**
     * Enter flips the focused box between 0 and 1, sends its event and repaints the whole group.
     */
    public boolean eventKeyUp(char inChar, Event event) 
    {
        if ('\r' == inChar) {
            CheckBox c = (CheckBox)getFocusedChild();
            if (c.getValue() == 0)
                c.setValue(1);
            else
                c.setValue(0);
            c.sendEvent();
            invalidate();  // don't bother with repainting chunks...
            return true;
        }
        return false;
    }

    /**
     * The wheel button toggles the focused box the same way Enter does; other widgets go to the
     * superclass.
     */
    public boolean eventWidgetUp(int inWhichWidget, Event event) 
    {
        switch (inWhichWidget) {
        case Event.DEVICE_WHEEL_BUTTON:
            CheckBox c = (CheckBox)getFocusedChild();
            if (c.getValue() == 0)
                c.setValue(1);
            else
                c.setValue(0);
            c.sendEvent();
            invalidate();  // don't bother with repainting chunks...
            return true;
        }
		return super.eventWidgetUp(inWhichWidget, event);
    }
    
    /**
     * Background and border are drawn between push and pop, and the children paint afterwards on
     * top; the rectangle from getBounds is handed back to RectCache.
     */
    public void paint(Pen pen) 
    {    
        pen.push();

        if (!isTransparent()) {
            pen.setColor(getBackgroundColor());
            pen.fillRect(0, 0, getWidth(), getHeight());
        }

        if (getHasBorder()) {
            Rect dim = getBounds();
            if (isFocused())
                drawFocusBox(pen, dim);
            else
                drawIdleBox(pen, dim);
            RectCache.release(dim);
        }
        pen.pop();
        paintChildren(pen);
    }

    /**
     * With no saved focus, entering from above focuses the first box and entering from below
     * focuses the last.
     */
    public void takeFocus(boolean inFromAbove) 
    {
        super.takeFocus(inFromAbove);
        if (mSaveFocus == null) {
            if (inFromAbove)
                setFocusedChild(getChildAt(0));
            else
                setFocusedChild(getChildAt(childCount() - 1));
        }
    }

    public void loseFocus() 
    {
        super.loseFocus();
        setFocusedChild(null);
    }

    /**
     * The index and ID accessors return 0, or do nothing, when no matching child exists.
     */
    public int getItemValue(int inItemIndex) 
    {
        CheckBox c = (CheckBox)getChildAt(inItemIndex);

        if (c != null)
            return c.getValue();

        return 0;
    }

    public int getValueOfItemWithID(int inItemID) 
    {
        CheckBox c = (CheckBox)getChildWithID(inItemID);
        if (c != null)
            return c.getValue();
        return 0;
    }

    public void setItemValue(int inItemIndex, int inValue)
    {
        CheckBox c = (CheckBox)getChildAt(inItemIndex);
    
        if (c != null)
            c.setValue(inValue);
    }

    public void setValueOfItemWithID(int inItemID, int inValue)
    {
        CheckBox c = (CheckBox)getChildWithID(inItemID);
        if (c != null)
            c.setValue(inValue);
    }

    public void setItemEvent(int inItemIndex, Listener inListener,
        int inType)
    {
        CheckBox c = (CheckBox)getChildAt(inItemIndex);
    
        if (c != null)
            c.setEvent(inListener, inType);
    }

    /**
     * An unchanged size returns early. Otherwise a multiline group lays out again at the new
     * width, since the wrapped heights depend on it.
     */
    public void setSize(int width, int height)
    {
        if (width == getWidth() && height == getHeight())
            return;
        super.setSize(width, height);

        if (isMultiLine())              // Only do work if we are multiline
            updateLayout(width);
    }

    /**
     * True when at least one child is multiline.
     */
    private final boolean isMultiLine() 
    {
        for (View v = mChild; v != null; v = v.mNext)
            if (((CheckBox)v).isMultiline())
                return true;
        return false;
    }

    public CheckBoxGroup() {}

    public CheckBoxGroup(String inGroupLabel, String[] inLabels)
    {
        this(inGroupLabel, inLabels, null, DEFAULT_SPACING);
    }
    
    /**
     * Builds a single-line group without IDs.
     */
    public CheckBoxGroup(String inGroupLabel, String[] inLabels,
        /* @Nullable */ int[] inDefaults, int inSpacing)
    {
        setCheckBoxLabels(inGroupLabel, inLabels, inDefaults, null, 
            inSpacing, false);
    }
}
