/*
 * Draws the pointer image natively and keeps it refreshed with a self-renewing 25-unit timer whose
 * expiry repaints. Key-press events read the pointer position: a move, or the first and every
 * tenth event without one, restarts the timer. A dispose event stops it.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;
import com.ixvano.ui.Graphics;
import com.ixvano.util.Timer;
import com.ixvano.util.TimerListener;

public class ApdCanvas extends Canvas implements TimerListener {

    public void paint(Graphics _g) {
        drawApdImage(_g, 0x01);
    }
    
    /**
     * Stops only the timer currently held; before any start the field is null and nothing happens.
     */
    void clearApdCursor() {
        if (timer != null) {
            timer.stop();
        }
    }
    
    public void timerExpired(Timer timer) {
        // Replaces the field so clearApdCursor later stops this newest timer rather than the
        // expired one.
        timer = this.timer = new Timer();
        timer.setListener(this);
        timer.setTime(25);
        timer.start();
        repaint();
    }
    
    void paintApdCursor() {
        clearApdCursor();
        timer = new Timer();
        timer.setListener(this);
        timer.setTime(25);
        timer.start();
    }

    public void processEvent(int type, int state) {
        if (type == Display.KEY_PRESSED_EVENT) {
            int x = PointingDevice.getX();
            int y = PointingDevice.getY();

            enableApdImage(1);
            
            // Any position change restarts the refresh and resets the idle counter.
            if(x != oldX || y != oldY) {
                paintApdCursor();
                oldX = x;
                oldY = y;
                del_cnt = 0;
            } else {
                // While the pointer stays still, del_cnt values 0, 10, 20 and so on restart the
                // timer, so the first idle event and every tenth after it do so.
                if(del_cnt == 0 || (del_cnt % 10) == 0) {
                    paintApdCursor();
                }
                del_cnt++;
            }

        } else if (type == Display.DISPOSE_EVENT) {
            clearApdCursor();

        } else {
            super.processEvent(type, state);
        }
    }

    private static native void drawApdImage(Graphics param, int type);
    private static native void enableApdImage(int state);

    int oldX = 0;
    int oldY = 0;
    int del_cnt = 0;
    Timer timer;
    private static int ApdDrawFlag = 1;
    Canvas current;
    Graphics current_g;
    Graphics2 current_g2;
    public static int ApdMoveChk = 0;
    
    int setX;
    int setY;
}
