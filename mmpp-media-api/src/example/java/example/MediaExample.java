/*
 * One MediaPlayer field spans the MIDlet lifecycle. startApp sets its location, enables looping
 * and starts it, pauseApp pauses it, and destroyApp stops it along with the vibration. startApp
 * also starts a vibration and, when a phrase player exists, takes one track and closes it and the
 * player again straight away.
 */
package example;

import javax.microedition.midlet.MIDlet;

import mmpp.media.MediaPlayer;
import mmpp.media.Vibration;
import mmpp.media.phrase.PhrasePlayer;
import mmpp.media.phrase.PhraseTrack;

/** Example MIDlet: plays a sound in a loop, vibrates, and uses a phrase track. */
public class MediaExample extends MIDlet {

    private final MediaPlayer player = new MediaPlayer();

    protected void startApp() {
        player.setMediaLocation("resource:///bgm.mld");
        player.setPlayBackLoop(true);
        player.start();
        Vibration.start(Vibration.getLevelNum(), 500);
        PhrasePlayer phrases = PhrasePlayer.getPlayer();
        // getPlayer can return null, and in that case the phrase part is skipped.
        if (phrases != null) {
            PhraseTrack track = phrases.getTrack();
            phrases.closeTrack(track);
            phrases.closePlayer();
        }
    }

    protected void pauseApp() {
        player.pause();
    }

    protected void destroyApp(boolean unconditional) {
        player.stop();
        Vibration.stop();
    }
}
