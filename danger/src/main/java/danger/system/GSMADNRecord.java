/*
 * Converts one phone-book record from a SIM elementary file to and from its fields. The record is
 * an alpha tag filling whatever bytes come before a fixed 14-byte tail: number length, TOA, ten
 * BCD bytes, CCP and EXT1. The byte-array constructor parses a record. getAsEFRecord writes the
 * fields back into a new array of mRecordSize bytes, packing the number with encodePhoneNumber and
 * digitToBCD. Record sizes per file are cached in the static sEFRecordSize table, which
 * initRecordSizeTable fills by reading each known file; until then, or after a read error, the
 * size is 0 and encoding refuses to run.
 */
package danger.system;

import danger.util.DEBUG;
import danger.util.StringUtils;

public class GSMADNRecord {
	/**
	 * The fixed tail after the alpha tag; every offset below is relative to its start, so the code
	 * adds alphaLen to each. With a 28-byte record, alphaLen is 14, TON sits at 15, BCD bytes at
	 * 16 to 25, CCP at 26 and EXT1 at 27.
	 */
	private static final int MANDATORY_LENGTH = 14;
	private static final int BCD_LEN_OFFSET = 0;
	private static final int TON_OFFSET = BCD_LEN_OFFSET+1;
	private static final int BCD_OFFSET = TON_OFFSET+1;
	private static final int BCD_END_OFFSET = BCD_OFFSET+10;
	private static final int CCP_OFFSET = BCD_END_OFFSET;
	private static final int EXT1_OFFSET = CCP_OFFSET+1;		
	   
	public String mAlphaTag;
	public String mDialingNumber;
	public byte mTOA;
	public byte mCCP;
	public byte mExt1;
	public int mRecordSize;

	public static int kSourceEF_ADN = 0;
	public static int kSourceEF_FDN = 1;	
	public static int kSourceEF_SDN = 2;
	public static int kSourceEF_IndexLast = 3;	
	public static int kSourceEF_Other = -1;

	/**
	 * Cached record sizes indexed by the kSourceEF_ constants; an entry stays 0 until
	 * initRecordSizeTable succeeds for that file.
	 */
	static final int[] sEFRecordSize = new int[kSourceEF_IndexLast];

	/**
	 * Reads only the static cache and never the SIM, so a result of 0 means either an unknown EF
	 * or a size not yet loaded.
	 */
	public static int getRecordSizeForEF(int DFid, int EFid) throws ATDriverError {
		final int index;
		switch (EFid) {
			case 0x6f3a : index = kSourceEF_ADN; break; // EF_ADN
			case 0x6f3b : index = kSourceEF_FDN; break; // EF_FDN
			case 0x6f49 : index = kSourceEF_SDN; break; // EF_SDN
			default : index = kSourceEF_Other; break;
		}
		final int ret;
		if (index != kSourceEF_Other) {
			ret = sEFRecordSize[index];			
		} else	{
			// unknown EFs report a record size of 0
			ret = 0;
		}	
		return ret;
	}

	private static final void initRecordSizeForEF(int DFid, int EFid, int index)	{
		try	{
			// Only the length of the returned record is kept; its content is discarded.
			final byte[] r = SIMRecords.getInstance().readSIMEFRecord(DFid, EFid, 1);
			sEFRecordSize[index] = r.length;
		} catch	(ATDriverError er)	{
			// leave the record size unknown (0)
		}	
	}

	/**
	 * Must run before any size lookup returns nonzero; each file's read fails on its own, leaving
	 * only that entry at 0.
	 */
	static void initRecordSizeTable() {
		initRecordSizeForEF(0x7f10, 0x6f3a, kSourceEF_ADN);
		initRecordSizeForEF(0x7f10, 0x6f3b, kSourceEF_FDN);
		initRecordSizeForEF(0x7f10, 0x6f49, kSourceEF_SDN);
	}


	public static int getMaxDialingNumberLength(int DFid, int EFid) {
		// the BCD number field holds 10 bytes, i.e. 20 digits
		return 20;
	}
	/**
	 * Capacity is the cached record size minus the 14-byte tail, so a 28-byte record leaves 14
	 * bytes for the tag.
	 */
	public static int getMaxAlphaTagLength(int DFid, int EFid) {
		// everything in the record beyond the mandatory part is the alpha tag
		try {
			final int len = getRecordSizeForEF(DFid, EFid); 
			return (len-MANDATORY_LENGTH);
		} catch (ATDriverError er) {
			DEBUG.p("GSMADNRecord.getMaxAlphaTagLength: radio error, reporting fiction");
			return 10;
		}
	}

	public boolean isEmpty()
	{
		return (StringUtils.isEmpty(mAlphaTag) && StringUtils.isEmpty(mDialingNumber));
		
	}
	
	/**
	 * mCCP, mExt1 and mRecordSize keep their values, so a cleared record still encodes at its
	 * previous size.
	 */
	public void clear() {
		mDialingNumber = mAlphaTag = "";
		mTOA = (byte) 0xff;
	}
	
    public void copyFrom(GSMADNRecord toCopy)
    {
  	  mAlphaTag = toCopy.mAlphaTag;
  	  mDialingNumber = toCopy.mDialingNumber;
  	  mTOA = toCopy.mTOA;
  	  mCCP = toCopy.mCCP;
  	  mExt1 = toCopy.mExt1;
  	  mRecordSize = toCopy.mRecordSize;
    }
    
    public GSMADNRecord(byte[] record, int sourceEF) throws Exception {
    	this(record);
    }
    /**
     * A null array throws NullPointerException, while a short array, a non-0xff EXT1 byte or any
     * out-of-range index all become a generic Exception.
     */
    public GSMADNRecord(byte[] record) throws Exception
    {
  	  try { 
  		if (record.length<MANDATORY_LENGTH) 
  			throw new Exception("record format error");
  
  		final int alphaLen = record.length - MANDATORY_LENGTH;
  		// EXT1 is checked before the tag and number are decoded, so a record whose EXT1 byte is
  		// not 0xff is rejected without setting them.
  		mExt1 = record[EXT1_OFFSET+alphaLen];  		
  		if (mExt1 != (byte) 0xff)
  			throw new Exception("record format error");
  		mAlphaTag = ATDriver.EFStringToString(record, 0,alphaLen);
  		mTOA = record[TON_OFFSET+alphaLen];
  		mDialingNumber = ATDriver.EFPhoneNumberToString(record, BCD_OFFSET+alphaLen, BCD_END_OFFSET+alphaLen, mTOA);
  		mCCP = record[CCP_OFFSET+alphaLen];   		 
  		mExt1 = record[EXT1_OFFSET+alphaLen];  		
  		mRecordSize = record.length;
  	  }
  	  catch (ArrayIndexOutOfBoundsException ex) {
  		throw new Exception("record format error");
  	  }
		
    }    
  
    /**
     * mRecordSize stays 0 here, so getAsEFRecord throws until getAsEFRecordForEF or copyFrom
     * supplies a size.
     */
    public GSMADNRecord()
    {
  	  clear();
    }
 
    public GSMADNRecord(GSMADNRecord toCopy)
    {
  	  copyFrom(toCopy);
    }   

	/**
	 * The size comes from the cache for the target file, so one entry can be encoded for files
	 * with different record lengths.
	 */
	public byte[] getAsEFRecordForEF(int DFid, int EFid) throws Exception {
		mRecordSize = getRecordSizeForEF(DFid, EFid);
		return getAsEFRecord();
    }

    public byte[] getAsEFRecord() throws Exception		
	{
		if (mRecordSize==0)
			throw new Exception("record size unknown");
			
		final int alphaLen = mRecordSize - MANDATORY_LENGTH;
        final byte[] ret = new byte[mRecordSize];
		// Counts one byte per character of the tag against the space before the tail.
		if (mRecordSize < (mAlphaTag.length() + MANDATORY_LENGTH))
			throw new Exception("encoding error");
		
		try	{
		    ATDriver.stringToEFString(ret, 0,alphaLen, mAlphaTag);			
		}	catch  (ArrayIndexOutOfBoundsException ex)	{
			throw new Exception("encoding error");            
		}

		//encode the dialing number; a leading + selects the international TOA

		if (mDialingNumber.length() > 0  && mDialingNumber.charAt(0)=='+') {
			// The cast keeps only the low byte 0x91; a number without + whose TOA was 0x91 is
			// switched to 0x81, so 0x91 is written only alongside a leading +.
			mTOA = (byte) 0xff91;
		} else {
			if (mTOA == (byte) 0xff91) {
				mTOA = (byte) 0xff81;
			}
		}
				
		// The + itself is skipped by encodePhoneNumber, since it has no BCD value.
		final int dnLen = encodePhoneNumber(ret, BCD_OFFSET+alphaLen, BCD_END_OFFSET+alphaLen, mDialingNumber);
		// A number with no encodable characters, including an empty one, leaves both the length
		// and the TOA at 0xff.
		if (dnLen == 0) {
			ret[BCD_LEN_OFFSET+alphaLen] = (byte)0xff;
			ret[TON_OFFSET+alphaLen] = (byte)0xff;
		} else {
			// The length counts the TOA byte plus the BCD bytes, so 3 digits packed into 2 bytes
			// store 3.
			ret[BCD_LEN_OFFSET+alphaLen]  = (byte)(1 + dnLen);
			ret[TON_OFFSET+alphaLen] =  mTOA;
		}
		// CCP and EXT1 are always written as 0xff, overwriting whatever a parsed record held.
		mCCP = (byte)0xff;
		mExt1 = (byte)0xff;
		ret[CCP_OFFSET+alphaLen] = mCCP;
		ret[EXT1_OFFSET+alphaLen] = mExt1;		
		return ret;
	}

	/**
	 * Anything outside these characters returns (byte)0xff, which equals -1 and tells
	 * encodePhoneNumber to skip it.
	 */
	private static final byte digitToBCD(final char toEncode) {
		if (toEncode >= '0' && toEncode <= '9')
			return (byte) (toEncode - '0');
		else if (toEncode  == '?')
			return (byte) 0xd;
		else if (toEncode  == ',')
			return (byte) 0xc;	
		else if (toEncode  == '*')
			return (byte) 0xa;
		else if (toEncode  == '#')
			return (byte) 0xb;
		else
			return (byte) 0xff;
	}
		
	static int encodePhoneNumber(final byte[] array, final int start, final int end, final String toEncode)
		throws Exception
	{
		//first fill array portion with 0xff's, then encode the phone number in BCD (low nibble first)
		//once the nibble space of the array to encode into has run out, throw.
		//skip all characters that aren't digits (the little + has been handled already)
				
		for (int i = start; i<end; i++) {
			array[i] =  (byte) 0xff;
		}

		// Offsets count nibbles, two per byte: even offsets fill the low nibble and odd ones the
		// high nibble, so digits 1,2,3 from start 2 give bytes 0x21 and 0xF3.
		int curArrayOffset = (start<<1);
		final int lastArrayOffset = (end<<1);        
        final int encodeLength = toEncode.length();
        byte curValue;
		
		for (int encodeIndex = 0; encodeIndex < encodeLength;encodeIndex++) {
 			curValue = digitToBCD(toEncode.charAt(encodeIndex));
			if (curValue!=-1) {
			    // At most (end - start) * 2 digits fit; one more throws instead of writing past
			    // end.
			    if (curArrayOffset == lastArrayOffset)
   					throw new Exception("encoding error");
  			    
			    if ((curArrayOffset & 1) == 0) {
			        array[(curArrayOffset>>1)] &= 0xf0;                        
			        array[(curArrayOffset>>1)] |= (curValue & 0xf);
   		        }
	   		    else {
			        array[(curArrayOffset>>1)] &= 0x0f;                        
    		        array[(curArrayOffset>>1)] |= (((curValue) & 0xf)<<4);    			        
			    }
			    curArrayOffset++;
			}
    	}
	   // Returns the bytes touched, rounding a half-filled byte up: 3 digits from start 2 stop at
	   // nibble 7, and (7+1)>>1 minus 2 gives 2.
	   return (((curArrayOffset + 1)>>1) - start);
    }
	
}
