package com.nokia.mid.ui;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceControl {
	/**
	 * DeviceControl is a class that gives access to lights and vibra.
	 */
	private static Timer vibraTimer = null;
	private static Timer lightTimer = null;
	private static VibraTimerClient vibraTimerClient = null;
	private static LightTimerClient lightTimerClient = null;
	
	private DeviceControl() {}
	
	/**
	 * Turns on device lights the specified level.
	 * 
	 * @param lights defines particular light selected i.e. primary,
	 *  secondary, both
	 * @param level intensity the intensity of light between 0 and 100
	 * @return void
	 * @throws IllegalArgumentException if light level is out of range (0-100)
	 */
	public static void setLights(int lights, int level) {
	    // The lights value is passed on unchecked. -1 means a level outside 0..100 or a failed
	    // lightStart.
	    int ret = handleLights(lights, level, false, 0);
	    switch (ret)
	    {
	        case -1:
	            throw new IllegalArgumentException();
	        default:
	            return;
	    }
	}
	
	/**
	 * Flashes the lights of the device for the specified duration.
	 * 
	 * @param duration of the time in milliseconds for the lights
	 * to flash.
	 * @return void
	 * @throws IllegalArgumentException if negative duration is given
	 */
	public static void flashLights(long duration) {
	    // The level is fixed at 100, so -1 means a negative duration or a failed request.
	    int ret = handleLights(0, 100, true, duration);
	    switch (ret)
	    {
	        case -1:
	            throw new IllegalArgumentException();
	        default:
	            return;
	    }
	}
	
	/**
	 * Starts the vibra with the intensity 'level' for the specified
	 * duration 'duration'.
	 * 
	 * If the duration or the level is 0 the vibra is stopped.
	 * If the vibra request fails IllegalStateException is thrown.
	 * 
	 * @param intensity level of the vibra of the device
	 * @param duration is the time of the vibra in milliseconds
	 * @return void
	 * @throws IllegalArgumentException if intensity is out of range (0-100) or
	 * duration is negative value
	 * @throws IllegalStateException if vibra request fails
	 */
	public static void startVibra(int intensity, long duration) {
	    int ret = handleVibra(intensity, duration);
	    switch (ret)
	    {
            case -2:
                throw new IllegalStateException();
            case -1:
                throw new IllegalArgumentException();
            default:
                return;
	    }
	}
	
	/**
	 * Stops the vibra.
	 * 
	 * @return void
	 */
	public static void stopVibra() {
	    // With zero arguments handleVibra always returns 0, so nothing is thrown.
	    handleVibra(0, 0);
	}
	
	private static class VibraTimerClient extends TimerTask {
	    public final void run()
	    {
	        DeviceControl.vibraRequest(0);
	    }
	}
	
	private static class LightTimerClient extends TimerTask {
	    public final void run()
	    {
	        DeviceControl.lightFlashRequest(0);
	    }
	}
	
	//return: 0 = succesful, -1 = illegal arguments, -2 = vibra request failed
	private static int handleVibra(int intensity, long duration)
	{
	    System.out.println("DeviceControl.java: handleVibra");
	    
        if (intensity < 0 || intensity > 100)
        {
            return -1;
        }
        
        if (duration < 0)
        {
            return -1;
        }
        
        // Zero intensity or zero duration means stop. This is checked after the range checks, so
        // negative values still yield -1.
        if (duration == 0 || intensity == 0)
        {
            System.out.println("DeviceControl.java: duration="
                                + duration + " level=" + intensity
                                + " NO VIBRA");
	        
            // 5 = busy, retry
            while (vibraRequest(0) == 5);
            
            // Any pending stop is dropped after the stop request. The stop path never creates a
            // timer.
            if (vibraTimer != null) {
                vibraTimer.cancel();
            }
            
            if (vibraTimerClient != null) {
                vibraTimerClient.cancel();
            }
	    }
	    else
	    {
	        int ret;
	        
            System.out.println("DeviceControl.java: duration="
                                + duration + " level=" + intensity
                                + " VIBRA");
            
	        while ((ret = vibraSetIntensity(intensity)) == 5);
	        
	        switch (ret) {
	            case 1:
	                return -2;
	            // Code 4 reads one more state, then falls into code 6. Both read the states and
	            // retry the intensity, and only a 1 from that retry fails.
	            case 4:
	                while (readUPFVibraState() == 5);
	                //fall through intended
	            case 6:
	                while (readChargingState() == 5);
	                while (readAccessoryMode() == 5);
	                while (readCallState() == 5);
	                while ((ret = vibraSetIntensity(intensity)) == 5);
	                if (ret == 1) {
	                    return -2;
	                }
	                break;
	            default:
	                break;
	        }
	        
	        // Vibra is switched on only after the intensity is set. Only a result of 1 counts as
	        // failure.
	        if (vibraRequest(1) == 1) {
	            return -2;
	        }
	        
	        // A cancelled Timer cannot schedule again, so a fresh one is always made. Cancelling
	        // the old timer and task first keeps an earlier pending stop from cutting this run
	        // short.
	        if (vibraTimer != null) {
	            vibraTimer.cancel();
	        }
	        
	        vibraTimer = new Timer();
	        
	        if (vibraTimerClient != null) {
	            vibraTimerClient.cancel();
	        }
	        
	        vibraTimerClient = new VibraTimerClient();
	        
	        // The stop fires once, after duration ms, on the timer's own thread. For example,
	        // startVibra(50, 1000) at t=0 and again at t=500 ends the vibra near t=1500, because
	        // the first stop was cancelled.
	        vibraTimer.schedule(vibraTimerClient, duration);
	    }
	    return 0;
	}
	
	//return: 0 = succesful, -1 = illegal arguments or request failed
	private static int handleLights(int lights, int level, 
	                                boolean flashing, long duration)
	{
	    if (level < 0 || level > 100) {
	        return -1;
	    }
	    
	    if (duration < 0) {
	        return -1;
	    }
	    
	    // Holds the last non-busy code of whichever native call ran. Only 2 maps to -1.
	    int ret;
	    
	    if (flashing) {
	        if (lightTimer != null) {
	            lightTimer.cancel();
	        }
	        
	        // A zero duration stops flashing instead of starting it. The timer is made only when
	        // the flash request returns 0.
	        if (duration > 0) {
	            // 5 = busy, retry
	            while ((ret = lightFlashRequest(1)) == 5);
	            
	            if (ret == 0)
	            {
	                lightTimer = new Timer();
	                
	                if (lightTimerClient != null) {
	                    lightTimerClient.cancel();
	                }
	                
	                lightTimerClient = new LightTimerClient();
	                
	                lightTimer.schedule(lightTimerClient, duration);
	            }
	        } else {
	            while ((ret = lightFlashRequest(0)) == 5);
	        }
	    } else {
	        while ((ret = lightStart(lights, level)) == 5);
	    }
	    
	    // 2 = failed
	    if (ret == 2) {
	        return -1;
	    }
	    return 0;
	}
	
	private static native int vibraRequest(int request);
    private static native int vibraSetIntensity(int intensity);

    private static native int lightStart(int device, int intensity);
    private static native int lightFlashRequest(int request);
	
    private static native int readChargingState();
    private static native int readAccessoryMode();
    private static native int readCallState();
    private static native int readUPFVibraState();

}
