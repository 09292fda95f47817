package danger.io.ServiceObjects;

import danger.app.ComponentVersion;
import danger.app.Registrar;
import danger.internal.TimeZone;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.NetworkStatus;
import danger.system.Settings;

import java.io.IOException;

/**
   Info for creating account on Snap server.
*/
public class CreateAccountInfo implements Storable
{
    private static final boolean DEBUG = false;

    /**
     * Tag written before the SIM string to mark which identifier follows.
     */
    private static final short SIMID_IMSI   = 0;
    private static final short SIMID_ICCID  = 1;

	private String mFirstName;
	private String mLastName;
	private String mUsername;
	private String mPassword;
	private String mIMSI;
	private String mICCID;
	private String mDeviceID;
	private String mDeviceIDType;
	private String mSecretQuestion;
	private String mSecretAnswer;
	private int mTimeZoneID;
	private String mLocale;
	private int mHardwareType;
	private int mDeviceOSMajorVersion;
	private int mDeviceOSMinorVersion;
	private int mPartnerID;
	private String mPhoneNumber;
	private String mIPAddress;
	
    /**
       Sets user's first name.
       Parameter:
       firstName - user's first name
    */
    public final void setFirstName(String firstName)
    {
        mFirstName = firstName;
    }

    /**
       Gets user's first name.
       Returns:
       user's first name.
    */
    public final String getFirstName()
    {
        return mFirstName;
    }

	
    /**
       Sets user's last name.
       Parameter:
       lastName - user's last name
    */
    public final void setLastName(String lastName)
    {
        mLastName = lastName;
    }

    /**
       Gets user's last name.
       Returns:
       user's last name.
    */
    public final String getLastName()
    {
        return mLastName;
    }

    /**
       Sets username.
       Parameter:
       username - username
    */
	
    public final void setUsername(String username)
    {
        mUsername = username;
        // In the simulator the username is also stored as the setting user name. The device ID is
        // fetched only after that, so the two steps keep this order.
        if (Config.SIMULATOR())
        {
            Settings.setUserName(username);
            mDeviceID = Hardware.getDeviceID();
        }
    }
	
    /**
       Gets username.
       Returns:
       username.
    */
    public final String getUsername()
    {
        return mUsername;
    }

    /**
       Sets user's login password.
       Parameter:
       password - user's password
    */
    public final void setPassword(String password)
    {
        mPassword = password;
    }
	
    /**
       Gets user's login password.
       Returns:
       user's login password.
    */
    public final String getPassword()
    {
        return mPassword;
    }

	
    /**
       Sets the secret question.
       Parameter:
       question - the secret question
    */
    public final void setSecretQuestion(String question)
    {
        mSecretQuestion = question;
    }
	
    /**
       Gets user's secret question.
       Returns:
       user's secret questions
    */
    public final String getSecretQuestion()
    {
        return mSecretQuestion;
    }

    /**
       Sets the secret question answer.
       Parameter:
       answer - the secret question answer
    */
    public final void setSecretQuestionAnswer(String answer)
    {
        mSecretAnswer = answer;
    }
	
    /**
       Gets user's secret questions answer.
       Returns:
       user's secret questions answer
    */
    public final String getSecretQuestionAnswer()
    {
        return mSecretAnswer;
    }


    /**
       Sets the time zone.
       Parameter:
       zoneID - time zone ID
    */
    public final void setTimeZoneID(int zoneID)
    {
        mTimeZoneID = zoneID;
    }
	
    /**
       Gets user's time zone.
       Returns:
       user's time zone ID
    */
    public final int getTimeZoneID()
    {
        return mTimeZoneID;
    }

    /**
       Sets the locale.
       Parameter:
       use String like "fr_FR"
    */
    public final void setLocale(String locale)
    {
        mLocale = locale;
    }
	
    /**
       Gets user's locale
       Returns:
       user's locale
    */
    public final String getLocale()
    {
        return mLocale;
    }
	
    public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
	}
	
	
    public void writeToStream(ObjectOutputStream out) throws IOException
    {	
        // The class version (8) is also written inside the payload, as its first short.
        out.writeShort((short)getClassVersion());

        // what user thinks of himself
        out.writeString(mFirstName);
        out.writeString(mLastName);


        // what user wants to be called
        out.writeString(mUsername);

        // security
        out.writeString(mPassword);

        // Only one SIM identifier is sent, each preceded by its tag: the ICCID when
        // "auth_with_iccid" is set, otherwise the IMSI. resetInfo collects both regardless.
        if ( Config.hasOption("auth_with_iccid") ) {
            out.writeShort(SIMID_ICCID);
            out.writeString(mICCID);
        } else {
            out.writeShort(SIMID_IMSI);
            out.writeString(mIMSI);
        }

        out.writeString(mDeviceID);      	
        out.writeString(mDeviceIDType);      	

        // the secrets
        out.writeString(mSecretQuestion);
        out.writeString(mSecretAnswer);


        // hardware/OS info
        out.writeInt(mPartnerID);
        out.writeString(mPhoneNumber);
        out.writeString(mIPAddress);

        // language
        out.writeInt(mTimeZoneID);      	
        out.writeString(mLocale);


        // Hardware type and the OS major and minor versions always come last.
        out.writeInt(mHardwareType);
        out.writeInt(mDeviceOSMajorVersion);
        out.writeInt(mDeviceOSMinorVersion);
    }
	
    public int getClassID()
    {
        return 48;
    }
	
    public int getClassVersion()
    {
        return 8;
    }
	
    /// Reset all info to its defaults
    public void resetInfo()
    {
        mFirstName = "";
        mLastName = "";
        mUsername = "";
        mPassword = "";

        mIMSI = Hardware.getPhoneInterface().getIMSI();
        mICCID = Hardware.getPhoneInterface().getICCID();

        mDeviceID = Hardware.getDeviceID();
        mDeviceIDType = Hardware.getDeviceIDType();

        mSecretQuestion = "";
        mSecretAnswer = "";
		
        mTimeZoneID = TimeZone.getDefault().getID();		

        ComponentVersion osVersion;
        // Requires a registered "OS" component, because osVersion is dereferenced without a check.
        osVersion = Registrar.findComponentVersionByName( "OS" );
        mPartnerID = osVersion.mPubPartner;

        mPhoneNumber = Hardware.getPhoneInterface().getPrimaryPhoneNumber();

        mIPAddress = NetworkStatus.instance().getIPAddress();

        // The char cast keeps the low 16 bits, so 0x00030005 becomes 5.
        mDeviceOSMajorVersion = (char) osVersion.mPubMajor;

        // The minor version is the top byte of mPubMinor, so 0x05000000 gives 5. The mask already
        // limits it to 0..255.
        mDeviceOSMinorVersion = (char) ((osVersion.mPubMinor >> 24) & 0x000000FF);

        // Grab hardware info from 'recovery' package
        osVersion = Registrar.findComponentVersionByName( "recovery" );
        // The hardware type is the upper 16 bits of the recovery major version, so 0x00120003
        // gives 0x12 (18).
        mHardwareType = osVersion.mPubMajor >> 16; 

        // Stored in its toString form, like "fr_FR".
        mLocale = Settings.getLocale().toString();
    }

	
    /// Constructor that preps for storing/loading
    public CreateAccountInfo()
    {
        resetInfo();
    }

};
