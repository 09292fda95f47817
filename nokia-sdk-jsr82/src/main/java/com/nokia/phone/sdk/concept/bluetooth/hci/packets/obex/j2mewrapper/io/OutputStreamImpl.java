package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io;

import java.io.IOException;
import java.io.OutputStream;

/** The C1NEW wrapper. */
public class OutputStreamImpl extends OutputStream
{
	/** Data buffer. */
	private byte[] mbrBuffer;
	/** Position in buffer. */
	private int mbrPosition;
	/** Max slot size to send. */
	private int mbrSlotSize;
	/** Operation to send data forward. */
	private IOperation mbrListener;
	/** State. */
	private boolean mbrOpen;
	
	/** Create new OutputStream.
	@param listener The listener for flush.
	@param slotSize The slot size (payload size).
	*/
	OutputStreamImpl(final IOperation listener, final int slotSize)
	{
		mbrSlotSize = slotSize;
		// The buffer holds exactly one slot, so write hands it on as soon as one slot is full;
		// slotSize must be at least 1 for write to store a byte.
		mbrBuffer = new byte[mbrSlotSize];
		mbrListener = listener;
		
		mbrOpen = true;
	}
	
	/**
	 * @see java.io.OutputStream#write(int)
	 * @throws IOException if operation is closed or flushing fails
	 */
	public synchronized void write(final int val) throws IOException
	{
		if(!isOpen())
			throw new IOException("Stream closed.");
		
		if(!mbrListener.isOutputStreamOpen())
			throw new IOException("Operation and stream are closed.");
		
		// The index stays in range because doFlush resets the position to 0 as soon as the buffer
		// fills.
		mbrBuffer[mbrPosition++] = (byte) (val & 0xFF);
		
		if(mbrPosition > 0 && mbrPosition >= mbrBuffer.length)
			doFlush();
	}
	
	/**
	 * Flushes buffer, sends data to listener.
	 * @throws IOException on error
	 */
	private synchronized void doFlush() throws IOException
	{
		int tempPos = 0;
		byte[] payload = null;
		
		// Cut given payload so it fits onto one slot through write operation
		while(tempPos < mbrPosition)
		{
			// The loop advances by the count the listener reports as sent, so a partial send
			// continues from there: 10 buffered bytes sent as 6 and then 4 take two sendForward
			// calls.
			if(mbrSlotSize < (mbrPosition - tempPos))
				payload = new byte[mbrSlotSize];
			else
				payload = new byte[mbrPosition - tempPos];
			System.arraycopy(mbrBuffer, tempPos, payload, 0, payload.length);
			tempPos += mbrListener.sendForward(payload);
			
			payload = null;
		}
		
		// The position is reset only after every byte is sent; if sendForward throws, the buffered
		// data is kept.
		mbrPosition = 0;
	}
	
	/** 
	 * Send buffer and close up stream.
	 * 
	 * @throws IOException if closing failed.
	 */
	public void close() throws IOException
	{
		super.close();
		
		// The flag is cleared before the final flush, so the tail is sent even when it is less
		// than a slot; with nothing buffered no payload goes out, but the listener is still
		// notified.
		mbrOpen = false;
		
		doFlush();		
		
		mbrListener.outputStreamClosedEvent();
	}
	
	/** 
	 * Flush buffer to listener when it is full.
	 */
	public void flush()
	{
		try
		{
			// Only a full buffer is sent here, so partial data waits for close; a send failure is
			// printed, not thrown, and the data stays buffered.
			if(mbrPosition > 0 && mbrPosition >= mbrBuffer.length)
				doFlush();			
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	/**
	 * Checks whether stream is open.
	 * @return true if open, otherwise false
	 */
	boolean isOpen()
	{
		return mbrOpen; 
	}
	
	/**
	 * Reopens a previously once closed stream.
	 */
	void open()
	{
		// This lets the owning operation hand out the same stream again after it was closed.
		mbrOpen = true;
	}
}
