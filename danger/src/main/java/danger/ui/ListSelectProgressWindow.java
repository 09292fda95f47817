/*
 * A small progress strip that sits just under a text field, with a caption on the left and a
 * progress bar on the right. While it is shown, key, shortcut, pulse and widget events for the
 * field's window come to it and are handed straight back to the field, so typing keeps working.
 * Any widget down, up or held hides the strip first. layout() takes its place and size from the
 * field, and setProgress moves the bar.
 */
package danger.ui;

import danger.app.Event;
import danger.app.ResourceDatabase;

public class
ListSelectProgressWindow extends Window
{
	TextField		mParent;
	ProgressBar		mProgressBar;
	StaticTextBox	mCaption;
	
/**
 * Factory that captions the strip with a system string resource.
 */
static public ListSelectProgressWindow
createAddressBookSearchProgressWindow(TextField inParentField)
{
	return new ListSelectProgressWindow(inParentField,
		ResourceDatabase.getSysString(-9387));
}
   
public boolean
willPassEventToWindow(Event inEvent, Window inWindow)
{
	// Returns true only for the parent field's own window, and then only for the input and pulse
	// event types listed below.
	if (inWindow != mParent.getWindow())
		return false;
	switch(inEvent.type)
	{
	case Event.EVENT_KEY_REPEAT:
	case Event.EVENT_PERIODIC_PULSE:
	case Event.EVENT_KEY_HELD:
	case Event.EVENT_SHORTCUT:
	case Event.EVENT_WIDGET_HELD:
	case Event.EVENT_WIDGET_DOWN:
	case Event.EVENT_WIDGET_UP:
	case Event.EVENT_KEY_DOWN:
	case Event.EVENT_KEY_UP:
		return true;
	default:
		return false;
	}
}
public void
layout()
{
	// The strip's left edge lines up with the field and its top overlaps the field's bottom edge
	// by 3 pixels. Its width matches the field.
	Rect r = mParent.localToGlobal(mParent.getBounds());
	setPosition(r.left, r.bottom - 3);
	RectCache.release(r);
	setWidth(mParent.getWidth());
	// Example: a width of 160 gives a caption of (160*5)/8 = 100, and a bar of 160-100-10 = 50
	// placed at x = 110, flush right. A caption 10 high gives a window 14 high, with the caption
	// at y = ((14-3-10)/2)+2 = 2.
	mCaption.setWidth((getWidth() * 5) / 8);
	setHeight(mCaption.getHeight() + 4);
	mCaption.setPosition(4,((getHeight() - 3 - mCaption.getHeight()) / 2) + 2);
	mProgressBar.setWidth(getWidth() - mCaption.getWidth() - 10);
	mProgressBar.setPosition(getWidth() - mProgressBar.getWidth(), 1);
}
public void
setProgress(int inVal)
{
	mProgressBar.setValue(inVal);
	mProgressBar.invalidate();
}

public boolean
eventKeyDown(char inKey, Event inEvent)
{
	return mParent.eventKeyDown(inKey, inEvent);
}
public boolean
eventKeyHeld(char inKey, Event inEvent)
{
	return mParent.eventKeyHeld(inKey, inEvent);
}
public boolean
eventKeyRepeat(char inKey, Event inEvent)
{
	return mParent.eventKeyRepeat(inKey, inEvent);
}
public boolean
eventKeyUp(char inKey, Event inEvent)
{
	return mParent.eventKeyUp(inKey, inEvent);
}
public boolean
eventShortcut(char inKey, Event inEvent)
{
	return mParent.eventShortcut(inKey, inEvent);
}
public boolean
eventWidgetUp(int inWhichWidget, Event inEvent)
{
	// A widget press hides the strip before the field handles it.
	hide();
	return mParent.eventWidgetUp(inWhichWidget, inEvent);
}
public boolean
eventWidgetDown(int inWhichWidget, Event inEvent)
{
	hide();
	return mParent.eventWidgetDown(inWhichWidget, inEvent);
}
public boolean
eventWidgetHeld(int inWhichWidget, Event inEvent)
{
	hide();
	return mParent.eventWidgetHeld(inWhichWidget, inEvent);
}
public boolean
eventPeriodicPulse(int inTimeStamp)
{
	// While the bar's value is negative, each pulse calls advanceState on the bar. The pulse is
	// still forwarded to the field.
	if (mProgressBar.getValue() < 0)
		mProgressBar.advanceState();
	return mParent.eventPeriodicPulse(inTimeStamp);
}
public void
paint(Pen inPen)
{
	// This can be different from frame, necessitating redraw
	inPen.setColor(mStyle.getColor(28));
	inPen.fillRect(0, 1, getWidth(), getHeight());
	inPen.drawPoint(2, 0);
	inPen.drawPoint(getWidth() - 3, 0);
	paintChildren(inPen);
	// We have a shadow here so redraw the frame
	Rect r = getBounds();
	// The frame rect is inset, then pushed 1 left and 4 up before the 2-pixel round frame is drawn
	// over the fill.
	r.inset(1);
	r.left--;
	r.top-=4;
	inPen.setColor(mStyle.getFrameColor(true));
	inPen.setSize(2, 2);
	inPen.drawRoundRect(r, 3, 3);
	inPen.setSize(1, 1);
	RectCache.release(r);
}
   public
ListSelectProgressWindow(TextField inParent, String inCaption)
{
	this(inParent, (CharSequence)inCaption);
}
   public
ListSelectProgressWindow(TextField inParent, CharSequence inCaption)
{
	// Children are created and shown here, but they get their size and place only when layout()
	// runs.
	super();
	mParent = inParent;
	mCaption = new StaticTextBox();
	mCaption.setHasBorder(false);
	mCaption.setAutoResize(true);
	mCaption.setFont(Font.findFont("Bort7"));
	mCaption.setText(inCaption);
	mCaption.setTransparent(true);
	addChild(mCaption);
	mCaption.show();
	mProgressBar = new ProgressBar(0, -1, 100);
	addChild(mProgressBar);
	mProgressBar.show();
}
}
