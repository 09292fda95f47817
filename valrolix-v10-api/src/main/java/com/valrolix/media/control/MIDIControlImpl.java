package com.valrolix.media.control;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.MediaException;
import javax.microedition.media.control.MIDIControl;

/**
 * {@link AbstractControl} class for MIDI.
 */
public final class MIDIControlImpl extends AbstractControl implements MIDIControl {

	/**
	 * <code>MIDIControlImpl</code> constructor.
	 */
	public MIDIControlImpl() {
	}

	/**
	 * Determines whether this device supports the MIDI Bank Query feature or not.
	 *
	 * @return true if this device supports the MIDI Bank Query feature; false otherwise.
	 */
	public boolean isBankQuerySupported() {
		// Always false, so callers that follow the bank query rule must not rely on getProgram,
		// getBankList, getProgramList, getProgramName or getKeyName.
		return false;
	}

	/**
	 * Gets MIDI Bank information for the specified MIDI channel.
	 *
	 * @param key The MIDI channel.
	 * @return An int array of length 2.
	 * @throws MediaException if the current device does not support
	 * the MIDI bank query feature or the channel is not valid.
	 */
	public int[] getProgram(int key) throws MediaException {
		// Returns null for any channel, including out-of-range ones, without throwing
		// MediaException. Callers expecting an array of length 2 must check for null.
		return null;
	}

	/**
	 * Gets the volume level for a MIDI channel.
	 *
	 * @param key The MIDI channel whose volume level is required.
	 * @return An int with values ranging from 0 to 127.
	 */
	public int getChannelVolume(int key) {
		// Returns 0 for every channel, whatever setChannelVolume was given. The value lies in the
		// 0 to 127 range but is not read from the channel.
		return 0;
	}

	/**
	 * Sets the pair of MIDI bank and program to be used by the MIDI channel.
	 *
	 * @param key The MIDI channel.
	 * @param program The MIDI program.
	 * @param bank The MIDI bank.
	 */
	public void setProgram(int key, int program, int bank) {
	}

	/**
	 * Sets the volume used by the MIDI channel.
	 *
	 * @param key The MIDI channel.
	 * @param value The volume.
	 */
	public void setChannelVolume(int key, int value) {
	}

	/**
	 * Return a list of available MIDI banks on this device.
	 *
	 * @param key Set to true for a list of custom banks, false for a list of standard predefined banks.
	 * @return A Java array of Java ints specifying the MIDI bank numbers.
	 * @throws MediaException if the device does not support bank query or the device is not open.
	 */
	public int[] getBankList(boolean key) throws MediaException {
		// Null for both the custom list and the standard list. No MediaException is thrown, so
		// callers must check for null rather than rely on a catch.
		return null;
	}

	/**
	 * Return a list of MIDI programs for a specified MIDI bank available on this device.
	 *
	 * @param key A MIDI bank number.
	 * @return A Java array of Java ints specifying the MIDI program numbers.
	 * @throws MediaException if the device is not open or the device does not support bank query
	 * or the MIDI bank is not valid.
	 */
	public int[] getProgramList(int key) throws MediaException {
		// Null for every bank number, valid or not, so check for null before reading the list.
		return null;
	}

	/**
	 * Get the MIDI program name associated with the MIDI bank and program.
	 *
	 * @param k1 The MIDI bank.
	 * @param k2 The MIDI program.
	 * @return The MIDI program name.
	 * @throws MediaException if the device is not open or the device does not support bank query
	 * or the MIDI bank or program is not valid.
	 */
	public String getProgramName(int k1, int k2) throws MediaException {
		// Null for any bank and program pair, and no exception marks an invalid pair.
		return null;
	}

	/**
	 * Return the MIDI key name associated with a MIDI key in a MIDI bank and program.
	 *
	 * @param k1 The MIDI bank.
	 * @param k2 The MIDI program.
	 * @param k3 The MIDI key.
	 * @return of the MIDI key name.
	 * @throws MediaException if the device is not open or the device does not support bank query
	 * or the MIDI bank or program or key is not valid.
	 */
	public String getKeyName(int k1, int k2, int k3) throws MediaException {
		// Null for any bank, program and key, so treat null as no name.
		return null;
	}

	/**
	 * Send a 3 byte short MIDI message to this device.
	 *
	 * @param command The value of the MIDI message.
	 * @param data1 Data to be sent in bytes 2 of MIDI message.
	 * @param data2 Data to be sent in bytes 3 of MIDI message.
	 */
	public void shortMidiEvent(int command, int data1, int data2) {
	}

	/**
	 * Send a short Java array of raw MIDI data to this device.
	 *
	 * @param data The java array of raw MIDI messages.
	 * @param offset The start offset of the array.
	 * @param length The length of valid MIDI bytes.
	 * @return The actual number of bytes sent.
	 */
	public int longMidiEvent(byte data[], int offset, int length) {
		// Reports 0 bytes sent for every call. The array is never read, so an out-of-range offset
		// or length raises no exception.
		return 0;
	}

	/**
	 * Create.
	 *
	 * @param mc the {@link MediaControl} to create.
	 */
	protected final void doCreate(MediaControl mc) {
	}
}
