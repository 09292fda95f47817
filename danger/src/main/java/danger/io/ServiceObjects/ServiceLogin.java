/*
 * Builds the outgoing login record: the constructor stores the login type, optional username,
 * password and old location key, and writeToStream adds SIM, device and OS details that it looks
 * up at write time. The field order it writes is the record layout, so a reader must follow it
 * exactly. readFromStream reads nothing, so this object only goes outbound.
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

import java.io.IOException;

public class ServiceLogin implements Storable {
    
    final static boolean DEBUG_LOGIN = false;

    /**
     * Login kinds, written as the first short of the record; only LOGIN_TYPE_USE_EXISTING_ACCOUNT
     * changes the layout, by adding a username.
     */
    public static final short LOGIN_TYPE_NORMAL_LOGIN =        (short)0;
    public static final short LOGIN_TYPE_USE_EXISTING_ACCOUNT =(short)1;
    public static final short LOGIN_TYPE_NEW_SIM =             (short)2;
    public static final short LOGIN_TYPE_CREDIT_CARD =         (short)3;
    public static final short LOGIN_TYPE_UPGRADE =             (short)4;

    /**
     * Tells the reader which SIM identifier follows the password in the record.
     */
    private static final short SIMID_IMSI   = (short)0;
    private static final short SIMID_ICCID  = (short)1;
    private static final short SIMID_SIMLESS= (short)2;

    private short mLoginType;
    private String mUsername;   // this is only used for alt accounts
    private String mPassword;
    private byte[] mOldLocKey;
    
    public void readFromStream(ObjectInputStream is,int v) throws IOException
    {
        // nothing here
    }

    public void writeToStream(ObjectOutputStream os)
        throws IOException 
    {
       boolean simless = 
           Settings.getBooleanValue("usb_networking", false);

        boolean useICCID = Config.hasOption("auth_with_iccid");
        
        os.writeShort(mLoginType);

        // The username is present only for type 1, so a reader must check the type before it reads
        // the next field.
        if (mLoginType == LOGIN_TYPE_USE_EXISTING_ACCOUNT)
        {
            os.writeString(mUsername);
        }

        if (simless) {
           os.writeShort(SIMID_SIMLESS);
           os.writeString(mPassword); // password
           os.writeString("<none>"); // we don't have a SIM imsi
        } else {

            // depending on the setting, the SIM is identified
            // either by its ICCID or by its IMSI

            if (useICCID) {
                String iccid;

                iccid = Authentication.getICCID();

                os.writeShort(SIMID_ICCID);
                os.writeString(mPassword); // password
                os.writeString(iccid); // pass in ICCID
            }
            else
            {
                String imsi;

                imsi = Authentication.getIMSI();

                os.writeShort(SIMID_IMSI);
                os.writeString(mPassword); // password
                os.writeString(imsi); // pass in IMSI
            }
        }
        os.writeString(Hardware.getDeviceIDType());

        String deviceID = Hardware.getDeviceID();
        // Blocks the write until the hardware reports a non-empty device ID, polling every 250 ms.
        // An interrupt is swallowed and the loop keeps going, so this call can wait indefinitely.
        while ( "".equals(deviceID)) {
           // sleep for a bit and try again - don't go away until
           // we've got the deviceID!
           try {
              Thread.currentThread().sleep(250);
           } catch (InterruptedException e) {}
           deviceID = Hardware.getDeviceID();
        }

        os.writeString(deviceID);
        // Carries the old location key given to the constructor; with the no-argument constructor
        // it is null.
        os.writeBinary(mOldLocKey);
	
	// write our pubpartner as well
	ComponentVersion osVersion = 
	    Registrar.findComponentVersionByName("OS");
	// The OS component's mPubPartner is written last, as an int.
	os.writeInt(osVersion.mPubPartner);
    }

    /**
     * Class ID 43 together with version 5 identifies this record's layout.
     */
    public int getClassID()
    {
        return 43;
    }
    
    public int getClassVersion()
    {
        return 5;
    }
    static void _debug(String str) {
    }
   
    public ServiceLogin()
    {
		// Defaults to a normal login with no username, an empty password and no old location key.
		this((short)0, null,"",null); 
    }
    public ServiceLogin(short reqType,String username,String password,
                        byte[] oldLocKey)
    {
        mUsername = username;
        // A null password is stored as "", so writeStream always gets a string for it.
        mPassword = password!=null?password:"";
        mLoginType = reqType;
        mOldLocKey = oldLocKey;
    }
}
