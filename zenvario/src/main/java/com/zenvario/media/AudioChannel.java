/*
 * Backs the media calls with clip storage and a single timed channel. The play, stop, pause and
 * resume methods share the pending end task, its due time and the time left after a pause, all
 * under the class lock. When a task fires, it posts event 5. midiLength estimates a clip's
 * duration from its standard MIDI file data.
 */
package com.zenvario.media;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import com.sun.midp.lcdui.Events;

/**
 * The handset's audio output behind Player's device calls: the clip data stored by Clip, and one
 * channel that plays for the sound's length times its repeats, can pause and resume, and at the
 * end posts the end-of-playback event (5) that the event handler hands to Player.notifyEnd.
 */
class AudioChannel {

    static final int SUCCESS = 0;
    static final int ERROR = -1;
    static final int EMPTY = -3;

    /** Clip data by the name Clip keeps in tmpFile. */
    static final Hashtable files = new Hashtable();
    /**
     * Counter that keeps stored names unique: clip0, clip1, and so on.
     */
    private static int fileCount;

    private static final Timer timer = new Timer();
    /**
     * This is the one pending end task. Null means nothing is timed.
     */
    private static TimerTask end;
    private static long endTime;
    /**
     * Milliseconds left after a pause. A value of -1 means there is nothing to resume.
     */
    private static long remaining = -1;

    static synchronized String store(byte[] data) {
        String name = "clip" + (fileCount++);
        files.put(name, data);
        return name;
    }

    /** Plays for length ms, repeats times (-1: until stopped). */
    static synchronized int play(long length, int repeats) {
        // Any earlier timing is dropped, so only the latest play can end.
        cancel();
        remaining = -1;
        if (length <= 0) {
            return EMPTY;
        }
        // With repeats -1 no task is scheduled, so no end event ever comes. A repeat count below 1
        // counts as 1. Example: length 2000 and repeats 3 end after 6000 ms.
        if (repeats != -1) {
            schedule(length * (repeats < 1 ? 1 : repeats));
        }
        return SUCCESS;
    }

    static synchronized void stop() {
        cancel();
        remaining = -1;
    }

    /**
     * Only a timed play can be paused, so pausing an endless play leaves nothing for resume to do.
     */
    static synchronized void pause() {
        if (end != null) {
            remaining = endTime - System.currentTimeMillis();
            cancel();
        }
    }

    static synchronized void resume() {
        if (remaining >= 0) {
            schedule(remaining);
            remaining = -1;
        }
    }

    private static void schedule(long delay) {
        endTime = System.currentTimeMillis() + delay;
        end = new TimerTask() {
            public void run() {
                synchronized (AudioChannel.class) {
                    // A task that was cancelled after it had started running finds that it is no
                    // longer the current end task and posts nothing.
                    if (end != this) {
                        return;
                    }
                    end = null;
                }
                // The event is posted outside the lock.
                Events.post(new int[] {5});
            }
        };
        timer.schedule(end, delay);
    }

    private static void cancel() {
        if (end != null) {
            end.cancel();
            end = null;
        }
    }

    /** Length in ms of a standard MIDI file: its ticks at its tempo (120 bpm unless set). */
    static long midiLength(byte[] d) {
        // Data shorter than the 14-byte header, or data without the MThd tag, counts as length 0.
        if (d == null || d.length < 14 || d[0] != 'M' || d[1] != 'T' || d[2] != 'h' || d[3] != 'd') {
            return 0;
        }
        // Division is the number of ticks per quarter note. Tempo is in microseconds per quarter
        // note, and 500000 gives 120 bpm.
        int division = ((d[12] & 0xff) << 8) | (d[13] & 0xff);
        long tempo = 500000, maxTicks = 0;
        // Skips the header chunk, which is its 8-byte tag and length plus the length it states.
        int p = 8 + (int)be(d, 4, 4);
        while (p + 8 <= d.length) {
            int trackEnd = p + 8 + (int)be(d, p + 4, 4);
            long ticks = 0;
            int q = p + 8, status = 0;
            while (q < trackEnd && q < d.length) {
                long delta = 0;
                int b;
                // The delta time is a variable-length number with 7 bits per byte. A set high bit
                // means another byte follows.
                do {
                    b = d[q++] & 0xff;
                    delta = (delta << 7) | (b & 0x7f);
                } while ((b & 0x80) != 0 && q < d.length);
                ticks += delta;
                if (q >= d.length) {
                    break;
                }
                int s = d[q] & 0xff;
                // A byte below 0x80 is data under running status, so the previous status is
                // reused.
                if (s >= 0x80) {
                    status = s;
                    q++;
                }
                // Meta events carry a type byte. Meta and SysEx events both carry a
                // variable-length length, and their bodies are skipped.
                if (status == 0xff || status == 0xf0 || status == 0xf7) {
                    int type = status == 0xff ? d[q++] & 0xff : -1;
                    int len = 0;
                    do {
                        b = d[q++] & 0xff;
                        len = (len << 7) | (b & 0x7f);
                    } while ((b & 0x80) != 0 && q < d.length);
                    if (type == 0x51 && len == 3) {
                        // Only the last tempo event read is used, and it is applied to all ticks.
                        tempo = be(d, q, 3);
                    }
                    q += len;
                } else {
                    int hi = status & 0xf0;
                    // Program change and channel pressure carry one data byte. Other channel
                    // messages carry two.
                    q += (hi == 0xc0 || hi == 0xd0) ? 1 : 2;
                }
            }
            // The longest track gives the length.
            if (ticks > maxTicks) {
                maxTicks = ticks;
            }
            p = trackEnd;
        }
        // Example: 192 ticks at tempo 1000000 and division 96 give 192*1000000/96/1000 = 2000 ms.
        return division <= 0 ? 0 : maxTicks * tempo / division / 1000;
    }

    /**
     * Reads n bytes big-endian and stops early at the end of the array.
     */
    private static long be(byte[] d, int off, int n) {
        long v = 0;
        for (int i = 0; i < n && off + i < d.length; i++) {
            v = (v << 8) | (d[off + i] & 0xff);
        }
        return v;
    }
}
