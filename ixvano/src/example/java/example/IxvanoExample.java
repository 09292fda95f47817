/*
 * start runs three steps in order. First an HTTP GET, whose body stream is opened and closed
 * unread only on response 200. Next an image, loaded with use() and drawn at the origin by an
 * anonymous Canvas that becomes the current display. Last a sound, loaded and played through the
 * AudioPresenter. A ConnectionException or IOException at any step ends the application with
 * terminate.
 */
package example;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

import com.ixvano.io.ConnectionException;
import com.ixvano.io.HttpConnection;
import com.ixvano.ui.AudioPresenter;
import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.IApplication;
import com.ixvano.ui.MediaImage;
import com.ixvano.ui.MediaManager;
import com.ixvano.ui.MediaSound;

/** Example i-appli (this profile's MIDlet): fetches a page over HTTP, shows an image on a canvas and plays a sound. */
public class IxvanoExample extends IApplication {

    public void start() {
        try {
            // The generic connection from Connector is cast to the profile's HttpConnection.
            HttpConnection http = (HttpConnection) Connector.open("http://127.0.0.1/index.html");
            http.setRequestMethod("GET");
            http.connect();
            if (http.getResponseCode() == 200) {
                InputStream in = http.openInputStream();
                in.close();
            }
            // An exception above skips this close.
            http.close();

            // final, so the anonymous Canvas can read the image in paint.
            final MediaImage image = MediaManager.getImage("resource:///logo.gif");
            // use loads the image data before paint asks for getImage.
            image.use();
            Display.setCurrent(new Canvas() {
                public void paint(Graphics g) {
                    g.setColor(Graphics.getColorOfName(Graphics.BLACK));
                    g.drawImage(image.getImage(), 0, 0);
                }
            });

            MediaSound sound = MediaManager.getSound("resource:///start.mld");
            // The sound is loaded with use before it is handed to the presenter.
            sound.use();
            AudioPresenter audio = AudioPresenter.getAudioPresenter();
            audio.setSound(sound);
            audio.play();
        } catch (ConnectionException e) {
            terminate();
        } catch (IOException e) {
            terminate();
        }
    }
}
