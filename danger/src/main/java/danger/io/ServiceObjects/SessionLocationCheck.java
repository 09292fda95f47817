/*
 * Writes the record used to check the session location. It sends a SIM identifier (ICCID or IMSI,
 * chosen by the auth_with_iccid option), then the device ID type, the device ID and the OS pub
 * partner. readFromStream reads nothing, so the object only goes outbound. DebugInfo logs the
 * identifiers that were used.
 */
package danger.io.ServiceObjects;

import danger.app.ComponentVersion;
import danger.app.Registrar;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.system.Authentication;
import danger.system.Config;
import danger.system.Hardware;
import danger.util.DEBUG;

import java.io.IOException;

public class SessionLocationCheck implements Storable {
    
    /**
     * This is true, so every DebugInfo call prints.
     */
    static final boolean DEBUG_LOGIN = true;

    private static final short SIMID_IMSI   = (short)0;
    private static final short SIMID_ICCID  = (short)1;

    public void readFromStream(ObjectInputStream is,int v) throws IOException
    {
        // nothing here
    }

    public void writeToStream(ObjectOutputStream os)
        throws IOException 
    {
        // Both identifiers are fetched, but only the one chosen by useICCID is written; the other
        // is used only for logging.
        String imsi = Authentication.getIMSI();
        String iccid = Authentication.getICCID();
        boolean useICCID = Config.hasOption("auth_with_iccid");

        if (useICCID) {
            os.writeShort(SIMID_ICCID);
            os.writeString(iccid); // pass in ICCID
        }
        else
        {
            os.writeShort(SIMID_IMSI);
            os.writeString(imsi); // pass in IMSI
        }

        String deviceID;

        os.writeString(Hardware.getDeviceIDType());

        deviceID = Hardware.getDeviceID();
        // Polls every 250 ms, logging each try, until the device ID is non-empty; interrupts are
        // ignored, so the write can block for a long time.
        while ("".equals(deviceID)) {
           // sleep for a bit and try again - don't go away until
           // we've got the deviceID!
	   DEBUG.p("SessionLocationCheck.Write: WAITING FOR VALID DEVICE ID ...");
           try {
              Thread.currentThread().sleep(250);
           } catch (InterruptedException e) {}
           deviceID = Hardware.getDeviceID();
        }

	// Logging happens after the wait, so the device ID shown is the one that is actually written.
	if (useICCID) {
	    DebugInfo("ICCID = " + iccid);
	} else {
	    DebugInfo("IMSI = " + imsi);
	}
        DebugInfo("DeviceID = " + deviceID);

        os.writeString(deviceID);
	
	// write our pubpartner
	ComponentVersion osVersion = 
	    Registrar.findComponentVersionByName("OS");
	// The OS component's mPubPartner is appended last, as in the login record.
	os.writeInt(osVersion.mPubPartner);
    }

    public int getClassID()
    {
        return 64;
    }
    
    /**
     * Class ID 64 at version 3 names this layout.
     */
    public int getClassVersion()
    {
        return 3;
    }

    public static void DebugInfo(String str) {
	if (DEBUG_LOGIN)
	    DEBUG.p("### SessionLocationCheck: " + str);
    }
   
}
