/*
 * Exercises the handset classes in one start call: it lights the backlight, vibrates when
 * vibration is supported, opens and plays an audio clip, then prints the sender of message 0.
 * Pausing turns the backlight off and destruction stops the vibration.
 */
package example;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import com.skt.m.AudioClip;
import com.skt.m.AudioSystem;
import com.skt.m.BackLight;
import com.skt.m.SMS;
import com.skt.m.SMSMessage;
import com.skt.m.UnsupportedFormatException;
import com.skt.m.UserStopException;
import com.skt.m.Vibration;

/** Example MIDlet: plays a clip, lights and vibrates the handset and reads the first short message. */
public class SktExample extends MIDlet {

    private AudioClip clip;

    protected void startApp() {
        // Falls back to 0 when getColorNum reports no colours, so getColors is indexed only when
        // the count is above zero.
        BackLight.on(BackLight.getColorNum() > 0 ? BackLight.getColors()[0] : 0);
        if (Vibration.isSupported()) {
            Vibration.start(Vibration.getLevelNum(), 300);
        }
        try {
            clip = AudioSystem.getAudioClip("mmf");
            // The clip is opened on an empty array with offset and length 0.
            clip.open(new byte[0], 0, 0);
            clip.play();
        } catch (UnsupportedFormatException e) {
            System.out.println(e.getMessage());
        } catch (UserStopException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } catch (com.skt.m.ResourceAllocException e) {
            System.out.println(e.getMessage());
        }
        // The null check below skips the print when no message comes back for index 0.
        SMSMessage first = SMS.get(0);
        if (first != null) {
            System.out.println(first.getSender());
        }
    }

    protected void pauseApp() {
        BackLight.off();
    }

    protected void destroyApp(boolean unconditional) {
        Vibration.stop();
    }
}
