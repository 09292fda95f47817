/*
 * JUnit tests for ATDriver: its static codecs (7-bit packing, hex text, SIM EF strings, BCD), its
 * response-line parser, and its synchronous and asynchronous command paths, run against a scripted
 * modem. The constructor takes the system driver from Hardware's phone interface and the
 * TEST_ATInterface singleton, so every test shares those two objects. Synchronous tests push a
 * canned reply for a command, send that command, check the returned line or the exception, and
 * then pop the reply. Async tests tag each request with an Event of a distinct type and read the
 * events back in order from a TEST_Listener.
 */
package danger.system;

import danger.app.Event;
import danger.util.DEBUG;

import java.util.Vector;

import junit.framework.TestCase;

public class TEST_ATDriver extends TestCase {
        
    /**
     * Scripted modem. Replies are keyed by the command text without its trailing carriage return,
     * while the driver is sent the text with it.
     */
    TEST_ATInterface mATInterface;
    /**
     * Driver under test, set in the constructor rather than in setUp.
     */
    ATDriver mAT;
    /**
     * Receives the completion Events of async requests. The event types (100–103, 500–502) only
     * tag which request an event belongs to.
     */
    danger.internal.TEST_Listener mTestListener;

    /**
     * Left empty because the fixture is built in the constructor, which JUnit 3 runs for each test
     * method.
     */
    protected void setUp() throws Exception {
        
    }
    
    protected void tearDown() throws Exception {
        
    }

    public void testDecode() {
        byte[] test1 = new byte[] {};
        String msg = "VoiceStr";
        String ret = 
            ATDriver.decode8BitTo7BitString(test1, 0, 8);
        assertTrue(ret.equals(msg));
        // Decoding starts at offset 1, so the leading 0x00 is skipped. The count 8 is the number
        // of septets, and 8 × 7 = 56 bits fill exactly the seven bytes after it.
        byte []test1b = new byte[] { 
            0x00, 
            (byte) 0xD6, 0x77, 0x7a, 0x5C, (byte) 0x9e, (byte) 0xd2, (byte) 0xe5 
        };
        msg = "VoiceStr";
        ret = 
            ATDriver.decode8BitTo7BitString(test1b, 1, 8);
        assertTrue(ret.equals(msg));
    
        // a couple sanity tests for converting to/from 16 bit strings
        assertTrue(ATDriver.toGSM0707HexString("").equals(""));
        assertTrue(ATDriver.fromGSM0707HexString("").equals(""));
        // Text that is not hex is expected to decode to an empty string.
        assertTrue(ATDriver.fromGSM0707HexString("Hex Enduction Hour").equals(""));
        assertTrue(ATDriver.fromGSM0707HexString("").equals("@@"));
    }

    /**
     * Verify that encoding and decoding a 7-bit ASCII string
     * as an 8-bit hex-encoded string is deterministically reversible.
     */
    public void testEncodeDecode()
    {
        // Each case round-trips a message. It encodes the message to hex text, turns the whole hex
        // string back into bytes, and decodes using the message length as the septet count.
        String msg = "";
        String pduTest = ATDriver.encode7bitTo8BitString(msg);
        byte[] test2 = ATDriver.hexStringToByteArray(pduTest, 0, pduTest.length());
        String ret = 
            ATDriver.decode8BitTo7BitString(test2, 0, msg.length() + 8);
        assertTrue(ret.equals(msg));

        msg = "";
        String pduTest1 = ATDriver.encode7bitTo8BitString(msg);
        byte[] test3 = ATDriver.hexStringToByteArray(pduTest1, 0, pduTest1.length());
        ret = 
            ATDriver.decode8BitTo7BitString(test3, 0, msg.length());
        assertTrue(ret.equals(msg));

        // Seven characters pack into 7 × 7 = 49 bits, which round up to 7 bytes, or 14 hex digits.
        msg = "Marquee";
        String enc = "";
        ret = ATDriver.encode7bitTo8BitString(msg);
        assertTrue(ret.equals(enc));
        byte[] test4 = ATDriver.hexStringToByteArray(ret, 0, ret.length());
        ret = ATDriver.decode8BitTo7BitString(test4, 0, msg.length());
        // would like to test characters after length, which should be 0
        assertTrue(ret.equals(msg));
    }

    public void testParseResponseLine()
    {
        // parseResponseLine(format, line) returns one element per parsed field. As the casts below
        // show, 'i' yields an Integer, 's' a String, and 'r' an int[] of two bounds.
        Vector result;

        /** Test the seeds */
        result = ATDriver.parseResponseLine("iiss", "");
        assertTrue(result.size() == 1);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 3);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 7);
        assertTrue(((String)result.elementAt(5)).equals(""));
        assertTrue(((Integer)result.elementAt(0)).intValue() == 1);
        assertTrue(((Integer)result.elementAt(2)).intValue() == 0);
        assertTrue(((Integer)result.elementAt(6)).intValue() == 129);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 5);
        assertTrue(((String)result.elementAt(2)).equals(""));

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 2);
        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 2);
        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 2);
        assertTrue(((Integer)result.elementAt(1)).intValue() == 7);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 1);
        assertTrue(((Integer)result.elementAt(0)).intValue() == 0);

        // The "+COPN:" prefix is dropped and the quotes are stripped, so each quoted field comes
        // back as a bare String.
        result = ATDriver.parseResponseLine("ss", "+COPN: \"65510\",\"Mobile Telephone Network\"");
        assertTrue(result.size() == 2);
        assertTrue(((String)result.elementAt(0)).equals("65510"));
        assertTrue(((String)result.elementAt(1)).equals("Mobile Telephone Network"));

        result = ATDriver.parseResponseLine("iiss", "");
        assertTrue(result.size() == 4);
        assertTrue(((String)result.elementAt(2)).equals(""));
        assertTrue(((String)result.elementAt(3)).equals(""));

        // The same "iiss" format can give fewer elements than it has letters when the line holds
        // fewer fields.
        result = ATDriver.parseResponseLine("iiss", "");
        assertTrue(result.size() == 3);

        // Mixed format: elements 0 and 2 are Integers and elements 1 and 3 are Strings, in format
        // order.
        result = ATDriver.parseResponseLine("isis", "");
        assertTrue(result.size() == 4);
        assertTrue(((Integer)result.elementAt(0)).intValue() == 5);
        assertTrue(((String)result.elementAt(1)).equals(""));
        assertTrue(((Integer)result.elementAt(2)).intValue() == 129);
        assertTrue(((String)result.elementAt(3)).equals("Sim NoPhone"));

        result = ATDriver.parseResponseLine("isis", "");
        assertTrue(result.size() == 4);
        assertTrue(((Integer)result.elementAt(0)).intValue() == 5);
        assertTrue(((String)result.elementAt(1)).equals(""));
        assertTrue(((Integer)result.elementAt(2)).intValue() == 129);
        assertTrue(((String)result.elementAt(3)).equals("Sim NoPhone"));
            
        result = ATDriver.parseResponseLine("isis", "");
        assertTrue(result.size() == 4);
        assertTrue(((Integer)result.elementAt(0)).intValue() == 5);
        assertTrue(((String)result.elementAt(1)).equals(""));
        assertTrue(((Integer)result.elementAt(2)).intValue() == 129);
        assertTrue(((String)result.elementAt(3)).equals(""));

        // A prefix that is not a known command is still parsed rather than rejected.
        result = ATDriver.parseResponseLine("", "+CBOGUS: ");
        assertTrue(result.size() == 1);
        assertTrue(((String)result.elementAt(0)).equals(""));

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 1);
        assertTrue(((int[]) result.elementAt(0)).length == 2);
        assertTrue(((int[]) result.elementAt(0))[0] == 1);
        assertTrue(((int[]) result.elementAt(0))[1] == 8);

        // Each 'r' field becomes its own two-element int[], here the ranges 1–8 and 9–10.
        result = ATDriver.parseResponseLine("rr", "");
        assertTrue(result.size() == 2);
        assertTrue(((int[]) result.elementAt(0)).length == 2);
        assertTrue(((int[]) result.elementAt(0))[0] == 1);
        assertTrue(((int[]) result.elementAt(0))[1] == 8);
        assertTrue(((int[]) result.elementAt(1))[0] == 9);
        assertTrue(((int[]) result.elementAt(1))[1] == 10);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 1);
        assertTrue(((String)result.elementAt(0)).equals("12"));


        /** Test the non-seeds */

        result = ATDriver.parseResponseLine("", "");
        // Lines in this group are expected to produce no fields at all.
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 0);

        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 3);
        // The expected middle element contains commas, so the parser must keep that field whole
        // rather than splitting it at those commas.
        assertTrue(((String)result.elementAt(1)).equals("As of 11-19 01:49 PM, 0 Whenever minutes used."));


        result = ATDriver.parseResponseLine("", "");
        assertTrue(result.size() == 3);
        assertTrue(((String)result.elementAt(1)).equals("As of 11-19 01:49 PM, 0 Whenever minutes used."));

    }

    /**
     * EFStringToString(bytes, offset, length) reads length bytes starting at offset. Plain ASCII
     * bytes are expected to decode to themselves.
     */
    public void testEFStringToString() {
        assertTrue(ATDriver.EFStringToString("VoiceStream".getBytes(),0,11).equals("VoiceStream"));
        // Starting at offset 1 skips the first byte of the input.
        assertTrue(ATDriver.EFStringToString("".getBytes(),1,12).equals("VoiceStream"));
        assertTrue(ATDriver.EFStringToString("".getBytes(),0,12).equals("@VoiceStream"));
        assertTrue(ATDriver.EFStringToString("".getBytes(),1,12).equals(""));
        assertTrue(ATDriver.EFStringToString("".getBytes(),0,14).equals("VoiceStream@^"));
    }

    public void testStringToEFString() {
        // One 30-byte buffer is reused without clearing. Each case writes and reads back over the
        // same first 29 bytes.
        byte output[] = new byte[30];
        ATDriver.stringToEFString(output, 0, output.length - 1, "VoiceStream");
        assertTrue(ATDriver.EFStringToString(output, 0, output.length - 1).equals("VoiceStream"));
        ATDriver.stringToEFString(output, 0, output.length - 1, "@VoiceStream");
        assertTrue(ATDriver.EFStringToString(output, 0, output.length - 1).equals("@VoiceStream"));
        // Non-ASCII characters such as É and the euro sign, plus brackets, are expected to survive
        // the round trip.
        ATDriver.stringToEFString(output, 0, output.length - 1, "\u00C9van [Tasker]\u20AC");
        DEBUG.p("testStringToEFString 1:");
        // The hex dumps and prints only log the encoded bytes; they do not affect the assertions.
        DEBUG.hexDump(output, 0, true, false);
        DEBUG.p("'" + ATDriver.EFStringToString(output, 0, output.length - 1) + "'");
        assertTrue(ATDriver.EFStringToString(output, 0, output.length - 1).equals("\u00C9van [Tasker]\u20AC"));
        ATDriver.stringToEFString(output, 0, output.length - 1, "Ev\u00FFn T\u00EFsker");
        DEBUG.p("testStringToEFString 2:");
        DEBUG.hexDump(output, 0, true, false);
        DEBUG.p("'" + ATDriver.EFStringToString(output, 0, output.length - 1) + "'");
        // ÿ and ï are expected to come back as spaces, so characters the EF encoding cannot hold
        // turn into blanks.
        assertTrue(ATDriver.EFStringToString(output, 0, output.length - 1).equals("Ev n T sker"));
    }

    /**
     * The hex text is turned into bytes and decoded as BCD digits, each byte holding two digit
     * nibbles.
     */
    public void testEFBCDToString() {
        // standard BCD test
        assertTrue(ATDriver.EFBCDToString(ATDriver.hexStringToByteArray("",0,20),0,20).equals(""));
    }

    public TEST_ATDriver() {
        // Any failure to reach the test interface is logged and rethrown as a
        // NullPointerException, so the test instance is never built outside that setup.
        try {
            mAT = Hardware.getPhoneInterface().getSysATDriver();
            mATInterface = TEST_ATInterface.sMe;
        } catch(Exception ex) {
            DEBUG.p("TEST_ATDriver can only be run in simulator with " +
                "com.danger.ATInterface.useTestInterface = 1");
            ex.printStackTrace();
            throw new NullPointerException();
        }
        // Created after the driver lookup succeeds, so a failed lookup creates no listener.
        mTestListener = danger.internal.TEST_Listener.New("TEST_ATDriver");
    }

    /**
     * sendCommandGetResponse(command, prefix) returns the reply line that starts with the prefix
     * once the reply ends in OK. Reply errors surface as exceptions instead of a returned line.
     */
    public void testSendCommandGetResponse() {
        String response;

        // test one when things go right
        mATInterface.pushResponseForCommand("AT+CPIN?", "+CPIN: READY\rOK\r");
        try {
            response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
            assertTrue(response.equals("+CPIN: READY"));
        } catch (ATDriverError er) {
            fail("unexpected exception");
            er.printStackTrace();
        }
        // Each case pops what it pushed, leaving the scripted interface as it was before that
        // case.
        mATInterface.popResponseForCommand("AT+CPIN?");


        // failing case when OK is gone
        mATInterface.pushResponseForCommand("AT+CPIN?", "");
        try {
            response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
            fail("expected exception here");
        } catch (ATDriverError er) {
            // Code 2 is the driver error expected when the final OK never arrives.
            assertTrue(er.mCode == 2);
        }
        mATInterface.popResponseForCommand("AT+CPIN?");

        // case when we get just an error response
        mATInterface.pushResponseForCommand("AT+CPIN?", "ERROR\r");
        try {
            response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
            fail("expected exception here");
        } catch (ModemErrorResult er) {
            assertTrue(er.response.equals("ERROR"));
        } catch (ATDriverError er) {
            fail("incorrect exception");
        }
        mATInterface.popResponseForCommand("AT+CPIN?");

        // repeated lines matching the expected response still yield a single line
        mATInterface.pushResponseForCommand("AT+CPIN?", "+CPIN: READY\r+CPIN: READY\rOK\r");
        try {
            response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
            assertTrue(response.equals("+CPIN: READY"));
        } catch (ATDriverError er) {
            fail("unexpected exception");
            er.printStackTrace();
        }
        mATInterface.popResponseForCommand("AT+CPIN?");

        //  test one with ERROR response, expect an exception
        mATInterface.pushResponseForCommand("AT+CPIN?", "+CPIN: READY\rERROR\r");
        // A matching line followed by ERROR still raises ModemErrorResult; the matched line is not
        // returned.
        try {
            response = mAT.sendCommandGetResponse("AT+CPIN?\r","+CPIN:");
            fail("expected exception here");
        } catch (ModemErrorResult er) {
            assertTrue(er.response.equals("ERROR"));
        } catch (ATDriverError er) {
            fail("incorrect exception");
        }
        mATInterface.popResponseForCommand("AT+CPIN?");

        // test sendCommandGetNumericResponse one when things go right
        mATInterface.pushResponseForCommand("AT+CIMI", "");
        // sendCommandGetNumericResponse takes no prefix and returns the bare digit line of the
        // reply.
        try {
            response = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
            assertTrue(response.equals("0123456789012345"));
        } catch (ATDriverError er) {
            fail("unexpected exception");
            er.printStackTrace();
        }
        mATInterface.popResponseForCommand("AT+CIMI");

        // test sendCommandGetNumericResponse one when things go wrong
        mATInterface.pushResponseForCommand("AT+CIMI", "");
        try {
            response = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
            fail("expected exception here");
        } catch (ATDriverError er) {
            // As with the prefixed form, a reply lacking its final OK yields error code 2.
            assertTrue(er.mCode == 2);
        }
        mATInterface.popResponseForCommand("AT+CIMI");
        
        // test sendCommandGetNumericResponse with an error response, expect an exception
        mATInterface.pushResponseForCommand("AT+CIMI", "ERROR\r");
        try {
            response = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
            fail("expected exception here");
        } catch (ModemErrorResult er) {
            assertTrue(er.response.equals("ERROR"));
        } catch (ATDriverError er) {
            fail("incorrect exception");
        }
        mATInterface.popResponseForCommand("AT+CIMI");
        
        // test sendCommandGetNumericResponse with a EMPTY initial echo
        // make sure we only get the second lines
        mATInterface.pushResponseForCommand("AT+CIMI", "");
        try {
            response = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
            assertTrue(response.equals("0123456789012345"));
        } catch (ATDriverError er) {
            fail("unexpected exception");
            er.printStackTrace();
        }
        mATInterface.popResponseForCommand("AT+CIMI");
        
        // test sendCommandGetNumericResponse with a number followed by ERROR,
        // expect an exception
        mATInterface.pushResponseForCommand("AT+CIMI", "0123456789012345\rERROR\r");
        // Digits followed by ERROR raise ModemErrorResult rather than returning the digits.
        try {
            response = mAT.sendCommandGetNumericResponse("AT+CIMI\r");
            fail("expected exception here");
        } catch (ModemErrorResult er) {
            assertTrue(er.response.equals("ERROR"));
        } catch (ATDriverError er) {
            fail("incorrect exception");
        }
        mATInterface.popResponseForCommand("AT+CIMI");
        
    } 

    public void testAsyncQueue() {
        // NOTE: This is a bizarre test case, at best.  It'd make a lot more
        // sense if TEST_causeExceptionInAsyncDispatcher returned each
        // cmd to be aborted, or at least took an int for the index of the cmd
        // to abort.  As such, this test will break if the order of the abort
        // error events is scrambled.
        DEBUG.p("+testAsyncQueue");
        // All four requests are queued while the test holds the mATInterface monitor.
        synchronized(mATInterface) {
            Event abortEvent = new Event(mTestListener, 100);
            // Arms the dispatcher to throw, with abortEvent as the event reported for that
            // failure.
            mAT.TEST_causeExceptionInAsyncDispatcher(abortEvent);
            mAT.sendCommandAsync("", new Event(mTestListener, 101));
            ATCancelable c = mAT.sendCommandAsync("", new Event(mTestListener, 102));
            // Cancelling request 102 while it is still queued means it should produce no event.
            c.cancel();
            mAT.sendCommandAsync("", new Event(mTestListener, 103));
        }
        // Expected order: 100, then 101, then 103, each carrying error code 3. Request 102 is
        // absent because it was cancelled.
        Event e = mTestListener.getNextEvent();
        assertTrue(e.type == 100);
        assertTrue(((ATDriverAsyncResult)e.argument).mError.mCode == 3);
        e = mTestListener.getNextEvent();
        assertTrue(e.type == 101);
        assertTrue(((ATDriverAsyncResult)e.argument).mError.mCode == 3);
        e = mTestListener.getNextEvent();
        assertTrue(e.type == 103);
        assertTrue(((ATDriverAsyncResult)e.argument).mError.mCode == 3);
        DEBUG.p("-testAsyncQueue");
    }

    /**
     * A background thread starts a synchronous command. After a one-second pause, an async send
     * must return to this thread. There is no assertion: the test passes by reaching the end.
     */
    public void testAsyncDoesntBlock() {
        synchronized(mATInterface) {
            DEBUG.p("**** Spawning AT sync thread");
            Thread t = new Thread(new sendAT(), "TEST_ATDriver sendAT");
            t.start();
            
            DEBUG.p("**** Sleeping");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            DEBUG.p("**** Sending AT Async");
            // A null Event means no completion notice is requested for this send.
            mAT.sendCommandAsync("", null);
            DEBUG.p("**** We should be here");
        }        
    }

    public void testAsyncCancellable() {    
        // Requires radio feature 15, which this test needs for the freezing command below.
        assertTrue(Hardware.getPhoneInterface().doesRadioSupportFeature(15));

        DEBUG.p("TEST: sendCommand c0");
        // This command freezes until it is cancelled, so c0 stays in execution while later
        // requests queue behind it.
        ATCancelable c0 = mAT.sendCommandAsync("AT%FREEZE_UNTIL_CANCEL\r",
                                               new Event(mTestListener, 500));
        try {
            // The 100 ms pause gives the dispatcher time to start c0 before its state is checked.
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        // 2: execution started
        assertTrue(c0.getState() == 2);

        DEBUG.p("TEST: send command c1");
        ATCancelable c1 =
        mAT.sendCommandAsync("", new Event(mTestListener, 501));
        // 1: not started
        assertTrue(c1.getState() == 1);

        DEBUG.p("TEST: send command c2");
        mAT.sendCommandAsync("", new Event(mTestListener, 502));
        assertTrue(c0.getState() == 2);
        assertTrue(c1.getState() == 1);
        
        DEBUG.p("TEST: cancelling");
        // c1 is cancelled while still queued and c0 while running. Cancelling c0 ends the freeze
        // so the queue can move on.
        c1.cancel();
        c0.cancel();
        // c0 reports event 500 on finishing. The next event is 502, so the cancelled c1 delivers
        // no 501.
        assertTrue(mTestListener.getNextEvent().type == 500);
        // 3: execution finished
        assertTrue(c0.getState() == 3);
        DEBUG.p("c1.getState() =" + c1.getState());
        // 4: cancelled before execution
        assertTrue(c1.getState() == 4);
        assertTrue(mTestListener.getNextEvent().type == 502);
    }

    /**
     * Runs a synchronous command on its own thread for testAsyncDoesntBlock. Driver errors are
     * ignored because that test only checks that the async call returns while this one runs.
     */
    class sendAT implements Runnable {
        public void run() {
            try {
                mAT.sendCommand("");
            } catch (ATDriverError er) {
            }
        }
    }
}
