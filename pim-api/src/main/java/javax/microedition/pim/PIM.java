/*
 * Abstract base that declares how PIM lists are opened and listed by integer codes, and how items
 * are read from or written to a named serial format.
 */
package javax.microedition.pim;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public abstract class PIM {

	private static PIM instance;
	/**
	 * These list types are 1 to 3, and the access modes below use the same values, so an int alone
	 * can't show which kind it is.
	 */
	public static final int CONTACT_LIST = 1;
	public static final int EVENT_LIST = 2;
	public static final int TODO_LIST = 3;
	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;
	public static final int READ_WRITE = 3;

	public abstract PIMItem[] fromSerialFormat(InputStream is, String codec) throws PIMException, UnsupportedEncodingException;
	public abstract void toSerialFormat(PIMItem item, OutputStream os, String codec, String charset) throws PIMException, UnsupportedEncodingException;
	public abstract String[] supportedSerialFormats(int i);
	public abstract PIMList openPIMList(int i, int j) throws PIMException;
	
	public abstract PIMList openPIMList(int i, int j, String s) throws PIMException;
	public abstract String[] listPIMLists(int i);
	public static PIM getInstance(){
		return null;
	}

	/**
	 * Protected, so only subclasses can create an instance.
	 */
	protected PIM(){
	}

}
