/*
 * Implements the video control by forwarding each request over a socket to a remote media manager,
 * tagged with this player's id, while keeping the display location and the display target on the
 * local side. The constructor looks up the player and builds a frame image plus an interceptor
 * that ties video output to an LCDUI item or Canvas. initDisplayMode may run only once; it tells
 * the remote side to initialise, registers the interceptor as a listener on the player, and
 * attaches the chosen target. Every remote call resets one static MirrorProtocol shared by all
 * instances, writes the method name and arguments, and reads any reply back from that same buffer.
 */
package com.nokia.mmedia.control;

import com.nokia.mmedia.PlayerTable;
import com.nokia.mmedia.SimulatorPlayer;
import com.nokia.phone.sdk.concept.gateway.MirrorProtocol;
import com.nokia.phone.sdk.concept.gateway.MirrorSocketClient;
import com.nokia.phone.sdk.concept.lcdui.UIInterceptor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.LCDUIVideoInterceptor;
import javax.microedition.lcdui.VideoFrameImage;
import javax.microedition.lcdui.VideoFrameItem;
import javax.microedition.media.MediaException;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * Implementation of Video Control
 */
public class SVideoControl implements VideoControl {
    /**
     * Shared by every instance, so each call must reset it before building a packet.
     */
    protected static MirrorProtocol mp = new MirrorProtocol();
    /**
     * Remote class named as the target of every invocation built here.
     */
    protected static final String classPacket = "com.nokia.phone.sdk.concept.mirrors.mma.media.MMAManager";

    protected int playerId;
    protected int displayX;
    protected int displayY;
    /**
     * Location saved on entering full screen and restored on leaving it.
     */
    private int oldDisplayX, oldDisplayY;
    protected boolean isVisible;
    protected UIInterceptor currentInterceptor;
    protected SimulatorPlayer currentPlayer;
    protected VideoFrameImage fimg;
    /**
     * Set once initDisplayMode finishes; a second call is then rejected.
     */
    protected boolean inited;
    /**
     * Mode passed to initDisplayMode; setDisplayLocation only stores coordinates when this is
     * USE_DIRECT_VIDEO.
     */
    protected int initMode;

    public SVideoControl(int playerID) {
        playerId = playerID;
        inited = false;

        // initDisplayMode later registers the interceptor as a listener on this player.
        currentPlayer = PlayerTable.getInstance().getPlayer(playerID);
        
        // The frame image and the interceptor each get their own SVideoMgmtProxy.
        fimg = new VideoFrameImage(playerId, new SVideoMgmtProxy());
        currentInterceptor = new LCDUIVideoInterceptor(fimg, this, new SVideoMgmtProxy());
    }

    public UIInterceptor getInterceptor() {
        return currentInterceptor;
    }

    public synchronized Object initDisplayMode(int mode, Object arg) {
        if (inited == true)
            throw new IllegalStateException("Video Control is allready inited");

        // Sends the player id followed by four zero ints; any exception is swallowed so the local
        // setup below still runs.
        try {
            mp.reset();
            mp.initOutputPacket(classPacket, "initDisplayMode");
            mp.writeInt(playerId);
            mp.writeInt(0);
            mp.writeInt(0);
            mp.writeInt(0);
            mp.writeInt(0);
            MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        } catch (Exception e) {
        }

        // The interceptor is cast so it receives this player's events.
        currentPlayer.addPlayerListener((PlayerListener)currentInterceptor);

        Object ret = null;
        // GUI mode returns a new VideoFrameItem, points the interceptor at it and makes it
        // visible; direct mode returns null and requires a Canvas; any other mode attaches nothing
        // but is still recorded as inited.
        if (mode == USE_GUI_PRIMITIVE) {
            VideoFrameItem item = new VideoFrameItem(fimg, new SVideoMgmtProxy());
            ret = item;
            currentInterceptor.notifyTargetChange(item);

            setVisible(true);
        } else if (mode == USE_DIRECT_VIDEO) {
            if (arg == null) {
                throw new IllegalArgumentException("Null target not supported in USE_DIRECT_VIDEO");
            }
            if ((arg instanceof Canvas) == false) {
                throw new IllegalArgumentException("Target must be javax.microedition.lcdui.Canvas Implementation in USE_DIRECT_VIDEO");
            }
            if (arg == null) {
                System.out.println("VideoControl.initDisplayMode(USE_DIRECT_VIDEO, Object)");
                System.out.println("--- Target displayable required but was not provided");
                throw new IllegalArgumentException("Target cannot be null");
            }
            currentInterceptor.notifyTargetChange(arg);
        }

        initMode = mode;
        inited = true;

        return ret;
    }

    public synchronized void setDisplayLocation(int x, int y) {
        // Outside direct-video mode the call is ignored, so the getters keep returning 0 or the
        // last stored value.
        if (initMode == USE_DIRECT_VIDEO) {
            displayX = x;
            displayY = y;
        }
    }

    public synchronized int getDisplayX() {
        return displayX;
    }

    public synchronized int getDisplayY() {
        return displayY;
    }

    public synchronized void setVisible(boolean visible) {
        // Visibility is delegated entirely to the interceptor; with none, the call does nothing.
        if (currentInterceptor == null) {
            return;
        }
        currentInterceptor.setVisible(visible);
    }

    /**
     * Width and height go to the remote side unchecked, and no reply is read.
     */
    public synchronized void setDisplaySize(int width, int height) throws MediaException {
        mp.reset();
        mp.initOutputPacket(classPacket, "setDisplaySize");
        mp.writeInt(playerId);
        mp.writeInt(width);
        mp.writeInt(height);
        MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
    }

    public synchronized void setDisplayFullScreen(boolean fullScreenMode) throws MediaException {
        // Example: at (10,20), true gives (0,0) and false then restores (10,20); calling false
        // first restores the defaults of (0,0).
        if (fullScreenMode) {
            oldDisplayX = displayX;
            oldDisplayY = displayY;
            displayX = 0;
            displayY = 0;
        } else {
            displayX = oldDisplayX;
            displayY = oldDisplayY;
        }

        // The location swap above happens even when this returns early.
        if (currentInterceptor == null) {
            return;
        }
        mp.reset();
        mp.initOutputPacket(classPacket, "setDisplayFullScreen");
        mp.writeInt(playerId);
        mp.writeBoolean(fullScreenMode);
        // The packet holds the id, the flag, every coordinate from the interceptor in order, then
        // the flag again; the remote reader must expect this layout.
        int coords[] = currentInterceptor.getFullScreenCoords();
        for (int i = 0; i < coords.length; i++) {
            mp.writeInt(coords[i]);
        }

        mp.writeBoolean(fullScreenMode);

        MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());

    }

    /**
     * Gets the actual width in pixels from the original source media
     * @return width of the source media
     */
    public synchronized int getSourceWidth() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getSourceWidth");
        mp.writeInt(playerId);
        // The reply is loaded into the same shared buffer, and its first int is returned.
        byte resp[] = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

    /**
     * Gets the actual height in pixels from the original source media
     * @return height of the source media
     */
    public synchronized int getSourceHeight() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getSourceHeight");
        mp.writeInt(playerId);
        byte resp[] = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

    /**
     * Gets the width being displayed to the media
     * @return width being displayed
     */
    public synchronized int getDisplayWidth() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getDisplayWidth");
        mp.writeInt(playerId);
        byte resp[] = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

    /**
     * Gets the height being displayed to the media
     * @return height being displayed
     */
    public synchronized int getDisplayHeight() {
        mp.reset();
        mp.initOutputPacket(classPacket, "getDisplayHeight");
        mp.writeInt(playerId);
        byte resp[] = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readInt();
    }

    public synchronized byte[] getSnapshot(String imageType) throws MediaException {
        mp.reset();
        mp.initOutputPacket(classPacket, "getSnapshot");
        mp.writeInt(playerId);
        // A null type falls back to "encoding=png"; the snapshot comes back as the reply's byte
        // array.
        if(imageType == null) {
            imageType = "encoding=png";
        }
        mp.writeString(imageType);
        byte resp[] = MirrorSocketClient.getInstance().sendInvocation(mp.getOutputPacket());
        mp.initInputPacket(resp);
        return mp.readByteArray();
    }
}
