/*
 * Unit tests for GSMADNRecord's phone-number encoding and for parsing and re-encoding whole
 * records. testOne encodes strings into one reused 10-byte buffer with
 * GSMADNRecord.encodePhoneNumber, reads them back with ATDriver.EFPhoneNumberToString, and expects
 * the input string back. testTwo builds records from literal byte arrays, checks the parsed
 * fields, and then expects getAsEFRecord to reproduce the same bytes. Length limits are checked by
 * expecting an exception.
 */
package danger.system;

import junit.framework.TestCase;

public class TEST_GSMADNRecord extends TestCase {

  protected void setUp() throws Exception
  {
    // nothing
  }

  protected void tearDown() throws Exception
  {
    // nothing
  }

  /**
   * Element-wise equality: true only when the lengths and every byte match. A null argument throws
   * NullPointerException.
   */
  private static final boolean compareByteArray(byte[] a, byte[] b)
  {
    if (a.length != b.length)
		return false;
	for (int i = 0; i < a.length; ++i) {
	    if (a[i] != b[i]) {
			return false;
		}
	}
	return true;
  }
      
  public void testOne() throws Exception
  {
    // The buffer is never cleared between cases, so each later, shorter number decodes correctly
    // only if the encoder fills the whole 10-byte range it is given.
    byte[] number = new byte[10];
	String testNumber = "+16502895000";
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x91).
			   equals(testNumber));

	// something which isn't appropriately marked
	testNumber = "16502895000";
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x81).
			   equals(testNumber));

	// another something which isn't appropriately marked
	testNumber = "6502895000";
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x81).
			   equals(testNumber));
	
	// a maximum-length test
	testNumber = "01234567890123456789";
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x81).
			   equals(testNumber));

	// a too-long test
	testNumber = "012345678901234567891";
	// fail throws an AssertionFailedError, which is an Error and not an Exception, so the catch
	// below does not swallow it and a missing exception still fails the test.
	try {
	  GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	  fail("should have thrown exception");
	} catch (Exception e) {
	  // OK
	}

	// charset check (keep , * #)
	testNumber = "0123456789,1234*#";
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x81).
			   equals(testNumber));

	// zero length test
	testNumber = "";
	// Even when decoded with 0x91, an empty buffer must give an empty string, so no leading plus
	// may appear when there are no digits.
	GSMADNRecord.encodePhoneNumber(number, 0, number.length, testNumber);
	assertTrue(ATDriver.EFPhoneNumberToString(number, 0, number.length, (byte)0x91).
			   equals(testNumber));
  }

  public void testTwo() throws Exception
  {
	byte[] lineOne = new byte[] {
	  (byte)'L',(byte)'i',(byte)'n',(byte)'e',(byte)' ',(byte)'1',
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0x07,(byte)0x91,
		(byte)0x71,(byte)0x02,(byte)0x12,(byte)0x17,
		(byte)0x01,(byte)0xf1,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
	};

	GSMADNRecord r = new GSMADNRecord(lineOne);
	assertTrue(r.mAlphaTag.equals("Line 1"));
	assertTrue(r.mTOA == (byte)0x91);
	assertTrue(r.mDialingNumber.equals("+17202171101"));
	assertTrue(r.mCCP == (byte)0xff);
	assertTrue(r.mExt1 == (byte)0xff);

	// prove that it encodes the same way
	r.mTOA = 0;
	byte[] asRecord = r.getAsEFRecord();
	assertTrue(compareByteArray(asRecord, lineOne));

	byte[] foo = new byte[] {
		(byte)'F',(byte)'o',(byte)'o',(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0x03,(byte)0x81,
		(byte)0x21,(byte)0x43,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
	};
	r = new GSMADNRecord(foo);
	assertTrue(r.mAlphaTag.equals("Foo"));
	assertTrue(r.mTOA == (byte)0x81);
	assertTrue(r.mDialingNumber.equals("1234"));
	assertTrue(r.mCCP == (byte)0xff);
	assertTrue(r.mExt1 == (byte)0xff);

	// The same holds the other way: mTOA is set to the value parsed from lineOne, yet the output
	// must still match foo.
	r.mTOA = (byte)0x91;
	asRecord = r.getAsEFRecord();
	assertTrue(compareByteArray(asRecord, foo));

	// 20 digit test:
	byte[] twentyDigits = new byte[] {
	  (byte)'E',(byte)'n',(byte)'t',(byte)'r',(byte)'y',(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,
		(byte)0xff,(byte)0xff,(byte)0x0b,(byte)0x81,
		(byte)0x10,(byte)0x32,(byte)0x54,(byte)0x76,
		(byte)0x98,(byte)0x10,(byte)0x32,(byte)0x54,
		(byte)0x76,(byte)0x98,(byte)0xff,(byte)0xff,
	};
	r = new GSMADNRecord(twentyDigits);
	assertTrue(r.mAlphaTag.equals("Entry"));
	assertTrue(r.mTOA == (byte)0x81);
	assertTrue(r.mDialingNumber.equals("01234567890123456789"));
	assertTrue(r.mCCP == (byte)0xff);
	assertTrue(r.mExt1 == (byte)0xff);

	// All twenty digits must round-trip, matching the maximum-length case in testOne.
	asRecord = r.getAsEFRecord();
	assertTrue(compareByteArray(asRecord, twentyDigits));

	// too long an alpha tag
	r.mAlphaTag = "This totally long alpha tag will certainly exceed the SIM's meagre storage";
	try {
	  asRecord = r.getAsEFRecord();
	  fail("should have thrown an exception");
	} catch (Exception e) {
	}

	// real SIM data
	String failLog = "1027ABF880000151100007919137156742F5FFFFFFFFFFFF";
	byte[] failData = ATDriver.hexStringToByteArray(failLog, 0, failLog.length());
	r = new GSMADNRecord(failData);
	System.err.println("alpha tag: " + r.mAlphaTag);
	System.err.println("dialing number tag: " + r.mDialingNumber);
  }

}
