/*
 * Presents a full-screen window holding one DangerLicenseView sized to the window, and every show
 * rewinds that view to its top and its default button. eventWidgetUp hides the window for widget
 * -3 unless acceptance is forced, and for widget -20 when the accept pair is shown; every other
 * widget goes to the superclass. The window keeps its own copies of both flags because the view's
 * copies are private.
 */
package danger.internal;

import danger.app.Event;
import danger.ui.ScreenWindow;

public class DangerLicenseWindow extends ScreenWindow {

 public DangerLicenseWindow(boolean blocksChooser)
 {
  // This constructor has no forced accept and no accept pair, and it passes a null event, so the
  // back button only closes the window.
  this(blocksChooser, false, false, null);
 }

 public DangerLicenseWindow(boolean blocksChooser, boolean forceAccept,
                            boolean showAccept, Event acceptEvent )
 {
  super(true);
  setTitle("");
  setIcon(null);
  mBlocksChooser = blocksChooser;
  mView = new DangerLicenseView(forceAccept, showAccept, acceptEvent);
  mView.setActualSize(getWidth(), getHeight());
  mView.setPosition(0, 0);
  mView.show();
  addChild(mView);
  setFocusedChild(mView);
  mForceAccept = forceAccept;
  mShowAccept = showAccept;
 }

 public void show() {
  resetScrollView();
	super.show();
 }

 public boolean eventWidgetUp(int widget, Event event)
 {
  boolean localHandled = false;

  // With forceAccept true and showAccept false, neither condition can match, so the window can be
  // closed only from the view's own button.
  if ((!mForceAccept && widget == -3) || (mShowAccept && widget == -20))
  {
   localHandled = true;
   hide();
  }

  return localHandled ? true : super.eventWidgetUp(widget, event);
 }

 private final void  resetScrollView() {
  mView.reset();
 }

 /**
  * Reports the flag given to the constructor and does nothing else with it.
  */
 public boolean blocksChooser()
 {
  return mBlocksChooser;
 }
 
 private boolean               mForceAccept;
 private boolean               mShowAccept;
 private boolean               mBlocksChooser;
 private DangerLicenseView     mView;
}; // class DangerLicenseWindow
