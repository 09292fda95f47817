/*
 * Describes a window system through final fields for virtual screen size, colour support, colour
 * count, repeat and pointer events and softkeys; every field is zero or false, and the static
 * factory returns null.
 */
package com.valrolix.graphics;

//###############################################
//Internal class that provides abstraction for native window systems
//###############################################
public class WindowSystem {
    
    public final int virtual_width=0;
    public final int virtual_height=0;
    public final boolean isColor=false;
    public final int numColors=0;
    public final boolean hasRepeatEvents=false;
    public final boolean hasPointerEvents=false;
    public final boolean hasPointerMotionEvents=false;
    public final int numSoftkeys=0;
    
    public static WindowSystem getDefaultWindowSystem() {
        return null;
    }
    
}
