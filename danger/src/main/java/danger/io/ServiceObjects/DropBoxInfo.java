/*
 * Exchanges the last sent and last received sequence numbers with the service. Because
 * getClassVersion returns 2, reading and writing both use the flagged layout: a short that is 1
 * when the pair follows and 0 when it does not, then the two shorts if present. The constructors
 * choose whether the pair is sent: the no-argument and two-short forms turn it on, and the boolean
 * form sets it directly.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.util.NETDEBUG;

import java.io.IOException;

public class  DropBoxInfo implements Storable
{

	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
            if (getClassVersion() == 1) {
                mLastSequenceSent     = in.readShort ();
                mLastSequenceReceived = in.readShort ();
            } else {
                // A zero flag means the sender left the pair out, so the stored sequences keep
                // their current values.
                short doSequence = in.readShort ();
                if (doSequence != 0) {
                    mLastSequenceSent     = in.readShort ();
                    mLastSequenceReceived = in.readShort ();
                }
            }
            NETDEBUG.p("DropBoxInfo: done reading.");
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException
	{
            if (getClassVersion() == 1) {
                out.writeShort(mLastSequenceSent);
                out.writeShort(mLastSequenceReceived);
            } else {
                // For example, DropBoxInfo(false) writes just 0, while DropBoxInfo((short)5,
                // (short)7) writes 1, 5, 7.
                out.writeShort((short) ((mHasSequenceInfo) ? 1 : 0));
                if (mHasSequenceInfo) {
                    out.writeShort (mLastSequenceSent);
                    out.writeShort (mLastSequenceReceived);
                }
            }
	}
	
	public int getClassID()
	{
		return 47;
	}
	
	public int getClassVersion()
	{
            return 2;
	}

	public short GetLastSequenceSent()
	{
		return mLastSequenceSent;
	}
  
	public short GetLastSequenceReceived()
	{
		return mLastSequenceReceived;
	}

	public DropBoxInfo(){
		// Delegates to the two-short constructor, so a default instance sends a pair of zeros
		// instead of leaving the pair out.
		this ( (short ) 0 , (short) 0 );
	}

    // flag == true: the client will send the fields mLastSequenceSent & mLastSequenceReceived to snap.
    // flag == false: the client will not send those fields
    public DropBoxInfo(boolean flag){
        mHasSequenceInfo = flag;
        mLastSequenceSent = 0;
        mLastSequenceReceived = 0;
    }
	
	public DropBoxInfo(short inSent, short inReceived){
            mLastSequenceSent = inSent;
            mLastSequenceReceived = inReceived;
            mHasSequenceInfo = true;
	}
	
	private short mLastSequenceSent;
	private short mLastSequenceReceived;

        private boolean mHasSequenceInfo;
	
};
