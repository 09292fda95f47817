/*
 * Stores typed key/value entries in parallel arrays: mKeysAndObjects holds key i at index 2*i and
 * its value at 2*i+1, mTypes holds its VALUE_* code at i, and mSize counts the live entries. Each
 * addItem overload funnels into add, which appends and never replaces, so a key can appear more
 * than once. The find methods look up through findNode, which returns the newest entry for a key.
 * unflatten builds a message from a byte buffer, and addContents moves entries out of another
 * message.
 */
package danger.app;

import danger.util.ArrayUtils;

import java.util.Hashtable;

/**
 * native IPC implemented by a dictionary.
 * <br>
 */

public final class IPCMessage {
    /**
     * These codes are stored as bytes in mTypes and returned by findType; VALUE_NOT_FOUND is never
     * stored.
     */
    public final static int VALUE_NOT_FOUND = 0;
    public final static int VALUE_INT = 1;
    public final static int VALUE_STRING = 3;
    public final static int VALUE_INT_ARRAY = 2;
    public final static int VALUE_STRING_ARRAY = 4;
    public final static int VALUE_BYTE_ARRAY = 6;
    public final static int VALUE_MESSAGE = 7;
    public final static int VALUE_MESSAGE_ARRAY = 8;
    public final static int VALUE_PHOTO_RECORD_PAYLOAD = 9;

    /**
     * Only slots below mSize are valid; the arrays may be longer because add grows them ahead of
     * need.
     */
    int mSize;
    Object[] mKeysAndObjects;
    byte[] mTypes;

    public final void addItem(String key, int value) {
	    add(key, VALUE_INT, new Integer(value));
    }

    public final void addItem(String key, int[] value) {
        add(key, VALUE_INT_ARRAY, value);
    }

    public final void addItem(String key, String value) {
	    add(key, VALUE_STRING, value);
    }

    public final void addItem(String key, String[] value) {
	    add(key, VALUE_STRING_ARRAY, value);
    }

    public final void addItem(String key, byte[] value) {
	    add(key, VALUE_BYTE_ARRAY, value);
    }

    public final void addItem(String key, PhotoRecordIPCPayload value) {
        add(key, VALUE_PHOTO_RECORD_PAYLOAD, value);
    }

    /** careful about adding yourself running around in circles, it
     * probably would like to be the end of the representation tree.
     */
    public final void addItem(String key, IPCMessage value) {
        // A message added to itself is dropped silently, and nothing is appended in that case.
        if (value != this) {
            add(key, VALUE_MESSAGE, value);
        }
    }

    public final void addItem(String key, IPCMessage[] value) {
	add(key, VALUE_MESSAGE_ARRAY, value);
    }

    /**
     * this just appends all of the contents of the passed in message
     * to the current message.  <br>
     * note that THE PASSED IN MESSAGE IS CLEARED
     */
    public final void addContents(IPCMessage m) {

	// The source arrays are captured before m is reset, so the loop still reads all of its
	// entries. Duplicate keys are appended rather than merged.
	int theirSize = m.mSize;
	Object keysAndObjects[] = m.mKeysAndObjects;
	byte theirTypes[] = m.mTypes;

	m.mSize = 0;
	m.mKeysAndObjects = new Object[0];
	m.mTypes = new byte[0];
	
	for (int n = 0; n < theirSize; n++) {
	    add((String)keysAndObjects[n*2], theirTypes[n], keysAndObjects[n*2+1]);
	}
    }
    /**
       Returns the VALUE_* type stored under key, or VALUE_NOT_FOUND.
     */
    public final int findType(String key) {
	    // Comparing the index to zero catches the -1 that findNode returns for a missing key.
	    int index = findNode(key);
	    if (index < 0) {
	        return VALUE_NOT_FOUND;
	    }
	    return mTypes[index];
    }

    public final int findInt(String key) {
	    try {
	        // A missing key makes the index -1*2+1 = -1, and a wrong type makes the cast fail;
	        // both exceptions are caught. A stored 0 therefore looks the same as a missing key,
	        // and only findType tells them apart.
	        return ((Integer)this.mKeysAndObjects[this.findNode(key)*2+1]).intValue();
	    } catch (Throwable t) {
	        return 0; 
	    }
    }
    
    public final int[] findIntArray(String key) {
	    try {
	        return (int[])mKeysAndObjects[findNode(key)*2+1];
	    } catch (Throwable t) {
	        return null;
	    }
    }

    public final String findString(String key) {
	    try {
	        return (String)mKeysAndObjects[findNode(key)*2+1];
	    } catch (Throwable t) {
	        return null;
	    }
    }

    public final String[] findStringArray(String key) {
	    try {
	        return (String[])mKeysAndObjects[findNode(key)*2+1];
	    } catch (Throwable t) {
	        return null;
	    }
    }
    
    public final byte[] findByteArray(String key) {
	    try {
	        return (byte[])mKeysAndObjects[findNode(key)*2+1];
	    } catch (Throwable t) {
	        return null;
	    }
    }

    public final PhotoRecordIPCPayload findPhotoRecordIPCPayload(String key) {
        try {
            return (PhotoRecordIPCPayload)this.mKeysAndObjects[this.findNode(key)*2+1];
        } catch (Throwable t) {
            return null;
        }
    }

    /**
       Returns the nested IPCMessage stored under key, or null.
    */
    public final IPCMessage findMessage(String key) {
	    try {
            return (IPCMessage)this.mKeysAndObjects[this.findNode(key)*2+1];
        } catch (Throwable t) {
            return null;
        }
    }

    /**
       also, we uphold the array of IPCMessages in this representation
     */
    public final IPCMessage[] findMessageArray(String key) {
	    try {
            return (IPCMessage []) mKeysAndObjects[this.findNode(key)*2+1];
        } catch (Throwable t) {
            return null;
        }
    }

    final int findNode(String s) {
        int n = mSize;
        Object ko[] = mKeysAndObjects;
        // add interns every key, so interning here lets the loop match keys with == instead of
        // equals.
        s = s.intern();
        
        // We will start at the end of the list and work
        // backwards.  The reasoning here is that the most
        // likely field to be accessed would have been added
        // last, and there is no reason to diddle the mTypes
        // array every time we search for one of these guys.
        for(int i = n-1; i >= 0; --i)
            if (ko[i*2] == s)
                return i;
        return -1;
    }
    
    /**
     * Expects the ASCII header "IPC1", then records that each hold a type byte, a 3-byte
     * little-endian length, a NUL-terminated name and a payload. A type byte of 0 ends the buffer.
     * Any exception returns null for the whole buffer, so a partial message is never returned.
     */
    public final static IPCMessage unflatten(byte data[]) {
        IPCMessage m = new IPCMessage();
        int x = 0;
        int typ;
        String name;
        int len;
        
        try {
            if (data[0] != 'I' || data[1] != 'P' || data[2] != 'C' || data[3] != '1')
                return null;
            x += 4;
            // The type byte is signed, so any code above 127 arrives negative and reaches the
            // default case.
            while ((typ = data[x++]) != 0) {
                len = (data[x++] & 0xFF) | ((data[x++] & 0xFF) << 8) | 
                    ((data[x++] & 0xFF) << 16);
                int nl = 0;
                while (data[x++] != 0)
                    nl++;
                // x already points past the NUL, so the name starts nl+1 bytes back.
                name =  new String(data, x - nl - 1, nl);
                // The length field covers the name, its NUL and the payload. For example, name
                // "ab" with string payload "xyz" stores 6, and 6-2-1 leaves 3 payload bytes.
                len = len - nl - 1;
                // Flattened type codes differ from the VALUE_* constants.
                switch (typ) {
                case 2:
                    // Bytes are decoded with the platform default charset.
                    m.addItem(name, new String(data, x, len));
                    x += len;
                    break;
                        
                case 5:
                    // A string array carries its own 4-byte little-endian count and per-string
                    // lengths, so the outer len is not used to advance x here.
                    int asize = (data[x++] & 0xFF) | ((data[x++] & 0xFF) << 8) | 
                        ((data[x++] & 0xFF) << 16) | ((data[x++] & 0xFF) << 24);
                    String s[] = new String[asize];
                    for (int arrs = 0; arrs < asize; arrs++) {
                        len = (data[x++] & 0xFF) | ((data[x++] & 0xFF) << 8) | 
                            ((data[x++] & 0xFF) << 16) | ((data[x++] & 0xFF) << 24);
                        s[arrs] = new String(data, x, len);
                        x += len;
                    }
                    m.addItem(name, s);
                    break;
                    
                case 3:
                    byte bytes[] = new byte[len];
                    System.arraycopy(data, x, bytes, 0, len);
                    m.addItem(name, bytes);
                    x += len;
                    break;
                        
                case 1:
                    // Bytes are read little-endian and masked after shifting because Java bytes
                    // sign-extend. For example, 01 00 00 80 gives 0x80000001.
                    int ii = (data[x++] & 0xFF);
                    ii |= (data[x++] << 8) & 0xFF00;
                    ii |= (data[x++] << 16) & 0xFF0000;
                    ii |= (data[x++] << 24) & 0xFF000000;
                    m.addItem(name, ii);
                    break;
                        
                default:
                    return null;
                }
            }
        } catch(Throwable t) {
            return null;
        }
        return m;
    }

    private final void add(String key, int type, Object object) {
	    int n = mSize;
	    
	    if (n >= mTypes.length) {
            // The capacity comes from ArrayUtils in key+value slots, halved to count entries. The
            // check below keeps room for at least n+1 entries.
            int size = ArrayUtils.idealObjectArrayLength((n+1)*2)/2;
            if (n >= size) {
                System.err.println("alex messed up " + n + " " + size);
                size = n + 1;
            }
            byte []bytes = new byte[size];
            Object []objects = new Object[size * 2];
            System.arraycopy(mTypes, 0, bytes, 0, n);
		System.arraycopy(mKeysAndObjects, 0, objects, 0, n * 2);
            mKeysAndObjects = objects;
            mTypes = bytes;
        }
	    
	    mTypes[n] = (byte)type;
	    // findNode compares by reference, so the key must be interned here.
	    mKeysAndObjects[n*2] = key.intern();
	    mKeysAndObjects[n*2+1] = object;
	    
	    mSize++;
    }
    
    public final void copyIntsToTable(Hashtable h) {
	for (int n = 0; n < mSize; n++) {
	    // Keys already in h are kept. The scan runs forward, so for a repeated key the oldest
	    // entry wins, unlike findNode, which returns the newest. Values go in as the stored
	    // Integer objects.
	    if (mTypes[n] == IPCMessage.VALUE_INT) {
		String k = (String)mKeysAndObjects[2*n];
		if (!h.containsKey(k))
		    h.put(k, mKeysAndObjects[2*n+1]);
	    }
	}
    }

    public final void copyStringsToTable(Hashtable h) {
	for (int n = 0; n < mSize; n++) {
	    // Same rules as copyIntsToTable: existing keys in h are kept and the oldest duplicate
	    // wins.
	    if (mTypes[n] == IPCMessage.VALUE_STRING) {
		String k = (String)mKeysAndObjects[2*n];
		if (!h.containsKey(k))
		    h.put(k, mKeysAndObjects[2*n+1]);
	    }
	}
    }

    private final void init() {
        // Zero-length arrays make the first add allocate storage. addContents resets the source
        // message to this same state.
        mKeysAndObjects = new Object[0];
        mTypes = new byte[0];
        mSize = 0;
    }

    public IPCMessage() {
        init();
    }
}
