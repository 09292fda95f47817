/*
 * Holds a Bluetooth UUID as big-endian bytes, 1, 2 or 4 bytes for small values or 16 for long
 * strings, together with a short/long flag. It is built from a non-negative long or a hex string.
 * toString renders the bytes as hex without leading zeros. equals compares the flag and that text,
 * and hashCode folds the bytes.
 */
package javax.bluetooth;

public class UUID{
  private static final char [] HEX_TABLE = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
  private byte [] uuid;
  /**
   * Largest value the long constructor accepts, 2^32 - 1.
   */
  private static long MAX_UUID = 4294967295L;
  /**
   * Kept apart from the byte length; equals treats equal values with different flags as unequal.
   */
  private boolean shortValue;
  
  /**
   * Leaves uuid null and shortValue false.
   */
  UUID(){}
  public UUID(long shortUUID) { 
    if(shortUUID < 0L){
	  throw new IllegalArgumentException("Negative UUID");
	}
	if(shortUUID > MAX_UUID){
      throw new IllegalArgumentException("UUID > pow(2,32)");
	}
    
    uuid = null;

    // Picks the smallest of 1, 2 or 4 bytes that holds the value, most significant first; e.g.
    // 0x1101 exceeds 0xff, so it becomes {0x11, 0x01}.
    if(shortUUID <= 0xffL){
    	uuid = new byte[1];
    	uuid[0] = (byte)((shortUUID >>> 0) & 0xff);
    }else{
    	if(shortUUID <= 0xffffL){
    		uuid = new byte[2];
    		uuid[0] = (byte)((shortUUID >>> 8) & 0xff);
    		uuid[1] = (byte)((shortUUID >>> 0) & 0xff);
    	}else{
    	  if(shortUUID <= 0xffffffffL){
      		uuid = new byte[4];
      		uuid[0] = (byte)((shortUUID >>> 24) & 0xff);
      		uuid[1] = (byte)((shortUUID >>> 16) & 0xff);
      		uuid[2] = (byte)((shortUUID >>> 8) & 0xff);
      		uuid[3] = (byte)((shortUUID >>> 0) & 0xff);
    	  }
    	}
    }
    shortValue = true;
  }
  
  public UUID(String uuid, boolean shortUUID) {
    if(uuid == null){
	  throw new NullPointerException("<null> uuid");
	}
    // Only lowercase "0x" is caught here; "0X" fails the character check below because X is not in
    // HEX_TABLE.
    if(uuid.startsWith("0x")){
      throw new NumberFormatException("Prefix '0x' is not allowed");
    }
    char [] c = uuid.toUpperCase().toCharArray();
    for(int i=0; i < c.length; i++){
      boolean match = false;
      for (int j=0; j < HEX_TABLE.length; j++) {
    	if(c[i] == HEX_TABLE[j]){
          match = true;
          break;
    	}
      }
      if(!match){
        throw new NumberFormatException("Non valid character found. Valid set is [0-9, a-f, A-F].");
      }
    }
    // Length is checked after the characters, so an empty string passes the loop and is rejected
    // here. Limits are 8 hex digits for short and 32 for long.
    if((uuid.length() == 0) 
        || 
        (shortUUID && uuid.length() > 8) 
        || 
        ((shortUUID == false) && uuid.length() > 32)){
      throw new IllegalArgumentException("Incorrect value size : "+shortUUID+", "+uuid);
    }

    // Leading zeros are dropped but one digit always stays, then an odd length is padded back;
    // e.g. "00ABC" becomes "ABC", then "0ABC", which is 2 bytes.
    while((uuid.length() > 1) && uuid.startsWith("0")){
      uuid = uuid.substring(1);
    }
    if((uuid.length() % 2) > 0){
      uuid = "0"+uuid;
    }

    shortValue = shortUUID;
    if(uuid.length() <= 2){
      this.uuid = new byte[1];

    }
    else if(uuid.length() <= 4){
      this.uuid = new byte[2];

    }
    else if(uuid.length() <= 8){
      this.uuid = new byte[4];

    }
    else{
      this.uuid = new byte[16];
 
    }
    // Digits are right-aligned in the array: a 10-digit value gets 16 bytes with pos = 16 - 5 =
    // 11, leaving bytes 0 to 10 zero.
    int pos = (this.uuid.length - (uuid.length()/2));
    for(int i=0; i < uuid.length();){
      String byteStr = uuid.substring(i, i+2);
      try{ 
        this.uuid[pos++] = (byte) (Integer.parseInt(byteStr, 16) & 0xff);
      }catch (Exception e) {}
	  i+=2;
    }
  }

  public String toString(){
    String s = "";
    for(int i=0; i < uuid.length; i++){
      s = s + toHex(uuid[i]);     
    }
    // Same leading-zero strip as the constructor, so {0x0A, 0xBC} prints "ABC" and an all-zero
    // value prints "0".
    while((s.length() > 1) && s.startsWith("0")){
      s = s.substring(1);
    }
    return s;
  }
  
  private static String toHex(byte b){
    StringBuffer buf = new StringBuffer();
    // Masking before shifting keeps a negative byte's sign out of the index; 0xBC gives index 11,
    // 'B'.
    int pos = (b & 0xF0) >> 4;
    buf.append(String.valueOf(HEX_TABLE[pos]));
    pos = (b & 0x0F);
    buf.append(String.valueOf(HEX_TABLE[pos]));
    return buf.toString();
  }

  public boolean equals(Object obj) {
    if(!(obj instanceof UUID)){
	  return false;
    }
    UUID other = (UUID)obj;
    if(this.isShort() != other.isShort()){
      return false;
    }else{
      // Compares the stripped hex text, so new UUID(0x1101) equals new UUID("1101", true) but not
      // new UUID("1101", false).
      return this.toString().equals(obj.toString());
    }
  }

  boolean isShort() {
    return shortValue;
  }
  
  public int hashCode() {
	    int h = 0;
	    byte val1[] = uuid;
	    int len = uuid.length;
	    for (int i = 0; i < len; i++) {
            // Bytes are taken unsigned; {0x0A, 0xBC} hashes to 10*31 + 188 = 498.
            h = 31*h + (val1[i] & 0xff);
	    }
	    return h;
  }
}
