/*
 * Static-only entry point for adding a MediaSound, with a private constructor that stops
 * instances; addEntry returns 0 as written.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaSound;

public final class SoundStore {

    public static int addEntry(MediaSound sound) throws InterruptedOperationException {
        return 0;
    };

    private native static int getMAppState();

    private native static boolean isUse(MediaSound sound);

    private native static int addEntry0();

    private SoundStore() {

    }
}
