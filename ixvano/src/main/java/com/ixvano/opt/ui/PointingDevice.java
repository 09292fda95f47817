/*
 * Offers a static pointing-device API in which enable, visibility, position, attribute and mode
 * calls do nothing and return fixed values. Position reads delegate to PointingDeviceImpl.
 * Direction reads delegate only when the implementation's cached mode is joystick and throw
 * IllegalStateException otherwise. Static calls bind to the class named at the call site, so these
 * fixed results hold even where PointingDeviceImpl declares same-named methods.
 */
package com.ixvano.opt.ui;

public class PointingDevice {
    public static final int DEV_POINTING_DEVICE_MODE = 0;    
    public static final int MODE_MOUSE = 0;
    public static final int MODE_JOYSTICK = 1;
    /**
     * These bounds span the signed byte range, -128 to 127.
     */
    public static final int MAX_DIRECTION_X = 127;
    public static final int MIN_DIRECTION_X = -128;
    public static final int MAX_DIRECTION_Y = 127;
    public static final int MIN_DIRECTION_Y = -128;

    protected PointingDevice() {
    }

    public static void setEnabled(boolean isEnable) {
        return;
    }
    
    /**
     * Returns false even after PointingDeviceImpl.setEnabled(true), since only
     * PointingDeviceImpl.isEnabled reads that flag.
     */
    public static boolean isEnabled() {
        return false;
    }
    
    public static int getX() {
        return PointingDeviceImpl.getX();
    }

    public static int getY() {
        return PointingDeviceImpl.getY();
    }
    
    public static void setPosition(int x, int y) {
        return;
    }

    public static void setVisible(boolean isVisible) {
        return;
    }

    public static boolean isAvailable() {
        return false;
    }
  
    public static final void setAttribute(int type, int enable) {
        return;
    }
    
    public static final int getAttribute(int type) {
        return 0;
    }
    
    public static final void setMode(int mode) {
        return;
    }

    public static final int getMode() {
        return 0;
    }
    
    /**
     * The value 1 is MODE_JOYSTICK. When the native state is deactivated in joystick mode, the
     * delegate returns 0 instead of this method throwing.
     */
    public static int getDirectionX() {
        if (PointingDeviceImpl.getMode0() == 1) {
        
            return PointingDeviceImpl.getDirectionX();
        
        } else {
        
            throw new IllegalStateException();
        }
    }
    
    public static int getDirectionY() {
        if (PointingDeviceImpl.getMode0() == 1) {
        
            return PointingDeviceImpl.getDirectionY();
        
        } else {
        
            throw new IllegalStateException();
        }
    }

    public static int getDirectionZ() {
        
        if (PointingDeviceImpl.getMode0() == 1) {
            
            return PointingDeviceImpl.getDirectionZ();
        
        } else {
        
            throw new IllegalStateException();
        }
    }

    public static int getMaxDirectionZ() {
        
        if (PointingDeviceImpl.getMode0() == 1) {
            
            return PointingDeviceImpl.getMaxDirectionZ();
        
        } else {
        
            throw new IllegalStateException();
        }
    }
}
