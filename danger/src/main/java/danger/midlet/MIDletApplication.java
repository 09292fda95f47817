package danger.midlet;

import danger.app.Application;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Subclasses carry out start, pause and destroy for whichever MIDlet the Launcher has made
 * current.
 */
public abstract class MIDletApplication extends Application
{
    //
    // The application on danger should be derived from this one and must over-
    // ride the abstract methods forwarded here from the Launcher MIDlet
    //
    private MIDlet mCurrentMIDlet;

    public MIDlet getCurrentMIDlet()
    {
        // Null until the Launcher first sets a child; after that, the launcher itself while no
        // child is active.
        return mCurrentMIDlet;
    }

    public void setCurrentMIDlet(javax.microedition.midlet.MIDlet midlet)
    {
        mCurrentMIDlet = midlet;
    }

    public abstract void startCurrent() throws javax.microedition.midlet.MIDletStateChangeException;
    public abstract void pauseCurrent();
    public abstract void destroyCurrent(boolean unconditional) throws MIDletStateChangeException;
}
