package com.nokia.phone.sdk.concept.bluetooth.hci.packets;

/**
 * This class is designed to make it easier to parse HCI packets.
 */
public class HCIPacket extends HCIContent {
    public HCIPacket() {super();}
    /**
    * @param packet the byte array to parse.
    * @param messageLength tells the real Length of the packet.
    */
    public HCIPacket(byte[] packet, int offset, int messageLength) {
    	// reset is overridden here, so a subclass's onContentSizeChanged runs during construction,
    	// before that subclass's own field initialisers.
    	reset(packet, offset, messageLength);
    }
    /** Subclasses override this. */
    public int getHCIHeaderLength() {
    	return 0;
    }
    public int getHCIPayloadLength() {
    	return getLength();
    }
    public int getHCIPayloadOffset() {
    	// With the defaults, the whole content from offset 0 counts as payload.
    	return 0;
    }
   public void append(byte[] addition) {
	   if (addition == null) return;
	   append(addition, 0, addition.length);
   }
   public void appendAsTurned(byte[] addition, int offset, int length) {
    	byte[] result = new byte[this.length + length];
    	System.arraycopy(data, this.offset, result, 0, this.length);
    	// copy as reversed order;
    	for (int dst = this.length, src = offset+ length -1; src >= offset ;) {
    		result[dst++] = addition[src--];
    	}
    	// The lengths of the buffer might have changed:
    	data = result;
    	this.offset = 0;
    	this.length = result.length;
    	onContentSizeChanged();
    }
	/**
	 * for simple appending; just ads to the tail of this.data.
	 */
	public void append(byte[] addition, int offset, int additionLength) {
	   	if (addition == null) return;
	   	byte[] result = new byte[length + additionLength];
	   	System.arraycopy(data, this.offset, result, 0, length);
	   	System.arraycopy(addition, offset, result, length, additionLength);
    	// The lengths of the buffer might have changed:
	   	data = result;
	   	// The content is rebuilt in a new array at offset 0, and the callback lets subclasses
	   	// re-read their headers.
	   	this.offset = 0;
	   	this.length = result.length;
	    onContentSizeChanged();
	}// append
	public void reset(byte[] data, int offset, int length) {
		super.reset(data, offset, length);
		// Every content change, including the first one, notifies subclasses.
		onContentSizeChanged();
	}
	/** The subclass can override this;
	 * By default only does nothing. */
	public void onContentSizeChanged() {
	}
	public String toString() {
		return "HCIPacket"+"\n"+hexDump(data, offset, length, 4, "     ");
	}
}// HCIPacket
