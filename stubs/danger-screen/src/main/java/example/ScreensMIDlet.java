/*
 * Example MIDlet suite for the Danger device stand-in: one screen per MIDP area.
 */
package example;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** A List of the areas; each entry opens its screen, Back returns to the List. */
public class ScreensMIDlet extends MIDlet implements CommandListener
{
    static final String[] AREAS = { "Form", "Canvas", "Game", "Records", "Tone", "Alert" };

    private final Command mBack = new Command("Back", Command.BACK, 1);
    private final Command mExit = new Command("Exit", Command.EXIT, 1);
    private Display mDisplay;
    private List mMenu;

    protected void startApp()
    {
        // startApp is called again after each resume from pauseApp, so the Display and the List
        // are built only on the first call, and later calls just show the menu again.
        if (mMenu == null) {
            mDisplay = Display.getDisplay(this);
            mMenu = new List("Screens", List.IMPLICIT, AREAS, null);
            mMenu.addCommand(mExit);
            mMenu.setCommandListener(this);
        }
        mDisplay.setCurrent(mMenu);
        System.out.println("Screens: list shown");
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == mExit) {
            notifyDestroyed();
        } else if (c == mBack) {
            mDisplay.setCurrent(mMenu);
        } else if (d == mMenu) {
            open(mMenu.getSelectedIndex());
        }
    }

    void open(int area)
    {
        System.out.println("Screens: open " + AREAS[area]);
        Displayable next;
        switch (area) {
        case 0:
            Form f = new Form("Form");
            f.append("A Form with text and a TextField.");
            f.append(new TextField("Name", "Danger", 20, TextField.ANY));
            next = f;
            break;
        case 1:
            next = new DrawingCanvas();
            break;
        case 2:
            next = new GameScreen();
            break;
        case 3:
            next = records();
            break;
        case 4:
            next = tone();
            break;
        default:
            Alert a = new Alert("Alert", "Hello from the example suite.", null, AlertType.INFO);
            a.setTimeout(Alert.FOREVER);
            // This Alert gets no Back command. With a FOREVER timeout it stays up until the user
            // dismisses it, and setCurrent(a, mMenu) makes the menu the screen shown after that.
            mDisplay.setCurrent(a, mMenu);
            return;
        }
        next.addCommand(mBack);
        next.setCommandListener(this);
        mDisplay.setCurrent(next);
    }

    /** Stores three records, reads them back and shows what came back. */
    private Form records()
    {
        Form f = new Form("Records");
        try {
            RecordStore rs = RecordStore.openRecordStore("screens", true);
            String[] words = { "alpha", "beta", "gamma" };
            for (int i = 0; i < words.length; i++) {
                byte[] b = words[i].getBytes();
                rs.addRecord(b, 0, b.length);
            }
            Vector read = new Vector();
            RecordEnumeration e = rs.enumerateRecords(null, null, false);
            while (e.hasNextElement())
                read.addElement(new String(e.nextRecord()));
            f.append(new StringItem("Records: " + rs.getNumRecords(), read.toString()));
            System.out.println("Screens: records " + rs.getNumRecords() + " read " + read);
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            f.append("Record store failed: " + ex.getMessage());
            System.out.println("Screens: records failed " + ex);
        }
        return f;
    }

    /** Plays middle C for half a second. */
    private Form tone()
    {
        Form f = new Form("Tone");
        try {
            Manager.playTone(60, 500, 80);
            f.append("Playing a tone: note 60, 500 ms.");
            System.out.println("Screens: tone played");
        } catch (MediaException ex) {
            f.append("No tone: " + ex.getMessage());
            System.out.println("Screens: tone failed " + ex);
        }
        return f;
    }
}
