/*
 * Base for storable records that carry a UID plus device and service modification stamps. A new
 * object gets a negative provisional UID from the clock plus a shared counter, and counts as
 * confirmed once updateUID stores a non-negative one. update merges stamps by keeping the larger
 * of each, and touchDeviceMod keeps the device stamp strictly increasing.
 */
package danger.io;

import danger.system.Hardware;

import java.io.IOException;

public abstract class SyncObject implements Storable 
{
	/**
	 * Only incremented, so objects created in the same clock tick still get different UIDs.
	 */
	static int mBaseUID = 0;

	public int mUID;
	public int mDeviceLastMod;
	public int mServiceLastMod;
	
	//
	//	Standard Methods
	//

	public void writeToStream (ObjectOutputStream s) throws IOException
	{
		s.writeInt (mUID);
		s.writeInt (mDeviceLastMod);
		s.writeInt (mServiceLastMod);
	}
	
	public void readFromStream (ObjectInputStream s, int version) throws IOException, ObjectFormatException
	{
		mDeviceLastMod = s.readInt(); 
		mServiceLastMod = s.readInt();
	}
	
	// Methods w/o data, used by system
	
	/** Not intended for public use.  Used for maintaining object cache. */
	public void writeChecksumData(ObjectOutputStream s) throws IOException
	{
		s.writeInt (mUID);
		s.writeInt (mDeviceLastMod);
		s.writeInt (mServiceLastMod);
	}
	
	public void update (SyncObject inObject)
	{
		if (mDeviceLastMod < inObject.mDeviceLastMod)
			mDeviceLastMod = inObject.mDeviceLastMod;
		
		if (mServiceLastMod < inObject.mServiceLastMod)
			mServiceLastMod = inObject.mServiceLastMod;
	}
	
	public void updateUID (int inUID)
	{
		mUID = inUID;
	}
	
	public void updateServiceLastMod (int inServiceLastMod)
	{
		mServiceLastMod = inServiceLastMod;
	}
	
	public SyncObject()
	{
		// Example: clock 500 and counter 2 give UID -502, and the counter becomes 3.
		mUID = -(Hardware.getDate() + mBaseUID++);
	}
	
	// Pure Methods
	
	public abstract int getClassID();
	public abstract int getClassVersion();

	public boolean isConfirmed() {
	    return (mUID >= 0);
	}
	
	/** Each time the object is changed, the mob needs to increase it so that we know things 
	 * have been changed. */
	public void touchDeviceMod() {
	    // If the clock has not passed the stamp, the stamp goes up by one instead: stamp 1000 with
	    // clock 1000 gives 1001, while clock 1005 gives 1005.
	    int newTimeStamp = Hardware.getDate();
		if( newTimeStamp <= mDeviceLastMod ) mDeviceLastMod++;
		else mDeviceLastMod = newTimeStamp;
	}

    public void dump() {
	String msg = "--------------------------\n";
	msg += "mUID =" + mUID + '\n';
	msg += "mDeviceLastMod =" + mDeviceLastMod + '\n';
	msg += "mServiceLastMod=" + mServiceLastMod + '\n';
	System.err.println(msg);
    }
}
