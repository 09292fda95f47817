package danger.system;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.Listener;
import danger.util.AsyncResult;
import danger.util.DEBUG;

import java.util.Vector;

/**
 * Defines access to SIM records required to get and set phone parameters.
 * The class gets/sets SIM records from the SIM.
 *
 * All synchronous functions can throw ATDriverError
 */

public class SIMRecords extends Listener {

    /**
     * Set only by makeInstance; stays null until that runs.
     */
    static SIMRecords	sMe;

    // Dedicated file IDs
    public static final int		DF_ROOT = 0x3F00;
    public static final int		DF_TELECOM = 0x7F10;
    public static final int		DF_GSM = 0x7F20;
    public static final int		DF_MEXE = 0x5F3C;

    // SIM file IDs under DF_ROOT
    public static final int		EF_ICCID = 0x2FE2;

    // SIM file IDs under DF_TELECOM
    public static final int		EF_MSISDN = 0x6F40;
    public static final int		EF_ADN = 0x6F3A;
    public static final int		EF_SDN = 0x6F49;
    public static final int		EF_FDN = 0x6F3B;

    // SIM file IDs under DF_GSM
    public static final int		EF_IMSI = 0x6F07;
    public static final int		EF_OpName = 0x6F14;
    public static final int		EF_OpNameS = 0x6F18;
    public static final int		EF_MWF = 0x6F11;
    public static final int		EF_CFF = 0x6F13;
    public static final int		EF_CSP = 0x6F15;
    public static final int		EF_Mailbox = 0x6F17;

    // SIM Service Table
    public static final int		EF_SST = 0x6F38;

    public static final int		EF_FPLMN = 0x6F7B;
    public static final int		EF_SPN = 0x6F46;
    public static final int		EF_GID1 = 0x6F3E;
    public static final int		EF_GID2 = 0x6F3F;

    public static final int		EF_PNN = 0x6FC5;
    public static final int		EF_OPL = 0x6FC6;

    /**
     * Event type handled in receiveEvent on the dispatcher thread. Every asynchronous call posts
     * one of these carrying a SIMRecordAsync.
     */
    static final int		kEvent_AsyncCommand = 1;

    static final int		INS_INVALIDATE = 0x04;
    static final int		INS_VERIFY_CHV = 0x20;
    static final int		INS_REHABILITATE = 0x44;
    static final int		INS_SELECT = 0xA4;
    static final int		INS_GET_RESPONSE = 0xC0;
    static final int		INS_READ_BINARY = 0xB0;
    static final int		INS_UPDATE_BINARY = 0xD6;
    static final int		INS_READ_RECORD = 0xB2;
    static final int		INS_UPDATE_RECORD = 0xDC;
    static final int		INS_STATUS = 0xF2;
    static final int		REC_MODE_ABS = 0x04;

    /**
     * Bytes requested by GET RESPONSE. The parsers below read offsets 2-3, 11 and 14 of that
     * reply, so this must stay at least 15.
     */
    static final int		EF_SELECT_RESPONSE_SIZE = 0x0F;

    static final int		SW1_COMMAND_SUCCESSFUL = 0x90;

    // Async command types
    static final int    TYPE_EF_IS_INVALIDATED = 6;
    static final int    TYPE_EF_REHABILITATE = 7;
    static final int    TYPE_EF_INVALIDATE = 8;
    static final int    TYPE_EF_READ_RECORDS_ALL = 9;
    static final int    TYPE_EF_READ_RECORD = 10;
    static final int    TYPE_EF_WRITE_RECORD = 11;
    static final int    TYPE_EF_READ_TRANSPARENT = 12;
    static final int    TYPE_EF_WRITE_TRANSPARENT = 13;

    /**
     * Assigned once in makeInstance. Every synchronous call throws ATDriverError(1) while it is
     * null.
     */
    ATDriver        mAT;

    /**
     * Returns the single default instance of the class.
     */
    public static SIMRecords getInstance () {
	if (sMe == null) {
	    // getting the phone interface creates the instance
	    Hardware.getPhoneInterface();
	}
	return sMe;
    }
    /**
     * Gives the instance its own Dispatcher running on a thread named "SIMRecords". Asynchronous
     * requests are handled there one at a time, in the order they were posted.
     */
    static SIMRecords makeInstance (ATDriver inAT) {
	Dispatcher	d = new Dispatcher();
	sMe = new SIMRecords(d);
	sMe.mAT = inAT;
	d.setDefaultListener(sMe);
	new Thread(d, "SIMRecords").start();
	return sMe;
    }

    /**
     * Returns a boolean denoting the status of EF file with a given EFid
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to query
     * 
     * @return true if the file is invalidated, false if not.
     */
    public boolean isSIMEFInvalidated (int DFid, int EFid) throws ATDriverError {
	CRSMResponse	response;

	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	synchronized (this) {
	    // issue command to get response
	    response = sendCRSMCommand(INS_GET_RESPONSE, EFid, 0, 0,
				       EF_SELECT_RESPONSE_SIZE);
	    // 0x90 is the only success; any other status is thrown as SIMIOError with both status
	    // bytes. On success, byte 11 of the reply is the file status, and a clear bit 0 means
	    // invalidated: 0x04 gives true, 0x05 gives false.
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    // get file status byte:
	    int fileStatus = ATDriver.unpackToInt(response.response, 11, 1);
	    // check if the file is invalidated
	    if ((fileStatus & 1) == 0)
		// invalidated
		return true;
	    else
		return false;
	}
    }


    /**
     * Rehabilitates a record of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to query
     */
    public void rehabilitateSIMEFRecord (int DFid, int EFid) throws ATDriverError {
	CRSMResponse	response;

	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	// A single REHABILITATE on EFid. P1, P2 and P3 are all 0 because it carries no data.
	synchronized (this) {
	    // issue the REH command
	    response = sendCRSMCommand(INS_REHABILITATE, EFid, 0, 0, 0);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	}
    }

    /**
     * Invalidates a record of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to query
     */
    public void invalidateSIMEFRecord (int DFid, int EFid) throws ATDriverError {
	CRSMResponse	response;

	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	// Same shape as rehabilitateSIMEFRecord but with INVALIDATE; isSIMEFInvalidated reports the
	// outcome.
	synchronized (this) {
	    // issue the INV command
	    response = sendCRSMCommand(INS_INVALIDATE, EFid, 0, 0, 0);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	}
    }

    /**
     * Reads multiple records from the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to read
     * 
     * @return a Vector of (byte[]) of records
     */
    public Vector readSIMEFRecordsAll (int DFid, int EFid) throws ATDriverError {
	return internalReadSIMEFRecordsAll(DFid, EFid, null);
    }

    /**
     * Shared by the synchronous and asynchronous paths. progressEvent is null for synchronous
     * callers, so no progress events are sent then.
     */
    private final Vector internalReadSIMEFRecordsAll (int DFid, int EFid,
						      Event progressEvent) throws ATDriverError {
	int record_count, record_size;
	CRSMResponse	response;
	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	// The lock is held across the GET RESPONSE and every READ RECORD, so other SIMRecords calls
	// wait until all records are read.
	synchronized (this) {
	    response = sendCRSMCommand(INS_GET_RESPONSE, EFid, 0, 0,
				       EF_SELECT_RESPONSE_SIZE);
	    // check for successful commmand completion
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    // get record size:
	    record_size = ATDriver.unpackToInt(response.response, 14, 1);
	    // Byte 14 is the record length and bytes 2-3 the file size. The count is their integer
	    // quotient: a 250-byte file of 25-byte records gives 10, and 251 bytes still gives 10. A
	    // record length of 0 makes this division throw ArithmeticException.
	    record_count = ATDriver.unpackToInt(response.response, 2, 2) / record_size;
	    Vector records = new Vector(record_count);
	    for (int i=0; i<record_count; i++) {
		// Lets other threads run between the slow record reads.
		Thread.yield();
		// Record numbers count from 1, hence i+1. P2 of 4 selects absolute record mode, the same
		// value as REC_MODE_ABS, and P3 asks for exactly one record.
		response = sendCRSMCommand(INS_READ_RECORD, EFid, i+1, 4, record_size);
		if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		    throw new SIMIOError(response.sw1, response.sw2);
		// Kept in card order: element 0 holds record 1.
		records.addElement(response.response);
		if (progressEvent != null) {
		    Event e = new Event(progressEvent);
		    // what carries the total and data the zero-based index just read, so the last event
		    // has data equal to what minus 1.
		    e.what = record_count; // maximum
		    e.data = i; // progress
		    e.sendToTarget();
		}
	    }
	    return records;
	}
    }

    /**
     * Reads a record from a SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to read
     *
     * @param recordNumber the record number to read
     * 
     * @return byte[] of record
     */
    public byte[] readSIMEFRecord (int DFid, int EFid, int recordNumber) throws ATDriverError {
	int record_size;

	CRSMResponse	response;
	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	synchronized (this) {
	    // recordNumber goes to the card as given, so it counts from 1 like the loop in
	    // internalReadSIMEFRecordsAll.
	    response = sendCRSMCommand(INS_GET_RESPONSE, EFid, 0, 0,
				       EF_SELECT_RESPONSE_SIZE);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    // get record size:
	    record_size = ATDriver.unpackToInt(response.response, 14, 1);
	    // read the record
	    response = sendCRSMCommand(INS_READ_RECORD, EFid, recordNumber, 4, record_size);
	    // check response
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    Thread.yield();
	    return response.response;
	}
    }

    /**
     * Writes a record to a SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to update
     *
     * @param recordNumber the record number to write
     * 
     * @param data the byte[] to write
     *
     * @see #readSIMEFRecord
     */
    public void writeSIMEFRecord (int DFid, int EFid, int recordNumber, byte[] data) throws ATDriverError {
	CRSMResponse	response;
	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	synchronized (this) {
	    // No GET RESPONSE precedes this; the length sent is data.length.
	    response = sendCRSMCommand(INS_UPDATE_RECORD, EFid, recordNumber, 4, data);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    Thread.yield();
	}
    }

    /**
     * Reads a transparent EF from SIM card
     */
    public byte[] readSIMEFTransparent (int DFid, int EFid) throws ATDriverError {
	int file_size;
	CRSMResponse	response;

	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	synchronized (this) {
	    // Bytes 2-3 of this reply give the file size. The whole file is then read in one READ
	    // BINARY from offset 0, with P1 and P2 both 0.
	    response = sendCRSMCommand(INS_GET_RESPONSE, EFid, 0, 0,
				       EF_SELECT_RESPONSE_SIZE);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    // get file size:
	    file_size = ATDriver.unpackToInt(response.response, 2, 2);
	    // read the file
	    response = sendCRSMCommand(INS_READ_BINARY, EFid, 0, 0, file_size);
	    // check response
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    Thread.yield();
	    // Null when the card returned only status words.
	    return response.response;
	}
    }

    /**
     * Writes a transparent EF to SIM card
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to update
     * 
     * @param data the byte[] to write
     *
     * @see #readSIMEFTransparent
     */
    public void writeSIMEFTransparent (int DFid, int EFid, byte[] data) throws ATDriverError {
	CRSMResponse	response;
	if (mAT == null) {
	    throw new ATDriverError(1);
	}
	synchronized (this) {
	    // Writes from offset 0, with data.length sent as the length.
	    response = sendCRSMCommand(INS_UPDATE_BINARY, EFid, 0, 0, data);
	    if (response.sw1 != SW1_COMMAND_SUCCESSFUL)
		throw new SIMIOError(response.sw1, response.sw2);
	    Thread.yield();
	}
    }

    // The following methods are the same as above except they return results
    // asynchronously by storing an AsyncResult in the done event's argument
    // and then sending the done event to its target

    /**
     * Returns a boolean denoting the status of a record of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to query
     * 
     * @param doneEvent the Event to send back when call completes
     *
     * @see #isSIMEFInvalidated(int, int)
     */
    public void isSIMEFInvalidated (int DFid, int EFid, Event doneEvent) {
	// Only posts the command to the dispatcher thread. The result or error arrives later as an
	// AsyncResult in doneEvent's argument; with a null doneEvent nothing is reported.
	Event async_command = new Event(this, kEvent_AsyncCommand, 0, 0,
		new SIMRecordAsync(TYPE_EF_IS_INVALIDATED, DFid, EFid, 0, null, doneEvent));
	async_command.sendToTarget();

    }

    /**
     * Rehabilitates a record of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to update
     * 
     * @param doneEvent the completion event whose argument contains AsyncResult
     */
    public void rehabilitateSIMEFRecord (int DFid, int EFid, Event doneEvent) {
	Event async_command = new Event(this, kEvent_AsyncCommand, 0, 0,
		new SIMRecordAsync(TYPE_EF_REHABILITATE, DFid, EFid, 0, null, doneEvent));
	async_command.sendToTarget();

    }

    /**
     * Invalidates a record of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to update
     * 
     * @param doneEvent the completion event whose argument contains AsyncResult
     */
    public void invalidateSIMEFRecord (int DFid, int EFid, Event doneEvent) {
	Event async_command = new Event(this, kEvent_AsyncCommand, 0, 0,
		new SIMRecordAsync(TYPE_EF_INVALIDATE, DFid, EFid, 0, null, doneEvent));
	async_command.sendToTarget();

    }

    /**
     * Reads the records of the SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file to read
     * 
     * @param doneEvent the completion event whose argument contains AsyncResult
     *
     * @see #readSIMEFRecordsAll(int, int)
     */
    public void readSIMEFRecordsAll (int DFid, int EFid, Event doneEvent) {
	Event async_command = new Event(this, kEvent_AsyncCommand, 0, 0,
		new SIMRecordAsync(TYPE_EF_READ_RECORDS_ALL, DFid, EFid, 0, null, doneEvent));
	async_command.sendToTarget();

    }

    /**
     * Same as above, but progressEvent is also sent once per record read.
     */
    public void readSIMEFRecordsAll (int DFid, int EFid, Event doneEvent, Event progressEvent) {
	Event async_command = new Event(this, kEvent_AsyncCommand, 0, 0,
		new SIMRecordAsync(TYPE_EF_READ_RECORDS_ALL, DFid, EFid, 0, null, doneEvent, progressEvent));
	async_command.sendToTarget();
    }

    /**
     * Reads a record from a SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file
     *
     * @param recordNumber the ID of the record
     * 
     * @param doneEvent a completion event whose argument contains AsyncResult
     *
     * @see #readSIMEFRecord(int, int, int)
     */
    public void readSIMEFRecord (int DFid,
				 int EFid,
				 int recordNumber,
				 Event doneEvent) {
	new Event(this, kEvent_AsyncCommand, 0, 0,
	    new SIMRecordAsync(TYPE_EF_READ_RECORD, DFid, EFid, recordNumber,
		    null, doneEvent)).sendToTarget();
    }

    /**
     * Writes a byte[] to a SIM EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file
     *
     * @param recordNumber the ID of the record
     * 
     * @param data the byte[] to write
     *
     * @param doneEvent a completion event whose argument contains AsyncResult
     */
    public void writeSIMEFRecord (int DFid,
				  int EFid,
				  int recordNumber,
				  byte[] data,
				  Event doneEvent) {
	// On this path a write to EF_FDN also makes the modem re-read it; see receiveEvent.
	new Event(this, kEvent_AsyncCommand, 0, 0,
	    new SIMRecordAsync(TYPE_EF_WRITE_RECORD, DFid, EFid, recordNumber,
		    data, doneEvent)).sendToTarget();
    }

    /**
     * Reads a transparent EF from SIM card
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file
     *
     * @param doneEvent a completion event whose argument contains AsyncResult
     */
    public void readSIMEFTransparent (int DFid,
				      int EFid,
				      Event doneEvent) {
	new Event(this, kEvent_AsyncCommand, 0, 0,
	    new SIMRecordAsync(TYPE_EF_READ_TRANSPARENT, DFid, EFid, 0,
		    null, doneEvent)).sendToTarget();
    }

    /**
     * Writes a byte[] to a transparent EF
     *
     * @param DFid the ID of the parent DF directory
     *
     * @param EFid the ID of the EF file
     *
     * @param data byte[] to write
     *
     * @param doneEvent a completion event whose argument contains AsyncResult
     */
    public void writeSIMEFTransparent (int DFid,
				       int EFid,
				       byte[] data,
				       Event doneEvent) {
	new Event(this, kEvent_AsyncCommand, 0, 0,
	    new SIMRecordAsync(TYPE_EF_WRITE_TRANSPARENT, DFid, EFid, 0,
		    data, doneEvent)).sendToTarget();

    }


    // END OF API

    public boolean receiveEvent (Event e) {
	// Runs on the dispatcher thread, so asynchronous requests complete in posting order.
	switch (e.type) {
	case kEvent_AsyncCommand:
	    SIMRecordAsync r = (SIMRecordAsync)e.argument;
	    try {
		Object result = null;
		switch (r.command) {
		case TYPE_EF_WRITE_RECORD:
		    // Only this asynchronous path sends the re-read after an EF_FDN write; the synchronous
		    // writeSIMEFRecord does not.
		    writeSIMEFRecord(r.DFid, r.EFid, r.recordNumber, r.toWrite);
		    // If we write to the FDN file, trigger a re-read of it.
		    if (r.EFid == EF_FDN)
			mAT.sendCommand("AT$CPBU=\"FD\"\r");
		    break;
		case TYPE_EF_IS_INVALIDATED:
		    // Wrapped because results travel as Object.
		    result = new Boolean(isSIMEFInvalidated(r.DFid, r.EFid));
		    break;
		case TYPE_EF_READ_RECORDS_ALL:
		    result = internalReadSIMEFRecordsAll(r.DFid, r.EFid, r.progressEvent);
		    break;
		case TYPE_EF_READ_RECORD:
		    result = readSIMEFRecord(r.DFid, r.EFid, r.recordNumber);
		    break;
		case TYPE_EF_READ_TRANSPARENT:
		    result = readSIMEFTransparent(r.DFid, r.EFid);
		    break;
		case TYPE_EF_INVALIDATE:
		    invalidateSIMEFRecord(r.DFid, r.EFid);
		    break;
		case TYPE_EF_REHABILITATE:
		    rehabilitateSIMEFRecord(r.DFid, r.EFid);
		    break;
		case TYPE_EF_WRITE_TRANSPARENT:
		    writeSIMEFTransparent(r.DFid, r.EFid, r.toWrite);
		    break;
		}
		// The caller's original argument is kept as the first field of the AsyncResult. Write,
		// invalidate and rehabilitate report a null result.
		if (r.doneEvent != null)
		    r.doneEvent.argument = new AsyncResult (r.doneEvent.argument, result, null);
	    } catch (ATDriverError er) {
		if (r.doneEvent != null)
		    r.doneEvent.argument = new AsyncResult (r.doneEvent.argument, null, er);
	    } catch (Throwable ex) {
		// Runtime exceptions and errors are logged and still reported as the error, so the done
		// event is sent for them too.
		DEBUG.p("Error: unexpected exception ");
		ex.printStackTrace();
		if (r.doneEvent != null)
		    r.doneEvent.argument = new AsyncResult (r.doneEvent.argument, null, ex);
	    } finally {
		// Sent in every case, after the argument has been replaced.
		if (r.doneEvent != null)
		    r.doneEvent.sendToTarget();
	    }
	    return true;
	default:
	    return super.receiveEvent(e);
	}
    }

    // Builders for AT+CRSM command lines

    private static final String
	    makeCRSMCommand (int ins, int fileid, int p1, int p2, int p3)
    {
	// Values are written in decimal: reading record 1 of EF_ADN with 28-byte records gives
	// AT+CRSM=178,28474,1,4,28 followed by a carriage return.
	return new StringBuffer("AT+CRSM=").append(ins)
		.append(',').append(fileid)
		.append(',').append(p1)
		.append(',').append(p2)
		.append(',').append(p3)
		.append('\r').toString();
    }
    private static final String
	    makeCRSMCommand (int ins, int fileid, int p1, int p2, byte[] data)
    {
	// The length is data.length, and data follows as a quoted hex string: two bytes give a length
	// of 2 and four hex digits in quotes.
	return new StringBuffer("AT+CRSM=").append(ins)
		.append(',').append(fileid)
		.append(',').append(p1)
		.append(',').append(p2)
		.append(',').append(data.length)
		.append(",\"").append(ATDriver.byteArrayToHexString(data)).append("\"\r")
		.toString();
    }

    // helper function to convert an int to an array of "bytes" bytes,
    // most significant byte first
    static byte[] intToLEByteArray (int data, int bytes)
    {
	// Fills from the end, so the most significant byte lands at index 0: 0x1234 with bytes = 2
	// gives {0x12, 0x34}. Higher bytes that do not fit are dropped: bytes = 1 gives {0x34}.
	byte[] ret = new byte[bytes];
	int mask = 0xFF;
	for (int i=0; i<bytes; i++)
	    ret[bytes-i-1] = (byte)((data >> (8*i)) & 0xFF);
	return ret;
    }

    private static final CRSMResponse
	    parseCRSMResponse (String line)
	    throws ATDriverError
    {
	CRSMResponse ret = new CRSMResponse();
	if (line == null)
	    throw new ATDriverError(2);
	// The reply is expected as two integers and an optional string. A null line or fewer than two
	// fields throws ATDriverError(2).
	Vector response = ATDriver.parseResponseLine("iis", line);
	if (response.size() < 2) {
	    throw new ATDriverError(2);
	}
	ret.sw1 = ((Integer)(response.elementAt(0))).intValue();
	ret.sw2 = ((Integer)(response.elementAt(1))).intValue();
	// optional hex data follows the two status words
	if (response.size() > 2) {
	    // The hex text is decoded in full; without it, response stays null.
	    String binResponse = (String)response.elementAt(2);
	    ret.response = ATDriver.hexStringToByteArray(binResponse, 0, binResponse.length());
	}
	return ret;
    }

	private final CRSMResponse sendCRSMCommand (int ins, int fileid, int p1, int p2, byte[] data) 
			throws ATDriverError {
		String line;
		// Holding the mAT lock keeps the long timeout and the command it applies to together, so a
		// thread that also locks mAT cannot send in between.
		synchronized (mAT) {
			// SIM I/O can be slow
			mAT.setNextCommandLongTimeout();
			line = mAT.sendCommandGetResponse(
					makeCRSMCommand(ins, fileid, p1, p2, data),
					"+CRSM:");
		}
		return parseCRSMResponse(line);
	}

	private final CRSMResponse sendCRSMCommand (int ins, int fileid, int p1, int p2, int p3) 
			throws ATDriverError {
		String line;
		// Same pairing as the byte[] version.
		synchronized (mAT) {
			// SIM I/O can be slow
			mAT.setNextCommandLongTimeout(); 
			line = mAT.sendCommandGetResponse(
					makeCRSMCommand(ins, fileid, p1, p2, p3),
					"+CRSM:");
		}
		return parseCRSMResponse(line);
	}

    private SIMRecords (Dispatcher d) {
	super(d);
    }
}
