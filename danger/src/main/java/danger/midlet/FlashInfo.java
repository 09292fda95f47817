/*
 * Base for saved per-suite settings; checkpoint, revert, save and restore of defaults are left to
 * subclasses. The constructor derives a storage key from a SHA digest of the string constant,
 * vendor and suite.
 */
package danger.midlet;

import danger.crypto.SHA;

abstract class FlashInfo {
    final String  mSettingsKey;  
    
    abstract Object checkpoint();
    abstract void revert(Object cp);
    abstract void save();
    abstract void restoreDefaults();

    
    FlashInfo(String stringConst, String vendorName, String suiteName) {
        SHA shio = new SHA();
        shio.update((stringConst+":MIDlet-Vendor:"+vendorName+":MIDlet-Name:"+suiteName).getBytes());
        byte[] key = shio.digest();
        if (key.length != 20)
            throw new Error("invalid SHA length");
        else {
            // pack the 20 digest bytes into 10 chars
            char[] sk = new char[10];
            for (int i=0, j=0; i<sk.length; i++,j+=2) {
                // Each char takes byte j as its high byte and byte j+1 as its low byte. Masking
                // stops sign extension, so the bytes 0xFF and 0x80 give the char 0xFF80.
                sk[i] = (char)(key[j] << 8 & 0xff00 | key[j+1] & 0xff);
            }//rof
            mSettingsKey = new String(sk);
        }//esle
    }//end constructor
    
}//end FlashInfo
