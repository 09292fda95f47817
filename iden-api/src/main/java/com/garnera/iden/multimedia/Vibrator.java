package com.garnera.iden.multimedia;

/**
 * Extends Thread only so that an instance can be started as a thread. Every vibration call is
 * static and works without an instance.
 */
public class Vibrator extends java.lang.Thread {

    public static final int MAX_VIBRATE_TIME = 500; 
    public static final int MIN_PAUSE_TIME = 50;
    
    public static void vibratorOn() {}
    public static void vibratorOff() {}
    public static void vibrateFor(int time) throws IllegalArgumentException {}
    public static void vibratePeriodicaly(int interval, int time) throws IllegalArgumentException {}
    public static void vibratePeriodicaly(int iterations) throws IllegalArgumentException {}
      
    /**
     * This is implemented here in order to allow the Vibrator class to be a thread.
     */
    public void run()  {}
}
