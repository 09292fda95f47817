/*
 * JUnit tests that drive the SystemPhone singleton against the scripted AT interface
 * TEST_ATInterface.sMe. testNetworkRegistrationChanged scripts replies to registration and
 * operator queries, waits for the phone to send them, then checks the event delivered to a
 * TEST_Listener and the phone's cached state. testDoesRadioSupportFeature overwrites the phone's
 * radio version and vendor fields and checks the feature answers for each one, logging mismatches
 * instead of asserting.
 */
package danger.system;

import danger.app.Event;
import danger.util.DEBUG;

import junit.framework.TestCase;

public class TEST_SystemPhone extends TestCase {

  SystemPhone mSystemPhone;
  ATDriver	  mAT;
  TEST_ATInterface	  mATInterface;
  TEST_Listener	  mTestListener;

  protected void setUp() throws Exception
  {
	// nothing
  }

  protected void tearDown() throws Exception
  {
	// nothing
  }

  public TEST_SystemPhone()
  {
	// Setup runs in the constructor, so it repeats for every instance JUnit creates, one per test
	// method, and each instance starts its own dispatcher thread through TEST_Listener.New.
	try {
	  mSystemPhone = (SystemPhone)Hardware.getPhoneInterface();
	  mAT = Hardware.getPhoneInterface().getSysATDriver();
	  mATInterface = TEST_ATInterface.sMe;

	  mTestListener = TEST_Listener.New("TEST_SystemPhone");

	} catch (Exception e) {
	  DEBUG.p("TEST_SystemPhone can only be run in simulator with " +
			  "com.danger.ATInterface.useTestInterface = 1");
	  e.printStackTrace();
	  // Any failure is logged with its stack trace and turned into a NullPointerException, so
	  // JUnit reports an error instead of running tests with unset fields.
	  throw new NullPointerException();
	}
  }

  public void testNetworkRegistrationChanged() 
  {
	// Registering before the reply is scripted lets the listener receive the event from the first
	// poll.
	mSystemPhone.registerForNetworkRegistrationChanged(mTestListener, 1);
	mSystemPhone.setPollFast(true);
	mATInterface.pushResponseForCommand("AT+CREG?", "+CREG: 0\rOK\r");

	// A non-null result is required, meaning the phone sent a command starting with AT+CREG?
	// within the 5000 timeout.
	boolean testBool = mATInterface.waitForCommandStartsWith("AT+CREG?", 5000) != null;
	assertTrue(testBool);
	
	// getNextEvent has no timeout, so if no event is dispatched to mTestListener, the test blocks
	// here instead of failing; a null return after an interrupt would throw on e.type.
	Event e = mTestListener.getNextEvent();
	testBool = 1 == e.type;
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorAlpha() == null;
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorAlphaShort() == null;
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorNumeric() == null;
	assertTrue(testBool);

	testBool = mSystemPhone.getRegistrationStatus() == 0;
	assertTrue(testBool);

	testBool = mSystemPhone.isRegisteredToNetwork();
	assertFalse(testBool);

	testBool = mSystemPhone.isRoaming();
	assertTrue(testBool);

	mATInterface.popResponseForCommand("AT+CREG?");
	// The second reply reports status 5 with two quoted fields, after which the phone is expected
	// to send the combined COPS query scripted next.
	mATInterface.pushResponseForCommand("AT+CREG?", "+CREG: 2,5,\"010E\",\"62F5\"\rOK\r");
	// The three COPS replies answer the three queries in order, and the asserts below map them to
	// getOperatorAlphaShort, getOperatorAlpha and getOperatorNumeric. This push variant is used so
	// that the mixed-case names arrive unchanged.
	mATInterface.pushResponseForCommandDontUpperCaseResponse("AT+COPS=3,1;+COPS?;+COPS=3,0;+COPS?;+COPS=3,2;+COPS?",
															 "+COPS: 0,1,\"Cingulr\"\r"+
															 "+COPS: 0,0,\"Cingular Wireless\"\r"+
															 "+COPS: 0,2,\"310170\"\r"+
															 "OK\r");
	testBool = mATInterface.waitForCommandStartsWith("AT+CREG?", 5000) != null;
	assertTrue(testBool);
	
	e = mTestListener.getNextEvent();
	testBool = 1 == e.type;
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorAlpha().equals("Cingular Wireless");
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorAlphaShort().equals("Cingulr");
	assertTrue(testBool);

	testBool = mSystemPhone.getOperatorNumeric().equals("310170");
	assertTrue(testBool);

	testBool = 5 == mSystemPhone.getRegistrationStatus();
	assertTrue(testBool);

	testBool = mSystemPhone.isRegisteredToNetwork();
	assertTrue(testBool);

	testBool = mSystemPhone.isRoaming();
	assertTrue(testBool);

	// clean up
	  mATInterface.popResponseForCommand("AT+CREG?");
	  mATInterface.popResponseForCommand("AT+COPS=3,1;+COPS?;+COPS=3,0;+COPS?;+COPS=3,2;+COPS?");

	  mSystemPhone.unregisterForNetworkRegistrationChanged(mTestListener);
  }

  /**
   * Each block sets a radio version and vendor on the shared phone, clears mComponentVersion, and
   * logs FAIL through DEBUG.p if any expected feature answer or getATCommandSet value differs. No
   * assert is used, so JUnit passes this test whatever the results.
   */
  public void testDoesRadioSupportFeature()
  {
	SystemPhone p = (SystemPhone)Hardware.getPhoneInterface();
	// The real values are saved here and restored at the end. The restore is not in a finally
	// block, so an exception in between leaves the test values on the phone.
	String vers = p.mRadioVersion;
	String vend = p.mRadioVendor;
	DEBUG.p("+SelfTestRadioFeatures");

	p.mRadioVersion = "c19fb01n(1.103.33)";
	p.mRadioVendor = "intel";
	// Nulled in every case so that no value left by the real radio or a previous case stays set.
	p.mComponentVersion = null;
	// Of the three c19 builds, only 01n is expected to support feature 0; 01q and 01r expect the
	// same results for every other feature.
	if (!p.doesRadioSupportFeature(0) ||
		p.doesRadioSupportFeature(2) ||
		p.doesRadioSupportFeature(7) ||
		p.doesRadioSupportFeature(8) ||
		!p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "c19fb01q(1.103.36)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		p.doesRadioSupportFeature(2) ||
		p.doesRadioSupportFeature(7) ||
		p.doesRadioSupportFeature(8) ||
		!p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "c19fb01r(1.103.37)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		p.doesRadioSupportFeature(2) ||
		p.doesRadioSupportFeature(7) ||
		p.doesRadioSupportFeature(8) ||
		!p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// The C14 builds expect features 2 and 8 but not 9; versions 1.400.08 and 101.400.08 give the
	// same results.
	p.mRadioVersion = "C14FC06D00i(1.400.08)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "C14FC07d00i(101.400.08)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// The C24TC builds also expect features 7 and 10; the 3 and 103 prefixes again give the same
	// results.
	p.mRadioVersion = "C24TC0Ed00i(3.400.08)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		!p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		!p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "C24TC0Fd00i(103.400.08)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		!p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		!p.doesRadioSupportFeature(10) ||
		p.doesRadioSupportFeature(12) ||
		p.doesRadioSupportFeature(13) ||
		!p.doesRadioSupportFeature(14) ||
		p.doesRadioSupportFeature(15) ||
		p.doesRadioSupportFeature(16) ||
		p.doesRadioSupportFeature(17) ||
		p.getATCommandSet() != 0)
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// For the enfora vendor, features 2, 7, 8, 12, 13 and 15 to 17 are expected but not 10 or 14,
	// and getATCommandSet must return 1 instead of 0. Versions 4, 5 and 6 expect identical
	// results.
	p.mRadioVersion = "(4.026.45)";
	p.mRadioVendor = "enfora";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		!p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		!p.doesRadioSupportFeature(12) ||
		!p.doesRadioSupportFeature(13) ||
		p.doesRadioSupportFeature(14) ||
		!p.doesRadioSupportFeature(15) ||
		!p.doesRadioSupportFeature(16) ||
		!p.doesRadioSupportFeature(17) ||
		1 != p.getATCommandSet())
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "(5.026.45)";
	p.mRadioVendor = "enfora";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		!p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		!p.doesRadioSupportFeature(12) ||
		!p.doesRadioSupportFeature(13) ||
		p.doesRadioSupportFeature(14) ||
		!p.doesRadioSupportFeature(15) ||
		!p.doesRadioSupportFeature(16) ||
		!p.doesRadioSupportFeature(17) ||
		1 != p.getATCommandSet())
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "(6.003.1)";
	p.mRadioVendor = "enfora";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0) ||
		!p.doesRadioSupportFeature(2) ||
		!p.doesRadioSupportFeature(7) ||
		!p.doesRadioSupportFeature(8) ||
		p.doesRadioSupportFeature(9) ||
		p.doesRadioSupportFeature(10) ||
		!p.doesRadioSupportFeature(12) ||
		!p.doesRadioSupportFeature(13) ||
		p.doesRadioSupportFeature(14) ||
		!p.doesRadioSupportFeature(15) ||
		!p.doesRadioSupportFeature(16) ||
		!p.doesRadioSupportFeature(17) ||
		1 != p.getATCommandSet())
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// The last three cases check only feature 0, which is expected for this c19 build with the
	// _CDA suffix and the 101 prefix.
	p.mRadioVersion = "c19fb01m_CDA(101.103.32)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (!p.doesRadioSupportFeature(0))
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// Neither C24TB build, with prefix 3 or 103, may report feature 0.
	p.mRadioVersion = "C24TB0EC00i(3.231.11)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0))
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	p.mRadioVersion = "C24TB0FC00i(103.231.11)";
	p.mRadioVendor = "intel";
	p.mComponentVersion = null;
	if (p.doesRadioSupportFeature(0))
	  DEBUG.p("SelfTestRadioFeatures: FAIL");

	// mComponentVersion was not saved, so it stays null after the test.
	p.mRadioVersion = vers;
	p.mRadioVendor = vend;
	p.mComponentVersion = null;
	DEBUG.p("-SelfTestRadioFeatures");
  }
}
