/*
 * Carries one short, the highest sequence number acknowledged, which is both written and read as a
 * single short, so the same layout serves both directions.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class Ack implements Storable
{
	
	public int getClassID()
	{
		return 14;
	}
	
	public  short GetSequence()
	{
		return mHighestSequence;
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException
	{
		out.writeShort(mHighestSequence);
	}

	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
		mHighestSequence = in.readShort();
	}
	
	public int getClassVersion()
	{
		return 1;
	}

		/**
		 * Leaves the sequence at 0 until readFromStream fills it.
		 */
		public Ack (){
	}		
		public Ack (short inSequence){
			mHighestSequence = inSequence;
	}		
	
 	public short    mHighestSequence;
}
