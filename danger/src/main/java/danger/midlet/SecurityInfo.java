/*
 * Keeps one suite's 36 security setting codes, persisted as a byte array in Settings, and the
 * permission value (-1, 0 or 1) each code maps to. Codes 2, 4 or 8, and 16 map to 0, -1 and 1;
 * stored 0 and 1 are older codes rewritten as 2 and 16 on load. setSetting updates both arrays and
 * marks them dirty, and save writes only when dirty, removing the key if every code equals its
 * default.
 */
package danger.midlet;

import danger.system.Settings;

import java.util.Hashtable;

final class SecurityInfo extends FlashInfo
{
	/**
	 * One instance per vendor plus name string, created under the table's lock.
	 */
	private final static Hashtable sSecurityInfos = new Hashtable();

	final static SecurityInfo getSecurityInfo(
		final String vendor, final String name)
	{
		final String concat = vendor + name;
		synchronized (sSecurityInfos) {
			SecurityInfo retval =
				(SecurityInfo)sSecurityInfos.get(concat);
			if (retval == null) {
				retval = new SecurityInfo(vendor, name);
				sSecurityInfos.put(concat, retval);
			}
			return retval;
		}
	}

	final void computePermissionsFromSettings()
	{
		mPermissions = new int[36];

		for (int i = 0; i < 36; i++) {
			switch (mSettings[i]) {
				case -1:
					// A -1 whose permission group is -1 is replaced by the default code and the
					// same index is rerun, so the default's own case fills the permission;
					// otherwise -1 stays and the permission is -1.
					if (MIDletSecurityManager.getPermissionGroup(i) == -1)
					{
						mSettings[i] = (byte)
							MIDletSecurityManager.getDefaultSetting(i);
						/* try again with the default setting */
						i--;
						mDirty = true;
					} else {
						mPermissions[i] = -1;
					}
					break;
	
				case 0:
					/* old setting value; converted and saved */
					mSettings[i] = 2;
					mPermissions[i] = 0;
					mDirty = true;
					break;
	
				case 1:
					/* old setting value; converted and saved */
					mSettings[i] = 16;
					mPermissions[i] = 1;
					mDirty = true;
					break;
	
				case 2:
					mPermissions[i] = 0;
					break;
	
				case 4:
				case 8:
					mPermissions[i] = -1;
					break;
	
				case 16:
					mPermissions[i] = 1;
					break;
			}
		}

		// Persists only when a default substitution or a conversion has set mDirty.
		save();
	}

	final int getPermission(final int p)
	{
		return mPermissions[p];
	}

	/**
	 * Changes only the permission array; mSettings and mDirty stay as they are, so save does not
	 * record it.
	 */
	final void setPermission(final int p, final int permVal)
	{
		switch (permVal) {
			case 0:
			case 1:
			case -1:
				mPermissions[p] = permVal;
				break;
			default:
				throw new IllegalArgumentException("invalid permission value");
		}
	}

	final int getSetting(final int p)
	{
		return ((int)mSettings[p]);
	}

	/**
	 * An unchanged value returns before marking dirty, and an unknown value throws before any
	 * state changes. The older codes 0 and 1 are refused here.
	 */
	final void setSetting(final int p, final int settingVal)
	{
		if (settingVal == mSettings[p]) return;
		switch (settingVal) {
			case -1:
			case 4:
			case 8:
				mPermissions[p] = -1;
				break;

			case 2:
				mPermissions[p] = 0;
				break;

			case 16:
				mPermissions[p] = 1;
				break;

			default:
				throw new IllegalArgumentException("invalid setting value");
		}
		mSettings[p] = (byte)settingVal;
		mDirty = true;
	}

	final Object checkpoint()
	{
		// The arrays are cloned so later setSetting calls cannot alter the snapshot.
		return (new CheckpointInfo(mSettings.clone(), mPermissions.clone(), mDirty));
	}

	final void revert(final Object info)
	{
		final CheckpointInfo c = (CheckpointInfo)info;
		// The arrays are cloned again so the same snapshot can be reverted to more than once.
		mSettings = c.settings.clone();
		mPermissions = c.permissions.clone();
		mDirty = c.dirty;
	}

	/**
	 * Goes through setSetting, so only entries that differ become dirty, and each default must be
	 * an accepted code.
	 */
	final void restoreDefaults()
	{
		for (int i = 0; i < 36; i++)
		{
			setSetting(i, MIDletSecurityManager.getDefaultSetting(i));
		}
	}

	final void save()
	{
		if (mDirty) {
			boolean isDefault = true;
			for (int i = 0; i < 36; i++) {
				if (mSettings[i] !=
					MIDletSecurityManager.getDefaultSetting(i))
				{
					isDefault = false;
					break;
				}
			}
			if (isDefault) {
				Settings.remove(mSettingsKey);
			} else {
				// A clone is stored so later edits to mSettings stay out of Settings until the
				// next save.
				Settings.setByteValue(mSettingsKey, mSettings.clone());
			}
			Settings.save();
			mDirty = false;
		}
	}

	private final static class CheckpointInfo
	{
		byte[] settings;
		int[] permissions;
		boolean dirty;

		private CheckpointInfo(final byte[] settings_, final int[] permissions_, final boolean dirty_)
		{
			settings = settings_;
			permissions = permissions_;
			dirty = dirty_;
		}
	}

	private int[] mPermissions;
	private byte[] mSettings;
	private boolean mDirty;

	private SecurityInfo(final String vendor, final String name)
	{
		super("MIDP_SECURITY", vendor, name);

		/* copy settings first, filling missing entries with defaults */
		final byte[] settings = Settings.getByteValue(mSettingsKey);
		// A stored array shorter than 36 keeps its entries and takes defaults for the rest: with
		// 30 stored bytes, indices 0 to 29 are copied and 30 to 35 get defaults. A longer array is
		// cloned whole.
		if ((settings == null) || (settings.length < 36))
		{
			mSettings = new byte[36];
			int copied = 0;
			if (settings != null) {
				copied = settings.length;
				System.arraycopy(settings, 0, mSettings, 0, copied);
			}
			for (; copied < 36; copied++)
			{
				mSettings[copied] = (byte)MIDletSecurityManager.getDefaultSetting(copied);
			}
		} else {
			mSettings = settings.clone();
		}

		computePermissionsFromSettings();
	}
}
