/*
 * Passes an event request with delay, category, type and parameter to a native routine, after
 * writing a trace line and choosing the routine's boolean flag from category and type.
 */
package com.nokia.mid.impl.isa.ui;

public class JavaEventGenerator {
    
    public static void s_generateEvent(int delay, int category, int type, int param) {
        // category 2 with type 1 or 2 is passed with the flag set
        if (category == 2 && (type == 1 || type == 2)) {
            TRACE.printJB("JavaEventGenerator TRACE: calling s_generateEventInternal( "
                + delay + ", " + category + ", " + type + ", " + param + ", "
                + "true ) called ");
           s_generateEventInternal(delay, category, type, param, true);
        } else {
            // Every other pair, such as category 2 with type 3 or category 1 with type 1, takes
            // this branch with the flag false.
            TRACE.printJB("JavaEventGenerator TRACE: calling s_generateEventInternal( "
                + delay + ", " + category + ", " + type + ", " + param + ", "
                + "false ) called ");
                
            s_generateEventInternal(delay, category, type, param, false);
        }
    }
    
    private static native void s_generateEventInternal(int delay, int category, int type, int param, boolean flag);
}
