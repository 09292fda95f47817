/*
 * Tracks tones in two vectors, both guarded by the sActive lock: sLoading for tones whose load
 * runs on a daemon thread, and sActive for tones that were started. stop and destroy take the tone
 * out of sLoading, so a loader that finishes afterwards finds it gone and does not start it.
 */
package danger.audio;

import java.util.Vector;

/**
 * Keeps the tones that are playing. A tone that is not loaded yet is loaded on a worker thread
 * and started when ready; start/stop/destroy go through here so a tone is never stopped while
 * another thread starts it.
 */
class ToneManager
{
    private static final Vector sActive = new Vector();
    private static final Vector sLoading = new Vector();

    static void initializeFromSysApp()
    {
        // Only the active list is cleared; sLoading keeps its entries.
        sActive.removeAllElements();
    }

    /** Loads inTone in the background, then plays it at inVolume. */
    static void add(final Tone inTone, final int inVolume)
    {
        Thread loader = new Thread("tone loader") {
            public void run() {
                inTone.load(false);
                synchronized (sActive) {
                    // The start happens only if the tone is still in sLoading, which is how stop
                    // or destroy cancels a pending start; a load that fails also stays silent.
                    if (sLoading.removeElement(inTone) && inTone.isLoaded()) {
                        inTone.setVolume(inVolume);
                        ToneManager.start(inTone);
                    }
                }
            }
        };
        loader.setDaemon(true);
        // The tone is registered before the thread starts, so the loader's removeElement always
        // finds it unless it was stopped.
        synchronized (sActive) {
            if (!sLoading.contains(inTone))
                sLoading.addElement(inTone);
        }
        loader.start();
    }

    static void start(Tone inTone)
    {
        synchronized (sActive) {
            if (!sActive.contains(inTone))
                sActive.addElement(inTone);
        }
        inTone.pStart();
    }

    /** Starts inTone and returns when it is done playing. */
    static void startSync(Tone inTone)
    {
        start(inTone);
        try {
            // Polls every 20 ms; a tone that is not loaded, or an interrupt, ends the wait at
            // once.
            while (inTone.isLoaded() && !inTone.isDone())
                Thread.sleep(20);
        } catch (InterruptedException e) {
        }
        synchronized (sActive) {
            sActive.removeElement(inTone);
        }
    }

    static void stop(Tone inTone)
    {
        synchronized (sActive) {
            sActive.removeElement(inTone);
            sLoading.removeElement(inTone);
        }
        inTone.pStop();
    }

    static void destroy(Tone inTone)
    {
        synchronized (sActive) {
            sActive.removeElement(inTone);
            sLoading.removeElement(inTone);
        }
        inTone.pDestroy();
    }
}
