package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io.DataInputStreamImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io.DataOutputStreamImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.io.IOperation;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.obex.HeaderSet;

/** 
 * Base class for operations.
 */
public abstract class AbstractInputOperation extends AbstractOperation implements IOperation
{
	protected IOperationHandler mbrConnection;
	protected ObexObject mbrObexObjOut; // outgoing OBEX object
	protected DataOutputStreamImpl mbrOutputStream;
	protected int mbrMaxObjSize;
	protected DataInputStreamImpl mbrInputStream;
	/**
	 * Cleared once input is opened, a stream closes or the response code is read; after that
	 * openDataOutputStream refuses to run.
	 */
	private boolean mbrTransactionOpen;
	
	/**
	 * Creates operation.
	 * @param parent The parent connection. 
	 * @param objOut The internal prepared operation object.
	 * @param maxObjSize The max OBEX object size.
	 */
	public AbstractInputOperation(final IOperationHandler parent, final ObexObject objOut, final int maxObjSize)
	{
		// This constructor leaves the received headers and the input stream null; the input stream
		// is then built from the headers when it is first opened.
		setTransactionOpen(true);
		mbrConnection = parent;
		mbrOutputStream = null;
		mbrObexObjOut = objOut;
		mbrMaxObjSize = maxObjSize;
	}
	
	/**
	 * Creates operation.
	 * @param parent The parent connection. 
	 * @param objOut The internal prepared operation object.
	 * @param inhdrs In headerset.
	 * @param payload The payload.
	 * @param maxObjSize The max OBEX object size.
	 */
	public AbstractInputOperation(final IOperationHandler parent, final ObexObject objOut, final HeaderSet inhdrs, final byte[] payload, final int maxObjSize)
	{
		super(inhdrs);
		
		setTransactionOpen(true);
		
		mbrConnection = parent;
		mbrOutputStream = null;
		mbrObexObjOut = objOut;		
		// With a payload given, openDataInputStream returns this stream instead of building one
		// from the received headers.
		mbrInputStream = new DataInputStreamImpl(payload);
		mbrMaxObjSize = maxObjSize;
	}	

	/**
	 * @see Operation#openDataInputStream()
	 */
	public synchronized DataInputStream openDataInputStream() throws IOException
	{
		checkOperationOpen();
		
		// Once closed, the input stream cannot be opened again.
		if(mbrInputStream != null && !mbrInputStream.isOpen())
			throw new IOException("Already closed.");
		
		// Opening input ends the output phase. An open output stream is closed, which flushes its
		// tail and ends the transaction through outputStreamClosedEvent; otherwise the connection
		// is told directly. Either way openDataOutputStream fails afterwards.
		if(isOutputStreamOpen())
			mbrOutputStream.close();
		else
		{
			mbrConnection.outputStreamClosedEvent();
			setTransactionOpen(false);
		}
			
		if(mbrInputStream == null)
		{
			byte[] payload;
			
			// Without a response header set, the stream wraps an empty array and the first read
			// reports end of stream.
			if(mbrInHdrset != null && mbrInHdrset instanceof RespHeaderSetImpl)
				payload = PayloadGarage.toPayload((RespHeaderSetImpl)mbrInHdrset);
			else
				payload = new byte[0];
			mbrInputStream = new DataInputStreamImpl(payload);
		}
			
		return mbrInputStream;
	}

	/**
	 * @see Operation#openDataOutputStream()
	 */
	public synchronized DataOutputStream openDataOutputStream() throws IOException
	{
		checkTransactionOpen();
		checkOperationOpen();
		
		// Only one output stream exists per operation; a closed one is reopened with its original
		// slot size, and an open one is refused.
		if(mbrOutputStream == null)
		{
			try
			{
				// This is the slot size per sendForward call, for example 255 - 20 - 5 = 230 bytes
				// when the encoded object is 20 bytes long. It is computed only once.
				int optheaderbytes = mbrMaxObjSize - mbrObexObjOut.encode().length - 5;
				mbrOutputStream = new DataOutputStreamImpl(this, optheaderbytes);
			}
			catch(ObexDataException exc)
			{
				throw new IOException(exc.getMessage());
			}
		}
		else if(mbrOutputStream.isOpen())
			throw new IOException("Already open.");
		else
			mbrOutputStream.open();
		
		return mbrOutputStream;
	}

	/**
	 * @see Operation#openInputStream()
	 */
	public synchronized InputStream openInputStream() throws IOException
	{
		return openDataInputStream();
	}

	/**
	 * @see Operation#openOutputStream()
	 */
	public synchronized OutputStream openOutputStream() throws IOException
	{
		return openDataOutputStream();
	}
	
	/**
	 * @see Operation#getResponseCode()
	 */
	public int getResponseCode() throws IOException
	{
		// Close streams and the operation before reading the response code
		if(isOutputStreamOpen())
			mbrOutputStream.close();
		
		if(isInputStreamOpen())
			mbrInputStream.close();
		
		// close notifies the connection only while the operation is open, so calling this twice
		// does not repeat operationClosedEvent.
		close();
		
		// The transaction ends even if no stream was open.
		setTransactionOpen(false);
		
		if(mbrInHdrset == null)
			throw new IOException("No response received.");
		
		return mbrInHdrset.getResponseCode();
	}
	
	/**
	 * @see Operation#close()
	 */
	public synchronized void close() throws IOException
	{		 		
		// Close is idempotent. Output is closed before input here, so the remaining output is
		// flushed first.
		if(isOpen())
		{
			if(isOutputStreamOpen())
				mbrOutputStream.close();
			
			if(isInputStreamOpen())
				mbrInputStream.close();
			
			// This is cleared after the streams are closed, so checkOperationOpen then fails for
			// every stream or header call.
			mbrOpen = false;
			
			mbrConnection.operationClosedEvent();
		}
	}

	/**
	 * Checks whether operation is open.
	 * @return true if open, otherwise false
	 */
	public boolean isOpen()
	{
		return mbrOpen;
	}
	
	/**
	 * Checks state of transaction.
	 * @return if open, otherwise false
	 */
	public synchronized boolean isTransactionOpen()
	{
		return mbrTransactionOpen;
	}
	
	/**
	 * Sets state of transaction.
	 * @param state transaction state
	 */
	public synchronized void setTransactionOpen(final boolean state)
	{
		mbrTransactionOpen = state;
	}
	
	/**
	 * Checks transaction state, if closed, throws exception.
	 * @throws IOException if transaction is closed
	 */
	public void checkTransactionOpen() throws IOException
	{
		if(!isTransactionOpen())
			throw new IOException("Transaction for operation ended.");
	}
	
	/**
	 * Checks state of output stream.
	 * @return true if open, otherwise false
	 */
	public synchronized boolean isOutputStreamOpen()
	{
		boolean result = false;
		
		if(mbrOutputStream != null)
			result = mbrOutputStream.isOpen();
		
		return result;
	}
	
	/**
	 * Checks state of input stream.
	 * @return true if open, otherwise false
	 */
	private boolean isInputStreamOpen()
	{
		boolean result = false;
		
		if(mbrInputStream != null)
			result = mbrInputStream.isOpen();
		
		return result;
	}
	
	/**
	 * Called when input stream is closed.
	 */
	public synchronized void inputStreamClosedEvent() throws IOException
	{
		// The connection is notified before the transaction flag is cleared; the same order
		// applies to the output event.
		mbrConnection.inputStreamClosedEvent();
		setTransactionOpen(false);
	}
	
	/**
	 * Called when output stream is closed.
	 */
	public synchronized void outputStreamClosedEvent() throws IOException
	{
		mbrConnection.outputStreamClosedEvent();
		setTransactionOpen(false);		
	}
}
