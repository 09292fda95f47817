/*
 * The example does all of its work in startApp inside one try block, so an IOException from any
 * step skips every later step and only prints the message. The folder is listed and closed before
 * its first entry is handed to MediaResource. The mail's body is the latitude, or a fallback text
 * when no location is available.
 */
package example;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.midlet.MIDlet;

import com.lanretix.io.DataFolderConnection;
import com.lanretix.io.IMAP4MailConnection;
import com.lanretix.media.MediaPlayer;
import com.lanretix.media.MediaPlayerBox;
import com.lanretix.media.MediaResource;
import com.lanretix.system.Location;

/** Example MIDlet: lists the data folder, loads a melody resource, sends a mail and reads the location. */
public class LanretixExample extends MIDlet {

    protected void startApp() {
        try {
            // Connector.open returns a plain Connection, and the URL scheme decides which subtype
            // comes back, so the cast must match the scheme.
            DataFolderConnection folder = (DataFolderConnection) Connector.open("datafolder:///melody");
            String[] files = folder.getList();
            folder.close();
            // A null or empty listing, or a player that cannot handle the MIME type, skips the
            // media part without failing.
            if (files != null && files.length > 0 && MediaPlayer.canPlay("application/x-smaf")) {
                MediaResource melody = new MediaResource(files[0]);
                MediaPlayerBox[] boxes = melody.getPlayer();
                // getPlayer may return null, which is printed as 0 boxes.
                System.out.println(boxes == null ? 0 : boxes.length);
                // dispose is reached only when getPlayer returns normally.
                melody.dispose();
            }
            IMAP4MailConnection mail = (IMAP4MailConnection) Connector.open("mailto:someone@example.com");
            mail.setSubject("position");
            Location here = Location.getLocation();
            // getLocation can return null, so the literal "unknown" is sent in its place.
            mail.setContent(here == null ? "unknown" : here.getLat());
            mail.send();
            mail.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
