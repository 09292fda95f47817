/*
 * Base class for applications. Subclasses supply startApp, pauseApp and destroyApp, while the
 * final request and notify methods do nothing and the queries return null, false or 0.
 */
package javax.microedition.midlet;

public abstract class MIDlet {

    public final void resumeRequest() {
    }

    public final void notifyPaused() {
    }

    public final void notifyDestroyed() {
    }

    public final String getAppProperty(String key) {
        return null;
    }

    protected MIDlet() {
    }

    protected abstract void startApp() throws MIDletStateChangeException;

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional)
            throws MIDletStateChangeException;

    /**
     * Returns false for any url and throws nothing.
     */
    public final boolean platformRequest(String url)
            throws javax.microedition.io.ConnectionNotFoundException {
        return false;
    }

    public final int checkPermission(String permission) {
        return 0;
    }

}
