/*
 * Plays two MMAPI players one after the other and logs what they report. startApp builds a tone
 * player from a note sequence, then a WAV player over an in-memory array, and drives the WAV
 * player through start, stop, restart and a loop of volume and seek changes. It sleeps between
 * steps because start returns while playback goes on. Both players share this object as listener,
 * and playerUpdate prints each event with the milliseconds since the MIDlet was created, using the
 * tone field to tell the two players apart.
 */
package example;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/** Example MMAPI MIDlet: a tone player and a WAV player on the SDK's media manager. */
public class MediaMIDlet extends MIDlet implements PlayerListener {

    private long start = System.currentTimeMillis();
    private Player tone;

    public void playerUpdate(Player p, String event, Object data) {
        // Only event data that is a Long is printed, as a media time in microseconds; other events
        // print their name alone.
        System.out.println((System.currentTimeMillis() - start) + " ms: " + (p == tone ? "tone " : "wav ") + event
                + (data instanceof Long ? " at " + data + " us" : ""));
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Form("MMAPI"));
        try {
            tone = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
            // The player must be realized before getControl, which MMAPI refuses on an unrealized
            // player.
            tone.realize();
            ((ToneControl) tone.getControl("ToneControl")).setSequence(new byte[] {
                ToneControl.VERSION, 1, ToneControl.TEMPO, 30, 60, 8, 64, 8, 67, 16});
            tone.addPlayerListener(this);
            System.out.println("tone duration " + tone.getDuration() + " us");
            tone.start();
            Thread.sleep(1200);

            // The array is 44 header bytes followed by 8000 data bytes that stay zero.
            byte[] wav = new byte[44 + 8000];
            System.arraycopy("RIFF----WAVEfmt ".getBytes(), 0, wav, 0, 16);
            wav[16] = 16; wav[20] = 1; wav[22] = 1; wav[24] = 0x40; wav[25] = 0x1f;
            wav[28] = 0x40; wav[29] = 0x1f; wav[32] = 1; wav[34] = 8;
            System.arraycopy("data".getBytes(), 0, wav, 36, 4);
            wav[40] = 0x40; wav[41] = 0x1f;
            Player media = Manager.createPlayer(new ByteArrayInputStream(wav), "audio/x-wav");
            media.addPlayerListener(this);
            media.realize();
            System.out.println("wav duration " + media.getDuration() + " us");
            media.start();
            Thread.sleep(400);
            media.stop();
            System.out.println("wav media time after stop " + media.getMediaTime() + " us");
            // Start after stop resumes from the media time where the player stopped.
            media.start();
            Thread.sleep(800);
            System.out.println("wav state " + media.getState() + ", media time " + media.getMediaTime() + " us");
            VolumeControl volume = (VolumeControl) media.getControl("VolumeControl");
            for (int round = 1; round <= 6; round++) {
                volume.setLevel(round * 10);
                // Each round raises the level by ten and seeks 100000 us further; for example,
                // round 3 sets 30 and 300000 us. The printed values are what the player actually
                // took.
                media.setMediaTime(round * 100000);
                System.out.println("volume " + volume.getLevel() + ", media time " + media.getMediaTime() + " us");
            }
            media.close();
            tone.close();
            Thread.sleep(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
