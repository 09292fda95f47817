/*
 * Registers for player events, starts a background clip, plays a dual tone and vibrates for 300
 * units. Pause and destroy map onto the static player's pause and stop.
 */
package example;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import com.zaldetra.media.Clip;
import com.zaldetra.media.DualTone;
import com.zaldetra.media.Player;
import com.zaldetra.media.PlayerListener;
import com.zaldetra.media.Vibrator;

/** Example MIDlet: plays a clip and a dual tone through the static player, then vibrates. */
public class SoundExample extends MIDlet implements PlayerListener {

    protected void startApp() {
        Player.addPlayerListener(this);
        try {
            // If the clip fails with IOException, only its message is printed, and the dual tone
            // and vibration still run.
            Player.playBackground(new Clip("bgm", "mmf", 1, 0), 0);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        // The dual tone is played through the same static Player, with 1 as its second argument.
        Player.play(new DualTone(697, 1209, 0, 0, 1), 1);
        Vibrator.vibrate(300);
    }

    protected void pauseApp() {
        Player.pause();
    }

    protected void destroyApp(boolean unconditional) {
        Player.stop();
    }
}
