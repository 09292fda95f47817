/*
 * startApp chains several iDEN APIs in order. It takes a SHA-1 digest of three bytes, generates a
 * 512-bit RSA key pair and sets a cipher to encrypt with the public key. It then runs a CRC32 over
 * the digest, vibrates briefly, and shows a screen whose button names the CRC. Any exception ends
 * the MIDlet through notifyDestroyed; pauseApp and destroyApp do nothing.
 */
package example;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.garnera.iden.multimedia.Vibrator;
import com.garnera.iden.zip.CRC32;
import com.motorola.iden.crypto.Cipher;
import com.motorola.iden.security.KeyPair;
import com.motorola.iden.security.KeyPairGenerator;
import com.motorola.iden.security.MessageDigest;
import com.motorola.iden.security.PrivateKey;
import com.motorola.iden.security.PublicKey;
import com.motorola.lwt.Button;
import com.motorola.lwt.ComponentScreen;

/** Example iDEN MIDlet: it compiles against the iDEN API shells. */
public class IdenApiMIDlet extends MIDlet {

    protected void startApp() {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(new byte[] {1, 2, 3}, 0, 3);
            byte[] digest = md.digest();
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(512);
            KeyPair kp = kpg.generateKeyPair();
            // The generated pair is checked for null, and both keys then fall back to null rather
            // than throwing.
            PublicKey pub = kp == null ? null : kp.getPublic();
            PrivateKey priv = kp == null ? null : kp.getPrivate();
            Cipher c = Cipher.getInstance("RSA");
            c.init(Cipher.ENCRYPT_MODE, pub);
            CRC32 crc = new CRC32();
            // With no digest the CRC is fed an empty array with length 0, so the update covers no
            // bytes.
            crc.update(digest == null ? new byte[0] : digest, 0, digest == null ? 0 : digest.length);
            Vibrator.vibrateFor(100);
            ComponentScreen screen = new ComponentScreen();
            // The label shows the CRC value and adds " key" only when a private key exists.
            screen.add(new Button("CRC " + crc.getValue() + (priv == null ? "" : " key")));
            Display.getDisplay(this).setCurrent(screen);
        } catch (Exception e) {
            // Any exception from the chain ends the MIDlet here instead of leaving it half
            // started.
            notifyDestroyed();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
