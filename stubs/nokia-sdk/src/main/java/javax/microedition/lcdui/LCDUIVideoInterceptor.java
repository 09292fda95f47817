package javax.microedition.lcdui;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import com.nokia.mmedia.control.SVideoMgmtProxy;
import com.nokia.phone.sdk.concept.lcdui.UIInterceptor;

/**
 * Stand-in for the Nokia SDK's lcdui video interceptor: it follows the item or canvas a player's
 * video is shown on, its visibility, and repaints the target on the player's events.
 */
public class LCDUIVideoInterceptor implements UIInterceptor, PlayerListener {

    private Object target;
    private boolean visible = true;

    public LCDUIVideoInterceptor(VideoFrameImage frame, Object videoControl, SVideoMgmtProxy proxy) {
    }

    public void notifyTargetChange(Object target) {
        this.target = target;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int[] getFullScreenCoords() {
        if (target instanceof Displayable) {
            Displayable d = (Displayable) target;
            return new int[] {0, 0, d.getWidth(), d.getHeight()};
        }
        return new int[] {0, 0, 176, 208};
    }

    public void playerUpdate(Player player, String event, Object eventData) {
        if (visible && target instanceof Canvas) {
            ((Canvas) target).repaint();
        }
    }
}
