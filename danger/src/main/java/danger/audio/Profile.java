/*
 * Holds one sound profile's settings and moves them between three forms: a comma text for built-in
 * defaults, a byte array for storage, and a copy of another profile. The text constructor always
 * marks the result as default and name-default. The byte form packs those two flags with buzz and
 * flash into one flags byte, followed by the class and locale index. The runtime id exists only in
 * memory: the copy constructor copies it, the byte form never writes or reads it, and compareTo
 * ignores it.
 */
package danger.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A sound profile: its name and the volumes (0 to 100 percent; the key volume is a percentage
 * of the system volume) and buzz/flash switches ProfileGallery applies. A default profile is
 * made from a text "name,foreground,background,system,keys,buzz,flash[,class]" (buzz and flash
 * 1 or 0); stored profiles use toByteArray.
 */
public class Profile
{
    private static final int MAX_VOLUME = 100;

    private String mName;
    private int mForeground;
    private int mBackground;
    private int mSystem;
    private int mKeys;
    private boolean mBuzz;
    private boolean mFlash;
    private int mClass = ProfileGallery.Class.ALL;
    private boolean mDefault;
    private boolean mNameDefault;
    /**
     * -1 means no locale index has been set; the byte form keeps it as a signed short so -1
     * survives.
     */
    private int mLocaleIndex = -1;
    private int mRuntimeID;

    public Profile(String inDescription)
    {
        // Up to eight fields are split on commas, and missing trailing fields stay null so number
        // gives their defaults. For "Loud,100,80" f[0] to f[2] are filled, then start becomes 12,
        // which is past the length of 11, and the loop stops.
        String[] f = new String[8];
        int n = 0;
        int start = 0;
        // The <= lets a trailing comma yield one last empty field, so "A," gives "A" and "", and
        // number treats the empty field as absent.
        while (n < f.length && start <= inDescription.length()) {
            int comma = inDescription.indexOf(',', start);
            if (comma < 0) comma = inDescription.length();
            f[n++] = inDescription.substring(start, comma).trim();
            start = comma + 1;
        }
        mName = f[0];
        // Volumes are taken as parsed with no range check; an absent or unparsable field gives
        // 100.
        mForeground = number(f[1], MAX_VOLUME);
        mBackground = number(f[2], MAX_VOLUME);
        mSystem = number(f[3], MAX_VOLUME);
        mKeys = number(f[4], MAX_VOLUME);
        // Any nonzero number turns buzz on, and an absent field defaults to 1, so buzz and flash
        // are on unless the text says 0.
        mBuzz = number(f[5], 1) != 0;
        mFlash = number(f[6], 1) != 0;
        mClass = number(f[7], ProfileGallery.Class.ALL);
        mDefault = true;
        mNameDefault = true;
    }

    public Profile(Profile inOther)
    {
        mName = inOther.mName;
        mForeground = inOther.mForeground;
        mBackground = inOther.mBackground;
        mSystem = inOther.mSystem;
        mKeys = inOther.mKeys;
        mBuzz = inOther.mBuzz;
        mFlash = inOther.mFlash;
        mClass = inOther.mClass;
        mDefault = inOther.mDefault;
        mNameDefault = inOther.mNameDefault;
        mLocaleIndex = inOther.mLocaleIndex;
        mRuntimeID = inOther.mRuntimeID;
    }

    public Profile(byte[] inData) throws IOException
    {
        // Reads fields in exactly the order toByteArray writes them, so a change to one must be
        // made to the other.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(inData));
        mName = in.readUTF();
        // Each volume is one signed byte, so values read back lie in -128..127; 0 to 100
        // round-trip unchanged.
        mForeground = in.readByte();
        mBackground = in.readByte();
        mSystem = in.readByte();
        mKeys = in.readByte();
        // The low four bits hold buzz, flash, default and name-default.
        int flags = in.readByte();
        mBuzz = (flags & 1) != 0;
        mFlash = (flags & 2) != 0;
        mDefault = (flags & 4) != 0;
        mNameDefault = (flags & 8) != 0;
        mClass = in.readInt();
        mLocaleIndex = in.readShort();
    }

    public byte[] toByteArray()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF(mName);
            out.writeByte(mForeground);
            out.writeByte(mBackground);
            out.writeByte(mSystem);
            out.writeByte(mKeys);
            // A default profile with buzz and flash on packs to 1 | 2 | 4 = 7.
            out.writeByte((mBuzz ? 1 : 0) | (mFlash ? 2 : 0) | (mDefault ? 4 : 0) | (mNameDefault ? 8 : 0));
            out.writeInt(mClass);
            out.writeShort(mLocaleIndex);
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
        }
        return bytes.toByteArray();
    }

    /**
     * Null, empty or non-numeric text gives inDefault; a number such as "-5" is returned as is.
     */
    private static int number(String s, int inDefault)
    {
        if (s == null || s.length() == 0)
            return inDefault;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return inDefault;
        }
    }

    /** Same settings (the runtime id aside). */
    public boolean compareTo(Profile inOther)
    {
        // Only the name, the four volumes, buzz and flash count, so profiles that differ only in
        // class, default flags or locale index compare equal. The result is a boolean, not an
        // ordering.
        return inOther != null && mName.equals(inOther.mName)
            && mForeground == inOther.mForeground && mBackground == inOther.mBackground
            && mSystem == inOther.mSystem && mKeys == inOther.mKeys
            && mBuzz == inOther.mBuzz && mFlash == inOther.mFlash;
    }

    public String getName() { return mName; }
    public void setName(String inName) { mName = inName; }
    public int getForegroundVolume() { return mForeground; }
    public int getBackgroundVolume() { return mBackground; }
    public int getSystemVolume() { return mSystem; }
    public int getKeyVolume() { return mKeys; }
    public int getMaxVolume() { return MAX_VOLUME; }
    public boolean allowBuzz() { return mBuzz; }
    public boolean allowFlash() { return mFlash; }
    public int getProfileClass() { return mClass; }
    public boolean isDefault() { return mDefault; }
    public void setDefault(boolean inDefault) { mDefault = inDefault; }
    public boolean isNameDefault() { return mNameDefault; }
    public void setNameDefault(boolean inNameDefault) { mNameDefault = inNameDefault; }
    public int getLocaleIndex() { return mLocaleIndex; }
    public void setLocaleIndex(int inIndex) { mLocaleIndex = inIndex; }
    public void setRuntimeID(int inID) { mRuntimeID = inID; }
}
