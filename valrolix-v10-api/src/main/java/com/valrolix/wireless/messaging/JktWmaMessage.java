package com.valrolix.wireless.messaging;

/**
* Holds the information of a received message.
*/
public class JktWmaMessage {

	/**
	 * Gets the Message type.
	 *
	 * @return	Indicates the message type.
	 */
    public int getType() {
        return 0;
    }

	/**
	 * Gets text data.
	 *
	 * @return Text data.
	 */
    public String getPayloadText() {
        return null;
    }

	/**
	 * Gets binary data.
	 *
	 * @return data received.
	 */
    public byte[] getPayloadData() {
        // Returns null, not an empty array, so callers must check before reading its length.
        return null;
    }

	/**
	 * Gets the sender's address.
	 *
	 * @return The sender's address is returned.
	 */
    public String getAddress() {
        return null;
    }

	/**
	 * Gets the time stamp.
	 *
	 * @return Time stamp
	 */
    public long getTimestamp() {
        // Meaningful only when isTimeStampAvailable is true; that method returns false and this
        // returns 0.
        return 0L;
    }

	/**
	 * Determines whether the message time stamp is available.
     *
	 * @return whether a time stamp is available
	 */
    public boolean isTimeStampAvailable() {
        return false;
    }
}
