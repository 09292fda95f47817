/*
 * Launcher is the MIDlet that the platform runs for a manifest. If the manifest has exactly one
 * MIDlet it starts that MIDlet directly; otherwise it shows a list of them and starts the one
 * picked. The lifecycle callbacks are passed on to the MIDletApplication only while a child MIDlet
 * is current. The manifest and application must be loaded before either launcher mode is built,
 * because both modes and setCurrentChild read them.
 */
package danger.midlet;

import danger.app.IPCMessage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Launcher extends MIDlet
{
    Manifest        mManifest;
    MIDletApplication   mApp;

    /**
     * Set only after the chosen mode's constructor returns, so it is still null while that
     * constructor runs; returnToMenu checks for null and then returns false.
     */
    private final LauncherImpl mImpl;   // non-null

    public boolean returnToMenu(boolean destroyCurrentChild)
    {
        boolean result = false;
        
        if (mImpl != null)
        result = mImpl.returnToMenu(destroyCurrentChild);
        
        return result;
    }

    /**
     * If starting the child throws, the child is dropped through returnToMenu(true). In
     * pass-through mode that returns false and the child stays current.
     */
    protected void startApp()
    {
        if (mCurrentChild != null) {
            try {
                mApp.startCurrent();
            } catch (javax.microedition.midlet.MIDletStateChangeException e) {
                returnToMenu(true);
            }
        }
    }

    /**
     * With no child current, such as while the menu is showing, this does nothing; destroyApp
     * below follows the same rule.
     */
    protected void pauseApp()
    {
        if (mCurrentChild != null)
        mApp.pauseCurrent();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        if (mCurrentChild != null)
        mApp.destroyCurrent(unconditional);
    }

    /**
     * Null before any choice and after returnToMenu; it changes only through setCurrentChild.
     */
    private MIDlet mCurrentChild;

    /**
     * Keeps the application's current MIDlet in step with the child. Passing null makes the
     * Launcher itself the application's current MIDlet.
     */
    final void setCurrentChild(MIDlet midlet)
    {
        mCurrentChild = midlet;
        mApp.setCurrentMIDlet(midlet != null ? midlet : this);
    }

    private final void initManifestAndApp()
    {
        mManifest   = Manifest.getCurrentManifest();
        mApp = (MIDletApplication) danger.app.Application.getCurrentApp();
    }

    //
    // PassThroughLauncherImpl launches the only MIDlet in the manifest
    // directly as the current child; there is no menu to return to.
    //

    private final class PassThroughLauncherImpl implements LauncherImpl
    {
        PassThroughLauncherImpl()
        {
            // Manifest numbering starts at 1, so this is the single entry. It becomes current
            // during construction, before startApp runs.
            setCurrentChild(mManifest.getMIDlet(1).newInstance());
        }
        
        public final boolean returnToMenu(boolean destroyCurrentChild)
        {
            // There is no menu to return to, so the current child always stays.
            return false;
        }
    }

    //
    // MenuLauncherImpl
    //

    final class MenuLauncherImpl implements LauncherImpl
    {
        private Display mDisplay;
        final List      mMIDletList;
        private final Canvas    mCanvasHack;    // empty canvas shown briefly before the list
        /**
         * Indexed by manifest number, so the length is count + 1 and slot 0 stays unused. Each
         * slot keeps one instance so a MIDlet picked again is reused.
         */
        final MIDlet[]      mActiveChildren;
        /**
         * 0, the default, means no MIDlet has been chosen yet.
         */
        int         mCurrentChildIndex;

        MenuLauncherImpl()
        {
            initDisplay();

            int numMidlets = mManifest.getNumMIDlets();
            mActiveChildren = new MIDlet[numMidlets + 1];

            String[]    mMIDletNames = new String[numMidlets];
            Image[]     mMIDletIcons = new Image[numMidlets];
            
            for (int i = 0; i < numMidlets; i++) {
                // List row i shows manifest MIDlet i+1; with three MIDlets, rows 0 to 2 map to
                // numbers 1 to 3.
                Manifest.MIDletInfo info = mManifest.getMIDlet(i+1);
                
                mMIDletNames[i] = info.name;
                mMIDletIcons[i] = info.icon;
            }

            mMIDletList = new List(mManifest.getStringAttribute("MIDlet-Name"), 
                                   List.IMPLICIT, mMIDletNames, mMIDletIcons);
            mCanvasHack = new Canvas() {
                    public final void paint(Graphics g)
                    {
                    }
                };
                
            final Command preferencesCommand = new Command("Preferences", "Preferences", Command.SCREEN, 0);
            final Command securityCommand = new Command("Security", "Security", Command.SCREEN, 1);

            mMIDletList.addCommand(preferencesCommand);
            mMIDletList.addCommand(securityCommand);

            mMIDletList.setCommandListener(new CommandListener() {
                    public final void commandAction(Command command, Displayable d)
                    {
                        if (d != mMIDletList)
                        return;

                        // select from the list of MIDlets. the child index is the list index + 1.
                        if (command == List.SELECT_COMMAND) {
                            // For example, picking row 2 sets index 3.
                            mCurrentChildIndex = mMIDletList.getSelectedIndex() + 1;

                            // The instance is created only on its first pick, or after
                            // returnToMenu has cleared it.
                            if (mActiveChildren[mCurrentChildIndex] == null)
                            mActiveChildren[mCurrentChildIndex] = mManifest.getMIDlet(mCurrentChildIndex).newInstance();

                            Launcher.this.setCurrentChild(mActiveChildren[mCurrentChildIndex]);
                            // This calls the Launcher's startApp, which now sees a current child
                            // and forwards to mApp.startCurrent.
                            startApp();
                        // "Preferences" or "Security" option selected
                        } else if (command == preferencesCommand || command == securityCommand) {
                            IPCMessage msg = new IPCMessage();
                            msg.addItem ("action", "launch");
                            msg.addItem("bundle_id", mApp.getBundle().getID());
                            // The message carries this application's bundle ID, and it goes to
                            // "midlet_preferences" or "midlet_security" depending on the command;
                            // no reply handler is given.
                            danger.app.Registrar.sendMessage(command == preferencesCommand ? "midlet_preferences" : "midlet_security" , msg, null);
                        }
                    }
                });
            
            mDisplay.setCurrent(mMIDletList);
        }

        public final boolean returnToMenu(boolean destroyCurrentChild)
        {
            // Nothing was chosen, so there is nothing to leave.
            if (mCurrentChild == null && mCurrentChildIndex == 0)
            return false;

            if (destroyCurrentChild) {
                // Clearing the slot makes the next pick build a new instance. Without destroying,
                // the index and the instance stay cached.
                mActiveChildren[mCurrentChildIndex] = null;
                mCurrentChildIndex = 0; // to keep logic below happy
            }

            TickerManager.setMarquee(mApp, null);

            setCurrentChild(null);
            // The empty canvas is made current first, so the list is set while a different
            // displayable is showing.
            mDisplay.setCurrent(mCanvasHack);
            mDisplay.setCurrent(mMIDletList);
            return true;
        }

        private final void initDisplay()
        {
            mDisplay = Display.getDisplay(Launcher.this);
        }
    }

    private interface LauncherImpl
    {
        boolean returnToMenu(boolean destroyCurrentChild);
    }

    public Launcher()
    {
        initManifestAndApp();

        // depending on the number of MIDlets present, we either initialize a 
        // passthrough launcher imp or the menu-style one.
        mImpl = mManifest.getNumMIDlets() == 1 ?
        new PassThroughLauncherImpl() :
        new MenuLauncherImpl();
    }
}
