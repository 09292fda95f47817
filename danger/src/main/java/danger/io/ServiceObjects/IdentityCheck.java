/*
 * Sends the device's identity to the service: a SIM-identity kind and value, the device ID type
 * and ID, then the OS partner ID as an int. All values are gathered when writeToStream runs, not
 * at construction, and reading only logs a message. The SIM part depends on settings: USB
 * networking sends a simless marker, and otherwise the auth_with_iccid option picks ICCID over
 * IMSI.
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
import danger.system.Settings;
import danger.util.DEBUG;

import java.io.IOException;

/**
   The Identity Class sends identification information to the snap service:
   the SIM identity (IMSI, ICCID or none), the device ID and the partner ID.
*/  

public class  IdentityCheck implements Storable
{
        static final boolean _DEBUG = false;

        private static final short SIMID_IMSI   = 0;
        private static final short SIMID_ICCID  = 1;
        private static final short SIMID_SIMLESS = 2;


	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
		DEBUG.p( "IdentityCheck::ReadFromStream: NOT IMPLEMENTED!" );
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException
	{
            String simid;
            String deviceIDType = Hardware.getDeviceIDType();
            String deviceID     = Hardware.getDeviceID();
            // Blocks the writing thread, polling every 250 ms, until the hardware reports a
            // non-empty device ID. An interrupt is swallowed and polling goes on, so the write
            // cannot finish without an ID.
            while ("".equals(deviceID)) {
                DEBUG.p( "IdentityCheck.Write: WAITING FOR VALID device ID ...");

                try {
                    // slow down the polling
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                }
                deviceID = Hardware.getDeviceID();
            }
            boolean usb_networking = Settings.getBooleanValue("usb_networking", false);
            boolean auth_with_iccid = Config.hasOption("auth_with_iccid");
            
            DebugInfo("write to service:");

            // USB networking is checked first, so it wins even when auth_with_iccid is also set.
            if (usb_networking) {
                DebugInfo("no SIM (USB networking)");
                //No SIM, so sending 'none'
                simid = "<none>";
                out.writeShort(SIMID_SIMLESS);
                out.writeString(simid);
            } else if (auth_with_iccid) {
                simid = Authentication.getICCID();
                DebugInfo("ICCID = " + simid);
                out.writeShort(SIMID_ICCID);
                out.writeString(simid);
            } else {
                simid = Authentication.getIMSI();
                DebugInfo("IMSI = " + simid);
                out.writeShort(SIMID_IMSI);
                out.writeString(simid);
            }
            out.writeString( deviceIDType );
            out.writeString( deviceID );
            DebugInfo("DeviceID = " + deviceID);

            // The OS component entry supplies the partner ID that is written as the last int.
            ComponentVersion osVersion = Registrar.findComponentVersionByName( "OS" );

            out.writeInt( osVersion.mPubPartner );
	}
	
	public int getClassID()
	{
		return 45;
	}
	
	public int getClassVersion()
	{
            return 4;
	}

        // debug output is disabled
        public static void DebugInfo(String str) {
        }
}
