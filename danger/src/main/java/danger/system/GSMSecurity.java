/*
 * Wraps the phone interface for SIM security. Every method fetches Hardware.getPhoneInterface() on
 * each call and forwards its arguments unchanged, holding no state of its own. Most operations
 * come in pairs: a blocking form that reports failure by throwing PhoneException, and a form that
 * takes a done Event and returns at once, leaving the outcome to the phone interface. getSIMStatus
 * returns the Status codes, which isSIMStatusSufficientForGSMRegistration classifies and
 * simStatusToString names for logs.
 */
package danger.system;

import danger.app.Event;
import danger.util.DEBUG;

/**
 * Methods maintaining PIN and SIM security. Most SIM operations
 * come in two forms. The first calls the specific method in the
 * phone interface. The second is asynchronous, and requires a
 * done event.
 * 
 *
 * @see Hardware
 * @see Event
 */
public class GSMSecurity
{
    /**
     * PIN2_REQUIRED and PIN_2_REQUIRED are both 7, and 18, 19 and 22 are unassigned, so code that
     * switches on these values must not expect exactly one name per number.
     */
    public interface Status {
         int UNKNOWN = 0;
         int UNLOCKED = 1;
         int PIN_REQUIRED = 2;                       
         int PUK_REQUIRED = 3;                       
         int PH_SIM_PIN_REQUIRED = 4;                 
         int PH_FSIM_PIN_REQUIRED = 5;                
         int PH_FSIM_PUK_REQUIRED = 6;                
         int PIN2_REQUIRED=7;                         
         int PIN_2_REQUIRED = 7;                
         int PUK2_REQUIRED = 8;                       
         int PH_NET_PIN_REQUIRED = 9;                 
         int PH_NET_PUK_REQUIRED = 10;                 
         int PH_NETSUB_PIN_REQUIRED = 11;              
         int PH_NETSUB_PUK_REQUIRED = 12;              
         int PH_SP_PIN_REQUIRED = 13;                 
         int PH_SP_PUK_REQUIRED = 14;                  
         int PH_CORP_PIN_REQUIRED = 15;                
         int PH_CORP_PUK_REQUIRED = 16;                
         int LOCKED_OUT = 17;                         
         int SIM_NOT_READY = 20;                      
         int INVALID_SIM = 21;                        
         int NONE_GPRSENABLED_SIM = 23;               
         int NONEHIPTOP_ENABLED_SIM = 24;             
         int NETWORK_PERSONALIZATION = 25;            
         int SIM_MISSING = 26;                        
    };

    public static final int PIN_MIN_DIGIT = 4;
    public static final int PIN_MAX_DIGIT = 8;  

    /**
     * While this compile-time flag is false, debugSIM prints nothing, including the PIN and PUK
     * values that callers put into their messages.
     */
    static final boolean DEBUG_SIM = false;

    /**
     * Any Throwable from the lookup or the call is swallowed and UNLOCKED is returned instead, so
     * callers see an unlocked SIM rather than an error when the phone interface cannot answer.
     */
    public static int getSIMStatus()
    {        
        try
        {
            int status = Hardware.getPhoneInterface().getSIMStatus();
            debugSIM("status = " + status);
            return status;
        }
        catch (Throwable thrown)
        {}
        return Status.UNLOCKED;
    }
    
    /**
     * A status counts as sufficient unless it is one of the listed codes, so unlisted ones such as
     * PIN2_REQUIRED, PUK2_REQUIRED or PH_SIM_PIN_REQUIRED yield true. Because getSIMStatus reports
     * UNLOCKED on failure, an unreachable phone interface also yields true. Any new status that
     * should block registration has to be added to this list.
     */
    public static boolean isSIMStatusSufficientForGSMRegistration()
    {
      int status = getSIMStatus();
      return !((status == Status.PIN_REQUIRED) || 
               (status == Status.PUK_REQUIRED) ||
               (status == Status.NETWORK_PERSONALIZATION) ||
               (status == Status.PH_NET_PIN_REQUIRED) ||
               (status == Status.PH_NET_PUK_REQUIRED) ||
               (status == Status.LOCKED_OUT) ||
               (status == Status.SIM_NOT_READY) ||
               (status == Status.INVALID_SIM) ||
               (status == Status.SIM_MISSING) ||
               (status == Status.UNKNOWN));
    }

    public static boolean isPINEnabled()
    {        
        return Hardware.getPhoneInterface().isPINEnabled();
    }

    /**
     * Returns as soon as the request is handed to the phone interface; the outcome arrives through
     * doneEvent, not through a return value or exception here.
     */
    public static void unlockPIN2(String pin2, Event doneEvent)
    {
        debugSIM("Unlock: pin2 = " + pin2);
        Hardware.getPhoneInterface().unlockPIN2(pin2, doneEvent);
    }

    public static void unlock(String pin, Event doneEvent)
    {
        debugSIM("Unlock: pin = " + pin);
        Hardware.getPhoneInterface().unlock(pin, doneEvent);
    }

    /**
     * A failure surfaces as the PhoneException thrown by the phone interface, which is passed on
     * unchanged to the caller.
     */
    public static void unlockPUK(String puk, String newPin)
        throws PhoneException
    {
        debugSIM("UnlockPUK: puk = " + puk + ", new pin = " + newPin);
        Hardware.getPhoneInterface().unlockPUK(puk, newPin);
    }
                                                                                
    public static void unlockPUK2(String puk, String newPin)
        throws PhoneException
    {
        debugSIM("UnlockPUK2: puk = " + puk + ", new pin = " + newPin);
        Hardware.getPhoneInterface().unlockPUK2(puk, newPin);
    }

    public static void unlockPUK2(String puk, String newPin, Event doneEvent)
    {
        debugSIM("UnlockPUK2: puk = " + puk + ", new pin = " + newPin);
        Hardware.getPhoneInterface().unlockPUK2(puk, newPin, doneEvent);
    }

    /**
     * Same request as the blocking form above, but without a throws clause; success or failure is
     * reported only through doneEvent.
     */
    public static void unlockPUK(String puk, String newPin, Event doneEvent)
    {
        debugSIM("UnlockPUK: puk = " + puk + ", new pin = " + newPin);
        Hardware.getPhoneInterface().unlockPUK(puk, newPin, doneEvent);
    }    
    
    /**
     * Blocking form; the caller must handle PhoneException, whereas the overload below takes a
     * done Event instead.
     */
    public static void changePIN(String oldPin, String newPin)
        throws PhoneException 
    {
        debugSIM("ChangePIN: old pin = " + oldPin + ", new pin = " + newPin);
        Hardware.getPhoneInterface().changePIN(oldPin, newPin);
    }
                                                                                
    public static void changePIN(String oldPin, String newPin, Event doneEvent)
    {
        debugSIM("ChangePIN: old pin = " + oldPin + ", new pin = " + newPin);
        Hardware.getPhoneInterface().changePIN(oldPin, newPin, doneEvent);
    }
                                                                                
                                                                                
    public static void changePIN2(String oldPin, String newPin)
        throws PhoneException
    {
        debugSIM("ChangePIN2: old pin = " + oldPin + ", new pin = " + newPin);
        Hardware.getPhoneInterface().changePIN2(oldPin, newPin);
    }
                                                                                
    public static void changePIN2(String oldPin, String newPin, Event doneEvent)
    {
        debugSIM("ChangePIN2: old pin = " + oldPin + ", new pin = " + newPin);
        Hardware.getPhoneInterface().changePIN2(oldPin, newPin, doneEvent);
    }
                                                                                
                                                                                
    /**
     * flag and pin go straight through; the trace shows flag as 1 for true and 0 for false.
     */
    public static void enableLock(boolean flag, String pin)
        throws PhoneException             
    {
        debugSIM("EnableLock: flag = " + (flag ? 1 : 0) + ", pin = " + pin);
        Hardware.getPhoneInterface().enableLock(flag, pin);
    }
                                                                                
    public static void enableLock(boolean flag, String pin, Event doneEvent)
    {
        debugSIM("EnableLock: flag = " + (flag ? 1 : 0) + ", pin = " + pin); 
        Hardware.getPhoneInterface().enableLock(flag, pin, doneEvent);
    }

    /**
     * Asynchronous only; unlike the other operations, this one writes no trace.
     */
    public static void disableNetPersonalization(String netPin, Event doneEvent)
    {
        Hardware.getPhoneInterface().disableNetPersonalization(netPin, doneEvent);
    }
    
    /**
     * Prints only when DEBUG_SIM is true; callers still build the message string before this
     * check.
     */
    static void debugSIM(String msgp)
    {
        if (DEBUG_SIM)
            DEBUG.p(msgp);
    }
    
    /**
     * Maps each Status code to its constant name for logs. 7 prints as PIN2_REQUIRED, covering
     * both aliases, while any unassigned code such as 18 or a negative value yields the
     * placeholder string rather than an error.
     */
    public static String simStatusToString(int status)
    {
        String statusStr;
        switch (status) 
        {
        case 0:   statusStr = "UNKNOWN"; break;                        
        case 1:   statusStr = "UNLOCKED"; break;
        case 2:   statusStr = "PIN_REQUIRED"; break;
        case 3:   statusStr = "PUK_REQUIRED"; break;
        case 4:   statusStr = "PH_SIM_PIN_REQUIRED"; break;
        case 5:   statusStr = "PH_FSIM_PIN_REQUIRED"; break;
        case 6:   statusStr = "PH_FSIM_PUK_REQUIRED"; break;
        case 7:   statusStr = "PIN2_REQUIRED"; break;
        case 8:   statusStr = "PUK2_REQUIRED"; break;
        case 9:   statusStr = "PH_NET_PIN_REQUIRED"; break;
        case 10:  statusStr = "PH_NET_PUK_REQUIRED"; break;
        case 11:  statusStr = "PH_NETSUB_PIN_REQUIRED"; break;
        case 12:  statusStr = "PH_NETSUB_PUK_REQUIRED"; break;
        case 13:  statusStr = "PH_SP_PIN_REQUIRED"; break;
        case 14:  statusStr = "PH_SP_PUK_REQUIRED"; break;
        case 15:  statusStr = "PH_CORP_PIN_REQUIRED"; break;
        case 16:  statusStr = "PH_CORP_PUK_REQUIRED"; break;
        case 17:  statusStr = "LOCKED_OUT"; break;                    
        case 20:  statusStr = "SIM_NOT_READY"; break;
        case 21:  statusStr = "INVALID_SIM"; break;
        case 23:  statusStr = "NONE_GPRSENABLED_SIM"; break;
        case 24:  statusStr = "NONEHIPTOP_ENABLED_SIM"; break;
        case 25:  statusStr = "NETWORK_PERSONALIZATION"; break;
        case 26:  statusStr = "SIM_MISSING"; break;
        default:  statusStr = "<unknown SIM status>"; break;
        }
        return statusStr;
    }   
}
