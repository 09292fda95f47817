/*
 * Keeps one suite's device preferences: a device name, a width and height packed into one int, and
 * a twelve-key pad flag. Defaults come from the suite bundle's resources, falling back to class
 * constants, and current values from Settings under mSettingsKey plus a suffix. Setters change
 * memory only; save writes each value that differs from its default and removes its key otherwise,
 * while checkpoint and revert snapshot and restore all three values.
 */
package danger.midlet;

import danger.app.Bundle;
import danger.app.ResourceDatabase;
import danger.system.Settings;

import java.util.Hashtable;

/**
 * Per-suite device preferences (device name, screen dimensions,
 * twelve-key pad) stored in Settings
 */
public final class PreferenceInfo extends FlashInfo
{
	private final static String SETTING_DEVICE_NAME = "-device";
	private final static String SETTING_PACKED_DIMENSIONS = "-dims";
	private final static String SETTING_TWELVE_PAD = "-12";
	private final static String DEVICE_NAME_DEF;
	private final static int PACKED_DIMENSIONS_DEF = 0;
	private final static boolean TWELVE_PAD_DEF = false;
	private final static Hashtable sPreferenceInfos;

	/**
	 * One instance per vendor plus name string, made under the cache's lock; the bundle is used
	 * only when that instance is first created.
	 */
	public final static PreferenceInfo getPreferenceInfo(
		final Bundle bundle, final String vendor, final String name)
	{
		final String concat = vendor + name;
		synchronized (sPreferenceInfos) {
			PreferenceInfo retval =
				(PreferenceInfo)sPreferenceInfos.get(concat);
			if (retval == null) {
				retval = new PreferenceInfo(bundle, vendor, name);
				sPreferenceInfos.put(concat, retval);
			}
			return retval;
		}
	}

	public final String getDeviceName() { return mDeviceName; }
	final void setDeviceName(final String deviceName)
	{
		mDeviceName = deviceName;
	}

	/**
	 * The shift is arithmetic, so a packed width above 0x7fff comes back negative. Example: 176 by
	 * 208 packs to 176 << 16 | 208 = 11534544, giving width 176 and height 208.
	 */
	public final int getWidth()
	{
		/* top 16 bits are width */
		return (mPackedDimensions >> 16);
	}

	final void setWidth(final int width)
	{
		/* internal; bounds are not checked */
		mPackedDimensions = ((width << 16) | (mPackedDimensions & 0xffff));
	}

	public final int getHeight()
	{
		/* bottom 16 bits are height */
		return (mPackedDimensions & 0xffff);
	}

	/**
	 * The height is not masked, so callers must keep it within 0 to 0xffff or its upper bits merge
	 * into the width.
	 */
	final void setHeight(final int height)
	{
		/* internal; bounds are not checked */
		mPackedDimensions = ((mPackedDimensions & (~0xffff)) | height);
	}

	final int getPackedDimensions() { return mPackedDimensions; }
	final void setPackedDimensions(final int packedDimensions)
	{
		mPackedDimensions = packedDimensions;
	}

	public final boolean getTwelvePad() { return mTwelvePad; }
	final void setTwelvePad(final boolean isTwelvePad)
	{
		mTwelvePad = isTwelvePad;
	}

	/**
	 * The name is an immutable String, so holding the reference captures its value.
	 */
	final Object checkpoint()
	{
		return (new CheckpointInfo(mDeviceName, mPackedDimensions, mTwelvePad));
	}

	final void revert(final Object info)
	{
		final CheckpointInfo c = (CheckpointInfo)info;
		mDeviceName = c.deviceName;
		mPackedDimensions = c.packedDimensions;
		mTwelvePad = c.twelvePad;
	}

	/**
	 * Only memory changes; save must follow to clear the stored keys.
	 */
	final void restoreDefaults()
	{
		mDeviceName = mDeviceNameDef;
		mPackedDimensions = mPackedDimensionsDef;
		mTwelvePad = mTwelvePadDef;
	}

	final void save()
	{
		// Removing a key when the value equals its default lets the constructor fall back to that
		// default, so Settings holds only differences.
		if (mDeviceName.equals(mDeviceNameDef)) {
			Settings.remove(mSettingsKey + SETTING_DEVICE_NAME);
		} else {
			Settings.setStringValue(
				mSettingsKey + SETTING_DEVICE_NAME, mDeviceName);
		}

		if (mPackedDimensions == mPackedDimensionsDef) {
			Settings.remove(mSettingsKey + SETTING_PACKED_DIMENSIONS);
		} else {
			Settings.setIntValue(
				mSettingsKey + SETTING_PACKED_DIMENSIONS, mPackedDimensions);
		}

		if (mTwelvePad == mTwelvePadDef) {
			Settings.remove(mSettingsKey + SETTING_TWELVE_PAD);
		} else {
			Settings.setBooleanValue(
				mSettingsKey + SETTING_TWELVE_PAD, mTwelvePad);
		}
	}

	private final static class CheckpointInfo
	{
		String deviceName;
		int packedDimensions;
		boolean twelvePad;

		private CheckpointInfo(
			final String deviceName_,
			final int packedDimensions_,
			final boolean twelvePad_)
		{
			deviceName = deviceName_;
			packedDimensions = packedDimensions_;
			twelvePad = twelvePad_;
		}
	}

	private final String mDeviceNameDef;
	private final int mPackedDimensionsDef;
	private final boolean mTwelvePadDef;

	private String mDeviceName;
	private int mPackedDimensions;
	private boolean mTwelvePad;

	private PreferenceInfo(
		final Bundle bundle, final String vendor, final String name)
	{
		super("MIDP_PREFERENCES", vendor, name);

		final ResourceDatabase rdb = bundle.getResources();

		// A missing string resource falls back to the class-wide default; a RuntimeException from
		// an integer lookup falls back likewise.
		String default1 = rdb.getString(-1010);
		if (default1 == null) default1 = DEVICE_NAME_DEF;

		int default2;
		try {
			default2 = rdb.getInt(-1011);
		} catch (RuntimeException e) {
			default2 = PACKED_DIMENSIONS_DEF;
		}

		boolean default3;
		try {
			// Any non-zero stored integer turns the twelve-key pad on.
			default3 = (rdb.getInt(-1012) != 0);
		} catch (RuntimeException e) {
			default3 = TWELVE_PAD_DEF;
		}

		mDeviceNameDef = default1;
		mPackedDimensionsDef = default2;
		mTwelvePadDef = default3;

		mDeviceName = Settings.getStringValue(
			mSettingsKey + SETTING_DEVICE_NAME);
		if (mDeviceName == null) mDeviceName = mDeviceNameDef;

		mPackedDimensions = Settings.getIntValue(
			mSettingsKey + SETTING_PACKED_DIMENSIONS, mPackedDimensionsDef);
		mTwelvePad = Settings.getBooleanValue(
			mSettingsKey + SETTING_TWELVE_PAD, mTwelvePadDef);
	}

	/**
	 * Runs at class load, before any instance exists, so every suite shares a fallback device name
	 * taken from the "midp" bundle.
	 */
	static
	{
		final ResourceDatabase rdb =
			(Bundle.findByName("midp")).getResources();
		DEVICE_NAME_DEF = rdb.getString(-10062);
		sPreferenceInfos = new Hashtable();
	}
}
