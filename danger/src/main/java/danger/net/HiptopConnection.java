package danger.net;

import danger.app.Application;
import danger.app.Bundle;
import danger.io.NetworkObject;
import danger.io.Service;
import danger.system.Settings;

import java.io.IOException;

/**
 * Sends device data transactions over Funnel.
 */

public class HiptopConnection {

    /**
     * This method queries Funnel for version numbers.
     */
    public static void getVersion()
    {
     // This diagnostic line prints even when Funnel access turns out to be disabled.
     System.err.println("HiptopConnection: "+Application.getCurrentApp().getBundle().getName());

	//
	// If Funnel access is disabled by the user then do nothing
	//
	if (NetworkObject.isFunnelUserDisabled(Application.getCurrentApp().getBundle().getName())) {
	    return;
	}

        // As with the HTTP version query, only the command and the version are set.
        FunnelTransaction out = new FunnelTransaction();
        out.mCommand = HiptopTransaction.COMMAND_VERSION_PREF;
        out.mVersion = 1;
        Service.send(out);
    }


    /**
     * Performs a send request over the HiptopConnection instance.
     * 
     * @param username
     * 		The destination username.
     * @param data
     * 		The data to be transmitted.
     * @param sequenceID
     *          An ID that determines the order in which commands are queued to be executed
	 */
	public static void send(String username, byte[] data, int sequenceID)
    {
     System.err.println("HiptopConnection: "+Application.getCurrentApp().getBundle().getName());

	// Null from the helper means Funnel access is disabled; nothing is sent and no error follows.
	FunnelTransaction out = createFunnelTransaction(HiptopTransaction.COMMAND_DEVICE_DATA, username, data, sequenceID);
    if (out != null) {	   
		Service.send(out);
	}
    }

    /**
     * Performs a send request over the HiptopConnection instance.
     * 
     * @param username
     * 		The destination user name.
     * @param data
     * 		The data to be transmitted.
     * @param sequenceID
     *          An ID that determines the order in which commands are queued to be executed
	 */
	public static void send_ThrowError(String username, byte[] data, int sequenceID)
    	throws IOException
    {
     System.err.println("HiptopConnection: "+Application.getCurrentApp().getBundle().getName());

	FunnelTransaction out = createFunnelTransaction(HiptopTransaction.COMMAND_DEVICE_DATA, username, data, sequenceID);
    if (out != null) {	   
		// IOException can only come from the send; a disabled app returns quietly.
		Service.send_ThrowError(out);
	}
    }


    /**
     * Performs a miscellaneous transaction over the HiptopConnection instance. 
     * 
     * @param data
     * 		the data to be transmitted.
     *          
     * @param sequenceID
     *          An ID that determines the order in which commands are queued to be executed
	 */
	public static void miscellaneous(byte[] data, int sequenceID)
    {
     System.err.println("HiptopConnection: "+Application.getCurrentApp().getBundle().getName());

	// Miscellaneous transactions carry no recipient, but the sender name is still filled in.
	FunnelTransaction out = createFunnelTransaction(HiptopTransaction.COMMAND_MISCELLANEOUS, null, data, sequenceID);
    if (out != null) {	   
		Service.send(out);
	}
    }

    /**
     * Performs a miscellaneous transaction over the HiptopConnection instance. 
     * 
     * @param data
     * 		the data to be transmitted.
     *          
     * @param sequenceID
     *          An ID that determines the order in which commands are queued to be executed
	 */
	public static void miscellaneous_ThrowError(byte[] data, int sequenceID)
    	throws IOException
    {
     System.err.println("HiptopConnection: "+Application.getCurrentApp().getBundle().getName());

	FunnelTransaction out = createFunnelTransaction(HiptopTransaction.COMMAND_MISCELLANEOUS, null, data, sequenceID);
    if (out != null) {	   
		Service.send_ThrowError(out);
	}
    }


    /**
     * Returns the user name of the device's user from the system settings.
     * 
     * @return the user name of the device's user.
     */
    public static String getUserName()
    {
	return Settings.getUserName();
    }
	
	/**
	 * Shared builder that returns null when the current app has Funnel disabled. The sender is
	 * always the device user from Settings, never a name passed by the caller.
	 */
	private static final FunnelTransaction createFunnelTransaction(int command, String username, byte[] data, int sequenceID)
    {
	//
	// If Funnel access is disabled by the user then do nothing
	//
	Application app = Application.getCurrentApp();
	Bundle bundle = app.getBundle();
	String bundleName = bundle.getName();
	if (NetworkObject.isFunnelUserDisabled(bundleName)) {
	    return null;
	}

	FunnelTransaction ft = new FunnelTransaction();
	
	ft.mCommand = command;
	ft.mSequenceID = sequenceID;
	ft.mVersion = 1;
	ft.mAppID = bundleName;
	ft.mAppClassName = bundle.getClassName();
	ft.mFromUsername = Settings.getUserName();
	ft.mToUsername = username;
	// The caller's array is stored as is, not copied.
	ft.mData = data;
	
	return ft;
    }
    
}
