/*
 * Exchanges time zone and 12/24-hour format settings, and negotiates this record's version. Send,
 * Request and sendVersionPref each build an instance, set mCommand and hand it to Service.send.
 * readFromStream stores incoming settings in static fields, which all instances share with the
 * getters. A VERSION_PREF reply sets the static sNegotiatedVersion, which then changes
 * getClassVersion and so the layout of every later write.
 */
package danger.io.ServiceObjects;

import danger.internal.TimeZone;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Service;
import danger.io.Storable;
import danger.system.Settings;

import java.io.IOException;

public class ServiceTimeSettings implements Storable {

    public  ServiceTimeSettings()  {}

    public void readFromStream(ObjectInputStream is,int v) throws IOException {
	// Version 1 carries only the zone, so the format is taken from local settings instead.
	if (v == 1) {
	    mLastSyncTimeZone = is.readInt();
	    mLastSyncTimeFormat = danger.system.Settings.getTimeFormat();
	} else if (v <= 2) {
	    mCommand = is.readInt();
	    switch(mCommand) {
	    case EVENT_STS_SETTINGS:
		mLastSyncTimeZone = is.readInt();
		int ampmVal = is.readInt();
		// An am/pm flag of 1 maps to 12-hour format; any other value maps to 24.
		mLastSyncTimeFormat = (ampmVal == 1 ? 12 : 24);
		break;
	    case EVENT_STS_VERSION_PREF:
		sNegotiatedVersion = is.readInt();
		break;
	    default:
		throw new IOException("ServiceTimeSettings: invalid command: " + mCommand);
	    }
	} else {
	    // For a version above 2, this asks for protocol version 2 before it fails the read.
	    sendVersionPref();
	    throw new IOException("ServiceTimeSettings: can't handle version: " + v);
	}
    }

    public void writeToStream(ObjectOutputStream os) throws IOException {
	// Version 1 carries only the zone and has no command word.
	if (getClassVersion() == 1) {
	    if (mCommand == EVENT_STS_SETTINGS) os.writeInt(mOutTimeZone);
	    return;
	}
	os.writeInt(mCommand);
	switch(mCommand) {
	case EVENT_STS_SETTINGS:
	    os.writeInt(mOutTimeZone);
	    int ampmVal = 0;
	    // 12-hour format is sent as 1; any other format, such as 24, is sent as 0.
	    if (mOutTimeFormat == 12) ampmVal = 1;
	    os.writeInt(ampmVal);
	    break;
	case EVENT_STS_VERSION_PREF:
	    os.writeInt(STS_PROTOCOL_VERSION);
	    break;
	// A command other than the two above writes only the command word.
	default:
	}
    }

    public static void Send() {
	ServiceTimeSettings sts = new ServiceTimeSettings();
	TimeZone t;
	
	t = TimeZone.getDefault();

	sts.mCommand = EVENT_STS_SETTINGS;
	// Takes the zone ID from the current default TimeZone, together with the local time format.
	sts.mOutTimeZone = t.getID();
	sts.mOutTimeFormat = danger.system.Settings.getTimeFormat();
	Service.send(sts);
    }

    public static void Request() {
	ServiceTimeSettings sts = new ServiceTimeSettings();
	
	sts.mCommand = EVENT_STS_SETTINGS;
	// Request sends fixed placeholder settings, zone 0 and 24-hour format, through the same
	// SETTINGS command.
	sts.mOutTimeZone = 0;
	sts.mOutTimeFormat = 24;
	Service.send(sts);
    }

    public static int GetLastSyncTimeZone() {
	return mLastSyncTimeZone;
    }

    public static int getLastSyncTimeFormat() {
        return mLastSyncTimeFormat;
    }

    public int getClassID() {
	return 66;
    }
    
    public int getClassVersion()  {
        // -1 means no version has been negotiated yet, so version 2 is used.
        if (sNegotiatedVersion == -1)
	    return 2;
	else
	    return sNegotiatedVersion;
    }

    public static void sendVersionPref() {
	ServiceTimeSettings sts = new ServiceTimeSettings();
	sts.mCommand = EVENT_STS_VERSION_PREF;
	Service.send(sts);
    }

    private static int sNegotiatedVersion = -1;
    private static final int STS_PROTOCOL_VERSION = 2;
    /**
     * Command words written ahead of the payload in version 2; each is a negative int.
     */
    private static final int EVENT_STS_VERSION_PREF = -1000;
    private static final int EVENT_STS_SETTINGS = -400;
    int mCommand;
    int mOutTimeZone;
    int mOutTimeFormat;
    /**
     * Updated only by readFromStream, and shared by all instances; both stay 0 until the first
     * settings reply arrives.
     */
    static int mLastSyncTimeZone;
    static int mLastSyncTimeFormat;
}
