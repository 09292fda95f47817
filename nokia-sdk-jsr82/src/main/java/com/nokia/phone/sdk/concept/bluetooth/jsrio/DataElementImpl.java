/*
 * Gives a Bluetooth data element an extra fixed flag and turns elements into bytes and back
 * through static write and read. Each element is written as the fixed flag, an int type code, then
 * a payload that depends on the type; sequences and alternatives write their child count and then
 * each child in the same format. Read takes in exactly what write emits, so createCopy makes a
 * deep copy by writing to an in-memory buffer and reading it back.
 */
package com.nokia.phone.sdk.concept.bluetooth.jsrio;

import com.nokia.phone.sdk.concept.util.Protection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.bluetooth.DataElement;
import javax.bluetooth.UUID;

/**
 * DataElement carrying an extra 'fixed' meta flag,
 * with serializing/deserializing possibility.
 */
public class DataElementImpl extends DataElement implements Protection {

    /** Fixed flag */
    public boolean fixed;


    /**
     * Sets the fixed flag
     * @param fixed boolean
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Reports the same public field that setFixed changes, so a direct write to the field shows
     * here too.
     */
    public boolean isFixed() {
        return fixed;
    }


    /**
     * Constructor from superclass
     * @param val boolean value
     */
    public DataElementImpl(boolean val) {
        super(val);
    }


    /**
     * Constructor from superclass
     * @param dataType data type
     * @param value long value
     */
    public DataElementImpl(int dataType, long value) {
        super(dataType, value);
    }


    /**
     * Constructor from superclass
     * @param dataType data type
     * @param value Object value
     */
    public DataElementImpl(int dataType, Object value) {
        super(dataType, value);
    }


    /** Constructor from superclass */
    public DataElementImpl(int dataType) {
        super(dataType);
    }


    /**
     * Return deep copy of this instance, or null if copying fails
     */
    public DataElementImpl createCopy() {

        try {
            ByteArrayOutputStream bos  = new ByteArrayOutputStream();
            DataOutputStream dos       = new DataOutputStream(bos);
            // Write also handles nested children, so the buffer holds the whole tree before it is
            // read back.
            DataElementImpl.write(this, dos);
            dos.flush();
            byte[] b                   = bos.toByteArray();
            ByteArrayInputStream bais  = new ByteArrayInputStream(b);
            DataInputStream dis        = new DataInputStream(bais);

            // Every path in read builds a DataElementImpl, so this cast holds. Any I/O or runtime
            // failure during the round trip falls to the catch and gives null.
            return (DataElementImpl)read(dis);

        } catch(Exception e) {
            return null;
        }
    }


    /**
     * Read fixed flag (skipped) and then the element content.
     */
    public static DataElement read(DataInputStream input) throws IOException {

        // The fixed flag is read and discarded, so every element built here, and so every copy
        // from createCopy, has fixed false.
        input.readBoolean();
        int typeOfElement      = input.readInt();
        long v_int             = 0;
        String utfString       = new String();
        byte[] value           = null;
        boolean v_bool         = true;
        int elementCount       = 0;
        DataElementImpl listElement;
        UUID uuid;

        switch (typeOfElement) {
        case DataElement.NULL:
            return new DataElementImpl(typeOfElement);
        case DataElement.U_INT_1:
        case DataElement.U_INT_2:
        case DataElement.U_INT_4:
        case DataElement.INT_1:
        case DataElement.INT_2:
        case DataElement.INT_4:
        case DataElement.INT_8:
            // All 1, 2 and 4 byte integer types, and the long-valued INT_8, travel as an 8 byte
            // long, matching writeLong in write().
            v_int = input.readLong();
            // Example: U_INT_2 with value 5 took 13 bytes on the wire: 1 flag byte, 4 type bytes
            // and 8 bytes of long.
            return new DataElementImpl(typeOfElement, v_int);

        case DataElement.URL:
        case DataElement.STRING:
            utfString = input.readUTF();
            return new DataElementImpl(typeOfElement, utfString);

        case DataElement.UUID:
            utfString = input.readUTF();
            // The UUID was written as its string form. Fewer than 16 characters, for example a 4
            // character string, is parsed as a short UUID; longer strings are parsed as long ones.
            if (utfString.length() < 16) //shortUUID
                uuid = new UUID(utfString, true);
            else
                uuid = new UUID(utfString, false);
            return new DataElementImpl(typeOfElement, uuid);


        case DataElement.BOOL:
            v_bool = input.readBoolean();
            return new DataElementImpl(v_bool);

        case DataElement.U_INT_8:
        case DataElement.U_INT_16:
        case DataElement.INT_16:
            int len = input.readInt();
            int expectedLen = (typeOfElement == DataElement.U_INT_8
                               || typeOfElement == DataElement.INT_8) ? 8 : 16;
            // The length prefix must match the type: 8 bytes for U_INT_8 and 16 for U_INT_16 or
            // INT_16. Any other value throws before the array is allocated or filled.
            if (len != expectedLen)
                throw new IOException("Invalid data element length: " + len);
            value = new byte[len];
            input.readFully(value);
            return new DataElementImpl(typeOfElement, value);

        case DataElement.DATSEQ:
        case DataElement.DATALT:
            elementCount = input.readInt();
            listElement = new DataElementImpl(typeOfElement);
            // Reads exactly the stored number of children, recursing for nested lists. A count
            // larger than the data left ends in an EOFException from the stream.
            for(int i=0; i < elementCount; i++)
                listElement.addElement((DataElementImpl)read(input));
            return listElement;
        default:
            // Types not listed here have no payload in write, so nothing more is consumed for
            // them.
            return new DataElementImpl(typeOfElement,value);
        }
    }



    /**
     * Write fixed flag and then the element content.
     */
    public static void write(DataElement element,DataOutputStream output) throws IOException {

        // Elements that are not DataElementImpl have no flag of their own and are written with
        // false, keeping the layout the same for read.
        if (element instanceof DataElementImpl){
             try{
              boolean fixed=((DataElementImpl)element).isFixed();
              output.writeBoolean(fixed);
             }catch(Exception e){
               output.writeBoolean(false);
             }
        }else{
          output.writeBoolean(false);
        }
        int typeOfElement = element.getDataType();
        Long v_long = null;
        Boolean v_bool = null;
        byte[] value = null;
        int elementCount = 0;
        Enumeration elements = null;
        output.writeInt(typeOfElement);
        switch (typeOfElement) {
        case DataElement.NULL:
            break;
        case DataElement.U_INT_1:
        case DataElement.U_INT_2:
        case DataElement.U_INT_4:
        case DataElement.INT_1:
        case DataElement.INT_2:
        case DataElement.INT_4:
        case DataElement.INT_8:
            // Every integer type up to 4 bytes, plus INT_8, is widened to an 8 byte long, so each
            // costs 8 payload bytes whatever its declared size.
            v_long = new Long(element.getLong());
            output.writeLong(v_long.longValue());
            break;

        case DataElement.URL:
        case DataElement.STRING:
            output.writeUTF(element.getValue().toString());
            break;

        case DataElement.UUID:
            output.writeUTF(((UUID)element.getValue()).toString());
            break;

        case DataElement.BOOL:
            v_bool = new Boolean(element.getBoolean());
            output.writeBoolean(v_bool.booleanValue());
            break;

        case DataElement.U_INT_8:
        case DataElement.U_INT_16:
        case DataElement.INT_16:
            value = (byte[])element.getValue();
            int len = value.length;
            // The length prefix goes before the raw bytes so read can check it against the type.
            output.writeInt(len);
            output.write(value);
            break;

        case DataElement.DATSEQ:
        case DataElement.DATALT:
            elementCount = element.getSize();
            elements = (Enumeration)element.getValue();
            // The count from getSize is what read uses to know how many nested elements follow.
            // Each child then goes through this same method.
            output.writeInt(elementCount);
            while(elements.hasMoreElements())
                write((DataElement)(elements.nextElement()),output);
            break;
        default:
            break;
        }
        // Recursive calls flush too, so a nested list flushes once per element.
        output.flush();
    }

}
