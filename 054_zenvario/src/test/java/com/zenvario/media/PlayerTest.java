package com.zenvario.media;

import static org.junit.Assert.*;

import org.junit.Test;

import com.sun.midp.midlet.Scheduler;

public class PlayerTest {

    @Test
    public void clipStartsPausesResumesAndEndsThroughTheEventLoop() throws Exception {
        Scheduler.getEventHandler();
        final StringBuffer log = new StringBuffer();
        Player.addPlayerListener(new PlayerListener() {
            public void playerUpdate(int status, Object eventData) {
                synchronized (log) {
                    log.append(status).append(eventData instanceof Clip ? "c " : "t ");
                    log.notifyAll();
                }
            }
        });
        Clip clip = new Clip("resource:tune.mid", "audio/midi", 1, 0);
        long start = System.currentTimeMillis();
        Player.play(clip, 1);
        Player.pause();
        Thread.sleep(300);
        Player.resume();
        synchronized (log) {
            while (log.toString().indexOf("1c") < 0 && System.currentTimeMillis() - start < 6000) log.wait(100);
        }
        assertEquals("3c 5c 6c 1c ", log.toString());
        assertTrue(System.currentTimeMillis() - start >= 2300);
    }
}
