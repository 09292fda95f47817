/*
 * Builds or parses an OBEX SETPATH request and reads and writes two option bits in byte 3: bit 0
 * is backup and bit 1 is don't-create-folder, and each setter leaves the other bits as they were.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

public class ObexObjSetPathReq extends ObexReqObject {

	public ObexObjSetPathReq(byte[] thePacket)
		throws ObexDataException {

		super(thePacket, "Obex SetPath Request Object");
	}

	public ObexObjSetPathReq(boolean backup, boolean dontCreateFolder)
		throws ObexDataException {

		// final bit | setpath opcode, packet length 5, flags, constants
		this(new byte[]{(byte)0x85, 0, 5, 0, 0});

		// These setters run after this(...) has stored the five-byte packet, so they edit byte 3
		// of that packet in place.
		setBackup(backup);
		setDontCreateFolder(dontCreateFolder);
		setLastOfRequest(true);

	}

	public void setBackup(boolean backup) {

		int constants = _peekUInt8(3);

		if (backup) {
			constants |= 1;
		}
		else {
			// 0xFF - 1 is the mask 0xFE, which clears only bit 0; for example, 0x03 becomes 0x02.
			constants &= 0xFF - 1;
		}

		_pokeUInt8(3, constants);
	}

	public boolean isBackup() {
		return (_peekUInt8(3) & 1) != 0;
	}

	public void setDontCreateFolder(boolean dontCreate) {

		int constants = _peekUInt8(3);

		if (dontCreate) {
			constants |= 2;
		}
		else {
			constants &= 0xFF - 2;
		}

		_pokeUInt8(3, constants);
	}

	public boolean isDontCreateFolder() {
		return (_peekUInt8(3) & 2) != 0;
	}

	// Opcode (1), packet length (2), flags (1) and constants (1).
	protected int getObligatorySize() {
		return 5;
	}
}
