/*
 * Exercises the Samsung device calls once at start: backlight, vibration, a ring clip from the JAR
 * and a short message. Each runs only when its isSupported says so. The clip is kept so that
 * pauseApp and destroyApp can pause or stop it.
 */
package example;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import com.samsung.util.AudioClip;
import com.samsung.util.LCDLight;
import com.samsung.util.SM;
import com.samsung.util.SMS;
import com.samsung.util.Vibration;

/** Example MIDlet: backlight, vibration, an audio clip from the JAR and a short message. */
public class SamsungExample extends MIDlet {

    /**
     * Null when clips are unsupported or loading failed, which is why pauseApp and destroyApp
     * check it.
     */
    private AudioClip clip;

    protected void startApp() {
        if (LCDLight.isSupported()) {
            LCDLight.on(10000);
        }
        if (Vibration.isSupported()) {
            Vibration.start(500, 3);
        }
        if (AudioClip.isSupported()) {
            try {
                clip = new AudioClip(1, "/ring.mmf");
                clip.play(1, 3);
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }
        if (SMS.isSupported()) {
            SM message = new SM();
            message.setDestAddress("0123456789");
            message.setCallbackAddress("0987654321");
            message.setData("hello");
            SMS.send(message);
        }
    }

    protected void pauseApp() {
        if (clip != null) {
            clip.pause();
        }
    }

    protected void destroyApp(boolean unconditional) {
        if (clip != null) {
            clip.stop();
        }
        LCDLight.off();
    }
}
