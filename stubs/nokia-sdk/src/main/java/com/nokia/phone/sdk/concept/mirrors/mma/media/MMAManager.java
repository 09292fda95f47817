package com.nokia.phone.sdk.concept.mirrors.mma.media;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import com.nokia.phone.sdk.concept.gateway.MirrorProtocol;
import com.nokia.phone.sdk.concept.gateway.MirrorTarget;

/**
 * Stand-in for the Nokia SDK emulator's media manager, the mirror of the MIDlet-side Manager,
 * players and controls. It keeps each player's state, media time (microseconds), loop count, volume, tone
 * sequence and stop time, times its playback on the clock (WAV and tone sequence lengths come from
 * their data; other content plays until stopped), and pushes player events to the MIDlet's
 * listeners (through com.nokia.mmedia.PlayerTable, as the SDK's event channel does) on one event
 * thread. No sound is output.
 */
public class MMAManager implements MirrorTarget {

    static final int CTRL_VOLUME = 0x01;
    static final int CTRL_STOP_TIME = 0x02;
    static final int CTRL_TONE = 0x20;

    /** One player of the emulator. */
    static class Media {
        int id;
        String contentType;
        int state = Player.UNREALIZED;
        long duration = Player.TIME_UNKNOWN;
        long mediaTime;
        long startedAt;
        int loopCount = 1;
        int loopsLeft;
        int level = 100;
        boolean muted;
        long stopTime = Long.MAX_VALUE;
        TimerTask end;
    }

    private final Hashtable players = new Hashtable();
    private int nextId = 1;
    private final Timer timer = new Timer();
    private final Vector events = new Vector();
    private Thread eventThread;

    public void invoke(String method, MirrorProtocol in, MirrorProtocol out) {
        if (method.equals("createPlayer")) {
            out.writeInt(createPlayer(in.readString(), in.readByteArray(), in.readString()));
            return;
        }
        if (method.equals("playTone")) {
            // The note, duration and volume are read and dropped without any range check, unlike
            // Manager.playTone, which throws IllegalArgumentException for a note outside 0 to 127
            // or for a duration that is not positive.
            in.readInt();
            in.readInt();
            in.readInt();
            return;
        }
        Media m = (Media) players.get(new Integer(in.readInt()));
        if (m == null || m.state == Player.CLOSED && !method.equals("getState")) {
            throw new IllegalStateException("player closed");
        }
        if (method.equals("realize")) {
            if (m.state == Player.UNREALIZED) {
                m.state = Player.REALIZED;
            }
        } else if (method.equals("prefetch")) {
            if (m.state < Player.PREFETCHED) {
                m.state = Player.PREFETCHED;
            }
        } else if (method.equals("start")) {
            start(m);
        } else if (method.equals("stop")) {
            if (m.state == Player.STARTED) {
                pause(m);
                post(m, PlayerListener.STOPPED, new Long(m.mediaTime));
            }
        } else if (method.equals("deallocate")) {
            if (m.state == Player.STARTED) {
                pause(m);
            }
            if (m.state == Player.PREFETCHED) {
                m.state = Player.REALIZED;
            }
        } else if (method.equals("close")) {
            if (m.state == Player.STARTED) {
                pause(m);
            }
            m.state = Player.CLOSED;
            post(m, PlayerListener.CLOSED, null);
        } else if (method.equals("setMediaTime")) {
            boolean started = m.state == Player.STARTED;
            if (started) {
                pause(m);
            }
            // Any state but CLOSED takes a new media time here, UNREALIZED included, unlike
            // Player.setMediaTime, which throws IllegalStateException for an UNREALIZED player.
            long t = in.readLong();
            m.mediaTime = t < 0 ? 0 : (m.duration >= 0 && t > m.duration ? m.duration : t);
            if (started) {
                start(m);
            }
            out.writeLong(m.mediaTime);
        } else if (method.equals("getMediaTime")) {
            out.writeLong(mediaTime(m));
        } else if (method.equals("getState")) {
            out.writeInt(m.state);
        } else if (method.equals("getDuration")) {
            out.writeLong(m.duration);
        } else if (method.equals("getContentType")) {
            out.writeString(m.contentType);
        } else if (method.equals("setLoopCount")) {
            // Any count is stored, 0 included and also while STARTED, unlike Player.setLoopCount,
            // which throws IllegalArgumentException for 0 and IllegalStateException for a started
            // player.
            m.loopCount = in.readInt();
        } else if (method.equals("getControls")) {
            out.writeIntArray(m.contentType.equals("audio/x-tone-seq")
                    ? new int[] {CTRL_VOLUME, CTRL_STOP_TIME, CTRL_TONE} : new int[] {CTRL_VOLUME, CTRL_STOP_TIME});
        } else if (method.equals("getControl")) {
            String type = in.readString();
            type = type.substring(type.lastIndexOf('.') + 1);
            out.writeInt(type.equals("VolumeControl") ? CTRL_VOLUME : type.equals("StopTimeControl") ? CTRL_STOP_TIME
                    : type.equals("ToneControl") && m.contentType.equals("audio/x-tone-seq") ? CTRL_TONE : -1);
        } else if (method.equals("setLevel")) {
            int level = in.readInt();
            m.level = level < 0 ? 0 : level > 100 ? 100 : level;
            post(m, PlayerListener.VOLUME_CHANGED, null);
            out.writeInt(m.level);
        } else if (method.equals("getLevel")) {
            out.writeInt(m.level);
        } else if (method.equals("setMute")) {
            m.muted = in.readBoolean();
            post(m, PlayerListener.VOLUME_CHANGED, null);
        } else if (method.equals("isMuted")) {
            out.writeBoolean(m.muted);
        } else if (method.equals("setSequence")) {
            m.duration = micros(toneSequenceLength(in.readByteArray()));
            post(m, PlayerListener.DURATION_UPDATED, new Long(m.duration));
        } else if (method.equals("setStopTime")) {
            // A started player's stop time is replaced even when one is already set, unlike
            // StopTimeControl.setStopTime, which throws IllegalStateException in that case.
            m.stopTime = in.readLong();
            if (m.state == Player.STARTED) {
                pause(m);
                start(m);
            }
        } else if (method.equals("getStopTime")) {
            out.writeLong(m.stopTime);
        } else {
            throw new RuntimeException("the emulator does not support " + method);
        }
    }

    private int createPlayer(String className, byte[] data, String contentType) {
        if (className == null) {
            return -1;
        }
        Media m = new Media();
        m.id = nextId++;
        m.contentType = contentType;
        if (contentType.equals("audio/x-wav")) {
            m.duration = micros(wavLength(data));
        } else if (contentType.equals("audio/x-tone-seq")) {
            m.duration = data.length == 0 ? 0 : micros(toneSequenceLength(data));
        }
        players.put(new Integer(m.id), m);
        return m.id;
    }

    private long mediaTime(Media m) {
        return m.state == Player.STARTED ? m.mediaTime + (System.currentTimeMillis() - m.startedAt) * 1000 : m.mediaTime;
    }

    private void start(final Media m) {
        if (m.state == Player.STARTED) {
            return;
        }
        if (m.state != Player.STARTED && m.loopsLeft == 0) {
            m.loopsLeft = m.loopCount;
        }
        if (m.duration >= 0 && m.mediaTime >= m.duration) {
            m.mediaTime = 0;
        }
        m.state = Player.STARTED;
        m.startedAt = System.currentTimeMillis();
        post(m, PlayerListener.STARTED, new Long(m.mediaTime));
        long until = m.duration >= 0 ? m.duration : Long.MAX_VALUE;
        final boolean atStopTime = m.stopTime < until;
        if (atStopTime) {
            until = m.stopTime;
        }
        if (until == Long.MAX_VALUE) {
            return;
        }
        m.end = new TimerTask() {
            public void run() {
                synchronized (MMAManager.this) {
                    if (m.end != this) {
                        return;
                    }
                    pause(m);
                    if (atStopTime) {
                        m.stopTime = Long.MAX_VALUE;
                        post(m, "stoppedAtTime", // JSR-135 STOPPED_AT_TIME
                                new Long(m.mediaTime));
                        return;
                    }
                    post(m, PlayerListener.END_OF_MEDIA, new Long(m.mediaTime));
                    if (m.loopsLeft == -1 || --m.loopsLeft > 0) {
                        start(m);
                    }
                }
            }
        };
        timer.schedule(m.end, Math.max(0, (until - m.mediaTime) / 1000));
    }

    /** Leaves STARTED for PREFETCHED, keeping the media time reached. */
    private void pause(Media m) {
        m.mediaTime = mediaTime(m);
        if (m.duration >= 0 && m.mediaTime > m.duration) {
            m.mediaTime = m.duration;
        }
        m.state = Player.PREFETCHED;
        if (m.end != null) {
            m.end.cancel();
            m.end = null;
        }
    }

    /** Queues an event for the MIDlet's listeners of player m. */
    private void post(Media m, String event, Object data) {
        synchronized (events) {
            events.addElement(new Object[] {new Integer(m.id), event, data});
            events.notifyAll();
            if (eventThread == null) {
                eventThread = new Thread() {
                    public void run() {
                        deliverEvents();
                    }
                };
                eventThread.setDaemon(true);
                eventThread.start();
            }
        }
    }

    private void deliverEvents() {
        for (;;) {
            Object[] e;
            synchronized (events) {
                while (events.isEmpty()) {
                    try {
                        events.wait();
                    } catch (InterruptedException x) {
                        return;
                    }
                }
                e = (Object[]) events.elementAt(0);
                events.removeElementAt(0);
            }
            try {
                Class tableClass = Class.forName("com.nokia.mmedia.PlayerTable");
                Object table = tableClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                Player p = (Player) tableClass.getMethod("getPlayer", new Class[] {int.class}).invoke(table, new Object[] {e[0]});
                PlayerListener[] ls = (PlayerListener[]) tableClass.getMethod("getPlayerListeners", new Class[] {int.class})
                        .invoke(table, new Object[] {e[0]});
                // The player's own volume control, taken without a request: a request from this
                // thread would share the players' one request buffer with the MIDlet's calls.
                Object data = PlayerListener.VOLUME_CHANGED.equals(e[1]) ? p.getClass().getMethod("getControl",
                        new Class[] {int.class}).invoke(p, new Object[] {new Integer(CTRL_VOLUME)}) : e[2];
                for (int i = 0; ls != null && i < ls.length; i++) {
                    ls[i].playerUpdate(p, (String) e[1], data);
                }
            } catch (Exception x) {
                System.err.println("player event " + e[1] + " not delivered: " + x);
            }
        }
    }

    private static long micros(long ms) {
        return ms < 0 ? ms : ms * 1000;
    }

    /** Length in ms of a WAV file: its data chunk at its byte rate. */
    public static long wavLength(byte[] d) {
        if (d.length < 44 || d[0] != 'R' || d[8] != 'W') {
            return Player.TIME_UNKNOWN;
        }
        long byteRate = le(d, 28);
        for (int p = 12; p + 8 <= d.length; p += 8 + (int) le(d, p + 4)) {
            if (d[p] == 'd' && d[p + 1] == 'a' && d[p + 2] == 't' && d[p + 3] == 'a') {
                return byteRate == 0 ? Player.TIME_UNKNOWN : le(d, p + 4) * 1000 / byteRate;
            }
        }
        return Player.TIME_UNKNOWN;
    }

    private static long le(byte[] d, int off) {
        return (d[off] & 0xff) | (d[off + 1] & 0xff) << 8 | (d[off + 2] & 0xff) << 16 | (long) (d[off + 3] & 0xff) << 24;
    }

    /**
     * Length in ms of a JSR-135 tone sequence: VERSION, optional TEMPO (beats/4 per minute) and
     * RESOLUTION (ticks per whole note), blocks, then notes or silences with their durations,
     * PLAY_BLOCK, SET_VOLUME and REPEAT.
     */
    public static long toneSequenceLength(byte[] s) {
        int tempo = 30, resolution = 64, i = 2;
        long[] blocks = new long[128];
        long ticks = 0, blockTicks = 0;
        int block = -1, repeat = 1;
        while (i + 1 < s.length) {
            int cmd = s[i], arg = s[i + 1];
            i += 2;
            if (cmd == -3) {
                tempo = arg & 0xff;
            } else if (cmd == -4) {
                resolution = arg & 0xff;
            } else if (cmd == -5) {
                block = arg;
                blockTicks = 0;
            } else if (cmd == -6) {
                blocks[arg] = blockTicks;
                block = -1;
            } else if (cmd == -9) {
                repeat = arg;
            } else if (cmd == -7 || cmd >= -1) {
                long t = cmd == -7 ? blocks[arg] : (arg & 0xff) * (long) repeat;
                repeat = 1;
                if (block >= 0) {
                    blockTicks += t;
                } else {
                    ticks += t;
                }
            }
        }
        return ticks * 60000L * 4 / (tempo * 4L * resolution);
    }
}
