/*
 * Stand-in for the Danger device's application host (the native app loader): runs each
 * application on its own dispatcher thread, keeps the bundles the desktop installs and the data
 * stores in a folder.
 */
package danger.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * The app host: launchApp starts a dispatcher thread that builds the application (Bundle.startApp
 * under the MIDlet approval) and then runs its event loop; the launch and resume events are
 * queued by the Bundle before the loop starts. Data stores are files under a folder, one per
 * store, read back at boot.
 */
public class DesktopAppImpl extends AppImpl
{
    private final File mDataDir;
    private final int mFlags;
    private final LinkedList mNewBundles = new LinkedList();
    private LinkedList mStoreFiles;

    /** Data stores go under dataDir; every app gets the given BF_ALLOW flags. */
    public DesktopAppImpl(File dataDir, int flags)
    {
        mDataDir = dataDir;
        mFlags = flags;
    }

    /** Installs an application bundle whose resources (name, class, flags...) are in table. */
    public Bundle addBundle(String name, ResourceDatabase table)
    {
        Bundle b = new Bundle(name, table, false);
        synchronized (mNewBundles) {
            mNewBundles.addLast(b);
        }
        Bundle.checkForBundles();
        return b;
    }

    /** Makes the bundle the front application: launches it if needed and resumes it. */
    public void bringToForeground(Bundle b)
    {
        Registrar.bringToForeground(b);
    }

    void launchApp(final Bundle bundle)
    {
        final Dispatcher d = new Dispatcher();
        bundle.mDispatcher = d;
        Thread t = new Thread("app " + bundle.getName()) {
            public void run() {
                Application app = bundle.startApp();
                if (app == null) {
                    bundle.unload();
                    return;
                }
                bundle.mApp = app;
                d.run();
            }
        };
        t.start();
    }

    int getFlags()
    {
        return mFlags;
    }

    Bundle findNextBundle()
    {
        synchronized (mNewBundles) {
            return mNewBundles.isEmpty() ? null : (Bundle) mNewBundles.removeFirst();
        }
    }

    DataStore recoverDataStore()
    {
        if (mStoreFiles == null) {
            mStoreFiles = new LinkedList();
            list(mDataDir, mStoreFiles);
        }
        while (!mStoreFiles.isEmpty()) {
            File f = (File) mStoreFiles.removeFirst();
            try {
                InputStream in = new FileInputStream(f);
                try {
                    DataStore ds = DataStore.read(in);
                    if (ds != null)
                        return ds;
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                System.err.println("data store " + f + " unreadable: " + e);
            }
        }
        return null;
    }

    OutputStream makeDataStoreOutputStream(String name) throws IOException, FileNotFoundException
    {
        File f = new File(mDataDir, name);
        f.getParentFile().mkdirs();
        return new FileOutputStream(f);
    }

    private static void list(File dir, LinkedList out)
    {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory())
                list(files[i], out);
            else
                out.addLast(files[i]);
        }
    }
}
