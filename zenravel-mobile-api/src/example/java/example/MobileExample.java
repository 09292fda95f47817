/*
 * Switches on the backlight, starts an interval vibration, and plays one player that has a second
 * player attached as its slave. Every player is disposed on both pause and destroy, so each
 * startApp call builds new players.
 */
package example;

import javax.microedition.midlet.MIDlet;

import jp.co.zenravel.mobile.device.BackLight;
import jp.co.zenravel.mobile.device.Vibrator;
import jp.co.zenravel.mobile.media.Player;
import jp.co.zenravel.mobile.media.PlayerManager;
import jp.co.zenravel.mobile.system.HandsetSystem;

/** Example MIDlet: backlight, vibrator and a master/slave sound player of the zenravel handset API. */
public class MobileExample extends MIDlet {

    protected void startApp() {
        BackLight.getDefaultBackLight().setActive(true);
        Vibrator.getDefaultVibrator().interval(3, 200, 100);
        Player bgm = PlayerManager.create(new byte[0]);
        // The slave player is created and attached before the master plays.
        bgm.addSlavePlayer(PlayerManager.create(new byte[0]));
        // The play argument depends on the handset language: 1 when it is 0, and 2 for any other
        // value.
        bgm.play(HandsetSystem.getHandsetLanguage() == 0 ? 1 : 2);
    }

    protected void pauseApp() {
        PlayerManager.disposeAllPlayers();
    }

    protected void destroyApp(boolean unconditional) {
        PlayerManager.disposeAllPlayers();
    }
}
