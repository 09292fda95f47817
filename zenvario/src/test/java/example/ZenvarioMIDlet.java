/*
 * Shows a form, prints the current muglet, vibrates and plays a dual tone, printing each player
 * event. The first end status starts a MIDI clip, and the second end closes the MIDlet.
 */
package example;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.zenvario.media.Clip;
import com.zenvario.media.DualTone;
import com.zenvario.media.Player;
import com.zenvario.media.PlayerListener;
import com.zenvario.media.Vibrator;
import com.zenvario.util.Muglet;

/** Example muglet: plays a dual tone and a MIDI clip and logs the player's events. */
public class ZenvarioMIDlet extends MIDlet implements PlayerListener {

    /**
     * Counts end statuses (1) of every sound.
     */
    private int ends;

    public void playerUpdate(int status, Object eventData) {
        System.out.println("playerUpdate " + status + " " + (eventData instanceof Clip ? "clip" : "tone")
                + " at " + System.currentTimeMillis() % 100000);
        // The pre-increment makes the second end call notifyDestroyed. Any earlier end starts the
        // clip.
        if (status == 1 && ++ends == 2) {
            System.out.println("done");
            notifyDestroyed();
        } else if (status == 1) {
            try {
                Player.play(new Clip("resource:tune.mid", "audio/midi", 1, 0), 1);
            } catch (java.io.IOException e) {
                System.out.println(e);
            }
        }
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Form("Zenvario"));
        Muglet m = Muglet.getMuglet();
        // Prints null when getMuglet returns no muglet.
        System.out.println("muglet " + (m == null ? null : m.getURI() + " " + m.getMediaType()));
        // The listener is added before the tone plays, so the tone's start and end are seen.
        Player.addPlayerListener(this);
        Vibrator.vibrate(200);
        Player.play(new DualTone(new int[] {697, 770}, new int[] {1209, 1336}, new int[] {300, 300}, 1, 0), 1);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
