/*
 * Holds the parameters of one asynchronous SIM record command: command, DFid, EFid, record number,
 * bytes to write, and the events for completion and, optionally, progress.
 */
package danger.system;

import danger.app.Event;

class SIMRecordAsync {
	int command;
	int DFid;
	int EFid;
	int recordNumber;
	byte[] toWrite;
	Event doneEvent;
	Event progressEvent;
	
	SIMRecordAsync(int inCommand, int inDFid, int inEFid, int inRecordNumber,
	               byte[] inToWrite, Event inDoneEvent) {
		command = inCommand;
		DFid = inDFid;
		EFid = inEFid;
		recordNumber = inRecordNumber;
		toWrite = inToWrite;
		doneEvent = inDoneEvent;
	}
	/**
	 * Same as the constructor above, but also sets progressEvent, which the other constructor
	 * leaves null.
	 */
	SIMRecordAsync(int inCommand, int inDFid, int inEFid, int inRecordNumber,
	               byte[] inToWrite, Event inDoneEvent, Event inProgressEvent) {
		command = inCommand;
		DFid = inDFid;
		EFid = inEFid;
		recordNumber = inRecordNumber;
		toWrite = inToWrite;
		doneEvent = inDoneEvent;
		progressEvent = inProgressEvent;
	}
}
