/*
 * Gates console output on the audio debug level and asks NetworkStatus whether a call is in
 * progress.
 */
package danger.audio;

import danger.system.NetworkStatus;

/** Audio debug output and phone state checks. */
class Tools
{
    /** Prints inMessage when the audio debug level is at least inLevel. */
    static void debugPrint(int inLevel, String inMessage)
    {
        if (AudioManager.getDebugLevel() >= inLevel)
            System.out.println(inMessage);
    }

    static void debugPrint(String inMessage)
    {
        // Level 0 prints whenever the debug level is zero or more.
        debugPrint(0, inMessage);
    }

    /** Whether a call is in progress (audio then stays quiet or goes to the earpiece). */
    static boolean isPhoneActive()
    {
        return NetworkStatus.instance().isPhoneActive();
    }
}
