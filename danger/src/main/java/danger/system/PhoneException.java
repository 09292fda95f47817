/*
 * Turns radio failures into an exception carrying one numeric code in mCode, given directly or
 * derived from an ATDriverError.
 */
package danger.system;

public class PhoneException extends Exception
{
    // generic errors
    public static final int SIM_PUK_REQUIRED    = 1;   
    public static final int SIM_LOCKED_OUT      = 2;   
    public static final int SIM_ERROR           = 3;   
    public static final int NO_RADIO            = 7;   
    public static final int CHANNEL_CLOSED      = 8;   
    public static final int ERROR_GENERIC       = 9;   
    public static final int INCORRECT_PASSWORD  = 10;   

    public int mCode;

    public PhoneException( int code )
    {
        mCode = code;
    }

    /**
     * Subtype checks run first, so only errors that are neither SIMIOError nor ModemErrorResult
     * reach the mCode test: 0 gives CHANNEL_CLOSED, 1 gives NO_RADIO, anything else ERROR_GENERIC.
     */
    public PhoneException( ATDriverError error )
    {
        if ( error instanceof SIMIOError ) {
            SIMIOError e = (SIMIOError) error;

            if ( e.sw1 == 0x98 ) {
                mCode = INCORRECT_PASSWORD;
            }
            else {
                mCode = ERROR_GENERIC;
            }
        }
        else if ( error instanceof ModemErrorResult ) {
            ModemErrorResult e = (ModemErrorResult) error;

            // The match is exact and case-sensitive, so any other wording of the modem reply
            // yields ERROR_GENERIC.
            if ( e.response.equals( "+CME ERROR: incorrect password" ) ) {
                mCode = INCORRECT_PASSWORD;
            }
            else {
                mCode = ERROR_GENERIC;
            }
            
        }
        else if ( error.mCode == 0 ) {
            // channel closed
            mCode = CHANNEL_CLOSED;
        }
        else if ( error.mCode == 1 ) {
            // no radio
            mCode = NO_RADIO;
        }
        else {
            mCode = ERROR_GENERIC;
        }
    }
}
