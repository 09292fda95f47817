/*
 * Keeps a phonebook record (name, number or email, number type, speed number) and wraps a shared
 * PhoneBookMemory store with argument checks. Each public method validates its input against the
 * store's capacities and limits, then delegates to a private helper ending in "0" that calls the
 * store. add, update and getRecord move an instance's fields to or from the store. Speed numbers
 * form one range: slots up to the phone capacity belong to phone memory, and the rest up to the
 * combined capacity belong to SIM memory. A static sort type is kept in step with the store, and
 * several operations depend on it or switch it for a while. fromVFormat and toVFormat convert
 * between vCard streams and stored records.
 */
package com.motorola.phonebook;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class PhoneBookRecord
{

    /**
     * Mirrors the order last passed to setSortingOrder and starts at 0, the SORT_BY_NAME value.
     * add and update refuse to run while it is SORT_BY_EMAIL, and the name scans switch it for a
     * while.
     */
    private static int sortType;
    public String name;
    /**
     * A value of zero or below makes add pick a free slot through getNewSpeedNo; a positive value
     * must lie within the combined capacity.
     */
    public int speedNo;
    public String telNo;
    /**
     * Must be 0 through 7 (WORK to UNKNOWN); EMAIL means telNo holds an email address, which only
     * phone memory accepts.
     */
    public int type;
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_PRIMARY_NAME = 2;
    public static final int SORT_BY_SPEED_NO = 4;
    public static final int SORT_BY_EMAIL = 6;
    public static final int WORK = 0;
    public static final int HOME = 1;
    public static final int MAIN = 2;
    public static final int MOBILE = 3;
    public static final int FAX = 4;
    public static final int PAGER = 5;
    public static final int EMAIL = 6;
    public static final int UNKNOWN = 7;
    /**
     * ALL_MEMORY combines phone and SIM in the capacity, usage and length queries.
     */
    public static final int PHONE_MEMORY = 0;
    public static final int SIM_MEMORY = 1;
    public static final int ALL_MEMORY = 2;
    public static final int VCARD_2_1 = 0;
    public static final int VCARD_3_0 = 1;

    private int add0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.add(this, deviceType); }

    /**
     * Validates fields, resolves the slot, then either inserts or updates. Example: with speedNo
     * 0, getNewSpeedNo(1, ALL_MEMORY) supplies the slot and index stays -1, so add0 inserts. With
     * speedNo 5, getIndexBySpeedNo(5) runs; if it returns a positive index, the existing entry is
     * overwritten through update(index).
     */
    public int add()
        throws PhoneBookException
    {
    	int index = -1;
    	
        if(name == null || telNo == null || type < 0 || type > 7)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":INVALID FIELD");
        // 6 is SORT_BY_EMAIL; the store is not written while records are ordered by email.
        if(sortType == 6)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":INVALID SORT ORDER");
        
        // Accepts at most the capacity. getIndexBySpeedNo allows one more, so this is the tighter
        // bound here.
        if(speedNo <= 0)
        	speedNo = getNewSpeedNo(1, ALL_MEMORY);
        else if(speedNo > getNumberRecords(ALL_MEMORY))
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":SPEEDNO OUT OF RANGE");
        else
        	index = getIndexBySpeedNo(speedNo);
    	
        // determine the device type
        int deviceType = getDeviceType(speedNo);

        // determine available records
        if(index <= 0 && getAvailableRecords(deviceType) <= 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":MEMORY FULL");

        // email entries are only allowed in phone memory
        if(type == EMAIL && deviceType != PHONE_MEMORY)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":INVALID FIELD");
        // Trims before the length checks so surrounding blanks don't count toward the limits. The
        // trimmed values stay in this record.
        name = name.trim(); telNo = telNo.trim();
        // Limits come from the device that owns the speed number. An email is measured against the
        // fixed email limit, not the number limit.
        if(telNo == null || telNo.length() == 0 ||
           (type != EMAIL && telNo.length() > getMaxTelNoLength(deviceType)) ||
           (type == EMAIL && telNo.length() > getMaxEmailLength())  ||
           name.length() > getMaxNameLength(deviceType))
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":INVALID FIELD");

        // SIM entries carry no number type
        if(deviceType == SIM_MEMORY)
            type = UNKNOWN;

        // add a new record or update the existing one
        if(index <= 0)
        	index = add0(deviceType);
        else
        	index = update(index);

        // Either the store's result for the new record or the result of update for an existing
        // one.
        return index;
    }

    private static void delete0(int index)
        throws PhoneBookException { PhoneBookMemory.delete(index); }

    /**
     * The index is a position among used records, not a capacity slot. For example, with 10 used
     * records, delete(11) throws before the store is touched.
     */
    public static void delete(int index)
        throws PhoneBookException
    {
        if(index <= 0 || index > getUsedRecords(ALL_MEMORY))
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.delete()" + ":INDEX OUT OF RANGE");
        
        delete0(index);
    }

    private static void deleteAll0()
        throws PhoneBookException { PhoneBookMemory.deleteAll(); }

    /**
     * Applies no checks and goes straight to the store.
     */
    public static void deleteAll()
        throws PhoneBookException
    {
        deleteAll0();
    }

    private static int findRecordByName0(char alphabet)
        throws PhoneBookException { return PhoneBookMemory.findByName(alphabet); }

    /**
     * Passes only one character. Callers treat the result as the first position to scan with
     * getRecord under by-name order.
     */
    public static int findRecordByName(char alphabet)
        throws PhoneBookException
    {
        return findRecordByName0(alphabet);
    }

    private int findRecordByTelNo0(String pattern)
        throws PhoneBookException { return PhoneBookMemory.findByTelNo(pattern, false); }

    /**
     * A null pattern returns -1 without querying the store; the false flag selects the number
     * search.
     */
    public int findRecordByTelNo(String pattern)
        throws PhoneBookException
    {
        if(pattern == null)
            return -1;
        else
            return findRecordByTelNo0(pattern);
    }

    private int findRecordByEmail0(String pattern)
        throws PhoneBookException { return PhoneBookMemory.findByTelNo(pattern, true); }

    /**
     * Uses the same store search as findRecordByTelNo but with the flag set to true, so the
     * pattern is matched as an email.
     */
    public int findRecordByEmail(String pattern)
        throws PhoneBookException
    {
        if(pattern == null)
            return -1;
        else
            return findRecordByEmail0(pattern);
    }

    /**
     * Free slots are capacity minus used; for example, capacity 100 and 97 used gives 3.
     */
    private static int getAvailableRecords0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.capacity(deviceType) - PhoneBookMemory.used(deviceType); }

    public static int getAvailableRecords(int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getAvailableRecords()" + ":UNSUPPORTED DEVICE");
        else
            return getAvailableRecords0(deviceType);
    }

    private static int getIndexBySpeedNo0(int speedNo)
            throws PhoneBookException { return PhoneBookMemory.indexBySpeedNo(speedNo); }
    
    public static int getIndexBySpeedNo(int speedNo) throws PhoneBookException
    {
        // The upper bound is one past the capacity, unlike add and getNewSpeedNo, which stop at
        // the capacity.
        if(speedNo <= 0 || speedNo > (getNumberRecords(ALL_MEMORY)+1))
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getIndexBySpeedNo()" + ":SPEEDNO OUT OF RANGE");
        else
        	return getIndexBySpeedNo0(speedNo);
    }    
    
    private static int getMaxNameLength0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.maxNameLength(deviceType); }

    public static int getMaxNameLength(int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getMaxNameLength()" + ":UNSUPPORTED DEVICE");
        // Returns the smaller of the two limits so that a name fitting ALL_MEMORY fits either
        // memory; for example, SIM 14 and phone 24 gives 14.
        if(deviceType == ALL_MEMORY)
        {
            int simLen = getMaxNameLength0(SIM_MEMORY);
            int phoneLen = getMaxNameLength0(PHONE_MEMORY);
            return simLen <= phoneLen ? simLen : phoneLen;
        } else
        {
            return getMaxNameLength0(deviceType);
        }
    }

    private static int getMaxTelNoLength0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.maxTelNoLength(deviceType); }

    public static int getMaxTelNoLength(int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getMaxTelNoLength()" + ":UNSUPPORTED DEVICE");
        // Uses the same rule as for names: with ALL_MEMORY the smaller of the SIM and phone number
        // limits wins.
        if(deviceType == ALL_MEMORY)
        {
            int simLen = getMaxTelNoLength0(SIM_MEMORY);
            int phoneLen = getMaxTelNoLength0(PHONE_MEMORY);
            return simLen <= phoneLen ? simLen : phoneLen;
        } else
        {
            return getMaxTelNoLength0(deviceType);
        }
    }

    private static int getMaxEmailLength0()
	        throws PhoneBookException { return PhoneBookMemory.EMAIL_LENGTH; }

	/**
	 * The email limit is a single store constant that does not depend on the device.
	 */
	public static int getMaxEmailLength()
	        throws PhoneBookException
	{
	    return getMaxEmailLength0();
	}

    private static int getNewSpeedNo0(int speedNo, int deviceType)
            throws PhoneBookException { return PhoneBookMemory.newSpeedNo(speedNo, deviceType); }

    /**
     * Checks the device, that speedNo lies within that device's capacity, and that a slot is free.
     * It then asks the store for a new speed number, passing speedNo + 1, so getNewSpeedNo(1,
     * ALL_MEMORY) reaches the store as 2.
     */
    public static int getNewSpeedNo(int speedNo, int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getNewSpeedNo()" + ":UNSUPPORTED DEVICE");
        if(speedNo <= 0 || speedNo > getNumberRecords(deviceType))
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getNewSpeedNo()" + ":SPEEDNO OUT OF RANGE");
        if(getAvailableRecords(deviceType) <= 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getNewSpeedNo()" + ":MEMORY FULL");
        else
            return getNewSpeedNo0(speedNo + 1, deviceType);
    }

    private static int getNumberRecords0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.capacity(deviceType); }

    /**
     * Returns total capacity, not the used count; the speed-number bounds elsewhere rely on this.
     */
    public static int getNumberRecords(int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getNumberRecords()" + ":UNSUPPORTED DEVICE");
        else
            return getNumberRecords0(deviceType);
    }

    /**
     * Counts consecutive records whose name equals the argument exactly. It switches to by-name
     * order and starts at the position findRecordByName gives for the first character, or at
     * position 1 for an empty name. A null name returns 0 before the sort order is touched.
     */
    public static int getNumberRecordsByName(String name)
        throws PhoneBookException
    {
        int numberRecords = 0;

        // parameter checks
        if(name == null)
            return 0;
        // Saved so the caller's order can be put back after the by-name scan.
        int preSortType = PhoneBookRecord.sortType;

        // set sort order to by name
        PhoneBookRecord.setSortingOrder(SORT_BY_NAME);
        try { 
	        // Scratch record that getRecord refills on each step.
	        PhoneBookRecord pb = new PhoneBookRecord();
	        int firstRecord = 1;
	
	        // narrow search for first starting character
	        if(name.length() > 0)
	            firstRecord = findRecordByName(name.charAt(0));
	
	        // continue search on all record present
	        try { 
	        	while(pb.getRecord(firstRecord++) == 0 && pb.name.equals(name)) numberRecords++;
	        } catch (PhoneBookException pbe) {
	        	// Running past the last used record throws INDEX OUT OF RANGE, which is the normal
	        	// way this loop ends; every other store error is passed on.
	        	if(!pbe.toString().endsWith("INDEX OUT OF RANGE")) throw pbe;
	        }
        } catch (Exception e) {
        	// Any failure in the scan is reported as UNKNOWN EXCEPTION, which hides the original
        	// message.
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getNumberRecordsByName()" + ":UNKNOWN EXCEPTION");        	
        }

        // return to previous sort type
        PhoneBookRecord.setSortingOrder(preSortType);
        return numberRecords;
    }

    private int getRecord0(int index)
        throws PhoneBookException { return PhoneBookMemory.get(this, index); }

    /**
     * The argument is a position among used records in the current sort order, from 1 to
     * getUsedRecords(ALL_MEMORY). The store's status is returned, and callers treat 0 as success.
     */
    public int getRecord(int speedNo)
        throws PhoneBookException
    {
        if(speedNo <= 0 || speedNo > getUsedRecords(ALL_MEMORY))
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getRecord()" + ":INDEX OUT OF RANGE");
        else
            return getRecord0(speedNo);
    }

    private static int getUsedRecords0(int deviceType)
        throws PhoneBookException { return PhoneBookMemory.used(deviceType); }

    public static int getUsedRecords(int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getUsedRecords()" + ":UNSUPPORTED DEVICE");
        else
            return getUsedRecords0(deviceType);
    }

    private static void setSortingOrder0(int sortType) { PhoneBookMemory.setSortingOrder(sortType); }
    
    /**
     * Accepts only the four SORT_ values. It updates the static field and the store together so
     * that add, update and the scans see the same order as the store.
     */
    public static void setSortingOrder(int sortType)
        throws PhoneBookException
    {
        if(sortType != SORT_BY_NAME && sortType != SORT_BY_PRIMARY_NAME && sortType != SORT_BY_SPEED_NO && sortType != SORT_BY_EMAIL)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setSortingOrder()" + ":INVALID SORT ORDER");
        else
        {
            PhoneBookRecord.sortType = sortType;
            setSortingOrder0(sortType);
            return;
        }
    }

    private int update0(int index, int deviceType)
        throws PhoneBookException { return PhoneBookMemory.update(this, index); }

    /**
     * The device and the length limits come from this.speedNo, while the parameter is the position
     * to overwrite and must lie between 1 and the used count. add passes the index it got from
     * getIndexBySpeedNo.
     */
    public int update(int speedNo)
        throws PhoneBookException
    {
        if(name == null || telNo == null || type < 0 || type > 7)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.add()" + ":INVALID FIELD");
        if(sortType == SORT_BY_EMAIL)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.update()" + ":INVALID SORT ORDER");
        if(this.speedNo <= 0 || this.speedNo > getNumberRecords(ALL_MEMORY))
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.update()" + ":SPEEDNO OUT OF RANGE");
        
        // determine the device type
        int deviceType = getDeviceType(this.speedNo);
        
        // email entries are only allowed in phone memory
        if(type == EMAIL && deviceType != PHONE_MEMORY)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.update()" + ":INVALID FIELD");
        // Trimmed for the same reason as in add: surrounding blanks must not count toward the
        // limits.
        name = name.trim(); telNo = telNo.trim();
        if(telNo == null || telNo.length() == 0 ||
           (type != EMAIL && telNo.length() > getMaxTelNoLength(deviceType)) ||
           (type == EMAIL && telNo.length() > getMaxEmailLength()) ||
           name.length() > getMaxNameLength(deviceType))
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.update()" + ":INVALID FIELD");
        
        // verify range of index parameter
        if(speedNo <= 0 || speedNo > getUsedRecords(ALL_MEMORY))
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.update()" + ":INDEX OUT OF RANGE");
        else
        	return update0(speedNo, deviceType);
    }    
    
    /**
     * Maps a speed number onto its memory. Example: with phone capacity 500 and combined capacity
     * 750, 1 to 500 give PHONE_MEMORY, 501 to 750 give SIM_MEMORY, and 751 throws. The lower bound
     * is >= 0, so 0 also maps to phone memory.
     */
    public static int getDeviceType(int speedNo)
    	throws PhoneBookException
    {
    	int numRecordPhone = PhoneBookRecord.getNumberRecords(PHONE_MEMORY);
    	int numRecordAll = PhoneBookRecord.getNumberRecords(ALL_MEMORY);
    	
    	if(speedNo >= 0 && speedNo <= numRecordPhone)
    		return PHONE_MEMORY;
    	else if(speedNo > numRecordPhone && speedNo <= numRecordAll)
    		return SIM_MEMORY;
    	else
    		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.getDeviceType()" + ":SPEEDNO OUT OF RANGE");
    }

    private static void setPrimary0(int speedNo)
        throws PhoneBookException { PhoneBookMemory.setPrimary(speedNo, true); }

    /**
     * Reads the record at this position first. The primary flag is set only when getRecord returns
     * 0 and the record's own speed number lies in phone memory. A result of -1 or a SIM record is
     * reported as INDEX OUT OF RANGE, and any other nonzero result as UNKNOWN EXCEPTION.
     */
    public static void setPrimary(int speedNo)
        throws PhoneBookException
    {
        if(speedNo <= 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setPrimary()" + ":INDEX OUT OF RANGE");
        PhoneBookRecord pb = new PhoneBookRecord();
        int ret;
        try
        {
            ret = pb.getRecord(speedNo);
        }
        catch(PhoneBookException pbe)
        {
            if(pbe.toString().endsWith("INDEX OUT OF RANGE"))
                throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setPrimary()" + ":INDEX OUT OF RANGE");
            else
                throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setPrimary()" + ":UNKNOWN EXCEPTION");
        }
        
        // The device comes from the speed number stored in the record just read, not from the
        // position argument.
        if((ret == 0 && getDeviceType(pb.speedNo) != PHONE_MEMORY) || ret == -1)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setPrimary()" + ":INDEX OUT OF RANGE");
        else if(ret != 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.setPrimary()" + ":UNKNOWN EXCEPTION");
        else
            setPrimary0(speedNo);
    }

    private static void resetPrimary0(int speedNo)
        throws PhoneBookException { PhoneBookMemory.setPrimary(speedNo, false); }

    /**
     * Uses the same checks as setPrimary, but clears the primary flag through the store instead of
     * setting it.
     */
    public static void resetPrimary(int speedNo)
        throws PhoneBookException
    {
        if(speedNo <= 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.resetPrimary()" + ":INDEX OUT OF RANGE");
        PhoneBookRecord pb = new PhoneBookRecord();
        int ret;
        try
        {
            ret = pb.getRecord(speedNo);
        }
        catch(PhoneBookException pbe)
        {
            if(pbe.toString().endsWith("INDEX OUT OF RANGE"))
                throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.resetPrimary()" + ":INDEX OUT OF RANGE");
            else
                throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.resetPrimary()" + ":UNKNOWN EXCEPTION");
        }
        
        if((ret == 0 && getDeviceType(pb.speedNo) != PHONE_MEMORY) || ret == -1)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.resetPrimary()" + ":INDEX OUT OF RANGE");
        else if(ret != 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.resetPrimary()" + ":UNKNOWN EXCEPTION");
        else
            resetPrimary0(speedNo);
    }

    private static boolean isPrimary0(int speedNo)
        throws PhoneBookException { return PhoneBookMemory.isPrimary(speedNo); }

    /**
     * Unlike setPrimary, the argument is checked directly as a speed number. Any getDeviceType
     * failure, and any SIM slot, is reported as SPEEDNO OUT OF RANGE.
     */
    public static boolean isPrimary(int speedNo)
        throws PhoneBookException
    {
    	int deviceType = -1;
    	
    	try {
    		deviceType = getDeviceType(speedNo);
    	} catch(PhoneBookException e) {
    		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.isPrimary()" + ":SPEEDNO OUT OF RANGE");
    	}
    	
        if(speedNo <= 0 || deviceType != PHONE_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.isPrimary()" + ":SPEEDNO OUT OF RANGE");
        else
            return isPrimary0(speedNo);
    }

    /**
     * Parses the whole stream first, then adds each non-null record in order. The first failing
     * record aborts the import with a mapped error; records already added stay in the store. The
     * result counts adds that returned a non-negative value.
     */
    public static int fromVFormat(InputStream stream, int deviceType)
        throws PhoneBookException
    {
        if(deviceType != PHONE_MEMORY && deviceType != SIM_MEMORY && deviceType != ALL_MEMORY)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":UNSUPPORTED DEVICE");
        if(stream == null)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":INVALID STREAM FORMAT");
        
        vCardReader reader = new vCardReader(stream);
        Vector pbRecords = reader.read();
        if(pbRecords == null)
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":INVALID STREAM FORMAT");

        int numRecordAdded = 0;
        int recordSize = pbRecords.size();
        for(int i=0; i < recordSize; i++)
        {
        	PhoneBookRecord pbRecord = (PhoneBookRecord)pbRecords.elementAt(i);
        	if(pbRecord != null)
        	{
		        try
		        {
		            // assign new speedNo
		            pbRecord.speedNo = PhoneBookRecord.getNewSpeedNo(1, deviceType);
		            
		            // truncate name if longer than max
		            int maxNameLen = PhoneBookRecord.getMaxNameLength(PhoneBookRecord.getDeviceType(pbRecord.speedNo));
		            // Only names are shortened to fit. A number or email that is too long still
		            // fails in add with INVALID FIELD, which stops the import.
		            if(pbRecord.name != null && pbRecord.name.length() > maxNameLen)
		            	pbRecord.name = pbRecord.name.substring(0, maxNameLen);
		            
		            // add to phonebook and increment count
		            int ret = pbRecord.add();
		            if(ret >= 0)
		            	numRecordAdded++;
		        }
		        catch(PhoneBookException pbe)
		        {
		        	// Keeps the INVALID FIELD and MEMORY FULL reasons from add and reports
		        	// everything else as UNKNOWN EXCEPTION.
		        	if(pbe.toString().endsWith("INVALID FIELD"))
		        		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":INVALID FIELD");
		        	else if(pbe.toString().endsWith("MEMORY FULL"))
		        		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":MEMORY FULL");		        	
		        	else
		        		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":UNKNOWN EXCEPTION");		        	
		        }
        	}
        }
        
        return numRecordAdded;
    }
    
    /**
     * speedNo is a getRecord position. Under SORT_BY_PRIMARY_NAME, every record sharing the
     * selected record's name and having a non-empty number is written as one batch. Otherwise only
     * the selected record is written. Nothing is written when no record in the batch has a number.
     */
    public static void toVFormat(OutputStream stream, int speedNo, int version)
        throws PhoneBookException
    {
        if(speedNo <= 0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.toVFormat()" + ":INDEX OUT OF RANGE");
        if(version != VCARD_2_1 && version != VCARD_3_0)
            throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.fromVFormat()" + ":UNSUPPORTED FORMAT");
        
        vCardWriter pbWriter = new vCardWriter(stream);
        Vector pbRecords = new Vector();
        PhoneBookRecord curPb = new PhoneBookRecord();
        
        try
        {
            // check if speedno specified exists and is not deleted
            if(curPb.getRecord(speedNo) != 0)
                throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.toVFormat()" + ":UNKNOWN EXCEPTION");

            // if sort by primary name search for all matches by name
            if(sortType == SORT_BY_PRIMARY_NAME && curPb.name != null && curPb.name.length() > 0)
            {
            	// set sort order to by name for the search by name
            	PhoneBookRecord.setSortingOrder(SORT_BY_NAME);
            	
    	        PhoneBookRecord pb = new PhoneBookRecord();
    	        // Starts at the first position for the name's first character, then walks forward
    	        // while the names match exactly.
    	        int firstRecord = PhoneBookRecord.findRecordByName(curPb.name.charAt(0));
    	        try { 
    		        while(pb.getRecord(firstRecord++) == 0 && pb.name.equals(curPb.name))
    		        {
    		        	// Entries with an empty number are skipped. Copies are stored because pb
    		        	// is refilled on each step.
    		        	if(pb.telNo != null && pb.telNo.length() > 0)
    		        		pbRecords.addElement(new PhoneBookRecord(pb.name, pb.telNo, pb.type));
    		        }
    	        } catch (PhoneBookException pbe) {
    	        	// As in getNumberRecordsByName, running off the end of the used records ends
    	        	// the scan normally.
    	        	if(!pbe.toString().endsWith("INDEX OUT OF RANGE")) throw pbe;
    	        }
    	        
    	        // return to sort by primary name behavior
            	PhoneBookRecord.setSortingOrder(SORT_BY_PRIMARY_NAME);
            }
            
            // add single record
            if(pbRecords.size() == 0)
            {
	            // Used when the name scan found nothing or did not run; the record is exported
	            // only if it has a number.
	            if(curPb.telNo != null && curPb.telNo.length() > 0)
	            	pbRecords.addElement(curPb);
            }
        }
        catch(Exception e)
        {
        	// Keeps INDEX OUT OF RANGE from getRecord visible to the caller; every other failure
        	// becomes UNKNOWN EXCEPTION.
        	if(e.toString().endsWith("INDEX OUT OF RANGE"))
        		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.toVFormat()" + ":INDEX OUT OF RANGE");
        	else
        		throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.toVFormat()" + ":UNKNOWN EXCEPTION");
        }
        
        try
        {
        	// An empty list skips the writer entirely, so the stream receives no output.
        	if(pbRecords.size() > 0)
        		pbWriter.write(pbRecords, version);
        }
        catch(IOException e)
        {
        	throw new PhoneBookException("com.motorola.phonebook.PhoneBookRecord.toVFormat()" + ":UNKNOWN EXCEPTION");
        }
    }
    
    /**
     * speedNo -1 makes add choose a free slot. Empty strings pass the null checks but fail add's
     * empty-number check until telNo is set.
     */
    public PhoneBookRecord()
    {
        type = WORK;
        speedNo = -1;
        name = "";
        telNo = "";
    }

    /**
     * No validation happens here; add and update check the fields later.
     */
    public PhoneBookRecord(String name, String telNo, int type)
    {
        this.speedNo = -1;
        this.name = name;
        this.telNo = telNo;
        this.type = type;
    }
}
