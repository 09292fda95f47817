/*
 * Registers this MIDlet for telephony, mail, scheduled alarm and ring state events, then puts a
 * sound on the player's track and plays it. It plays only if a player exists and the track reports
 * READY after the sound is set. When a mail count is received, the default device control switches
 * the vibrator on.
 */
package example;

import com.ixvoza.v10.midlet.ResidentMIDlet;
import com.ixvoza.v10.sound.Sound;
import com.ixvoza.v10.sound.SoundPlayer;
import com.ixvoza.v10.sound.SoundTrack;
import com.ixvoza.v10.system.device.DeviceControl;

/** Example resident MIDlet: listens for calls, mail and alarms, plays a sound on a track and vibrates. */
public class ResidentExample extends ResidentMIDlet {

    protected void startApp() {
        DeviceControl.setTelephonyListener(this);
        DeviceControl.setMailListener(this);
        DeviceControl.setScheduledAlarmListener(this);
        DeviceControl.setRingStateListener(this);
        SoundPlayer player = SoundPlayer.getPlayer();
        // SoundPlayer.getPlayer() can return null, so no track is touched then.
        if (player != null) {
            SoundTrack track = player.getTrack();
            track.setSound(new Sound(new byte[0]));
            // The sound is set first, because play only happens in the READY state.
            if (track.getState() == SoundTrack.READY) {
                track.play(1);
            }
        }
    }

    /**
     * Vibration is switched on and never switched off anywhere in this class.
     */
    public void received(int numMail) {
        DeviceControl control = DeviceControl.getDefaultDeviceControl();
        control.setDeviceActive(DeviceControl.VIBRATION, true);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
