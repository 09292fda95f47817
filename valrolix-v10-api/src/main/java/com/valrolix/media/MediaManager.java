/*
 * Static entry point for media: it reports supported content types and protocols, builds a Player
 * from a locator, a DataSource or an InputStream with a type, plays a tone, and exposes the system
 * TimeBase and the raw bytes of a DataSource. The two device locators and every lookup return
 * null.
 */
package com.valrolix.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.TimeBase;
import javax.microedition.media.protocol.DataSource;

public class MediaManager {

    public static final String TONE_DEVICE_LOCATOR = null;
    public static final String MIDI_DEVICE_LOCATOR = null;
    
    public static String[] getSupportedContentTypes(String protocol) {
        return null;
    }

    public static String[] getSupportedProtocols(String contentType) {
        return null;
    }

    /**
     * Each createPlayer overload returns its local handler, which is null, so callers receive a
     * null Player.
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        DataSource ds = null;
        AbstractHandler handler = null;

        return handler;
    }

    public static Player createPlayer(DataSource dataSource) throws IOException, MediaException {
        Object fs = null;
        AbstractHandler handler = null;

        return handler;
    }

    public static Player createPlayer(InputStream inputStream, String type) throws IOException, MediaException {
        Object isw = null;
        AbstractHandler handler = null;

        return handler;
    }

    /**
     * Takes a note, duration and volume; the body only declares a null local and returns.
     */
    public static void playTone(int note, int duration, int volume) throws MediaException {
        Object tonePlayer = null;
    }

    public static TimeBase getSystemTimeBase() {
        return null;
    }

    public static final byte[] getData(DataSource dataSource) throws IOException {
        return null;
    }
}
