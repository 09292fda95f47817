/*
 * Builds a scrolling license screen. It shows a banner image, then either a bold notice or a top
 * button, then the license text inside a group box, then a bottom button row whose layout depends
 * on whether a cancel/accept pair is shown. The constructor only stores the flags; the controls
 * are built in onAddedToParent, so the flags take effect only if they are set before the view is
 * added. Each button titled altButtonTitle posts CMD_BACK, which hides the window and then sends
 * the stored event if there is one, while CMD_CANCEL only hides the window. reset scrolls back to
 * the top and refocuses whichever button was recorded as the default.
 */
package danger.internal;

import danger.app.Event;
import danger.system.Bitmaps;
import danger.system.Strings;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Font;
import danger.ui.GroupBox;
import danger.ui.ImageView;
import danger.ui.Layout;
import danger.ui.ScrollView;
import danger.ui.StaticTextBox;
import danger.ui.View;

class DangerLicenseView extends ScrollView {

 public void onAddedToParent()
 {
  View           lastControl = null;
  StaticTextBox  scrollText;
  GroupBox       box;
  Bitmap         bitmap;
  ImageView      imageView;
  Button         button;
  Button         cancelButton;
  Button         topButton;
  String         altButtonTitle;

  // One title string serves both the top button and the bottom button, and mShowAccept chooses
  // which of the two string IDs it comes from.
  altButtonTitle = Strings.get(mShowAccept ? -9007 : -9071);

  bitmap = Bitmaps.get(BitmapIDs.ID_DANGER_LICENSE_BANNER);
  imageView = new ImageView(bitmap);
  imageView.setPosition(0, 0);
  imageView.show();
  addChild(imageView);

  // A forced accept shows a notice instead of the top button, so the default button is assigned
  // later, at the bottom of this method.
  if (mForceAccept) {
   lastControl = scrollText = new StaticTextBox();
   scrollText.setAutoResize(true);
   scrollText.setHasBorder(false);
   scrollText.setPosition(13, imageView.getBottom() + 2);
   scrollText.setWidth(getWidth() - 26);
   scrollText.setText(Strings.get(-9003));
   scrollText.setFont(Font.findBoldSystemFont());
   scrollText.disableFocus();
   scrollText.show();
   addChild(scrollText);
  } else {
   mTopButton = button = new Button(altButtonTitle);
   button.setEvent(this, CMD_BACK);
   button.show();
   Layout.positionBelow(button, imageView, 4);
   addChild(button);
   Layout.centerHorizontal(button);

   setFocusedChild(button);

   lastControl    = button;
   mDefaultButton = button; // focus target when the view is reset
  }

  box = new GroupBox();
  box.setWidth(getWidth() - LEFT_MARGIN - RIGHT_MARGIN);
  box.setLeft(LEFT_MARGIN);
  box.setAutoResize(true);
  box.show();

  scrollText = new StaticTextBox();
  scrollText.setAutoResize(true);
  scrollText.setHasBorder(false);
  scrollText.setWidth(box.getWidth() - 10);
  scrollText.setPosition(5, 5);
  scrollText.setText(Strings.get(-9357));
  scrollText.disableFocus();
  scrollText.show();
  box.addChild(scrollText);

  // lastControl is either the notice or the top button, so the text box always lands just below
  // whichever of the two was created.
  Layout.positionBelow(box, lastControl, 4);
  addChild(box);

  button = new Button(altButtonTitle);
  button.setEvent(this, CMD_BACK);
  button.show();
  Layout.positionBelow(button, box, 8);

  // Without the accept pair, the bottom button is added and centred on its own; with the pair, it
  // is added further down next to cancel.
  if (mShowAccept == false) {
   addChild(button);
   Layout.centerHorizontal(button);
  }

  // The 4-pixel lift applies in both layouts, after centring in one case and before cancel is
  // aligned to it in the other.
  button.setTop(button.getTop() - 4);

  if (mShowAccept) {
   cancelButton = new Button(Strings.get(-9026));

   cancelButton.setShortcut('\u0010');
   cancelButton.setEvent(this, CMD_CANCEL);
   cancelButton.show();
   addChild(cancelButton);

   addChild(button);
   Layout.alignVertical(cancelButton, button);

   // Cancel's right edge sits 4 pixels left of centre; on a 240-wide view that is 240 / 2 - 4 =
   // 116.
   cancelButton.setRight((getWidth() / 2) - 4);
   Layout.positionToRight(button, cancelButton, 8);
  }
 
  // When accept is forced there is no top button, so reset focuses the bottom button instead.
  if (mForceAccept) {
   mDefaultButton = button;
  }
 }

 public boolean receiveEvent(Event event)
 {
  switch (event.type) {
   case CMD_BACK:
    getWindow().hide();
    // A null event is allowed, in which case the button only closes the window.
    if (mAcceptEvent != null) mAcceptEvent.sendToTarget();
    return true;
   case CMD_CANCEL:
    getWindow().hide();
    return true;
   default:
    return super.receiveEvent(event);
  }
 }

 public void reset()
 {
  // Returns to the top before refocusing, so the default button is in view when the window is
  // shown again.
  setOrigin(0, 0);
  setFocusedChild(mDefaultButton);
 }

 public DangerLicenseView(boolean forceAccept, boolean showAccept, Event acceptEvent)
 {
  super();
  mForceAccept = forceAccept;
  mShowAccept  = showAccept;
  mAcceptEvent = acceptEvent;
  setHasScrollbar(true);
  setAtAndSpacePage(true);
 }

 private static final int
                     LEFT_MARGIN = 5,
                     RIGHT_MARGIN = 5,
                     CMD_BACK   = 1000,
                     CMD_CANCEL = 1001;

 private Button      mTopButton;
 private Button      mDefaultButton;
 private boolean     mForceAccept;
 private boolean     mShowAccept;
 private Event       mAcceptEvent;
}; // class DangerLicenseView
