/*
 * Checks the order and timing of a clip's player events across a pause, and checks midiLength on a
 * hand-built file whose long events use two-byte lengths.
 */
package com.zenvario.media;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

import com.sun.midp.midlet.Scheduler;

public class PlayerTest {

    @Test
    public void clipStartsPausesResumesAndEndsThroughTheEventLoop() throws Exception {
        // Obtained before playing, since the end status arrives through the event loop.
        Scheduler.getEventHandler();
        final StringBuffer log = new StringBuffer();
        Player.addPlayerListener(new PlayerListener() {
            public void playerUpdate(int status, Object eventData) {
                synchronized (log) {
                    // Each status is logged with c for a Clip or t for anything else, and
                    // notifyAll wakes the waiting thread.
                    log.append(status).append(eventData instanceof Clip ? "c " : "t ");
                    log.notifyAll();
                }
            }
        });
        Clip clip = new Clip("resource:tune.mid", "audio/midi", 1, 0);
        long start = System.currentTimeMillis();
        Player.play(clip, 1);
        Player.pause();
        // The clip stays paused for 300 ms, which must not count toward its playing time.
        Thread.sleep(300);
        Player.resume();
        synchronized (log) {
            while (log.toString().indexOf("1c") < 0 && System.currentTimeMillis() - start < 6000) log.wait(100);
        }
        // The expected order is start, pause, resume, end.
        assertEquals("3c 5c 6c 1c ", log.toString());
        // The clip's length plus the 300 ms pause must have passed.
        assertTrue(System.currentTimeMillis() - start >= 2300);
    }

    @Test
    public void clipLengthSkipsMetaAndSysExEventsOf128BytesOrMore() {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        // The bytes 0x81 0x48 decode as 1*128 + 72 = 200.
        t.write(new byte[] {0, (byte) 0xff, 0x01, (byte) 0x81, 0x48}, 0, 5); // text, 200 bytes
        byte[] text = new byte[200];
        Arrays.fill(text, (byte) 'a');
        t.write(text, 0, 200);
        // The bytes 0x81 0x02 decode as 1*128 + 2 = 130.
        t.write(new byte[] {0, (byte) 0xf0, (byte) 0x81, 0x02}, 0, 4); // system exclusive, 130 bytes
        byte[] sysEx = new byte[130];
        Arrays.fill(sysEx, (byte) 0x10);
        t.write(sysEx, 0, 130);
        // Tempo 0x0F4240 is 1000000 µs. After it, the delta 0x81 0x40 gives 192 ticks before end
        // of track.
        t.write(new byte[] {0, (byte) 0xff, 0x51, 3, 0x0f, 0x42, 0x40, (byte) 0x81, 0x40, (byte) 0xff, 0x2f, 0}, 0, 12);
        byte[] track = t.toByteArray();
        byte[] d = new byte[22 + track.length];
        // The header states length 6, format 0, one track and division 0x60 = 96. The track length
        // is written in its two low bytes.
        System.arraycopy(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 0x60, 'M', 'T', 'r', 'k', 0, 0,
                (byte) (track.length >> 8), (byte) track.length}, 0, d, 0, 22);
        System.arraycopy(track, 0, d, 22, track.length);
        // 192 ticks at 96 per quarter note, 1 s per quarter note
        assertEquals(2000, AudioChannel.midiLength(d));
    }
}
