/*
 * Keeps the autotext auto-capitalization and auto-replace switches as bits of one static int,
 * loaded from and saved to the AUTOTEXTFLAGS preference. getInstance creates the shared instance
 * on its first call, and the constructor restores the flags. The setters change only memory, so
 * save must be called to persist them. Auto-period is fixed off.
 */
package danger.util;

import danger.system.Preferences;

/**
This is a singleton class for handling the "rules" for autotext input.
There are various rules for auto-replacing and auto-capitalization.  This provides a single
place to set and get all of these "rules".
*/

public final class ShortcutRules {
    private static final int AUTO_CAPITALIZATION = 0x1;
    private static final int AUTO_REPLACE =  0x2;

    public static final boolean DO_AUTO_PERIOD = false;

    static final void initialize () { getInstance(); }

    public static final ShortcutRules getInstance () {
        Class c = sShortcutRulesClass;
        if (c == null) {
            // Loads the array class by name and takes its component type, which is ShortcutRules
            // itself; that class object is the lock guarding creation of the single instance.
            c = loadClass("[Ldanger.util.ShortcutRules;",false);
            sShortcutRulesClass = c;
        }
		synchronized (c) {
	        if (sMe == null)
    	        sMe = new ShortcutRules();
		}
		return sMe;
    }

    public final void save () {
	Preferences.setIntValue("AUTOTEXTFLAGS", sFlags);
    }
 
    public final void restore () {
	// With no stored value, both auto-capitalization and auto-replace default to on, giving a
	// value of 3.
	sFlags = Preferences.getIntValue("AUTOTEXTFLAGS",AUTO_CAPITALIZATION|AUTO_REPLACE);
    }
 	
    public final boolean getAutoCapitalization () {
		boolean enabled = false;
		if ((sFlags & AUTO_CAPITALIZATION) != 0) enabled = true;
		return enabled;
	}

    public final void setAutoCapitalization (boolean enabled) {
        setFlag(AUTO_CAPITALIZATION, enabled);
    }
 	
    public final boolean getAutoReplace () {
		boolean enabled = false;
        if ((sFlags & AUTO_REPLACE) != 0) enabled = true;
		return enabled;
	}

    public final void setAutoReplace (boolean enabled) {
		setFlag(AUTO_REPLACE, enabled);
	}

	//-----------------------------------------

    public final boolean getAutoPeriod() {
        return DO_AUTO_PERIOD;
    }

    public final void setAutoPeriod (boolean enabled) {}

    //-----------------------------------------

	private static final void setFlag( int value, boolean on )
	{
		// Sets or clears only the bits in value; for example, clearing 0x1 from 3 leaves 2, so
		// auto-replace stays on.
		if( on == true )
		sFlags |= value;	
		else
		sFlags &= ~value;	
	}
	
    static Class loadClass (String className, boolean keepIt) {
        Class cls = null;
        try {
            cls = Class.forName(className);
            if (!keepIt)
                cls = cls.getComponentType();
            return cls;

        } catch (ClassNotFoundException ex) {
            String msg = ex.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    public ShortcutRules () {
	restore();
    }

    private static ShortcutRules sMe = null;
    private static int sFlags;
    static Class sShortcutRulesClass;
}
