package com.ixvano.opt.ui;

/**
 * <p>
 * StereoScreen class that provides stereo parameters.
 * </p>
 * 
 */
public class StereoScreen {

    /**
     * Both flags start false, so before any setStereoMode call the current and previous modes
     * agree.
     */
    private static boolean bStereoMode = false;
    private static boolean bStereoModeOLD = false;

    /**
     * Constructor of StereoScreen.
     */
    protected StereoScreen() {
    }

    /**
     * <p>
     * StereoScreen.setStereoMode.
     * </p>
     * 
     * @param stereoMode
     *            boolean值を指し示すStereoModeへの参照。
     */
    public static void setStereoMode(boolean stereoMode) {
    }
    

    private static native void set3Dlcd0(boolean mode);
    private static native boolean get3Dlcd0();
    private static native boolean getIAppliState();
        
    /**
     * <p>
     * StereoScreen.isStereoMode.
     * </p>
     * 
     * @return 3Dデバイスの状態。
     */
    public static boolean isStereoMode() {
        return false;
    }
}
