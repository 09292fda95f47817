/*
 * Holds one tone's audio bytes and settings and converts them to and from a versioned byte record
 * kept in a SettingsDB. The record starts with a version byte, then the fields in a fixed order,
 * with optional strings written as a presence flag plus UTF text, and it ends with the audio
 * length and bytes. Getter binds a database to a key and parses a fresh record on every get, so
 * callers see whatever the database holds at that moment.
 */
package danger.audio;

import danger.app.SettingsDB;
import danger.util.DEBUG;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A tone as kept in the tone gallery's settings databases: the audio data (of a Format sub
 * type) and the tone's settings, written as one byte array.
 */
class ToneRecordStore
{
    /**
     * Written first; the byte-array constructor rejects a record that starts with any other value.
     */
    private static final int RECORD_VERSION = 1;

    private byte[] mAudioData;
    private int mSubType;
    private String mName;
    private String mGroupName;
    private int mToneClass;
    private int mResourceID;
    private int mPriority;
    private int mFilter;
    private int mVolume;
    private boolean mLooped;
    /**
     * Records built from audio data keep a tempo of 100 until setToneTempo changes it.
     */
    private int mTempo = 100;
    private int mTranspose;
    private String mProductID;
    private int mOrigin;
    private int mRoute;
    private int mRights;

    /** Reads the record a database holds under a key, each time it is asked for. */
    static class Getter
    {
        private final SettingsDB mDB;
        private final String mKey;

        Getter(SettingsDB inDB, String inKey)
        {
            mDB = inDB;
            mKey = inKey;
        }

        /** The record, or null when the key is gone or unreadable. */
        ToneRecordStore get()
        {
            // Any exception, whether from a missing key or a record that fails to parse, becomes
            // null.
            try {
                return new ToneRecordStore(mDB.getBytes(mKey));
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A new record for audio data of the given sub type. */
    ToneRecordStore(Object inAudioData, int inSubType)
    {
        // The cast throws ClassCastException unless the audio data is a byte array or null.
        mAudioData = (byte[]) inAudioData;
        mSubType = inSubType;
    }

    /** A record as toByteArray wrote it. */
    ToneRecordStore(byte[] inRecord)
    {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(inRecord));
            // A wrong version throws IllegalArgumentException, and read errors become the same
            // exception, so callers handle one type.
            if (in.readByte() != RECORD_VERSION)
                throw new IllegalArgumentException("unknown tone record version");
            mSubType = in.readInt();
            mName = readString(in);
            mGroupName = readString(in);
            mToneClass = in.readInt();
            mResourceID = in.readInt();
            mPriority = in.readInt();
            mFilter = in.readInt();
            mVolume = in.readInt();
            mLooped = in.readBoolean();
            mTempo = in.readInt();
            mTranspose = in.readInt();
            mProductID = readString(in);
            mOrigin = in.readInt();
            mRoute = in.readInt();
            mRights = in.readInt();
            // The length prefix sizes the buffer; if fewer bytes follow, readFully throws
            // EOFException, which surfaces as IllegalArgumentException.
            mAudioData = new byte[in.readInt()];
            in.readFully(mAudioData);
        } catch (IOException e) {
            throw new IllegalArgumentException("bad tone record: " + e.getMessage());
        }
    }

    byte[] toByteArray()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Field order here must match the byte-array constructor exactly, or every later field
            // is misread.
            out.writeByte(RECORD_VERSION);
            out.writeInt(mSubType);
            writeString(out, mName);
            writeString(out, mGroupName);
            out.writeInt(mToneClass);
            out.writeInt(mResourceID);
            out.writeInt(mPriority);
            out.writeInt(mFilter);
            out.writeInt(mVolume);
            out.writeBoolean(mLooped);
            out.writeInt(mTempo);
            out.writeInt(mTranspose);
            writeString(out, mProductID);
            out.writeInt(mOrigin);
            out.writeInt(mRoute);
            out.writeInt(mRights);
            // Null audio data is written as length 0, so it reads back as an empty array rather
            // than null.
            byte[] data = mAudioData != null ? mAudioData : new byte[0];
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            // a ByteArrayOutputStream does not fail
        }
        return bytes.toByteArray();
    }

    private static String readString(DataInputStream in) throws IOException
    {
        // A false flag stands for a null string, which reads back as null.
        return in.readBoolean() ? in.readUTF() : null;
    }

    private static void writeString(DataOutputStream out, String s) throws IOException
    {
        // The presence flag lets null round-trip, since writeUTF alone has no way to express it.
        out.writeBoolean(s != null);
        if (s != null)
            out.writeUTF(s);
    }

    void dumpRecord()
    {
        // One debug line summarising the record; the audio is reported by its length only.
        DEBUG.p("tone record '" + mName + "' group '" + mGroupName + "' product " + mProductID
            + " resource " + mResourceID + " class " + mToneClass + " type " + mSubType + ", "
            + (mAudioData != null ? mAudioData.length : 0) + " bytes");
    }

    byte[] getAudioData() { return mAudioData; }
    String getName() { return mName; }
    String getGroupName() { return mGroupName; }
    int getToneClass() { return mToneClass; }
    int getToneResourceID() { return mResourceID; }
    int getTonePriority() { return mPriority; }
    int getToneFilter() { return mFilter; }
    int getToneVolume() { return mVolume; }
    boolean getToneLooped() { return mLooped; }
    int getToneTempo() { return mTempo; }
    int getToneTranspose() { return mTranspose; }
    String getProductID() { return mProductID; }
    int getToneOrigin() { return mOrigin; }
    int getToneRights() { return mRights; }

    void setName(String s) { mName = s; }
    void setGroupName(String s) { mGroupName = s; }
    void setToneClass(int c) { mToneClass = c; }
    void setToneResourceID(int r) { mResourceID = r; }
    void setTonePriority(int p) { mPriority = p; }
    void setToneFilter(int f) { mFilter = f; }
    void setToneVolume(int v) { mVolume = v; }
    void setToneLooped(boolean b) { mLooped = b; }
    void setToneTempo(int t) { mTempo = t; }
    void setToneTranspose(int t) { mTranspose = t; }
    void setProductID(String s) { mProductID = s; }
    void setToneOrigin(int o) { mOrigin = o; }
    void setToneRoute(int r) { mRoute = r; }
    void setToneRights(int r) { mRights = r; }
}
