package javax.microedition.lcdui;

import com.nokia.mmedia.control.SVideoMgmtProxy;

/**
 * Stand-in for the Nokia SDK's lcdui video item: a Form item showing a player's video frame
 * (USE_GUI_PRIMITIVE). It paints the empty frame.
 */
public class VideoFrameItem extends CustomItem {

    final VideoFrameImage frame;

    public VideoFrameItem(VideoFrameImage frame, SVideoMgmtProxy proxy) {
        super(null);
        this.frame = frame;
    }

    protected int getMinContentWidth() {
        return 176;
    }

    protected int getMinContentHeight() {
        return 144;
    }

    protected int getPrefContentWidth(int height) {
        return 176;
    }

    protected int getPrefContentHeight(int width) {
        return 144;
    }

    protected void paint(Graphics g, int w, int h) {
        g.setColor(0);
        g.fillRect(0, 0, w, h);
    }
}
