package javax.bluetooth;

/**
 * Wraps a 24-bit Bluetooth class-of-device value. It is split into a service field (bits 13..23),
 * a major class (bits 8..12) and a minor class (bits 2..7).
 */
public class DeviceClass {

	// bit masks & shifts
	private final static int HIGH_MASK = 0xFF000000;
	private final static int FORMAT_MASK = 0x00000003;
	private final static int MINOR_MASK = 0x000000FC;
	private final static int MAJOR_MASK = 0x00001F00;
	private final static int SERVICE_MASK = 0x00FFE000;

	private final static int SERVICE_SIFT = 0;

	private final static int MINOR_SIFT = 0;

	private final static int MAJOR_SIFT = 0;

	// Record value
	private int recordValue;

	public DeviceClass(int record) {
		// check high part
		if ((record & DeviceClass.HIGH_MASK) != 0) {
			throw new IllegalArgumentException(
					"Found set bits from range 24...31");
		}

		// store value
		recordValue = record;
	}

	/**
	 * Returns the bit-field service classes of this <code>DeviceClass</code>
	 * (bits 13...23 of the Bluetooth device class) as a bit
	 * OR'ing of any of the following values:
	 * <ul>
	 * <li> <code>0x002000</code> Networking (LAN, Ad hoc...)
	 * <li> <code>0x004000</code> Rendering (Printing, Speakers)
	 * <li> <code>0x008000</code> Capturing (Scanner, Microphone)
	 * <li> <code>0x010000</code> Object Transfer (v-Inbox, v-Folder)
	 * <li> <code>0x020000</code> Audio (Speaker, Microphone, Headphone)
	 * <li> <code>0x040000</code> Telephony (Cordless telephony, Modem,
	 * Headset)
	 * <li> <code>0x080000</code> Information (Web server WAP or WAP)
	 * </ul>
	 * <p>
	 * Applications must not assume any future values of this mask. An acceptable
	 * approach is to disregard unknown bits.
	 * </p>
	 * 
	 * @return service classes of this <code>DeviceClass</code>
	 */
	public int getServiceClasses() {
		// The shift is 0, so bits stay in place. For record 0x5A020C, this returns 0x5A0000, the
		// major class is 0x200 and the minor class is 0x0C.
		int i = recordValue & SERVICE_MASK;
		i >>>= DeviceClass.SERVICE_SIFT;

		return i;
	}

	/**
	 * Returns the major device class field of this device class.
	 * Valid values are: 0x100 computer; 0x200 phone;
	 * 0x300 LAN/network access point; 0x400 audio/video, 0x500 peripheral
	 * and 0x1F00 uncategorized (device code not specified).
	 * <p>
	 * Using unknown values does not follow from the requirements of this method
	 * and must therefore be ignored by an application.
	 * </p>
	 * 
	 * @return major device class field of this device class
	 */
	public int getMajorDeviceClass() {
		// Results are compared against values such as 0x100 and 0x200 in their unshifted
		// positions, which is why the shift is 0.
		int i = recordValue & DeviceClass.MAJOR_MASK;
		i >>>= DeviceClass.MAJOR_SIFT;

		return i;
	}

	/**
	 * Returns the minor device class field of this device class; a bit-field.
	 * The interpretation of minor device class field depends on the major
	 * device class field.
	 * <p>
	 * Using unknown values does not follow from the requirements of this method
	 * and must therefore be ignored by an application.
	 * </p>
	 * 
	 * @return minor device class field of this device class
	 */
	public int getMinorDeviceClass() {
		int i = recordValue & DeviceClass.MINOR_MASK;
		i >>>= DeviceClass.MINOR_SIFT;

		return i;
	}

}
