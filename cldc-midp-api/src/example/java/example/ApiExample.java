/*
 * Starts by exercising three MIDP areas in turn: it stores one record, builds a sprite in a layer
 * manager and plays a tone. A record store or media failure is rethrown as
 * MIDletStateChangeException, which refuses the start.
 */
package example;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Example MIDlet: a record store, a game sprite in a layer manager and a tone, through this API jar. */
public class ApiExample extends MIDlet {

    protected void startApp() throws MIDletStateChangeException {
        try {
            // The true flag creates the store named scores when it does not exist yet.
            RecordStore store = RecordStore.openRecordStore("scores", true);
            byte[] score = { 1, 2, 3 };
            store.addRecord(score, 0, score.length);
            store.closeRecordStore();
            LayerManager layers = new LayerManager();
            layers.append(new Sprite(Image.createImage(16, 16)));
            // Manager.playTone takes a note, a duration in milliseconds and a volume from 0 to
            // 100.
            Manager.playTone(60, 200, 80);
        } catch (RecordStoreException e) {
            throw new MIDletStateChangeException(e.getMessage());
        } catch (MediaException e) {
            throw new MIDletStateChangeException(e.getMessage());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
