/*
 * Base for the authentication screens. Fonts and the banner bitmap are static, loaded by the first
 * constructor and shared by all instances. layout() puts the banner at the top-left and the radio
 * and battery status views along the bottom. Subclasses call super.layout() before placing
 * anything relative to mBannerView.
 */
package danger.system;

import danger.app.ResourceDatabase;
import danger.ui.BatteryStatusView;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.ImageView;
import danger.ui.Layout;
import danger.ui.Menu;
import danger.ui.RadioStatusView;
import danger.ui.Screen;
import danger.ui.ScreenWindow;

// common base for the authentication UI screens, for visual consistency.
class AuthUIBaseScreen extends ScreenWindow {

  /**
   * Shared by every instance and filled in by the constructor's null check.
   */
  static Font sFont;
  static Font sBoldFont;
  static Bitmap sBannerBitmap;
  static Bitmap sRadioOnBitmap, sRadioOffBitmap;

  static int sCounter = 0;

  ImageView mBannerView;
  RadioStatusView mRadioStatusView;
  BatteryStatusView mBatteryStatusView;

  static final int LEFT_MARGIN = 34;
  static final int RIGHT_MARGIN = 34;
  static final int kWidgetGap = 2;

  //////////////////////////////////////////////////////////////////////////////////////
  //
  // layout & init
  //////////////////////////////////////////////////////////////////////////////////////

  void layout() {
    int containerHeight = Screen.getHeight();

    mBannerView = new ImageView(sBannerBitmap);
    mBannerView.setPosition(0,0);
    mBannerView.show();
    addChild(mBannerView);

    mRadioStatusView = new RadioStatusView();
    mBatteryStatusView = new BatteryStatusView();
    mRadioStatusView.show();
    mBatteryStatusView.show();
    addChild(mRadioStatusView);
    addChild(mBatteryStatusView);

    // The radio view sits kWidgetGap from the left edge and 9 pixels above the bottom; with screen
    // height 160 and a view 10 high, y is 141.
    mRadioStatusView.setPosition(kWidgetGap, containerHeight - 9 - mRadioStatusView.getHeight());
    Layout.alignTop(mBatteryStatusView, mRadioStatusView);
    // The battery view shares the radio view's top edge and sits kWidgetGap + 1 = 3 pixels to its
    // right.
    Layout.positionToRight(mBatteryStatusView, mRadioStatusView, kWidgetGap + 1);
  }

  public void adjustActionMenuState(Menu menu){

    // Clears existing items so the menu holds only the entries loaded from the system resource,
    // with this screen passed to the loader.
    menu.removeAllItems();

    menu.addFromResource(ResourceDatabase.getSystemResources(),
        -8077,
        this);

  }

  AuthUIBaseScreen() {
    super(true);
    // sFont alone acts as the loaded flag, so all three shared values are assigned together on the
    // first construction.
    if (sFont == null) {
      sFont = Font.findSystemFont();
      sBoldFont = Font.findBoldSystemFont();
      sBannerBitmap = Bitmaps.get(-1420);
    }
  }

}
