package com.nokia.mmedia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class SimulatorPlayerTest {

    /** A mono 8 kHz 8-bit WAV of the given length. */
    static byte[] wav(int ms) {
        int n = 8 * ms;
        byte[] d = new byte[44 + n];
        System.arraycopy("RIFF".getBytes(), 0, d, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(), 0, d, 8, 8);
        d[16] = 16; d[20] = 1; d[22] = 1;
        d[24] = (byte) 0x40; d[25] = 0x1f; // 8000 Hz
        d[28] = (byte) 0x40; d[29] = 0x1f; // 8000 bytes/s
        d[32] = 1; d[34] = 8;
        System.arraycopy("data".getBytes(), 0, d, 36, 4);
        d[40] = (byte) n; d[41] = (byte) (n >> 8); d[42] = (byte) (n >> 16);
        return d;
    }

    static class Events implements PlayerListener {
        final Vector seen = new Vector();
        final Vector data = new Vector();
        public synchronized void playerUpdate(Player p, String event, Object data) {
            seen.addElement(event);
            this.data.addElement(String.valueOf(data));
            notifyAll();
        }
        synchronized void await(String event) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!seen.contains(event) && System.currentTimeMillis() < end) wait(50);
            assertTrue(seen + " lacks " + event, seen.contains(event));
        }
    }

    @Test
    public void toneAndWavPlayersRunStopReportTimeAndEvents() throws Exception {
        Player tone = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
        tone.realize();
        ((ToneControl) tone.getControl("ToneControl")).setSequence(new byte[] {
            ToneControl.VERSION, 1, ToneControl.TEMPO, 30, 60, 8, 64, 8});
        assertEquals(500000, tone.getDuration());
        Events toneEvents = new Events();
        tone.addPlayerListener(toneEvents);
        tone.start();
        toneEvents.await(PlayerListener.END_OF_MEDIA);
        assertEquals(Player.PREFETCHED, tone.getState());

        Player wav = Manager.createPlayer(new ByteArrayInputStream(wav(2000)), "audio/x-wav");
        Events wavEvents = new Events();
        wav.addPlayerListener(wavEvents);
        wav.start();
        Thread.sleep(200);
        wav.stop();
        wavEvents.await(PlayerListener.STOPPED);
        long t = wav.getMediaTime();
        assertTrue(String.valueOf(t), t >= 200000 && t < 1000000);
        assertEquals(1500000, wav.setMediaTime(1500000));
        assertEquals(1500000, wav.getMediaTime());
        assertEquals(PlayerListener.STARTED, wavEvents.seen.elementAt(0));

        ((VolumeControl) wav.getControl("VolumeControl")).setLevel(30);
        ((VolumeControl) tone.getControl("VolumeControl")).setLevel(70);
        assertEquals(30, ((VolumeControl) wav.getControl("VolumeControl")).getLevel());
        wav.close();
        wavEvents.await(PlayerListener.CLOSED);
    }

    @Test
    public void volumeEventDoesNotDisturbTheNextCalls() throws Exception {
        Player wav = Manager.createPlayer(new ByteArrayInputStream(wav(2000)), "audio/x-wav");
        Events events = new Events();
        wav.addPlayerListener(events);
        VolumeControl volume = (VolumeControl) wav.getControl("VolumeControl");
        for (int round = 1; round <= 6; round++) {
            assertEquals(round * 10, volume.setLevel(round * 10));
            assertEquals(round * 100000, wav.setMediaTime(round * 100000));
            assertEquals(round * 100000, wav.getMediaTime());
            synchronized (events) {
                long end = System.currentTimeMillis() + 5000;
                while (events.seen.size() < round && System.currentTimeMillis() < end) events.wait(50);
            }
            assertEquals(round, events.seen.size());
            assertEquals(PlayerListener.VOLUME_CHANGED, events.seen.lastElement());
            assertEquals(String.valueOf(volume), events.data.lastElement());
        }
        wav.close();
    }

    @Test
    public void playersCreatedAndUsedFromTwoThreadsGetTheirOwnReplies() throws Exception {
        final Vector failures = new Vector();
        Thread[] threads = new Thread[2];
        for (int n = 0; n < threads.length; n++) {
            final long base = (n + 1) * 100000;
            threads[n] = new Thread() {
                public void run() {
                    try {
                        for (int i = 0; i < 200; i++) {
                            Player p = Manager.createPlayer(new ByteArrayInputStream(wav(2000)), "audio/x-wav");
                            assertEquals(Player.UNREALIZED, p.getState());
                            assertEquals(base + i, p.setMediaTime(base + i));
                            assertEquals(base + i, p.getMediaTime());
                            assertEquals(2000000, p.getDuration());
                            p.close();
                        }
                    } catch (Throwable t) {
                        failures.addElement(t);
                    }
                }
            };
            threads[n].start();
        }
        for (int n = 0; n < threads.length; n++) {
            threads[n].join(30000);
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
