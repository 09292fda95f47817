package com.nokia.phone.sdk.concept.bluetooth.jsrio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.bluetooth.DataElement;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

/**
 * ServiceRecord implementation
 *
 * extensions:
 *  - serializing/deserializing possibility
 */
public class ServiceRecordImpl implements ServiceRecord {

    /** Connection URL */
    private String connectionURL;

    /** Service classes */
    private int deviceServiceClasses;

    /** Service attributes */
    private Hashtable data = null;

    /** Local device service record */
    private boolean localDevPopulated = false;

    /** DiscoveryAgent created service record */
    private boolean discoveryAgentCreated = false;

    /** Attributes changed since creation or last read */
    private boolean modified = false;

    /** Target device host address */
    private String targetHostAddress;




    /** Constructor */
    public ServiceRecordImpl() {
    data = new Hashtable(10);
    modified = false;
    }


    /**
     * Constructor for byte array
     * @param b service record binary
     */
    public ServiceRecordImpl(byte[] b) {
        data = new Hashtable(10);
        ByteArrayInputStream bis = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bis);
        try{
            // Read failures are printed and swallowed. Fields read before the failure keep their
            // values, and the remaining fields keep their defaults.
            read(dis);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    public boolean isModified(){
        return modified;
    }


    public void setConnectionURL(String url) {
        connectionURL = url;
    }


    /**
     * Set target host address
     * @param string Address
     */
    public void setTargetHostAddress(String string) {
        // Null is stored as the empty string.
        targetHostAddress = string==null ? "" : string;
    }


    /**
     * Returns servicerecord binary representation of this service record.
     */
    public byte[] toByteArray(){
        // Returns null if serialization throws.
        byte[] out =null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(20);
        DataOutputStream dos = new DataOutputStream(bos);
        try{
            write(dos);
            dos.flush();
            out = bos.toByteArray();
        }catch(Exception e){
            e.printStackTrace();
        }
        return out;
    }



    /**
     * Returns attribute DataElement of attribute or null if not set.
     * @param attrID attribute ID
     */
    public DataElement getAttributeValue(int attrID) {
        // Attribute IDs are 16 bit, so only 0 through 0xFFFF is accepted.
        if( ( attrID < 0 ) || ( attrID > 0xFFFF ) ) {
            throw new IllegalArgumentException("Invalid attrID value.");
        }
        return (DataElement)data.get(new Integer(attrID));
    }


    /**
     *
     * @return the RemoteDevice description for the host device,
     * which offers the service record
     * */
    public RemoteDevice getHostDevice() {
        //If this is a locally populated record, then this method is expected to return null.
        if (isLocalDevicePopulated())
            return null;
        // Returns a new device object on every call, built from the stored address.
        return new RemoteDeviceImpl(targetHostAddress);
    }


    /**
     * @return the attribute IDs set in this record
     */
    public int[] getAttributeIDs() {

        // The order follows Hashtable key enumeration, which is unspecified.
        Enumeration enums = data.keys();
        int[] out = new int[data.size()];
        int i=0;
        while(enums.hasMoreElements())
            out[i++] = ((Integer)enums.nextElement()).intValue();
        return out;
    }


    /**
     * Only validates the attribute IDs; always returns false.
     */
    public boolean populateRecord(int[] attrIDs) throws java.io.IOException {
        if (attrIDs == null)
            throw new NullPointerException("<null> Attribute ID array");
        if (attrIDs.length == 0)
            throw new IllegalArgumentException("Zero length ID array");
        for (int i = 0; i < attrIDs.length; ++i) {
            if (attrIDs[i] < 0)
                throw new IllegalArgumentException("Negative ID in attrIDs-set");
            if (attrIDs[i]  > 0x0000FFFF)
                throw new IllegalArgumentException("Attribute ID in set > 0xffff");
            }
        int limit;
        // If the property is missing or not a number, the limit becomes 0, and every non-empty
        // array is then rejected.
        String s = LocalDevice.getProperty("bluetooth.sd.attr.retrievable.max");
        try {
            limit = Integer.parseInt(s);
        } catch (Exception e) {
            limit = 0;
        }
        if (attrIDs.length > limit)
            throw new IllegalArgumentException("attrID count > 'bluetooth.sd.attr.retrievable.max'");

        // Only validates. It never fetches attributes and always reports false.
        return false;
    }


    /**
     * Builds connection URL with security and master parameters appended.
     */
    public String getConnectionURL(int requiredSecurity,
                       boolean mustBeMaster) {

        // Parameters are always appended in the order authenticate, encrypt, master. For example,
        // NOAUTHENTICATE_NOENCRYPT with mustBeMaster true appends
        // ";authenticate=false;encrypt=false;master=true".
        String URL = connectionURL;

        if (requiredSecurity == ServiceRecord.NOAUTHENTICATE_NOENCRYPT) {
            URL+=";authenticate="+false+";encrypt="+false;
        } else if (requiredSecurity == ServiceRecord.AUTHENTICATE_NOENCRYPT) {
            URL+=";authenticate="+true+";encrypt="+false;
        } else if (requiredSecurity == ServiceRecord.AUTHENTICATE_ENCRYPT) {
            URL+=";authenticate="+true+";encrypt="+true;
        } else {
            throw new IllegalArgumentException(
            "requiredSecurity was not one of predefined values in javax.bluetooth.ServiceRecord interface");
        }
        if(mustBeMaster){
            URL+=";master="+true;
        }else{
            URL+=";master="+false;
        }
        return URL;
    }


    /**
     * Set device service classes to record.
     *
     * @param serviceClasses Integer containing service classes
     */
    public void setDeviceServiceClasses(int serviceClasses) {
        // The local-record check runs before the bit check, so a non-local record fails even with
        // valid classes.
        if ( !isLocalDevicePopulated() )
            throw new RuntimeException("setDeviceServiceClasses(): Record is not local one");
        // only bits inside mask 0xFFE000 are allowed
        if ( ( serviceClasses ^ ( serviceClasses & 0xFFE000 ) ) != 0 )
            throw new IllegalArgumentException("Unacceptable service classes");
        deviceServiceClasses = serviceClasses;
    }


    /**
     * Set a DataElement value for a ServiceRecord attribute ID.
     *
     * @return <code>true</code> if the method succeeds;
     * <code>false</code> if there was no value to remove
     *
     * @param attrID service's attribute ID.
     * @param element attribute DataElement value. If <code>null</code> remove atributeID's value
     */
    public boolean setAttributeValue(int attrID, javax.bluetooth.DataElement element) {
        if (attrID > 0x0000FFFF)
            throw new IllegalArgumentException("Attribute ID > 0xffff");
        else if (attrID < 0)
            throw new IllegalArgumentException("Negative attribute ID");
        else if (attrID == 0x0000) // ServiceRecordHandle
            throw new IllegalArgumentException("Can't update service record handle attiribute");

        // Removal is allowed on any record, local or not. Removing an absent ID returns false and
        // leaves modified unchanged.
        if (element == null) {
            if( !data.containsKey(new Integer(attrID)) )
                return false;
            modified = true;
            data.remove(new Integer(attrID));
            return true;
        }
        // Adding or replacing a value is only allowed on a local record.
        if( isLocalDevicePopulated() == false )
            throw new RuntimeException();
        modified = true;
        data.put(new Integer(attrID), element);
        return true;
    }


    /** Possibility to set localDevPopulated flag */
    public void setLocalDevPopulated(boolean value) {
        localDevPopulated = value;
    }


    /**
     * Sets whether this record was created by a DiscoveryAgent
     */
    public void setDiscoveryAgentCreated(boolean discoveryAgentCreated){
    this.discoveryAgentCreated = discoveryAgentCreated;
    }


    /** @return boolean If <code>true</code> this record is local device's ServiceRecord */
    public boolean isLocalDevicePopulated() {
        return localDevPopulated;
    }


    /** @return boolean If {@code true} this record is created by a DiscoveryAgent */
    public boolean createdByDiscoveryAgent() {
        return discoveryAgentCreated;
    }


    /** Formats this ServiceImpl object to a string although it should
     * only be used for debugging purposes */
    public String toString() {
        String tmp = "ServiceRecord :\n";
        tmp+="    Target host address : "+targetHostAddress+"\n";
        tmp+="    Connection URL="+connectionURL+"\n";
        tmp+="   Attributes \n   {   \n";
        Enumeration attrList = data.keys();
        Object key;
        while(attrList.hasMoreElements()){
            key = attrList.nextElement();
            tmp+="[0x"+Integer.toHexString(((Integer)key).intValue())+"] \n";
            DataElement v = (DataElement)data.get(key);
            tmp+=v.toString()+"\n";
        }
        tmp+="}";
        return tmp;
    }


    /**
     * Serializes this instance to DataOutputStream.
     * @param output DataOutputStream
     * @throws IOException
     */
    public void write(DataOutputStream output) throws IOException {
        // Null strings are written as "" because writeUTF cannot take null, so a read returns ""
        // rather than null. The field order here must match read().
        output.writeUTF(this.targetHostAddress!=null?this.targetHostAddress:"");
        output.writeUTF(this.connectionURL!=null?this.connectionURL:"");
        output.writeBoolean(this.isLocalDevicePopulated());
        output.writeBoolean(this.createdByDiscoveryAgent());
        output.writeInt(this.deviceServiceClasses);
        writeData(output);
    }


    /**
     * Serializes this instances Hashtable to DataOutputStream.
     * @param output DataOutputStream
     * @throws IOException
     */
    private void writeData(DataOutputStream output) throws IOException {
        // The entry count comes first, then key and element pairs. readData() expects this same
        // layout.
        output.writeInt(data.size());
        Enumeration keys = data.keys();
        Integer key = null;
        DataElement value = null;
        while(keys.hasMoreElements()){
            key = (Integer)keys.nextElement();
            value = (DataElement)data.get(key);
            output.writeInt(key.intValue());
            DataElementImpl.write(value,output);
        }
        output.flush();
    }


    /**
     * Deserialize this instance
     * @param input DataInputStream
     * @throws IOException
     */
    public void read(DataInputStream input) throws IOException {
        this.targetHostAddress=input.readUTF();
        this.connectionURL=input.readUTF();
        this.localDevPopulated=input.readBoolean();
        this.discoveryAgentCreated=input.readBoolean();
        this.deviceServiceClasses=input.readInt();
        readData(input);
        // Cleared because the contents now match the serialized source.
        modified=false;
    }


    /**
     * Deserialize Hashtable for this instance.
     * @param input DataInputStream
     * @throws IOException
     */
    private void readData(DataInputStream input) throws IOException {
        int count = input.readInt();
        Integer key = null;
        DataElement value = null;
        // Entries are put into the existing table without clearing it. Reading into a populated
        // record therefore merges keys, and incoming values overwrite existing ones.
        for(int i=0;i<count;i++){
            key = new Integer(input.readInt());
            value = DataElementImpl.read(input);
            data.put(key,value);
        }
    }

}
