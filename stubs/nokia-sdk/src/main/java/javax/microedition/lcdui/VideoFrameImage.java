package javax.microedition.lcdui;

import com.nokia.mmedia.control.SVideoMgmtProxy;

/**
 * Stand-in for the Nokia SDK's lcdui video frame: the current frame of a player's video. The
 * emulator here has no video output, so the frame stays empty.
 */
public class VideoFrameImage {

    final int playerId;
    final SVideoMgmtProxy proxy;

    public VideoFrameImage(int playerId, SVideoMgmtProxy proxy) {
        this.playerId = playerId;
        this.proxy = proxy;
    }
}
