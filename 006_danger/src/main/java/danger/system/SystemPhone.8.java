package danger.system;
import danger.util.DEBUG;
import java.util.Vector;

/**
 * SIM data cached here is filled in by SIMRecordLoader.
 */
class SystemPhone extends Phone {
    ATDriver mAT;
    SIMRecords mSR;
    ModemAsync mModemAsync;
    byte[] mCSPFeatures;
    String mICCID;
    String mGID1;
    String mGID2;
    Vector mPNNs;
    Vector mOPLs;
    GSMADNRecord mVMPhoneNumber;
    GSMADNRecord mPhoneNumber;
    String mOpName;
    String mSPN;
    byte[] mCallForwardFlags;
    byte[] mMessageWaitingFlags;
    byte[] mSST;

/**
 * Class for keeping the PNN record information
 */
class PNNRecord
{
    String mNetName;
    String mShortName;
    PNNRecord(String inNetName, String inShortName)
    {
        this.mNetName = inNetName;
        this.mShortName = inShortName;
    }
}

/**
 * Class for keeping the OPL record information
 */
class OPLRecord
{
    String mMCCMNC;
    int mLACStart;
    int mLACEnd;
    int mPNNIndex;
    
    boolean matches(String mccmnc, int LAC)
    {
        // The LAC range is inclusive at both ends.
        if (mccmnc.equals(mMCCMNC) && LAC >= mLACStart && LAC <= mLACEnd)
            return true;
        else
            return false;
    }
    
    boolean matches(String mccmnc)
    {
        if (mccmnc.equals(mMCCMNC))
            return true;
        else
            return false;
    }
    
    OPLRecord(String mccmnc, int LACStart, int LACEnd, int PNNIndex)
    {
        this.mMCCMNC = mccmnc;
        this.mLACStart = LACStart;
        this.mLACEnd = LACEnd;
        this.mPNNIndex = PNNIndex;
    }
}

class SIMRecordLoader implements Runnable
{
    SIMRecordLoader()
    {
        // Loading starts on its own thread as soon as the loader is constructed, so the fields
        // below fill in after the constructor returns.
        new Thread(this, "SIM record loader").start();
    }
    
    void loadICCID()
    {
        // Each loader reads only while its field is null, so values already set are kept and a
        // failed read leaves the field null.
        if (mICCID == null) {
            try {
                // MF / EF ICCID
                byte[] chars = mSR.readSIMEFTransparent(0x3F00, 0x2FE2);
                mICCID = ATDriver.EFBCDToString(chars, 0, chars.length);
            } catch (ATDriverError er) {}
        }
    }
    
    void loadGID()
    {
        if (mGID1 == null) {
            try {
                // DF GSM / EF GID1
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F3E);
                mGID1 = ATDriver.byteArrayToHexString(chars);
                DEBUG.p("GID1 is "+mGID1);
            } catch (ATDriverError er) { DEBUG.p("Error loading GID1"); }
        }
        if (mGID2 == null) {
            try {
                // DF GSM / EF GID2
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F3F);
                mGID2 = ATDriver.byteArrayToHexString(chars);
                DEBUG.p("GID2 is "+mGID2);
            } catch (ATDriverError er) { DEBUG.p("Error loading GID2"); }
        }
    }
    
    void loadVMPhoneNumber()
    {
        if (mVMPhoneNumber == null) {
            try {
                // DF GSM / CPHS mailbox numbers
                byte[] chars = mSR.readSIMEFRecord(0x7F20, 0x6F17, 1);
                mVMPhoneNumber = new GSMADNRecord(chars);
            } catch (ATDriverError er) {
                // no matter; mVMPhoneNumber remains null if we don't have the record, and
                // that is fine.
            } catch (Exception ex) {
                // problem parsing
            }
        }
    }
    
    void loadMSISDN()
    {
        if (mPhoneNumber == null) {
            try {
                // DF TELECOM / EF MSISDN
                byte[] chars = mSR.readSIMEFRecord(0x7F10, 0x6F40, 1);
                mPhoneNumber = new GSMADNRecord(chars);
            } catch (ATDriverError er) {
                // no MSISDN on the SIM; mPhoneNumber remains null
            } catch (Exception ex) {
                // problem parsing
            }
        }
    }

    private final void loadPNNRecords()
    {
        if (mPNNs == null)
        {
            try
            {
                // The vector is assigned before the read, so a failed read leaves an empty vector
                // rather than null and is not retried.
                mPNNs = new Vector();
                // DF GSM / EF PNN
                Vector rawRecords = mSR.readSIMEFRecordsAll(0x7F20, 0x6FC5);

                for (int i = 0, sz = rawRecords.size(); i < sz; i++)
                {
                    byte[] record = (byte[])rawRecords.elementAt(i);
                    // Byte 1 is the length of the full name, so the short name starts after the
                    // tag, length and name bytes; with netLen 5 it starts at offset 7.
                    int netLen = ATDriver.unpackToInt(record, 1, 1);
                    String netName = decodeL3NetworkName(record, 0);
                    String shortName = decodeL3NetworkName(record, netLen + 2);
                    if (netName != null)
                    {
                        if (shortName == null)
                            shortName = "";
                        mPNNs.addElement(new SystemPhone.PNNRecord(netName, shortName));
                    }
                    else
                    {
                        // A null placeholder keeps each PNN at the same position as its record on
                        // the SIM.
                        mPNNs.addElement(null);
                    }
                }
            }
            catch (ATDriverError er)
            {
                // no matter; a failed read is ignored
            }
        }
    }

    private final void loadOPLRecords()
    {
        if (mOPLs == null) {
            try {
                // As with PNNs, a failed read leaves an empty vector that is not retried.
                mOPLs = new Vector();
                // DF GSM / EF OPL
                Vector rawRecords = mSR.readSIMEFRecordsAll(0x7F20, 0x6FC6);

                for (int i = 0, sz = rawRecords.size(); i < sz; i++) {
                    byte[] record = (byte[]) rawRecords.elementAt(i);

                    try {
                        String mccmnc = L3NetworkCodeToString(record, 0);
                        if (mccmnc != null) {
                            // Layout: bytes 0-2 network code, 3-4 LAC start, 5-6 LAC end, 7 PNN
                            // index.
                            int lacStart = ATDriver.unpackToInt(record, 3, 2);
                            int lacEnd = ATDriver.unpackToInt(record, 5, 2);
                            int pnnIndex = ATDriver.unpackToInt(record, 7, 1);
                            // Records with PNN index 0xff are not kept.
                            if (pnnIndex != 0xff)
                                mOPLs.addElement(new SystemPhone.OPLRecord(mccmnc, lacStart, lacEnd, pnnIndex));
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException ex) {
                        // A record too short for this layout stops the scan; records already added
                        // are kept.
                        return;
                    }
                }
            }
            catch (ATDriverError er) {
                // no matter; a failed read is ignored
            }
        }
    }
    
    void loadSPN()
    {
        if (mOpName == null) {
            try {
                // DF GSM / CPHS operator name string
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F14);
                mOpName = ATDriver.EFStringToString(chars, 0, chars.length);
                // An empty name is stored as null, so null alone means no name.
                if (mOpName.length() == 0)
                    mOpName = null;
            } catch (ATDriverError er) {}
        }
        if (mSPN == null) {
            try {
                // DF GSM / EF SPN
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F46);
                // The first byte is not part of the name and is skipped.
                mSPN = ATDriver.EFStringToString(chars, 1, chars.length);
                if (mSPN.length() == 0)
                    mSPN = null;
            } catch (ATDriverError er) {}
        }
    }
    
    void loadCallForwardFlags()
    {
        if (mCallForwardFlags == null) {
            try {
                // DF GSM / CPHS call forward flags
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F13);
                mCallForwardFlags = chars;
                DEBUG.p("Call Forward Flags:"+ATDriver.byteArrayToHexString(chars)+
                        "  unconditional:"+(getForwardUnconditionalFlag() ? "true" : "false"));
            } catch (ATDriverError er) {}
        }
    }

    
    void loadMessageWaitingFlags()
    {
        if (mMessageWaitingFlags == null) {
            try {
                // DF GSM / CPHS voice message waiting flags
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F11);
                mMessageWaitingFlags = chars;
                DEBUG.p("Message Waiting Flags:"+ATDriver.byteArrayToHexString(chars));
            } catch (ATDriverError er) {}
        }
    }

    void loadSST()
    {
        if (mSST == null) {
            try {
                // DF GSM / EF SST
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F38);
                mSST = chars;
            } catch (ATDriverError er) {}
        }
    }

    void loadCSP()
    {
        if (mCSPFeatures == null) {
            try {
                // DF GSM / CPHS customer service profile
                byte[] chars = mSR.readSIMEFTransparent(0x7F20, 0x6F15);
                // Slots are set only after a successful read; groups missing from the file stay
                // 0xff.
                mCSPFeatures = new byte[11];
                int i;
                for (i = 0; i < mCSPFeatures.length; i++)
                    mCSPFeatures[i] = (byte)0xff;

                // service group codes 1..9, 0xC0 and 0xC2 map to slots 0..10
                for (i = 0; 2*i < chars.length; i++)
                {
                    // The file holds pairs of service group code and feature byte.
                    byte sgc = chars[i*2];
                    byte feat = chars[i*2+1];
                    int repIndex;
                    // sgc is a signed byte, so 0xC0 and 0xC2 are negative and never fall in 1..9;
                    // they are compared as bytes. Code 3 goes to slot 2, 0xC0 to slot 9, 0xC2 to
                    // slot 10.
                    if (sgc >= 1 && sgc <= 9)
                        repIndex = sgc-1;
                    else if (sgc == (byte)0xc0)
                        repIndex = 9;
                    else if (sgc == (byte)0xc2)
                        repIndex = 10;
                    else
                        continue;
                    mCSPFeatures[repIndex] = feat;
                }
            } catch (ATDriverError er) {}
        }
    }

    void loadFDNActive()
    {
        updateFDNActive();
    }

    public void run()
    {
        int startTime = Hardware.getSystemTime();
        try {
            // Called before any loader builds a GSMADNRecord.
            GSMADNRecord.initRecordSizeTable();

            loadICCID();
            loadGID();
            loadVMPhoneNumber();
            loadMSISDN();
            loadPNNRecords();
            loadOPLRecords();
            loadSPN();
            loadCallForwardFlags();
            loadMessageWaitingFlags();
            loadSST();
            loadCSP();
            loadFDNActive();
            DEBUG.p("SystemPhone: loaded SIM records, took " + 
                    (Hardware.getSystemTime() - startTime) + "msec");
        }
        finally {
            // Runs even if a loader throws, so the AT init sequence is always marked complete and
            // event 9 is always sent.
            mAT.initSequenceComplete();
            mModemAsync.sendEvent(9);
        }
    }
}
}
