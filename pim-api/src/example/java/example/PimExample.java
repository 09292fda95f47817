/*
 * Opens a contact list read-only and parses an empty serial stream, then prints the list and the
 * item count, or the error reason.
 */
package example;

import java.io.ByteArrayInputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

/** Example MIDlet: opens the contact lists of the PIM API and reads vCards. */
public class PimExample extends MIDlet {

    protected void startApp() {
        PIM pim = PIM.getInstance();
        // Without a PIM implementation, startApp just returns.
        if (pim == null) {
            return;
        }
        try {
            String[] names = pim.listPIMLists(PIM.CONTACT_LIST);
            // Prefers the first named contact list; when no list is named, the default one is
            // opened.
            PIMList contacts = names.length > 0
                    ? pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, names[0])
                    : pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            PIMItem[] cards = pim.fromSerialFormat(new ByteArrayInputStream(new byte[0]), "UTF-8");
            System.out.println(contacts);
            System.out.println(cards.length);
        } catch (PIMException e) {
            // A PIMException from either open or from the parse lands here.
            System.out.println(e.getReason());
        } catch (java.io.UnsupportedEncodingException e) {
            System.out.println(e.getMessage());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
