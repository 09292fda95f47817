/*
 * Ties a background SMAF player to the phone's events. startApp registers the MIDlet for mail,
 * shows an ACanvas whose paint only calls flush(0, 0), and starts a player from MediaFactory with
 * the MIDlet as the player's listener. After that, ring pauses the player, ignored resumes it, a
 * STOPPED report starts it again and destroyApp stops it, while the mail, notice and ring
 * start/stop callbacks do nothing.
 */
package example;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import com.tornenia.amuse.ACanvas;
import com.tornenia.midlet.ResidentMIDlet;
import com.tornenia.system.DeviceControl;
import com.valrolix.media.MediaFactory;
import com.valrolix.media.MediaPlayer;
import com.valrolix.media.MediaPlayerListener;

/** Example resident MIDlet: a sprite canvas, a SMAF player from the media factory and the phone event listeners. */
public class TorneniaExample extends ResidentMIDlet implements MediaPlayerListener {

    private MediaPlayer bgm;

    protected void startApp() {
        DeviceControl.setMailListener(this);
        Display.getDisplay(this).setCurrent(new ACanvas(1, 1, 16, 16) {
            protected void paint(Graphics g) {
                flush(0, 0);
            }
        });
        try {
            bgm = MediaFactory.getMediaPlayer("application/x-smaf");
            bgm.addMediaPlayerListener(this);
            bgm.play(true);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    public void mediaStateChanged(int st) {
        // Only STOPPED restarts play; a pause from ring is left alone until ignored resumes it.
        if (st == MediaPlayerListener.STOPPED) {
            bgm.play();
        }
    }

    public void ring(String phone_number, String phone_name) {
        bgm.pause();
    }

    public void ignored() {
        bgm.resume();
    }

    public void received(String from, String subject, int kind) {
    }

    public void notice(String message) {
    }

    public void ringStarted() {
    }

    public void ringStopped() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        bgm.stop();
    }
}
