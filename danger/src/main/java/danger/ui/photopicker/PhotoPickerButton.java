/*
 * Sizes a button to its bitmap plus a 4-pixel margin, then paints a rounded fill with the bitmap
 * centered and a white rounded outline; the fill uses the style's focused background color when
 * focused, light gray otherwise.
 */
package danger.ui.photopicker;

import danger.ui.Button;
import danger.ui.Pen;
import danger.ui.Rect;

final class PhotoPickerButton extends Button {
  
  private Rect mFrameRect;
  
  public final void onDecoded () {
    // The frame is taken here and refreshed in paint before the fill and the outline.
    mFrameRect = getBounds();
  }

  public final void calcSize () {
    if (mBitmap != null) {
      // The +4 leaves 2 pixels per side; a 20x16 bitmap gives a 24x20 button and, in paint, xpos =
      // (24 - 20) / 2 = 2.
      int width = mBitmap.getWidth() + 4;
      int height = mBitmap.getHeight() + 4;
      setSize(width, height);
    }
  }

  public final void paint (Pen pen) {
    mFrameRect = getBounds();
    pen.setColor (isFocused() ? mStyle.getBackgroundColor(true) : 0xEEEEEE);
    pen.fillRoundRect (mFrameRect, 3, 3);
    
    if (mBitmap != null) {
      int xpos = (getWidth() - mBitmap.getWidth()) / 2;
      int ypos = (getHeight() - mBitmap.getHeight()) / 2;
      pen.drawBitmap(xpos, ypos, mBitmap);
    }
    
    pen.setColor (0xFFFFFF);
    pen.setSize (1, 1);
    pen.drawRoundRect (mFrameRect, 3, 3);
  }

  public PhotoPickerButton () {}
}
