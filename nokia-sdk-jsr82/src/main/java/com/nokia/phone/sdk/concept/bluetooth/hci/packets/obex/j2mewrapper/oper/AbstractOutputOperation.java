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
public abstract class AbstractOutputOperation extends AbstractOperation implements IOperation
{
	protected IOperationHandler mbrConnection;
	protected ObexObject mbrObexObjOut; // outgoing OBEX object
	/**
	 * This is created on the first openDataOutputStream and reopened, not replaced, on later
	 * calls.
	 */
	protected DataOutputStreamImpl mbrOutputStream = null;
	protected int mbrMaxObjSize;
	protected DataInputStreamImpl mbrInputStream;
	/**
	 * Cleared when either stream closes or the response code is read; after that
	 * openDataOutputStream and sendHeaders refuse to run.
	 */
	private boolean mbrTransactionOpen;
	
	/**
	 * Creates operation.
	 * @param parent The parent connection. 
	 * @param objOut The internal preapared operation object.
	 * @param maxObjSize The max OBEX object size.
	 * @throws ObexDataException on error 
	 */
	public AbstractOutputOperation(final IOperationHandler parent, final ObexObject objOut, final int maxObjSize) throws ObexDataException
	{
		// This constructor leaves the received headers and the input stream null until a response
		// is merged in or the input is opened.
		setTransactionOpen(true);
		mbrConnection = parent;
		mbrObexObjOut = objOut;
		mbrMaxObjSize = maxObjSize;
	}
	
	/**
	 * Creates operation with received headers and an input stream over the payload. 
	 * @param parent The parent connection. 
	 * @param objOut The internal preapared operation object.
	 * @param inhdrs In headerset.
	 * @param payload The payload.
	 * @param maxObjSize The max OBEX object size.
	 * @throws ObexDataException on error 
	 */
	public AbstractOutputOperation(final IOperationHandler parent, final ObexObject objOut, final HeaderSet inhdrs, final byte[] payload, final int maxObjSize)  throws ObexDataException
	{
		super(inhdrs);
		
		setTransactionOpen(true);
		
		mbrConnection = parent;
		mbrObexObjOut = objOut;		
		mbrMaxObjSize = maxObjSize;
		// With a payload given, openDataInputStream returns this stream instead of building one
		// from the received headers.
		mbrInputStream = new DataInputStreamImpl(payload);
	}	

	/**
	 * @see Operation#openDataInputStream()
	 */
	public DataInputStream openDataInputStream() throws IOException
	{
		checkOperationOpen();
		
		// Once closed, the input stream cannot be opened again.
		if(mbrInputStream != null && !mbrInputStream.isOpen())
			throw new IOException("Already closed.");
		
		// Unlike the input operation, opening input here leaves the output stream and the
		// transaction untouched. The stream wraps the received body, or an empty array that
		// reports end of stream at once.
		if(mbrInputStream == null)
		{
			byte[] payload;
			
			if(mbrInHdrset != null && mbrInHdrset instanceof RespHeaderSetImpl)
				payload = PayloadGarage.toPayload((RespHeaderSetImpl)mbrInHdrset);
			else
				payload = new byte[0];
			mbrInputStream = new DataInputStreamImpl(payload);
		}
			
		return mbrInputStream;
	}

	/**
	 * @see Operation#openInputStream()
	 */
	public InputStream openInputStream() throws IOException
	{
		return openDataInputStream();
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
	
	/**
	 * @see Operation#openOutputStream()
	 */
	public OutputStream openOutputStream() throws IOException
	{
		return openDataOutputStream();
	}
	
	/**
	 * @see Operation#close()
	 */
	public synchronized void close() throws IOException
	{		 		
		// Close is idempotent. Input is closed first and output last, so the flush of the output
		// tail is the final step before operationClosedEvent.
		if(isOpen())
		{
			// Closing either stream ends the transaction through its closed event.
			if(isInputStreamOpen())
				mbrInputStream.close();
			
			if(isOutputStreamOpen())
				mbrOutputStream.close();
			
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
	 * Checks state of input stream.
	 * @return true if open, otherwise false
	 */
	public synchronized boolean isInputStreamOpen()
	{
		boolean result = false;
		
		if(mbrInputStream != null)
			result = mbrInputStream.isOpen();
		
		return result;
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
	 * @see Operation#getResponseCode()
	 */
	public synchronized int getResponseCode() throws IOException
	{
		// Close streams before reading the response code
		if(isInputStreamOpen())
			mbrInputStream.close();
		
		if(isOutputStreamOpen())
			mbrOutputStream.close();
		
		// The transaction ends even if no stream was open, so openDataOutputStream and sendHeaders
		// fail afterwards.
		setTransactionOpen(false);
	
		// When no response was received, the connection is told the operation closed; mbrOpen
		// itself is not changed here.
		if(mbrInHdrset == null)
		{
			mbrConnection.operationClosedEvent();
			if(mbrInHdrset == null)
				throw new IOException("No response received.");
		}
		
		return mbrInHdrset.getResponseCode();
	}
	
	/**
	 * @see Operation#sendHeaders(javax.obex.HeaderSet)
	 */
	public synchronized void sendHeaders(final HeaderSet headers) throws IOException
	{
		// Headers can be sent only during an open transaction; the base method then checks that
		// the operation is open and that the set is a HeaderSetImpl.
		checkTransactionOpen();
		
		super.sendHeaders(headers);
	}	
}
