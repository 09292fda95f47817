/*
 * Keeps pointing-device state in static fields and consults the native getState() before each
 * native call. Position, direction and position-setting calls reach native code only when the
 * device is not DEACTIVATED, and the getters return 0 otherwise. Mode is cached and forwarded only
 * on change. startApd adjusts the native pointer mode from the enabled flag and installs a fresh
 * ApdCanvas; clearApdCanvas unregisters it from Display.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Display;

public class PointingDeviceImpl extends PointingDevice {

    protected PointingDeviceImpl() {
    }
    
    public static boolean isEnabled() {
        return DevicePointerEnabled;
    }
    
    public static void setEnabled(boolean isEnable) {
        DevicePointerEnabled = isEnable;
    }

    private static native int getState();

    private static native void setApdMode0(boolean isApd);
    
    static void setApdMode(boolean isApd) {
        // When the device is deactivated, the request is dropped without any native call.
        if (getState() != DEACTIVATED) {
            
            setApdMode0(isApd);
        }
    }
    
    /**
     * A deactivated device reads as position (0, 0).
     */
    public static int getX() {
        int x = 0;
        
        if (getState() != DEACTIVATED) {
        
            x = getX0();
        }
        return x;

    }

    private static native int getX0();
    
    public static int getY() {
        int y = 0;
                
        if (getState() != DEACTIVATED) {
        
            y = getY0();
        }
        
        return y;
    }

    private static native int getY0();
    
    public static void setVisible(boolean isVisible) {
        // Only records the flag for isVisible; nothing is sent to native code.
        Visible = isVisible;
    }
    
    public static void setPosition(int x, int y) {
        if (getState() != DEACTIVATED) {
        
            setApdPosition0(x, y);
        }
    }

    private static native void setApdPosition0(int x, int y);
    
    public static boolean isVisible() {
        return Visible;
    }
    
    public static void setModeImpl(int mode) {
        // Repeating the current mode skips the native call, so calling setModeImpl(MODE_JOYSTICK)
        // twice invokes setMode0 once.
        if (DevicePointerMode != mode) {
            DevicePointerMode = mode;

            setMode0(mode);
        }
    }

    private static native void setMode0(int mode);
    
    public static int getMode0() {
        return DevicePointerMode;
    }
    
    public static int getDirectionX() {
        int x = 0;
        
        if (getState() != DEACTIVATED) {
        
            // Both gates must pass; in mouse mode, the default, the result stays 0.
            if (getMode0() == MODE_JOYSTICK) {
                
                x = getDirectionX0();
            }
        }
        return x;

    }

    private static native int getDirectionX0();
    
    public static int getDirectionY() {
        int y = 0;
                
        if (getState() != DEACTIVATED) {
        
            if (getMode0() == MODE_JOYSTICK) {
                
                y = getDirectionY0();
            }
        }
        
        return y;
    }

    private static native int getDirectionY0();

    public static int getDirectionZ() {
        int z = 0;
                
        if (getState() != DEACTIVATED) {
        
            if (getMode0() == MODE_JOYSTICK) {
                
                z = getDirectionZ0();
            }
        }
        
        return z;
    }  

    private static native int getDirectionZ0();

    public static int getMaxDirectionZ() {
        int maxz = 0;
                
        if (getState() != DEACTIVATED) {
        
            if (getMode0() == MODE_JOYSTICK) {
                maxz = getMaxDirectionZ0();
            }
        }
        
        return maxz;
    }
    
    private static native int getMaxDirectionZ0();

    public static void startApd() {
        // When the device is deactivated, setApdMode(false) hits the same state check and makes no
        // native call, so only an active, enabled device changes the native mode.
        if (getState() != DEACTIVATED) {
            if(DevicePointerEnabled) {
                setApdMode(true);
            }
        } else {
            setApdMode(false);
        }
        
        // Each call replaces the previous canvas reference without unregistering it from Display.
        apdcanvas = new ApdCanvas();
        
        if(!DevicePointerEnabled) {
            // With the pointer disabled, ApdMoveChk alternates across calls: a first call clears
            // (a no-op on a fresh canvas with no timer) and sets 1, and the next paints, starting
            // the timer, and sets 0.
            if(ApdCanvas.ApdMoveChk == 0) {
                apdcanvas.clearApdCursor();
                ApdCanvas.ApdMoveChk = 1;
            } else if(ApdCanvas.ApdMoveChk == 1) {
                apdcanvas.paintApdCursor();
                ApdCanvas.ApdMoveChk = 0;
            }
        }
    }
    
    public static void clearApdCanvas() {
        Display.unsetApdCanvas(apdcanvas);
        // Until the next startApd, the reference stays null.
        apdcanvas = null;
    }
   
    static boolean DevicePointerEnabled = false;    
    static int state = PointingDeviceImpl.DEACTIVATED;
    static boolean Visible = true;
    static ApdCanvas apdcanvas; 
    
    private static final int ACTIVATED = 0;
    private static final int DEACTIVATED = 1;
    private static final int SLEEPING = 2;    
    /**
     * Starts in mouse mode, so PointingDevice direction reads throw until
     * setModeImpl(MODE_JOYSTICK) is called.
     */
    static int DevicePointerMode = MODE_MOUSE;
}
