/*
 * Simulates a modem's AT command interface in-process for tests. The driver writes commands into
 * the stream from getOutputStream, and a reader thread (run) reads them line by line and answers
 * through the pipe behind getInputStream. Answers come, in this order, from pushed override
 * responses, from built-in handlers that keep a six-slot call table (mDCIs) for ATA, ATH, ATD,
 * AT+CHLD and AT+CLCC, or from the sorted default table found by binary search. Test code changes
 * the call table through the public methods, emits unsolicited codes such as RING, and then blocks
 * in waitForCommandStartsWith until the driver polls AT+CLCC, using the mInterlock handshake with
 * the reader thread. Timers and debug IPC messages reach the same state through MyListener on a
 * separate dispatcher thread.
 */
package danger.system;

import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.IPCIncoming;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.Timer;
import danger.internal.TEST_PipedInputStream;
import danger.internal.TEST_PipedOutputStream;
import danger.io.ATInterfaceImpl;
import danger.util.Arrays;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Vector;

/**
 * Implements Comparator so that binarySearch over sDefaultResponses can compare a table row
 * against a bare command string; see compare.
 */
public class TEST_ATInterface implements Runnable, Comparator, ATInterfaceImpl
{
  /**
   * Default replies, keyed by the command text after the leading AT, since that is what
   * handleATCommand searches for. A key ending in "=*" matches the command name followed by '='
   * and any parameters; for example, AT+CMGF=1 reaches the "+CMGF=*" row. Each reply line ends in
   * '\r' and the reply ends with OK. The constructor sorts this shared array in place, which the
   * binary search needs. Keys must be uppercase because commands are uppercased before lookup.
   */
  static final String[][] sDefaultResponses =
  {
    { "+CMGF=*",		"OK\r" },
    { "+CSQ",			"+CSQ: 31,0\r" + "OK\r" },
    { "+CMEE=*",		"OK\r" }, 
    { "E1Q0V1S0=0",		"OK\r" },
    { "+CLIP=*",		"OK\r" },
    { "+CLIR=*",		"OK\r" },
    { "+CCWA=*",		"OK\r" },
    { "+CSSN=*",		"OK\r" },
    { "+CGURC=*",		"OK\r" },
    { "+VTD=*",			"OK\r" },
    { "+XMICCFG=*",		"OK\r" },
    { "+CCFC=*",		"OK\r" },
    { "+SMSSCC=*",		"OK\r" },
    { "+CREG=*",		"OK\r" },
    { "+CGREG=*",		"OK\r" },
    { "%CGREG=*",		"OK\r" },
    { "+CGREG?",		"+CGREG: 0,1\r" + "OK\r" },
    { "+CRSL=*",		"OK\r" },
    { "+CMUT=*",		"OK\r" },
    { "+CLVL=*",		"OK\r" },
    { "+XAUCFG=*",		"OK\r" },
    { "+XAUQRY=*",		" voxGain=7990\r" + "OK\r" },
    { "+XSV?",			"+SV: 04\r" + "OK\r" },

    { "+XSAUCFG",		"OK\r" },
    { "+CEER",			"+CEER: No cause was given\r" + "OK\r" },
    { "+CGMR",		       	"(5.400.99)\r" + "OK\r" },
    { "$CALRFCAP?",		"$CALRFCAP: "+
    				"00 0F 41 10 00 00 00 00 50 00 00 A5 05 00 C0 00\r" + 
    				"OK\r" },
    { "$CALONOPENG", 		"OK\r" },
    { "$CALSV?" ,		"$CALSV: 1\r" + "OK\r" },
    { "+CPIN?",			"+CPIN: READY\r" + "OK\r" },
    { "+CLCK=\"SC\",2",		"+CLCK: 1\r" + "OK\r" },

    { "+CGSN",			"012345678901234\r" + "OK\r" },
    { "+CIMI",			"320170999999999\r" + "OK\r" },
    { "+SIMCH=*",		"OK\r" }, 
    { "+CPMS?",			"+CPMS: \"SM\",0,35,\"SM\",0,35,\"SM\",0,35\r" + "OK\r" }, 
    { "+CPMS=?",		"+CPMS: (\"SM\"),(\"SM\"),(\"SM\")\r" + "OK\r" }, 
    { "+CPMS=\"SM\",\"SM\",\"SM\"",	"+CPMS: 0,35,0,35,0,35\r" + "OK\r" }, 

    { "+SPEAKER=*",		"OK\r" }, 
    { "+CREG?",			"+CREG: 2,5,\"010E\",\"62F5\"\r" + "OK\r" },
    { "+COPS=3,0",		"OK\r" }, 
    { "+COPS=3,1",		"OK\r" }, 
    { "+COPS=3,2",		"OK\r" }, 
    { "+COPS?",			"+COPS: 0,2,\"310170\"\r" + "OK\r" },
    { "+COPS=3,1;+COPS?;+COPS=3,0;+COPS?;+COPS=3,2;+COPS?",
			"+COPS: 0,1,\"Cingulr\"\r" +
			"+COPS: 0,0,\"Cingular Wireless\"\r" + 
			"+COPS: 0,2,\"310170\"\r" + 
			"OK\r" },

    { "+CSMS=?",		"+CSMS: (0,128)\r" + "OK\r" },
    { "+CSMS=0",		"+CSMS: 1,1,1\r" + "OK\r" },
    { "+CGATT=1",		"OK\r" },

    { "+CMGL=4",		"OK\r" }, 
    { "+CNMI=*",		"OK\r" }, 
  };

  /**
   * Most recently constructed instance, set at the end of the constructor so test code can reach
   * the fake modem without holding a reference.
   */
  public static TEST_ATInterface sMe;

  /**
   * Read side of the response pipe, handed to the driver by getInputStream and fed by
   * mInStreamOut.
   */
  TEST_PipedInputStream 	mInStreamIn;
  /**
   * Write side handed to the driver by getOutputStream; commands written here come out of
   * mOutStreamIn.
   */
  TEST_PipedOutputStream 	mOutStreamOut;
  /**
   * Read by readLine on the reader thread to get the driver's commands.
   */
  TEST_PipedInputStream		mOutStreamIn;	
  /**
   * Every reply and unsolicited code is written here. It is also the lock that keeps replies from
   * interleaving, and handleATCommand holds it while consulting mOverrideResponses.
   */
  TEST_PipedOutputStream 	mInStreamOut;
  MyListener 			mMyListener;

  /**
   * Call table of six slots; a call in slot i carries index i+1, which the timers and +CLCC lines
   * rely on. state holds the +CLCC status value. The code treats 0 as active, 1 as held, 2 and 3
   * as outgoing but not yet connected, 4 as incoming ringing and 5 as waiting. The table is
   * guarded by its own monitor, and test methods and timer events take this first.
   */
  DriverCallInfo []		mDCIs;

  /**
   * Stack of {uppercased command, response} pairs, checked before any built-in handling; the last
   * entry pushed for a command wins.
   */
  Vector 			mOverrideResponses;
  /**
   * When set, a successful ATA makes the next two AT+CLCC replies list no calls.
   */
  public boolean		mShouldBlankCLCCAfterATA;
  /**
   * When set, ATA drops the first ringing call and answers ERROR instead of connecting it.
   */
  public boolean		mATAFailsCallDropped;
  /**
   * One-shot canned reply for the next ATD; it is cleared once used, so the dial after it is
   * handled normally.
   */
  public String			mNextATDResult;
  /**
   * Number of AT+CLCC replies still to be sent without call lines; handleCLCC decrements it.
   */
  public int			mBlankCLCCCount;

  /**
   * Monitor for the handshake between waitForCommandStartsWith and the reader thread. While
   * mWaitForInterlock is set, run() waits here until the waiter has taken mCurrentLine, so no
   * command line is overwritten before the waiter sees it.
   */
  Object			mInterlock;
  boolean			mWaitForInterlock;
  /**
   * Last command line read; the reader publishes it under this, and the waiter consumes it by
   * setting it to null.
   */
  String			mCurrentLine;
  /**
   * Set by AT+CSCS="HEX"; switches AT+CUSD parsing and the delayed USSD text to hex encoding.
   */
  boolean			mCharacterSetHex;
  /**
   * Pending delayed +CUSD reply, kept so that AT+CUSD=2 can stop it.
   */
  Timer				mCUSDTimer;


  /**
   * Base delay in milliseconds. Dialled calls connect and USSD replies arrive after this delay,
   * and unanswered incoming calls stop ringing after twice this delay.
   */
  static final int kTimerValue = 5000;
  /**
   * Tags stored in TimerContext.mType and dispatched in MyListener.receiveEvent.
   */
  static final int kTC_TriggerRing 		= 2;
  static final int kTC_AfterOutgoingPickedUp	= 3;
  static final int kTC_MTRingStops		= 4;
  static final int kTC_AfterConnecting		= 5;
  static final int kTC_AfterAnswer		= 6;
  static final int kTC_USSD			= 7;
  
  /**
   * Event what code under which the debug IPC messages are registered and recognized.
   */
  static final int kWhat_DebugPhoneService 	= 10;

  /*----------------------------------------------------------------------*/
  public void pushResponseForCommand(String aCommand, String aResponse)
  //----------------------------------------------------------------------
  {
    String pair[] = new String[2];
    /**
      We must uppercase responses and commands, but we'd like to provide
      an "unfiltered" response (responses can legitimately be case-insensitive)
     **/
    pair[0] = aCommand.toUpperCase();
    // Appended at the end, so processOverride, which scans from the end, prefers this pair over
    // older pushes for the same command. Example: pushing "at+ceer" with "+ceer: user busy\r"
    // stores "AT+CEER" and "+CEER: USER BUSY\r".
    pair[1] = aResponse.toUpperCase();
    mOverrideResponses.addElement(pair);
  }

  /**
   * Same as pushResponseForCommand, but the response text is kept as given for replies whose case
   * matters. The command is still uppercased because handleATCommand matches against the
   * uppercased line.
   */
  public void pushResponseForCommandDontUpperCaseResponse(String aCommand, String aResponse)
  {
    String pair[] = new String[2];
    pair[0] = aCommand.toUpperCase();
    pair[1] = aResponse;
    mOverrideResponses.addElement(pair);
  }


  /*----------------------------------------------------------------------*/
  public void popResponseForCommand(String aCommand)
  //----------------------------------------------------------------------
  {
    // Removes every pushed entry whose command matches, not just the newest one; iterating
    // backwards keeps the remaining indices valid after each removal. A command with no entry is
    // ignored.
    aCommand = aCommand.toUpperCase();
    for (int i = mOverrideResponses.size()-1; i >= 0; --i)
    {
      String [] pair = (String [])mOverrideResponses.elementAt(i);
      if (pair[0].equals(aCommand))
      {
	mOverrideResponses.removeElementAt(i);
      }
    }
  }

  /*----------------------------------------------------------------------*/
  public String waitForCommandStartsWith(String paramPrefix, int paramTimeout)
    //----------------------------------------------------------------------
    {
      // Blocks until the reader thread reads a command line starting with paramPrefix, then
      // returns that line; lines with other prefixes are consumed and skipped. paramTimeout is
      // passed to Object.wait, so 0 waits without limit. A positive value returns null if no line
      // arrives in time, and the wait restarts after each skipped line. Callers hold this, which
      // wait releases. The reader holds this while handling the line, so on return the reply to
      // that line has already been written.
      String ret;

      try
      {
	// Clearing the line before raising the flag discards any command read before the call, so only
	// commands sent afterwards can match.
	synchronized(mInterlock)
	  {
	    mCurrentLine = null;
	    mWaitForInterlock = true;
	  }

	synchronized (this)
	{
	  for (;;)
	  {
	    if (mCurrentLine == null)
	    {
	      try
	      {
		// Woken by notify() in run() once a new line is published; an interruption is treated like
		// a timeout.
		wait(paramTimeout);
	      }
	      catch (InterruptedException ex) {}
	      if (mCurrentLine ==null)
	      {
		return null;
	      }
	    }
	    // Taking the line and notifying under mInterlock releases the reader thread, which waits
	    // there while the flag is set and a line is still pending.
	    synchronized(mInterlock)
	    {
	      ret = mCurrentLine;
	      mCurrentLine = null;
	      /**
		Let the reader thread continue
	       **/
	      mInterlock.notify();
	    }
	    if (ret.startsWith(paramPrefix, 0))
	      return ret;
	  }
	}
      }
      finally
      {
	// Clearing the flag on every exit path, including a timeout, and then notifying keeps the
	// reader thread from staying blocked on mInterlock.
	synchronized(mInterlock)
	{
	  mWaitForInterlock = false;
	  mInterlock.notify();
	}
      }
    }

  /*----------------------------------------------------------------------*/
  public void makeOneActiveCall()
  //----------------------------------------------------------------------
  {
    // Replaces all calls with a single active incoming call in slot 0, sends RING, and returns
    // once the driver has polled AT+CLCC and received the new list. Holding this across the change
    // keeps the reader thread from answering a CLCC with a half-built table.
    synchronized (this)
    {
      synchronized (mDCIs)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	  mDCIs[i] = null;
	mDCIs[0] = new DriverCallInfo();
	mDCIs[0].index = 1;
	mDCIs[0].state = 0;
	mDCIs[0].isMT = true;
	mDCIs[0].number = "18005551212";
	writeResponse("RING\r");
      }
      waitForCommandStartsWith("AT+CLCC", 0);
    }
  }

  /*----------------------------------------------------------------------*/
  public void makeOneRingingCall()
    //----------------------------------------------------------------------
    {
      // Adds a ringing incoming call without a number in the first free slot; if all six slots are
      // taken, it logs and returns without waiting. Example: with calls in slots 0 and 1, the new
      // call goes into slot 2 with index 3.
      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  int i;
	  for (i = 0; (i < mDCIs.length) && (mDCIs[i] != null); ++i) ;
	  if (i == mDCIs.length)
	  {
	    DEBUG.p("SimPhone: TriggerRing, but no more slots");
	    return;
	  }
	  mDCIs[i] = new DriverCallInfo();
	  mDCIs[i].index = i+1;
	  mDCIs[i].state = 4;
	  mDCIs[i].isMT = true;
	  mDCIs[i].number = null;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
    }

  /*----------------------------------------------------------------------*/
  public void endAllCalls()
    //----------------------------------------------------------------------
    {
      // Clears every slot, reports NO CARRIER, and waits for the driver's next AT+CLCC, which then
      // lists no calls.
      synchronized (this)
      {
      synchronized (mDCIs)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	  mDCIs[i] = null;
	writeResponse("NO CARRIER\r");
      }
      waitForCommandStartsWith("AT+CLCC", 0);
      }
    }

  /*----------------------------------------------------------------------*/
  public void endAllCallsNoNOCARRIER()
    //----------------------------------------------------------------------
    {
      // Clears the table without sending any unsolicited code, so it returns only after the driver
      // polls AT+CLCC for reasons of its own; with timeout 0, that wait has no limit.
      synchronized (this)
      {
      synchronized (mDCIs)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	  mDCIs[i] = null;
      }
      waitForCommandStartsWith("AT+CLCC", 0);
      }
    }
  /*----------------------------------------------------------------------*/
  public void simulateModemReset()
    //----------------------------------------------------------------------
    {
    // Closes all four pipe ends, clears the calls, and builds fresh pipes. A driver holding the
    // old streams keeps them; the new ones are reached through getInputStream and getOutputStream.
    // readLine reads the mOutStreamIn field for each byte, so the reader thread moves to the new
    // pipe on its next read.
    synchronized (this)
    {
	try{
		mOutStreamOut.close();
		mOutStreamIn.close();	
		mInStreamOut.close();
		mInStreamIn.close();
	}catch(IOException ex)
	   {
		ex.printStackTrace();
	   } 
	synchronized (mDCIs)
       	{
	    	for (int i = 0; i < mDCIs.length; ++i)
          		mDCIs[i] = null;
    	}

	try{
		mOutStreamOut = new TEST_PipedOutputStream();
		mOutStreamIn = new TEST_PipedInputStream(mOutStreamOut);
		mInStreamOut  = new TEST_PipedOutputStream();
		mInStreamIn   = new TEST_PipedInputStream(mInStreamOut);		
	}catch(IOException ex)
	   {
		ex.printStackTrace();
	   }
    }
    }

  /*----------------------------------------------------------------------*/
  public void setMOCallsActive()
    //----------------------------------------------------------------------
    {
      // Turns every outgoing call still in state 2 or 3 into an active call, writes NO CARRIER,
      // and waits for the driver's next AT+CLCC to pick up the change.
      synchronized (this)
      {
      synchronized (mDCIs)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    if (mDCIs[i].state == 3 || mDCIs[i].state == 2)
	    {
	      mDCIs[i].state = 0; // Active
	    }
	  }
	}
	writeResponse("NO CARRIER\r");
      }
      waitForCommandStartsWith("AT+CLCC", 0);
      }
    }

  /*----------------------------------------------------------------------*/
  public void endMOCallsBusy()
  //----------------------------------------------------------------------
  {
    // Removes the outgoing calls that are not yet connected (states 2 and 3), writes NO CARRIER,
    // and answers the driver's following AT+CEER with a busy cause.
    synchronized (this)
    {
      synchronized (mDCIs)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    if (mDCIs[i].state == 3 || mDCIs[i].state == 2)
	    {
	      mDCIs[i] = null;
	    }
	  }
	}
	writeResponse("NO CARRIER\r");
      }
      // report "user busy" as the end cause of the dropped call
      pushResponseForCommand("AT+CEER","+CEER: 0,0,5,17,user busy\r" + "OK\r");

      // The override is pushed while this is held, so the reader thread cannot answer AT+CEER from
      // the default table first. It is popped only after the wait, by which time the reply has
      // been written. pushResponseForCommand uppercases the reply, so the driver sees "USER BUSY".
      waitForCommandStartsWith("AT+CEER", 0);
      popResponseForCommand("AT+CEER");
    }
  }

  /*----------------------------------------------------------------------*/
  public void postUnsolicitedResponse(String aResponse)
    //----------------------------------------------------------------------
    {
      // Writes the text as is; callers must supply the trailing '\r'.
      writeResponse(aResponse);
    }

  /*----------------------------------------------------------------------*/
  public void enumerateAllPhoneStates(Runnable aCallback)
    //----------------------------------------------------------------------
    {
      // Walks the call table through twenty scripted situations, from no calls through ringing,
      // held, waiting and multiparty calls up to a full table of six. After each one, once the
      // driver has fetched the new call list with AT+CLCC, it runs aCallback. Most steps edit
      // slots directly and then send RING as the unsolicited prompt; the walk ends with all calls
      // cleared.
      endAllCalls();
      DEBUG.p("State 1: No active calls");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0] = new DriverCallInfo();
	  mDCIs[0].index = 1;
	  mDCIs[0].state = 4;
	  mDCIs[0].isMT = true;
	  mDCIs[0].number = "12340";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 2: One ringing call -- phone number");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0] = new DriverCallInfo();
	  mDCIs[0].index = 1;
	  mDCIs[0].state = 4;
	  mDCIs[0].isMT = true;
	  mDCIs[0].number = null;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 3: One ringing call -- no phone number");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0] = new DriverCallInfo();
	  mDCIs[0].index = 1;
	  mDCIs[0].state = 3;
	  mDCIs[0].isMT = false;
	  mDCIs[0].number = "12341";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 4: One connecting call"); 
      aCallback.run();

      makeOneActiveCall();
      DEBUG.p("State 5: One active call");
      aCallback.run();

      synchronized (this)
      {
	try
	{
	  // The hold switch is applied directly to the table, with no AT+CHLD from the driver; with
	  // the single active call in slot 0, it moves that call to held (state 1).
	  HoldActivePickupHeld();
	}
	catch (CommandError er)
	{
	  DEBUG.p("Unexpected exception");
	  er.printStackTrace();
	}
	writeResponse("RING\r");
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 6: One held call");
      aCallback.run();

      synchronized (this)
      {
	try
	{
	  // Run again on the table from state 6: no call is ringing and slot 0 is held, so the held
	  // call goes back to active before slot 1 is filled.
	  HoldActivePickupHeld();
	}
	catch (CommandError er)
	{
	  DEBUG.p("Unexpected exception");
	  er.printStackTrace();
	}
	synchronized (mDCIs)
	{
	  mDCIs[1] = new DriverCallInfo();
	  mDCIs[1].index = 2;
	  mDCIs[1].state = 3;
	  mDCIs[1].isMT = true;
	  mDCIs[1].number = "12342";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 7: Call Waiting call");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0] = new DriverCallInfo();
	  mDCIs[0].index = 1;
	  mDCIs[0].state = 3;
	  mDCIs[0].isMT = false;
	  mDCIs[0].number = "12343";
	  mDCIs[1] = new DriverCallInfo();
	  mDCIs[1].index = 2;
	  mDCIs[1].state = 1;
	  mDCIs[1].isMT = true;
	  mDCIs[1].number = "12344";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 8: one held, one connecting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  // No RING is written in this step, so the wait ends only when the driver polls AT+CLCC on
	  // its own.
	  mDCIs[0].state = 0;
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 9: One held, one active");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0].state = 0;
	  mDCIs[1].state = 0;
	  mDCIs[0].isMpty = true;
	  mDCIs[1].isMpty = true;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 10: One multiparty active");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0].state = 1;
	  mDCIs[1].state = 1;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 11: One multiparty held");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[2] = new DriverCallInfo();
	  mDCIs[2].index = 3;
	  mDCIs[2].state = 3;
	  mDCIs[2].isMT = false;
	  mDCIs[2].number = "12345";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 12: One multiparty held, new call connecting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[2].state = 0;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 13: One multiparty held, call active");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[2] = new DriverCallInfo();
	  mDCIs[2].index = 3;
	  mDCIs[2].state = 5;
	  mDCIs[2].isMT = true;
	  mDCIs[2].number = "12346";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 14: One multiparty held, call waiting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[0].state = 0;
	  mDCIs[1].state = 0;
	  mDCIs[2].state = 0;
	  mDCIs[2].isMpty = true;
	  // Fills slots 3 and 4 with active calls, leaving only slot 5 free for the following steps.
	  mDCIs[3] = new DriverCallInfo();
	  mDCIs[3].index = 4;
	  mDCIs[3].state = 0;
	  mDCIs[3].isMT = true;
	  mDCIs[3].number = "12347";
	  mDCIs[4] = new DriverCallInfo();
	  mDCIs[4].index = 5;
	  mDCIs[4].state = 0;
	  mDCIs[4].isMT = true;
	  mDCIs[4].number = "12348";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 15: One filled multiparty");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[5] = new DriverCallInfo();
	  mDCIs[5].index = 6;
	  mDCIs[5].state = 3;
	  mDCIs[5].isMT = false;
	  mDCIs[5].number = "12349";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 16: One filled multiparty, new call connecting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[5].state = 0;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 17: One filled multiparty, new call active");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[5] = new DriverCallInfo();
	  mDCIs[5].index = 6;
	  mDCIs[5].state = 5;
	  mDCIs[5].isMT = true;
	  mDCIs[5].number = "12340";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 18: One filled multiparty, call waiting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  mDCIs[5].state = 1;
	  mDCIs[0] = new DriverCallInfo();
	  mDCIs[0].index = 1;
	  mDCIs[0].state = 5;
	  mDCIs[0].isMT = true;
	  mDCIs[0].number = "12341";
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 19: One (unfilled) multiparty, call held, and call waiting");
      aCallback.run();

      synchronized (this)
      {
	synchronized (mDCIs)
	{
	  // Clearing slot 5 drops the held call while the waiting call in slot 0 stays.
	  mDCIs[5] = null;
	  writeResponse("RING\r");
	}
	waitForCommandStartsWith("AT+CLCC", 0);
      }
      DEBUG.p("State 20: One (unfilled) multiparty, call waiting...previous call held dropped");
      aCallback.run();

      endAllCalls();
    }

  // === Runnable interface ================================================
  /*----------------------------------------------------------------------*/
  public void run()
  //----------------------------------------------------------------------
  {
    // Reader thread loop: reads each command line, publishes it to any waiter, then handles it.
    // Handling happens while holding this, so test methods never change the call table in the
    // middle of a reply. The loop exits only when readLine returns null.
    for (;;)
    {
      String inLine = readLine();
      if (inLine == null)
	return;

      synchronized (mInterlock)
      {
	// While a waiter is active and has not yet taken the previous line, block so that line is not
	// overwritten; with no waiter, the line is simply replaced.
	while (mWaitForInterlock && mCurrentLine != null)
	{
	  try
	  {
	    mInterlock.wait();
	  }
	  catch (InterruptedException ex) {}
	}
      }
      
      synchronized (this)
      {	
	// Publishing before handling lets the waiter wake, but it cannot reacquire this until
	// handleATCommand returns, so it resumes only after the reply is written.
	mCurrentLine = inLine;
	notify();
	
	try
	{
	  handleATCommand(inLine);
	}
	catch (IOException ex)
	{
	  ex.printStackTrace();
	}
      }
    }
  }

  // === ATInterfaceImpl interface =========================================
  /*----------------------------------------------------------------------*/
  public void open(int channel) throws IOException
  /*----------------------------------------------------------------------*/
  {
    // nothing to do here!
  }

  /*----------------------------------------------------------------------*/
  public void close()
  /*----------------------------------------------------------------------*/
  {
  }

  /*----------------------------------------------------------------------*/
  public void destroy()
  /*----------------------------------------------------------------------*/
  {
  }

  /*----------------------------------------------------------------------*/
  public void setReadTimeout(int millisec)
  /*----------------------------------------------------------------------*/
  {
      // Negative values are treated the same as 0.
      if (millisec > 0)
	  mInStreamIn.setTimeout(millisec);
      else
	  mInStreamIn.setTimeout(0);
  }

  /*----------------------------------------------------------------------*/
  public InputStream getInputStream()
  /*----------------------------------------------------------------------*/
  {
    // The driver reads here the replies written to mInStreamOut.
    return mInStreamIn;
  }

  /*----------------------------------------------------------------------*/
  public OutputStream getOutputStream()
  /*----------------------------------------------------------------------*/
  {
    return mOutStreamOut;
  }

  /*----------------------------------------------------------------------*/
  public int compare(Object o1, Object o2)
  /*----------------------------------------------------------------------*/
  {
    // Comparator for binarySearch over sDefaultResponses: the first argument is a table row and
    // the second is the search key. They are compared with String.compareTo, the same order
    // DefaultResponseSorter sorts by, which the search relies on.
    String tableCommandLine = ((String [])o1)[0];
    String cmd = (String)o2;
    return tableCommandLine.compareTo(cmd);
  }

  /*----------------------------------------------------------------------*/
  public boolean equals(Object obj)
  /*----------------------------------------------------------------------*/
  {
    return false;
  }

  /*----------------------------------------------------------------------*/
  void handleATCommand(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    // The gory AT parsing happens here...
    cmd = cmd.toUpperCase();

    // Checked after uppercasing, so "at" is accepted too; anything else, including an empty line,
    // gets ERROR.
    if (cmd.startsWith("AT") == false)
    {
      writeResponse("ERROR\r");
      return;
    }

    // Sync on mInStreamOut because it's used with mOverrideResponses
    synchronized (mInStreamOut)
    {
      // Overrides come first, so tests can replace any reply below, including the built-in
      // handlers.
      if (processOverride(cmd) == true)
	return;

      // Some tests match the whole line and others a prefix: ATD, AT+CHLD, AT+CUSD and AT+CSCS
      // take any parameters, while plain AT must be the entire line.
      if (cmd.equals("ATA"))
      {
	handleAnswer();
      }
      else if (cmd.equals("ATH"))
      {
	handleHangup();
      }
      else if (cmd.equals("AT+CLCC"))
      {
	handleCLCC();
      }
      else if (cmd.startsWith("AT+CHLD"))
      {
	handleCHLD(cmd);
      }
      else if (cmd.startsWith("ATD"))
      {
	handleATD(cmd);
      }
      else if (cmd.equals("AT"))
      {
	writeResponse("OK\r");
      }
      else if (cmd.startsWith("AT+CUSD"))
      {
	handleCUSD(cmd);
      }
      else if (cmd.startsWith("AT+CSCS"))
      {
	handleCSCS(cmd);
      }
      else if (cmd.startsWith("AT%FREEZE_UNTIL_CANCEL"))
      {
	DEBUG.p("TEST_ATInterface: waiting until cancel...");
	// Runs on the reader thread while holding this, so every line up to the next empty one is
	// discarded unanswered and nothing else is processed meanwhile. Because readLine ends lines at
	// both '\r' and '\n', a "\r\n" terminator yields such an empty line.
	while (!StringUtils.isEmpty(readLine())) { }
	writeResponse("OK\r");
      }
      else
      {
	// pull off AT and search for it
	String baseCmd = cmd.substring(2);
	// Exact lookup first; for example, AT+CSQ searches for "+CSQ".
	int index = Arrays.binarySearch(sDefaultResponses, baseCmd, this);
	if (index >= 0)
	{
	  mInStreamOut.write(sDefaultResponses[index][1].getBytes());
	  mInStreamOut.flush();
	  return;
	}
	// Otherwise, the part before '=' plus "=*" is searched, so AT+CREG=2 becomes "+CREG=*". A
	// command with no '=' and no exact row, such as AT+CGMI, falls through to the CME error.
	int eqIndex = baseCmd.indexOf('=');
	if (eqIndex >= 0)
	{
	  index = Arrays.binarySearch(sDefaultResponses,
		new StringBuffer().append(baseCmd.substring(0, eqIndex)).append("=*").toString(), this);
	  if (index > 0)
	  {
	    mInStreamOut.write(sDefaultResponses[index][1].getBytes());
	    mInStreamOut.flush();
	    return;
	  }
	}
	writeResponse("+CME ERROR: unsupported AT command\r");
      }
    }
  }

  /*----------------------------------------------------------------------*/
  boolean processOverride(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    // Scans newest first and writes the reply of the first pair whose command equals the whole
    // uppercased line, returning true; returns false when none matches. Callers hold mInStreamOut.
    for (int i = mOverrideResponses.size()-1; i >= 0; --i)
    {
      String [] cmdResp = (String [])mOverrideResponses.elementAt(i);
      if (cmdResp[0].equals(cmd) == true)
      {
	mInStreamOut.write(cmdResp[1].getBytes());
	mInStreamOut.flush();
	return true;
      }
    }
    return false;
  }

  /*----------------------------------------------------------------------*/
  private final void handleAnswer() throws IOException
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // Simulates the call dropping while being answered: only the first ringing (state 4) call is
      // removed, and ERROR is sent even if no call was ringing.
      if (mATAFailsCallDropped)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	    {
	      if (mDCIs[i].state == 4)
	      {
		mDCIs[i] = null;
		break;
	      }
	    }
	}
	writeResponse("ERROR\r");
      }
      else
      {
	int i;
	// Only a ringing call in state 4 is answered. A waiting call in state 5 is not, so if that is
	// the only call, ATA gets the CME error.
	for (i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    if (mDCIs[i].state == 4)
	    {
	      mDCIs[i].state = 0; // Active
	      break;
	    }
	  }
	}
	if (i == mDCIs.length)
	{
	  writeResponse("+CME ERROR: no calls ringing\r");
	}
	else
	{
	  writeResponse("OK\r");
	  // The ten-second timer carries the answered call to MyListener under the kTC_AfterAnswer
	  // tag.
	  scheduleTimer(10000, kTC_AfterAnswer, mDCIs[i]);
	  if (mShouldBlankCLCCAfterATA)
	    mBlankCLCCCount = 2;
	}
      }
    }
  }

  /*----------------------------------------------------------------------*/
  private final void handleHangup() throws IOException
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // Drops only the first occupied slot, whatever its state, and answers OK even when there
      // were no calls.
      for (int i = 0; i < mDCIs.length; ++i)
      {
	if (mDCIs[i] != null)
	  {
	    mDCIs[i] = null;
	    break;
	  }
      }
    }
    writeResponse("OK\r");
  }

  /*----------------------------------------------------------------------*/
  private final void handleCLCC() throws IOException
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // Writes one +CLCC line per occupied slot in slot order, then OK. While mBlankCLCCCount is
      // positive, the call lines are left out and the count drops by one. For example, after ATA
      // with blanking on, two polls see no calls and the third sees the answered call.
      if (mBlankCLCCCount <= 0)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    mInStreamOut.write(mDCIs[i].toCLCCLine().getBytes());
	    mInStreamOut.flush();
	  }
	}
      }
      else
      {
	DEBUG.p("handleCLCC: deliberate blank");
	mBlankCLCCCount--;
      }
    }
    writeResponse("OK\r");
  }

  private final void handleCOPS(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
  }

  /*----------------------------------------------------------------------*/
  private final void handleCSCS(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    // The command is already uppercased, so "hex" in any letter case matches; every AT+CSCS gets
    // OK.
    if (cmd.startsWith("AT+CSCS=\"HEX\""))
      mCharacterSetHex = true;
    writeResponse("OK\r");
  }

  /*----------------------------------------------------------------------*/
  private final void handleCUSD(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    // Only the set form is handled; the read and test forms get ERROR.
    if (cmd.startsWith("AT+CUSD=") == false)
      {
	writeResponse("ERROR\r");
	return;
      }
    Vector tokens;
    if (mCharacterSetHex)
    {
      // The text after "AT+CUSD=" (eight characters) gets a ": " prefix so it can be parsed like a
      // response line. It is parsed with format "ih" when hex is selected and "is" otherwise: an
      // integer request type, then the USSD string.
      tokens = ATDriver.parseResponseLine("ih", new
	            StringBuffer(": ").append(cmd.substring(8)).toString());
    }
    else
      tokens = ATDriver.parseResponseLine("is", new
		  StringBuffer(": ").append(cmd.substring(8)).toString());

    // One parameter: type 1 just gets OK, type 2 also stops a pending delayed +CUSD, and any other
    // type gets ERROR.
    if (tokens.size() == 1)
    {
      int requestType = ((Integer)tokens.elementAt(0)).intValue();
      if (requestType == 1)
	writeResponse("OK\r");
      else if (requestType == 2)
      {
	if (mCUSDTimer != null)
	{
	  mCUSDTimer.stop();
	  mCUSDTimer = null;
	}
	writeResponse("OK\r");
      }
      else
	writeResponse("ERROR\r");
    }
    else if (tokens.size() == 2)
    {
      int requestType = ((Integer)tokens.elementAt(0)).intValue();
      String requestString = (String)tokens.elementAt(1);
      // Two parameters with type 1 act as a USSD request. *#200# fails at once; *#101# gets OK
      // and, after kTimerValue, an unsolicited +CUSD with status 1. Any other string gets OK and a
      // +CUSD with status 0 and a fixed text.
      if (requestType == 1)
      {
	if (requestString.equals("*#200#"))
	  writeResponse("ERROR\r");
	else if (requestString.equals("*#101#"))
	{
	  writeResponse("OK\r");
	  String responseString = "further action required";
	  if (mCharacterSetHex)
	    responseString = ATDriver.toGSM0707HexString(responseString);
	  // The finished +CUSD line travels in the TimerContext and is written as is when kTC_USSD
	  // fires.
	  mCUSDTimer = new Timer(kTimerValue, false, mMyListener,
				   new TimerContext(kTC_USSD,"+CUSD: 1,\""
				     + responseString + "\"\r"));
	  mCUSDTimer.start();
	}
	else
	{
	  writeResponse("OK\r");
	  String responseString = "\"07810647959\",TS11,\"07810649065\",TS62";
	  if (mCharacterSetHex)
	    responseString = ATDriver.toGSM0707HexString(responseString);
	  mCUSDTimer = new Timer(kTimerValue, false, mMyListener,
				   new TimerContext(kTC_USSD,
				     "+CUSD: 0,\"" + responseString + "\",15\r"));
	  mCUSDTimer.start();
	}
      }
      else
	writeResponse("ERROR\r");
    }
    else
      writeResponse("ERROR\r");
  }

  /*----------------------------------------------------------------------*/
  private final void handleCHLD(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    Vector resp = parseCommandLine("s", cmd);
    int digit;
    int line;
    try
    {
      String arg = (String)resp.elementAt(0);
      digit = Integer.parseInt(new StringBuffer().append(arg.charAt(0)).toString());
      if (arg.length() > 1)
      {
	line = Integer.parseInt(new StringBuffer().append(arg.charAt(1)).toString()) - 1;
      }
      else
      {
	line = -1;
      }
    }
    catch (Throwable tr)
    {
      tr.printStackTrace();
      writeResponse("ERROR\r");
      return;
    }
    try
    {
      synchronized (mDCIs)
      {
	// Digits 0 to 3 map to refusing the ringing call, release, the hold switch and conference. Any
	// other digit, or a CommandError from a handler, answers ERROR instead of OK.
	switch (digit)
	{
	case 0: RefuseIncomingCall(); break;
	case 1: 
	  if (line < 0)
	    HangupActivePickupHeld();
	  else
	    Hangup(line);
	  break;
	case 2:
	  if (line >= 0)
	    HoldAllExcept(line);
	  else
	    HoldActivePickupHeld();
	  break;
	case 3: AddHeldToConference(); break;
	default: throw new CommandError();
	}
      }
      writeResponse("OK\r");
    }
    catch (CommandError er)
    {
      writeResponse("ERROR\r");
    }
  }

  //----------------------------------------------------------------------
  public void RefuseIncomingCall() throws CommandError
  //----------------------------------------------------------------------
  {
    // Removes the first call in state 4; throws CommandError if no call is ringing.
    synchronized (mDCIs)
    {
      int i;
      for (i = 0; i < mDCIs.length; ++i)
      {
	if (mDCIs[i] != null)
	{
	  if (mDCIs[i].state == 4)
	  {
	      mDCIs[i] = null;
	      break;
	  }
	}
      }
      if (i == mDCIs.length)
	throw new CommandError();
    }
  }

  //----------------------------------------------------------------------
  public void Hangup(int line) throws CommandError
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // A negative line drops the first occupied slot. Otherwise the given 0-based slot is
      // dropped, and if it was in a conference, CheckEndMpty runs after the removal so the dropped
      // call is not counted. Out-of-range or empty slots throw CommandError.
      if (line < 0)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    mDCIs[i] = null;
	    break;
	  }
	}
      }
      else if (line < mDCIs.length && mDCIs[line] != null)
      {
	if (mDCIs[line].isMpty)
	{
	  mDCIs[line] = null;
	  CheckEndMpty();
	}
	mDCIs[line] = null;
      }
      else
      {
	throw new CommandError();
      }
    }
  }

  //----------------------------------------------------------------------
  public void HangupActivePickupHeld() throws CommandError
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // Releases every active call and makes ringing (4) or waiting (5) calls active; held calls
      // become active only when there were none of those. Example: with slot 0 active and slot 1
      // waiting, only slot 1 remains, now active; the same happens with slot 0 active and slot 1
      // held.
      boolean hadRinging = false;
      for (int i = 0; i < mDCIs.length; ++i)
      {
	if (mDCIs[i] != null)
	{
	  if (mDCIs[i].state == 0)
	  {
	      mDCIs[i] = null;
	  }
	  else if (mDCIs[i].state == 4 || mDCIs[i].state == 5)
	  {
	    hadRinging = true;
	    mDCIs[i].state = 0; // active
	  }
	}
      }
      if (!hadRinging)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null && mDCIs[i].state == 1)
	      mDCIs[i].state = 0;
	}
      }
    }
  }

  //----------------------------------------------------------------------
  public void HoldActivePickupHeld() throws CommandError
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // The first pass only notes whether any call is ringing in state 4, because the second pass
      // branches on that for every slot.
      boolean hasIncoming = false;
      for (int i = 0; i < mDCIs.length; ++i)
      {
	if (mDCIs[i] != null)
	{
	  if (mDCIs[i].state == 4)
	  {
	      hasIncoming = true;
	  }
	}
      }
      // With a ringing call, that call becomes active and active calls go on hold, while held
      // calls stay held; without one, held and active calls swap. Each slot changes at most once,
      // so a held call just made active is not put back on hold. Example: slot 0 active and slot 1
      // held become held and active.
      for (int i = 0; i < mDCIs.length; ++i)
      {
	if (hasIncoming && mDCIs[i] != null && mDCIs[i].state == 4)
	{
	  mDCIs[i].state = 0; // accepted
	}
	else if (!hasIncoming && mDCIs[i] != null && mDCIs[i].state == 1)
	{
	  mDCIs[i].state = 0; // put back to active
	}
	else if (mDCIs[i] != null && mDCIs[i].state == 0)
	{
	  mDCIs[i].state = 1; // put on hold
	}
      }
    }
  }

  //----------------------------------------------------------------------
  public void HoldAllExcept(int line) throws CommandError
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      if (line >= 0 && line < mDCIs.length && mDCIs[line] != null)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	    mDCIs[i].state = 1;
	}
	mDCIs[line].state = 0; // re-Activate
	mDCIs[line].isMpty = false;
	CheckEndMpty();
      }
      else
      {
	throw new CommandError();
      }
    }
  }

  /*----------------------------------------------------------------------*/
  public void AddHeldToConference()
    //----------------------------------------------------------------------
    {
      synchronized (mDCIs)
      {
	// Held calls become active, and every active call, old or new, is marked as a conference
	// member; ringing, waiting and connecting calls stay out. It never throws, so AT+CHLD=3 always
	// answers OK.
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null && mDCIs[i].state == 1)
	  {
	    mDCIs[i].state = 0;
	    mDCIs[i].isMpty = true;
	  }
	  else if (mDCIs[i] != null && mDCIs[i].state == 0)
	  {
	    mDCIs[i].isMpty = true;
	  }
	}
      }
    }

  //----------------------------------------------------------------------
  private final void CheckEndMpty()
  //----------------------------------------------------------------------
  {
    synchronized (mDCIs)
    {
      // Counting stops at two, which is enough to tell whether the conference still has several
      // members.
      int mptyLines = 0;
      for (int i = 0; i < mDCIs.length && mptyLines < 2; ++i)
      {
	if (mDCIs[i] != null && mDCIs[i].isMpty)
	{
	  mptyLines++;
	}
      }
      // Exactly one flagged call means the conference is over, so the flag is cleared on all
      // calls; zero, or two or more, leave the flags as they are.
      if (mptyLines == 1)
      {
	for (int i = 0; i < mDCIs.length; ++i)
	{
	  if (mDCIs[i] != null)
	  {
	    mDCIs[i].isMpty = false;
	  }
	}
      }
    }
  }

  /*----------------------------------------------------------------------*/
  private final void handleATD(String cmd) throws IOException
  //----------------------------------------------------------------------
  {
    // A queued mNextATDResult is sent instead of dialling and then consumed, so only the next ATD
    // is affected.
    if (mNextATDResult != null)
    {
      writeResponse(mNextATDResult);
      mNextATDResult = null;
      return;
    }

    // Only voice dials ending in ';' are accepted. The number is the text between ATD and the
    // first ';'; for example, ATD5551234; dials "5551234".
    int semiIndex = cmd.indexOf(';');
    if (semiIndex < 0)
    {
      writeResponse("ERROR\r");
      return;
    }
    String phoneNumber = cmd.substring(3, semiIndex);
    if (phoneNumber.length() == 0)
    {
      writeResponse("ERROR\r");
      return;
    }

    int i;
    synchronized (mDCIs)
    {
      // Existing calls go on hold before the new call is placed, as when dialling during a call.
      for (i = 0; i < mDCIs.length; ++i)
      {
	if (mDCIs[i] != null)
          mDCIs[i].state = 1;
      }
      for (i = 0; (i < mDCIs.length) && (mDCIs[i] != null); ++i) ;
      if (i == mDCIs.length)
      {
	writeResponse("+CME ERROR: no more lines\r");
	return;
      }
      // The new call starts in state 2 and becomes active after kTimerValue if it still occupies
      // its slot at that time (see kTC_AfterConnecting).
      mDCIs[i] = new DriverCallInfo();
      mDCIs[i].index = i + 1;
      mDCIs[i].isMT = false;
      mDCIs[i].state = 2;
      mDCIs[i].number = phoneNumber;
      scheduleTimer(kTimerValue, kTC_AfterConnecting, mDCIs[i]);
    }
    writeResponse("OK\r");
  }

  /*----------------------------------------------------------------------*/
  void writeResponse(String resp)
  //----------------------------------------------------------------------
  {
    // Locking mInStreamOut keeps replies from the reader thread, the timer listener thread and
    // test code from interleaving. Write errors are logged and swallowed, so callers never see
    // them.
    synchronized (mInStreamOut)
    {
      try
      {
	mInStreamOut.write(resp.getBytes());
	mInStreamOut.flush();
      }
      catch (IOException ex)
      {
	DEBUG.p("TEST_ATInterface: IO exception in mInStreamOut.write");
	ex.printStackTrace();
      }
    }
  }

  /*----------------------------------------------------------------------*/
  private final String readLine()
  //----------------------------------------------------------------------
  {
    // Reads one byte at a time and returns the text before the first '\r', '\n' or Ctrl-Z (octal
    // 032) byte, without the terminator, so "\r\n" yields the command and then an empty line. A
    // read that returns no byte, or an IOException, just retries. Only a NullPointerException ends
    // it with null, which stops run(). Each byte becomes one char, so only single-byte text comes
    // through unchanged.
    byte[] byteBuffer = new byte[1];
    StringBuffer stringBuffer = new StringBuffer();
    int countRead;

    for (;;)
    {
      try
      {
	countRead = mOutStreamIn.read(byteBuffer);
      }
      catch (IOException ex)
      {
	DEBUG.p("TEST_ATInterface.readLine: IO exception; continuing");
	ex.printStackTrace();
	countRead = 0;
      }
      catch (NullPointerException ex)
      {
	DEBUG.p("TEST_ATInterface.readLine: NullPointerException");
	ex.printStackTrace();
	return null;
      }
      if (countRead == 1)
      {
	if (byteBuffer[0] == '\r' || byteBuffer[0] == '\n' || byteBuffer[0] == '\032')
	{
	  return stringBuffer.toString();
	}
	stringBuffer.append((char)byteBuffer[0]);
      }
    }
  }

  /**
   * Orders default table rows by their command key with String.compareTo, the order that compare
   * assumes during the binary search.
   */
  class DefaultResponseSorter implements Comparator
  {
    /*----------------------------------------------------------------------*/
    public int compare(Object o1, Object o2)
    //----------------------------------------------------------------------
    {
      String[] l1 = (String [])o1;
      String[] l2 = (String [])o2;
      return l1[0].compareTo(l2[0]);
    }

    /*----------------------------------------------------------------------*/
    public boolean equals(Object obj)
    //----------------------------------------------------------------------
    {
      return false;
    }
  }

  /**
   * Parses the parameters after the first '=' of an AT command line according to a format string,
   * one character per field: 'i' is an integer, 'r' a range "(a-b)" as int[2], and 's' a quoted or
   * unquoted string. Returns null when there is no '='. On the first malformed or missing field,
   * it returns the fields parsed so far. Example: format "is" on AT+X=1, "AB" gives [1, "AB"].
   */
  public static Vector parseCommandLine(String format, String line)
  //----------------------------------------------------------------------
  {
    Vector ret = new Vector();
    int lineLength = line.length();
    int formatLength = format.length();
    int index;

    index = line.indexOf('=');
    if (index < 0)
    {
      return null;
    }
    index++;
    while (index < lineLength && line.charAt(index) == ' ')
    {
      index++;
    }

    for (int i = 0; i < formatLength; ++i)
    {
      boolean gotComma;
      // Fields after the first must be separated by a comma: the loop skips everything up to and
      // including a comma, then any spaces.
      if (i != 0)
      {
	gotComma = false;
	while (index < lineLength && (! gotComma || line.charAt(index) == ' '))
	{
	  gotComma = gotComma || line.charAt(index) == ',';
	  ++index;
	}
      }
      else
      {
	gotComma = true;
      }
      if (index >= lineLength)
      {
	// A comma at the very end still yields an empty string for an 's' field; for example, "is" on
	// AT+X=1, gives [1, ""].
	if (gotComma == true && format.charAt(i) == 's')
	{
	  ret.addElement("");
	}
	return ret;
      }
      switch (format.charAt(i))
      {
      case 'i':
	{
	  int[] result = StringUtils.toIntNextIndex(line, index);
	  int myInt = result[0];
	  // toIntNextIndex gives the value and the index after the digits; an unchanged index means no
	  // digits were read, which ends parsing.
	  if (index == result[1])
	  {
	    // Function returns 0 on error...
	    return ret;
	  }
	  index = result[1];
	  ret.addElement(new Integer(myInt));
	}
	break;

      case 'r':
        {
	  int firstInt, secondInt;
	  int[] result;
	  int[] range;
	  
	  // Example: "(0-128)" yields {0, 128}; a missing bracket, dash or bound returns early.
	  if (line.charAt(index) != '(')
	  {
	    return ret;
	  }
	  index++;
	  if (index >= lineLength)
	  {
	    return ret;
	  }
	  result = StringUtils.toIntNextIndex(line, index);
	  firstInt = result[0];
	  if (index == result[1])
	  {
	    // Function returns 0 on error...
	    return ret;
	  }
	  index = result[1];
	  if (index >= lineLength)
	  {
	    return ret;
	  }
	  if (line.charAt(index) != '-')
	  {
	    return ret;
	  }
	  index++;
	  if (index >= lineLength)
          {
            return ret;
          }
	  result = StringUtils.toIntNextIndex(line, index);
	  secondInt = result[0];
	  if (index == result[1])
	  {
	    // Function returns 0 on error...
	    return ret;
	  }
	  index = result[1];
	  if (index >= lineLength)
	  {
	    return ret;
	  }
	  if (line.charAt(index) != ')')
          {
            return ret;
          }

	  range = new int[2];
	  range[0] = firstInt;
	  range[1] = secondInt;
	  ret.addElement(range);
	}
        break;

      case 's':
	{
	  int startIndex;
	  // An unquoted string runs to the next comma. A quoted one runs to the closing quote, which
	  // is skipped; an unterminated quote drops the field.
	  if (line.charAt(index) != '"')
	  {
	    // Unquoted parameter: take everything up to the next comma
	    startIndex = index;
	    while (index < lineLength && line.charAt(index) != ',')
	    {
	      index++;
	    }
	    if (index > startIndex)
	    {
	      ret.addElement(line.substring(startIndex, index));
	    }
	    else
	    {
	      ret.addElement("");
	    }
	  }
	  else
	  {
	    index++;
	    startIndex = index;
	    while (index < lineLength && line.charAt(index) != '"')
	    {
	      index++;
	    }
	    if (index == lineLength)
	    {
	      return ret;
	    }
	    if (index > startIndex)
	    {
	      ret.addElement(line.substring(startIndex, index));
	    }
	    else if (index == startIndex)
	    {
	      ret.addElement("");
	    }
	    index++;
	  }
	}
      break;
      }
    }
    return ret;
  }

  /*----------------------------------------------------------------------*/
  private final void startRinging(String phoneNumber)
    //----------------------------------------------------------------------
    {
      // Adds a ringing incoming call with the given number in the first free slot, sends RING, and
      // arranges for it to stop ringing after twice kTimerValue (10 s) if it is still unanswered.
      // With no free slot, it only logs.
      synchronized (mDCIs)
      {
	int i;
	for (i = 0; (i < mDCIs.length) && (mDCIs[i] != null); ++i) ;
	if (i == mDCIs.length)
	{
	  DEBUG.p("SimPhone: TriggerRing, but no more slots");
	  return;
	}
	mDCIs[i] = new DriverCallInfo();
	mDCIs[i].index = i + 1;
	mDCIs[i].state = 4;
	mDCIs[i].isMT = true;
	mDCIs[i].number = phoneNumber;
	writeResponse("RING\r");
	scheduleTimer(kTimerValue*2, kTC_MTRingStops, mDCIs[i]);
      }
    }


  /*----------------------------------------------------------------------*/
  void scheduleTimer(int timerValue, int timerType, Object timerArg)
  //----------------------------------------------------------------------
  {
    // Wraps the type and argument in a TimerContext, which MyListener.receiveEvent receives as the
    // event argument when the Timer fires.
    TimerContext tc = new TimerContext(timerType);
    tc.mArg1 = timerArg;
    Timer t = new Timer(timerValue, false, mMyListener, tc);
    t.start();
  }

  /*----------------------------------------------------------------------*/
  private final void initFields()
  //----------------------------------------------------------------------
  {
    // Six slots bound the number of simultaneous calls; handleATD and the ring helpers report no
    // free slot beyond that.
    mDCIs = new DriverCallInfo[6];
    mOverrideResponses = new Vector();
    mShouldBlankCLCCAfterATA = false;
    mATAFailsCallDropped = false;
    mWaitForInterlock = false;
  }

  /*----------------------------------------------------------------------*/
  public TEST_ATInterface() throws IOException
    //----------------------------------------------------------------------
  {
    // Fields are set up before the reader thread starts, because run() uses the call table and
    // streams immediately.
    initFields();
    

    /**
      Sort the default responses so they can be binary-searched
     **/
    synchronized (sDefaultResponses)
    {
      // The static table is shared by every instance and sorted in place, hence the lock on it.
      Arrays.sort(sDefaultResponses, new DefaultResponseSorter());
    }

    mInterlock = new Object();

    /**
      Initialize the InputStream/OutputStreams
     **/
      try{
	// The driver writes into mOutStreamOut and the reader thread reads mOutStreamIn; replies go
	// into mInStreamOut, and the driver reads them from mInStreamIn.
	mOutStreamOut 	 = new TEST_PipedOutputStream();
	mOutStreamIn	 = new TEST_PipedInputStream(mOutStreamOut);
	mInStreamOut  	 = new TEST_PipedOutputStream();
	mInStreamIn   	 = new TEST_PipedInputStream(mInStreamOut);
      }catch(IOException ex) {
	DEBUG.p("TEST_ATInterface: IOException!");
	ex.printStackTrace();
      }
    

    /**
      Listen for commands
     **/
    new Thread(this, "TEST_ATInterface").start();

    /**
     Our listener for timer and IPC events
     **/
    Dispatcher dispatcher = new Dispatcher();
    // The dispatcher thread delivers timer and IPC events to mMyListener, so these run apart from
    // the reader thread.
    mMyListener = new MyListener(this, dispatcher);
    dispatcher.setDefaultListener(mMyListener);
    new Thread(dispatcher, "TEST_ATInterface Listener").start();

    TEST_ATInterface.sMe = this;
  }

  /**
   * Payload of a fake-modem timer. mType is a kTC_ tag, and mArg1 is the affected DriverCallInfo,
   * the number for a triggered ring, or for kTC_USSD the complete response line.
   */
  class TimerContext
  {
    int mType;
    Object mArg1;
    Object mArg2;
    TimerContext(int type) { mType = type; }
    TimerContext(int type, Object arg1) { mType = type; mArg1 = arg1; }
  }

  /**
   * Receives timer events and debug IPC messages on the dispatcher thread and applies them to the
   * owning fake modem.
   */
  static class MyListener extends Listener
  {
    final TEST_ATInterface owner;

    public boolean receiveEvent(Event e)
    {
      switch(e.type)
      {
      case Event.EVENT_MESSAGE: // incoming IPC message
	// The message's "usb_data" bytes hold a text command: "hangup N" drops 1-based line N and
	// sends NO CARRIER, and "ring" starts an incoming call from a fixed number. Other messages are
	// accepted and ignored.
	if (e.what == kWhat_DebugPhoneService)
	{
	  IPCIncoming message = (IPCIncoming)e.argument;
	  byte[] data = message.getMessage().findByteArray("usb_data");
	  String command = new String(data);
	  if (command.startsWith("hangup"))
	  {
	    int index = command.indexOf(' ');
	    if (index > 0)
	    {
	      // toInt parses from after the space, and only positive line numbers are acted on; for
	      // example, "hangup 2" clears slot 1.
	      int line = danger.util.StringUtils.toInt(command, index+1);
	      if (line > 0)
	      {
		DEBUG.p("Hanging up line " + line);
		synchronized(owner.mDCIs)
		{
		  owner.mDCIs[line-1] = null;
		}
		owner.writeResponse("NO CARRIER\r");
	      }
	    }
	  }
	  else if (command.startsWith("ring"))
	  {
	    owner.startRinging("18005551212");
	  }
	}
	return true;

      case Event.EVENT_TIMER: // timer fired
        // Takes owner before mDCIs, the same order as the test methods, so timer changes never
        // interleave with command handling on the reader thread.
        synchronized(owner)
        {
        synchronized(owner.mDCIs)
	{
	  TimerContext tc = (TimerContext)e.argument;
	  switch(tc.mType)
	  {
	  case kTC_TriggerRing:
	    owner.startRinging((String)tc.mArg1);
	    break;
	  case kTC_MTRingStops:
	    {
	      DriverCallInfo info = (DriverCallInfo)tc.mArg1;
	      // Only the same call object, still in its own slot and still ringing, is dropped; a call
	      // answered, refused or replaced in the meantime is left alone.
	      if (info == owner.mDCIs[info.index-1] && info.state == 4)
	      {
	        owner.mDCIs[info.index-1] = null;
	        owner.writeResponse("NO CARRIER\r");
	      }
	    }
	    break;
	  case kTC_AfterOutgoingPickedUp:
	  case kTC_AfterAnswer:
	    {
	      DriverCallInfo info = (DriverCallInfo)tc.mArg1;
	    }
	    break;
	  case kTC_AfterConnecting:
	    {
	      DriverCallInfo info = (DriverCallInfo)tc.mArg1;
	      // The identity check skips calls hung up or replaced during the delay; a call that is
	      // still there becomes active.
	      if (info == owner.mDCIs[info.index-1])
	      {
	        info.state = 0; // Active
		owner.scheduleTimer(kTimerValue, kTC_AfterOutgoingPickedUp, null);
	      }
	    }
	    break;
	  case kTC_USSD:
	    // Writes the +CUSD line prepared by handleCUSD.
	    owner.writeResponse((String)tc.mArg1);
	    break;
	  }
	}
        }
	return true;
      }
      // Other event types go to the base Listener.
      return super.receiveEvent(e);
    }

    MyListener(TEST_ATInterface o, Dispatcher d)
    {
      super(d);
      owner = o;
      // Registers this listener as the "debug-phone" provider. Its IPC messages arrive with what
      // == kWhat_DebugPhoneService. Outside an application (a test run on its own) there is no
      // registry to join, so the fake modem runs without the service.
      if (danger.app.Application.getCurrentApp() != null)
        Registrar.registerProvider("debug-phone", this, kWhat_DebugPhoneService);
    }
  }
}
