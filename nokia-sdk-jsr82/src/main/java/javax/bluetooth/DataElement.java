package javax.bluetooth;

import com.nokia.phone.sdk.concept.bluetooth.jsrio.DataElementImpl;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds one typed value. elemValue is a Long for U_INT_1/2/4 and INT_1/2/4/8, a Boolean for BOOL,
 * a byte[] for U_INT_8, U_INT_16 and INT_16, a String for URL and STRING, a UUID for UUID, a
 * Vector of DataElement for DATSEQ and DATALT, and null for NULL. The type code is set only by the
 * constructors and the package copy helpers.
 */
public class DataElement {

	private static final long U_INT_1_MIN = 0;
	private static final long U_INT_1_MAX = 255;
	private static final long U_INT_2_MIN = 0;
	private static final long U_INT_2_MAX = 65535;
	private static final long U_INT_4_MIN = 0;
	/**
	 * The L suffix is needed because 4294967295 does not fit in an int literal.
	 */
	private static final long U_INT_4_MAX = 4294967295L;
	private static final long INT_1_MIN = -128;
	private static final long INT_1_MAX = 127;
	private static final long INT_2_MIN = -32768;
	private static final long INT_2_MAX= 32767;
	private static final long INT_4_MIN = -2147483648L;
	private static final long INT_4_MAX = 2147483647;
	private static final long INT_8_MIN = Long.MIN_VALUE;
	private static final long INT_8_MAX = Long.MAX_VALUE;
	
	
	private Object elemValue;
	private int elemValueType;
	private boolean fixed;

	// special class instance
	private static Class BA_CLASS;

	static {
		// build a dummy array class to be compared later...
		BA_CLASS = new byte[0].getClass();
	}

	public final static int NULL = 0x00;

	public final static int U_INT_1 = 0x08;

	public final static int U_INT_2 = 0x09;

	public final static int U_INT_4 = 0x0A;

	public final static int U_INT_8 = 0x0B;

	public final static int U_INT_16 = 0x0C;

	public final static int INT_1 = 0x10;

	public final static int INT_2 = 0x11;

	public final static int INT_4 = 0x12;

	public final static int INT_8 = 0x13;

	public final static int INT_16 = 0x14;

	public final static int URL = 0x40;

	public final static int UUID = 0x18;

	public final static int BOOL = 0x28;

	public final static int STRING = 0x20;

	public final static int DATSEQ = 0x30;

	public final static int DATALT = 0x38;

	DataElement() {}

	/**
	 * Constructs a data element of specified type and empty value. Applicable
	 * types are DATSEQ, DATALT and NULL.
	 */
	public DataElement(int valueType) {

		// Only these three types carry no caller-supplied value. NULL keeps a null elemValue, and
		// the list types start with an empty Vector.
		if (valueType != DataElement.NULL
				&& valueType != DataElement.DATALT
				&& valueType != DataElement.DATSEQ) {
			throw new IllegalArgumentException(
					"DataElement(int type): Incorrect typecode. Expecting NULL | DATALT | DATSEQ");
		}

		// store type
		elemValueType = valueType;

		// if not NULL, create list
		if (valueType!=DataElement.NULL) {
			// Starting capacity is 5. The Vector grows as elements are added.
			elemValue = new Vector(5);
		}

	}

	/**
	 * Constructs a data element of type <code>BOOL</code> and specified value.
	 * 
	 * @see #getBoolean()
	 */
	public DataElement(boolean b) {

		// store type and value
		elemValueType = DataElement.BOOL;
		// store object wrapper
		elemValue = new Boolean(b);

	}

	/**
	 * Constructs a data element of specified 64 integer type and value.
	 * Applicable types are <code>U_INT_1</code>, <code>U_INT_2</code>,
	 * <code>U_INT_4</code>, <code>INT_1</code>, <code>INT_2</code>,
	 * <code>INT_4</code>, <code>INT_8</code>.
	 * 
	 * @see #getLong()
	 */
	public DataElement(int valueType, long value) {
		// check type
		if (valueType != DataElement.INT_1 && valueType != DataElement.INT_2
				&& valueType != DataElement.INT_4
				&& valueType != DataElement.INT_8
				&& valueType != DataElement.U_INT_1
				&& valueType != DataElement.U_INT_2
				&& valueType != DataElement.U_INT_4) {

			throw new IllegalArgumentException(
					"DataElement(int type, long value): Incorrect typecode");
		}

		// check constraint violations
		String msg="DataElement(int type, long value): value is outside the valid range.";
		// unsigned 8, 16, 32 bit values
		if (valueType == DataElement.U_INT_1) {
			// Bounds are inclusive. For U_INT_1, 0 and 255 are accepted, while -1 and 256 throw.
			if (value<U_INT_1_MIN || value > U_INT_1_MAX) {
				throw new IllegalArgumentException(msg);
			}
		}
		else if (valueType==DataElement.U_INT_2) {
			if (value<U_INT_2_MIN || value > U_INT_2_MAX) {
				throw new IllegalArgumentException(msg);				
			}
		}
		else if (valueType==DataElement.U_INT_4) {
			if (value<U_INT_4_MIN || value > U_INT_4_MAX) {
				throw new IllegalArgumentException(msg);				
			}		
		}
		else {
			// signed 8,  16, 32, 64 bit values
			
			// int-1
			if (valueType==DataElement.INT_1) {
				if (value<INT_1_MIN || value>INT_1_MAX) {
					throw new IllegalArgumentException(msg);	
				}
			}
			// int-2
			else if (valueType==DataElement.INT_2) {
				if (value<INT_2_MIN || value>INT_2_MAX) {
					throw new IllegalArgumentException(msg);	
				}
			}
			// int-4
			else if (valueType==DataElement.INT_4) {
				if (value<INT_4_MIN || value>INT_4_MAX) {
					throw new IllegalArgumentException(msg);	
				}
			}
			// int-8
			else {
				if (value<INT_8_MIN || value>INT_8_MAX) {
					throw new IllegalArgumentException(msg);	
				}
			}			
		}

		elemValueType = valueType;
		// Every integer width is stored as a Long, so the U_INT_4 value 4294967295 stays positive
		// when read back through getLong.
		elemValue = new Long(value);

	}

	/**
	 * Constructs a data element of specified type and value.
	 * <p>
	 * Applicable types are <code>INT_16</code>, <code>U_INT_16</code>,
	 * <code>U_INT_8</code>, <code>URL</code>,
	 * <code>UUID</code> and <code>STRING</code>. Values of type
	 * <code>UUID</code> must be of type <code>javax.bluetooth.UUID</code>,
	 * type <code>URL</code> of String, type <code>STRING</code> of String.
	 * </p>
	 * <p>
	 * Valid array sizes for U_INT_8, U_INT_16 and INT_16 are 8, 16 and 16 respectively.
	 * </p>
	 * 
	 */
	public DataElement(int valueType, Object value) {
		// check correct type - and update constraint info
		if (valueType != DataElement.INT_16 && valueType != DataElement.U_INT_16
				&& valueType != DataElement.U_INT_8 
				&& valueType != DataElement.URL && valueType != DataElement.UUID
				&& valueType != DataElement.STRING) {
			throw new IllegalArgumentException("valueType:"+
			                                   this.TCtoString(valueType)+
					                           " not allowed");
		}

		// null check
		if (value == null) {
			throw new IllegalArgumentException("Object value <null> not allowed.");
		}
		
		if (valueType==DataElement.NULL) {
			throw new IllegalArgumentException("NULL ValueType not allowed");
		}

		// correct value type?
		Class valueClass = null;

		switch (valueType) {
		case DataElement.URL:
		case DataElement.STRING:
			// string type
			if (!(value instanceof String)) {
				throw new IllegalArgumentException("String value required for type "
								+this.TCtoString(valueType));
			}
			break;
		case DataElement.UUID:
			if (!(value instanceof UUID)) {
				throw new IllegalArgumentException(
						"javax.bluetooth.UUID value required for type "
								+this.TCtoString(valueType));
			}
			break;
		case U_INT_8:
		case U_INT_16:
		case INT_16:
			// The class must be exactly byte[]. An int[] or Byte[] of the right length is rejected
			// here before any size check.
			if (!value.getClass().equals(DataElement.BA_CLASS)) {
				throw new IllegalArgumentException("Value must be a byte array for type "
                                 +this.TCtoString(valueType));
			}
			else { // check sizes
				// Lengths are in bytes: U_INT_8 takes 8 bytes (64 bits), and U_INT_16 and INT_16
				// take 16 bytes (128 bits).
				if (valueType==U_INT_8 && ((byte[])value).length!=8) {
					throw new IllegalArgumentException("Array size must be 8 for type "
	                 +this.TCtoString(valueType));					
				}
				if (valueType==U_INT_16 && ((byte[])value).length!=16) {
					throw new IllegalArgumentException("Array size must be 16 for type "
	                 +this.TCtoString(valueType));					
				}
				if (valueType==INT_16 && ((byte[])value).length!=16) {
					throw new IllegalArgumentException("Array size must be 16 for type "
	                 +this.TCtoString(valueType));					
				}				
			}
		} // switch

		// store type and value
		elemValueType = valueType;
		// The array is kept as passed, with no copy at construction. Changes the caller makes to
		// it later show in this element.
		elemValue = value;

	}

	/**
	 * Adds the specified <code>DataElement</code> to this
	 * <code>DataElement</code> sequence or alternative. Elements are added
	 * last in the order of adding.
	 * <p>
	 * Valid only for alternate or sequence data element.
	 * </p>
	 * 
	 * @param element
	 *            data element to add
	 * @throws NullPointerException
	 *             if <code>element</code> is <code>null</code>
	 * @throws ClassCastException
	 *             if invoked on not list type object
	 */
	public void addElement(DataElement element) {
		// A wrong element kind is reported as ClassCastException, as the javadoc states, not as
		// IllegalArgumentException.
		if (elemValueType != DataElement.DATALT  && elemValueType != DataElement.DATSEQ) {
			throw new ClassCastException("Element is not list type (DATALT | DATSEQ). Was:"+
                      TCtoString(elemValueType));
		}

		// null added?
		if (element == null) {
			throw new NullPointerException("Can not add <null> element into DataElement");
		}

		// create vector if needed
		Vector v = null;
		// A list element made through the package constructor can have no Vector yet. One is
		// created on the first insert, so later calls see a Vector.
		if (elemValue == null) {
			v = new Vector(10);
			elemValue = v;
		}
		else v = (Vector) elemValue;

		// add element
		v.addElement(element);

	}

	/**
	 * Inserts the specified element to specified position. Must be valid only
	 * position between 0 and size of this element.
	 * 
	 * @param element
	 *            element to insert at given index
	 * @param index
	 *            index to which to insert data element
	 * @throws NullPointerException
	 *             if <code>element</code> is <code>null</code>
	 * @throws IndexOutOfBoundsException
	 *             if <code>index</code> < 0 or <code>index</code> > current
	 *             number of elements.
	 * @throws ClassCastException
	 *             if invoked on not list type object.
	 */
	public void insertElementAt(DataElement element, int index) {
		if (elemValueType != DataElement.DATALT  && elemValueType != DataElement.DATSEQ) {
			throw new ClassCastException("Element is not list type (DATALT | DATSEQ). Was:"+
                      TCtoString(elemValueType));
		}

		// null added?
		if (element == null) {
			throw new NullPointerException("Can not add <null> element into DataElement");
		}

		// create vector if needed
		Vector v = null;
		if (elemValue == null) {
			v = new Vector(10);
			elemValue = v;
		}
		else v = (Vector) elemValue;

		// index check
		if (index<0 || index>v.size()) {
			throw new IndexOutOfBoundsException("Insertion index out of range [0..."+
			             v.size()+"]. Was "+index);
		}
		
		// add element
		v.insertElementAt(element,index);
	}

	/**
	 * Returns the current number of data element in this
	 * <code>DataElement</code> sequence or alternative.
	 * 
	 * @return number of element in this sequence/alternative
	 * @throws ClassCastException
	 *             if called on non list type data element.
	 */
	public int getSize() {
		if (elemValueType != DataElement.DATALT  && elemValueType != DataElement.DATSEQ) {
			throw new ClassCastException("Element is not list type (DATALT | DATSEQ). Was:"+
                      TCtoString(elemValueType));
		}

		// we have vector
		Vector v = null;
		// A list type whose Vector was never created reports size 0 instead of failing.
		if (elemValue == null)
			return 0;
		else v = (Vector) elemValue;

		return v.size();
	}

	/**
	 * Removes the subdata element specified by the given object from this
	 * <code>DataElement</code> sequence or alternative.
	 * 
	 * @param element
	 *            data element to be removed from this sequence/alternative
	 * @return true if this <code>DataElement</code> contained the specified
	 *         element <code>false</code> otherwise
	 * @throws NullPointerException
	 *             if <code>element</code> is <code>null</code>
	 * @throws ClassCastException
	 *             if called on non-list type data element
	 */
	public boolean removeElement(DataElement element) {
		if (elemValueType != DataElement.DATALT  && elemValueType != DataElement.DATSEQ) {
			throw new ClassCastException("Element is not list type (DATALT | DATSEQ). Was:"+
                      TCtoString(elemValueType));
		}

		// null element?
		if (element==null) {
			throw new NullPointerException("Attempt to remove <null> element");
		}
		
		// we have vector
		Vector v = null;
		if (elemValue == null)
			return false;
		else
			v = (Vector) elemValue;

		// Vector.removeElement removes only the first match found by equals. It returns false when
		// nothing matched.
		return v.removeElement(element);
	}

	/**
	 * Returns the data type of this data element.
	 * 
	 * @return data element type
	 * @see #DataElement(int)
	 */
	public int getDataType() {
		return this.elemValueType;
	}

	/**
	 * Returns the 64 integer value.
	 * <p>
	 * Applicable only for data elements of type <code>U_INT_1</code>,
	 * <code>U_INT_2</code>, <code>U_INT_4</code>, <code>INT_1</code>,
	 * <code>INT_2</code>, <code>INT_4</code>, <code>INT_8</code>. The
	 * returned 64bit long value correctly represents the signed value
	 * regardless of the actual type of this DataElement instance.
	 * </p>
	 * 
	 * @exception ClassCastException
	 *                thrown when integer types does not match.
	 */
	public long getLong() {
		// check correct type
		if (elemValueType != DataElement.INT_1 && elemValueType != DataElement.INT_2
				&& elemValueType != DataElement.INT_4
				&& elemValueType != DataElement.INT_8
				&& elemValueType != DataElement.U_INT_1
				&& elemValueType != DataElement.U_INT_2
				&& elemValueType != DataElement.U_INT_4) {
			
			// Thrown for the byte-array integer types too, since those are read through getValue.
			throw new ClassCastException("Element type was not 64bit integer. Was "+this.TCtoString(elemValueType));
		}

		// we are ok
		return ((Long) elemValue).longValue();
	}

	/**
	 * Returns the boolean value.
	 * 
	 * @see #DataElement(boolean)
	 * @exception ClassCastException
	 *                thrown when type is not BOOL.
	 */
	public boolean getBoolean() {
		if (elemValueType!=DataElement.BOOL) {
			throw new ClassCastException("Element is not BOOL type. Was "+
                                         TCtoString(elemValueType));
		}
		// ok
		return ((Boolean) elemValue).booleanValue();
	}

	/**
	 * Returns the Java object that represents the value of this data element.
	 * <p>
	 * May not be used for retrieving values from NULL, BOOL and integer types.
	 * For a <code>URL</code> or <code>STRING</code> types returns a String
	 * object. For an <code>UUID</code> element value type a
	 * <code>javax.bluetooth.UUID</code> object. For a <code>U_INT_8</code>,
	 * <code>U_INT_16</code> and <code>INT_16</code> type an array of bytes.
	 * For sequences and alternatives an enumeration of the contained
	 * data elements.
	 * </p>
	 * 
	 * @exception ClassCastException
	 *                if the type has no object value
	 */
	public Object getValue() {
		// NULL, BOOL and all Long-backed integer types are rejected. Their values come from
		// getBoolean or getLong.
		if (elemValueType != DataElement.URL && elemValueType != DataElement.UUID
				&& elemValueType != DataElement.STRING
				&& elemValueType != DataElement.INT_16
				&& elemValueType != DataElement.U_INT_16
				&& elemValueType != DataElement.U_INT_8
				&& elemValueType != DataElement.DATALT
				&& elemValueType != DataElement.DATSEQ) {
			
			throw new ClassCastException(
					"Element value is not an object type. It is "+this.TCtoString(elemValueType));
		}

		// sequence?
		if (elemValueType==DataElement.DATALT || elemValueType==DataElement.DATSEQ) {
			// The enumeration walks the live Vector, not a copy. Its elements are the stored
			// DataElement objects, and adding or removing while enumerating affects it.
			return ((Vector)elemValue).elements();
		}
		// Arrays and strings come back as new objects, so changing a returned byte[] leaves this
		// element unchanged. A UUID comes back as the stored instance.
		return copyOfValue();
	}

	/**
	 * Returns string representation of the DataElement.
	 * 
	 * @return string representation of this element
	 */
	public String toString() {
		// start
		String s = "DataElement:"+" type:"+TCtoString(elemValueType)+",";
		
		// sequences, alternatives
		if (elemValueType==DataElement.DATALT || elemValueType==DataElement.DATSEQ) {
			s += " value_list:\n";
			s+=" {\n";
			// enumerate elements
			Vector v = (Vector)elemValue;
			int ii;
			for(ii=0;ii<v.size();ii++) {
				DataElement deimpl = (DataElement)v.elementAt(ii);
				s+=" "+deimpl.toString()+"\n";
			}
			s+= " }\n";
		}
		// simple values
		else {
			s+= " value:";
			if (elemValueType == DataElement.NULL) s+="NULL";
			else {
				if(elemValue==null) {
					s+="<null_value>";
				}
				else s+= elemValue.toString();
			}
		}
		return s;
	}
	
	/**
	 * Used only to build messages. Codes not listed map to "UNKNOWN_TYPE" instead of throwing.
	 */
	private String TCtoString(int value) {
		// var
		String s="";
		
		switch (value) {
		case DataElement.NULL:
			s="NULL";
			break;
		case DataElement.U_INT_1:
			s="U_INT_1";
			break;
		case DataElement.U_INT_2:
			s="U_INT_2";
			break;
		case DataElement.U_INT_4:
			s="U_INT_4";
			break;
		case DataElement.U_INT_8:
			s="U_INT_8";
			break;
		case DataElement.U_INT_16:
			s="U_INT_16";
			break;
		case DataElement.INT_1:
			s="INT_1";
			break;
		case DataElement.INT_2:
			s="INT_2";
			break;
		case DataElement.INT_4:
			s="INT_4";
			break;
		case DataElement.INT_8:
			s="INT_8";
			break;
		case DataElement.INT_16:
			s="INT_16";
			break;
		case DataElement.URL:
			s="URL";
			break;
		case DataElement.UUID:
			s="UUID";
			break;
		case DataElement.BOOL:
			s="BOOL";
			break;
		case DataElement.STRING:
			s="STRING";
			break;
		case DataElement.DATSEQ:
			s="DATSEQ";
			break;
		case DataElement.DATALT:
			s="DATALT";
			break;
		default:
			s="UNKNOWN_TYPE";			
		}
		return s;
	}
	// construct a copy of value attached to this DE 
	Object copyOfValue(){
		// by default the stored value itself is returned
		Object val = elemValue;
		
		// create copy of array
		if (this.elemValueType==DataElement.U_INT_16||
			this.elemValueType==DataElement.INT_16||
			this.elemValueType==DataElement.U_INT_8) {
           // create copy
		   byte[] orig = (byte[])elemValue;
		   byte[] newArr = new byte[orig.length];
		   System.arraycopy(orig,0,newArr,0,orig.length);
		   val = newArr;
		}
		// clone string
		else if (this.elemValueType==DataElement.STRING||
			     this.elemValueType==DataElement.URL) {
			String orig = (String)elemValue;
			val = new String(orig);
		}
		// uuid - the stored instance is returned
		else if (this.elemValueType==DataElement.UUID) {
			UUID el = (UUID)elemValue;
			new UUID(el.toString(),el.isShort());
			val = el;
		}
		// sequence/alternative - iterate
		// extract object value from seqencies
		else if (this.elemValueType==DataElement.DATSEQ||
			     this.elemValueType==DataElement.DATALT) {
			
			// construct enumeration of ObjectValues
			Vector v = (Vector)elemValue;
			// Only one level is rewrapped. Each child keeps its type and value object, so a DATSEQ
			// inside a DATSEQ comes back with the same inner Vector.
			Enumeration e = v.elements();
			Vector newvals = new Vector();
			
			while(e.hasMoreElements()) {
				DataElement el = (DataElement)e.nextElement(); 
				Object valueObject = el.elemValue;
				DataElement de = new DataElement();
				de.elemValue = valueObject;
				de.elemValueType = el.elemValueType;
				newvals.addElement(de);
			}
			val = newvals.elements();
		}
		return val;
		
	}
	// deep copy
	DataElement createCopy() {
		DataElement de = new DataElement();
		de.elemValueType = this.elemValueType;
		
		// integer types handled to one subcase
		switch (elemValueType) 	{
		case U_INT_1:
		case U_INT_2:
		case U_INT_4:
		case INT_8:
		case INT_4:
		case INT_2:
		case INT_1:
		     Long lv = (Long)this.elemValue;
		     de.elemValue = new Long(lv.longValue());
			 break;
		case U_INT_8:
		case U_INT_16:
		case INT_16:
			 // create copy of value byte arr
			 byte[] orig = (byte[])elemValue;
			 byte[] newb = new byte[orig.length];
			 System.arraycopy(orig,0,newb,0,orig.length);
			 de.elemValue=newb;
			 break;
		case BOOL:
			Boolean b = (Boolean)this.elemValue;
			de.elemValue = new Boolean(b.booleanValue());
			break;
		case UUID:
			UUID u = (UUID)elemValue;
			de.elemValue = new UUID(u.toString(),u.isShort());
			break;
		case STRING:
		case URL:
			String st = elemValue.toString();
			de.elemValue = new String(st);
			break;
		case DATSEQ:
		case DATALT:
			Vector v = (Vector)elemValue;
			Vector nv = new Vector(v.size());
			int ii;
			for(ii=0;ii<v.size();ii++) {
				DataElement cde = (DataElement)v.elementAt(ii); 
				nv.addElement(cde.createCopy()); 
			}
			de.elemValue = nv;
			break;
		}
		
		return de;
	}
	// in sequences - get the count of elements, -1 otherwise
	int call_getSeqElemCnt() {
		// not a sequence
		if (!(elemValue instanceof Vector)) {
			return -1;
		}
		else { // return sequence size
			Vector vi = (Vector)elemValue;
			return vi.size();
		}
	}
	// return vector of elements
	Vector call_getSequence() {
		// not a sequence
		if (!(elemValue instanceof Vector)) {
			return null;
		}
		else { // return the sequence
			return (Vector)elemValue;
		}		
	}
	// recursive search for uuid value
	boolean call_containsUUID(Object uuidVal) {
		// single value check
		if (this.getDataType()==DataElement.UUID) {
			// getValue returns the stored UUID instance here, so the comparison uses UUID.equals
			// against uuidVal.
			return this.getValue().equals(uuidVal);
		}
		// search in sequence
		if (this.getDataType()==DataElement.DATALT||
		    this.getDataType()==DataElement.DATSEQ) {
			Enumeration e = (Enumeration)this.getValue();	
			while(e.hasMoreElements()) {
				DataElement de = (DataElement)e.nextElement();
				// call to recursive function
				if (de.call_containsUUID(uuidVal)) {
					return true;
				}
			}
		}
		// uuid_value not found
		return false;
	}
		
}
