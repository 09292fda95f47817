/*
 * Thread subclass: run returns immediately and isTickerableRunning always reports false.
 */
package com.braberex.jam;

public class TickerThread  extends Thread{

    public TickerThread( Tickerable tickerable ) {

    }

    public boolean isTickerableRunning( ) {
        return false;
    }

    public void exitTicker() {

    }


    public void run() {

    }
}
