package danger.system;
import danger.app.Application;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.IPCIncoming;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.SettingsDB;
import danger.app.Timer;
import danger.util.AsyncResult;
import danger.util.DEBUG;
import java.util.Vector;

class SystemPhone extends Phone
  {
  static class UnsolicitedATDriver extends ATDriver
    {
    final SystemPhone phone;

    protected boolean isUnsolicitedChannel() { return true; }
    
    protected void onChannelAvailable()
    {
      DEBUG.p("UnsolicitedATDriver: onChannelAvailable");
      sModeInBandUnsolicited = false;
      initSequenceComplete();
    }

    protected void onChannelOpenFailed()
    {
      DEBUG.p("UnsolicitedATDriver: onChannelOpenFailed (probably on non-xivo radio)");
      sModeInBandUnsolicited = true;
    }

    protected void handleUnsolicitedResponse(String s)
    {
      // +CMT and +CDS carry their payload on the following line
      if (s.startsWith("+CMT:") || s.startsWith("+CDS:")) {
        synchronized (this) {
          try {
            stopAutoHandleResponse();
            s = s + '\r';
            s = s + getNextLine();
          } catch (ATDriverError er) {
          } finally {
            resumeAutoHandleResponse();
          }
        }
      }
      DEBUG.p("firing EVENT_UNSOLICITED_RESPONSE with response = '" + s + '\'');
      phone.mModemAsync.sendEvent(5, 0, 0, s);
    }

    UnsolicitedATDriver(SystemPhone phone)
      {
      super(1, "un");
      this.phone = phone;
      init();
      }
    }

  static class SystemATDriver extends ATDriver
    {
    final SystemPhone phone;

    protected void onChannelAvailable()
      {
      phone.clearState();
      phone.mModemAsync.sendEvent(0);
      try {
          Authentication.simValidationOnRadioReset();
      } catch (NullPointerException e) {
      }
      }

    protected void onChannelClose()
      {
      phone.clearState();
      NetworkStatus ns = NetworkStatus.instance();
      if (ns != null) {
        ns.sendEvent(300, 0, 0);
      }
      phone.fire_SysAT_OnChannelClose();
      }
	     
    protected void handleUnsolicitedResponse(String s)
      {
      // note this could be one half of a two-line response!
      if (s.startsWith("+CMT:") || s.startsWith("+CDS:")) {
        synchronized (this) {
          try {
            stopAutoHandleResponse();
            s = s + '\r';
            s = s + getNextLine();
          } catch (ATDriverError er) {
          } finally {
            resumeAutoHandleResponse();
          }
        }
      }
      phone.mModemAsync.sendEvent(5, 0, 0, s);
      }

    SystemATDriver(SystemPhone phone)
           throws ATDriverError
      {
      super(3, "sys");
      this.phone = phone;
      init();
      }
    }

  class ULRecord
	{
	String startsWith;
	Listener l;
	int type;
	ULRecord(String inStartsWith, Listener inL, int inType)
	  {
	  startsWith = inStartsWith;
	  l = inL;
	  type = inType;
	  }
	}

  Vector mUnsolicitedListeners;
  Vector mSIMReadyEvents;
  Vector mSysAT_OnChannelAvailable_Listeners;
  Vector mSysAT_OnChannelClose_Listeners;
  Vector mNetworkRegistrationEvents;
    
  ATDriver mAT;
  ATDriver mUnsolicited;
  SIMRecords mSR;
    
  ModemAsync mModemAsync;
  
  Thread mThread;
    
  Timer mPollRadioStatusTimer;
  boolean mPollFrequently;

  SettingsDB mSettingsDB;
  ONSOverride mONSOverride;
    
  String mRadioVendor;
  int mActiveSpeaker;
  int mHeadsetVol;
  int mInternalVol;
  int mSpeakerphoneVol;
  
  int mCachedStatus;
  boolean mSIMRecordsLoadingEnded;
    
  GSMADNRecord mVMPhoneNumber;
  GSMADNRecord mPhoneNumber;

  class PNNRecord
	{
	String mNetName;
	String mShortName;
	PNNRecord(String inNetName, String inShortName)
	  {
	  mNetName = inNetName;
	  mShortName = inShortName;
	  }
	}

  class TimerContext
	{
	int mType;
	Object mArg1;
	Object mArg2;
	TimerContext(int type)
	  {
	  mType = type;
	  }
	}

  static class ModemAsync extends Listener
    {  
    final SystemPhone phone;

    // Send an AT command on the channel dedicated to this task
    void sendCommand(String command) {
        sendEvent(1, 0, 0, command);
    }
    
    // Reset the poll timer
    void updatePollTime() {
        sendEvent(4);
    }
    
    // Stop the virtual radio status poll timer
    void stopPollTimer() {
        sendEvent(17);
    }

    // Manually poll the virtual radio for status info
    void manualPoll() {
        sendEvent(18);
    }

    // Trigger a SIM status check now
    void getSIMStatus() {
        sendEvent(8);
    }

    // Trigger a SIM status check now, then send e with the cached status
    void getSIMStatus(Event e) {
        sendEvent(8, 0, 0, e);
    }

    // Trigger a SIM ID read
    void getIMSI() {
        sendEvent(10);
    }

    // Update a SIM file now
    void writeSIMEFTransparent(int DFid, int EFid, byte[] data) {
        sendEvent(11, DFid, EFid, data);
    }
    
    // Update a SIM file now
    void writeSIMEFRecord(int DFid, int EFid, int recordNumber, byte[] data,
		Event doneEvent) {
        Vector v = new Vector();
        v.addElement(new Integer(DFid));
        v.addElement(new Integer(EFid));
        v.addElement(new Integer(recordNumber));
        v.addElement(data);
        v.addElement(doneEvent);
        sendEvent(13, 0, 0, v);
    }
    
    void initCurrentOperator()
      {
      if (Thread.currentThread() == phone.mThread) {
        DEBUG.p("WARN: SystemPhone.ModemAsync.initCurrentOperator: "
            + "caller probably intended to call SystemPhone.initCurrentOperator");
      }
      phone.mModemAsync.sendEvent(14);
      }
      
    void onEnforaSIMRemoved() {
        phone.mModemAsync.sendEvent(19);
    }

    void changeActiveSpeakerAsync(int speaker)
      {
      new Event(phone.mModemAsync, 23, speaker).sendToTarget();
      }

    void unlockPIN2(String pin2, Event doneEvent) {
	AsyncResult res = new AsyncResult(doneEvent, pin2, null);
        new Event(this, 20, 0, 0, res).sendToTarget();
    }

    /* package */
    ModemAsync(SystemPhone phone, Dispatcher dispatcher)
      {
      super(dispatcher);
      this.phone = phone;
      }

    public boolean receiveEvent(Event e)
      {
      switch (e.type) {
      default:
	return super.receiveEvent(e);
      case -39:
	  {
	  // mic jack changed: -2 selects speaker 0, anything else speaker 1
	  int i = 0;
	  if (e.what == -2) {
	    i = 1;
	  }
	  phone.changeActiveSpeaker(1 - i);
	  Hardware.notifySideToneChanged();
	  return true;
	  }
      case -34:
	if (e.what == 10) {
          IPCMessage msg = ((IPCIncoming)e.argument).getMessage();
	  try {
            DEBUG.p("SysPhone: received sysmodem request");
	    phone.mAT.sendCommand(new String(msg.findByteArray("usb_data")));
	  } catch (ModemErrorResult err) {
	  } catch (ATDriverError err) {
            DEBUG.p("Modem unavailable");
          }
	}
        return true;

      case 0:
	  {
	  // channel available: run the radio init sequence
	  phone.getRadioVersionFromRadio();
	  try {
	    try {
	      phone.mAT.sendCommand("AT+CMEE=2" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("ATE1Q0V1S0=0" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("AT+CREG=1" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      String cmd;
	      switch (Hardware.getPhoneInterface().getATCommandSet()) {
	      case 1:
		cmd = "AT%CGREG=1";
		break;
	      default:
		cmd = "AT+CGREG=1";
		break;
	      }
	      phone.mAT.sendCommand(cmd + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      phone.mAT.sendCommand("AT+CRSL=0" + '\r');
	    } catch (ModemErrorResult err) {}
	    try {
	      if (phone.doesRadioSupportFeature(17)) {
		phone.mAT.sendCommand("AT+CSCS=\"HEX\"\r");
	      }
	    } catch (ModemErrorResult err) {}
	  } catch (ATDriverError er) {
	  }
	  phone.getIMEI();
	  phone.internalGetIMEISV();
	  phone.internalGetSIMID();
          if (phone.mRadioVendor.equals("intel")) {
	    phone.xircomCheckConfigIMEISV();
	    phone.xircomGemOneShotInit();
          } else if (phone.mRadioVendor.equals("enfora")) {
	    phone.enforaCheckConfigIMEISV();
	    phone.enforaAspenInit();
          }
	  phone.changeActiveSpeaker(phone.mActiveSpeaker);
	  phone.initCurrentOperator();
	    
	  phone.internalGetSIMStatus();
	  try {
            phone.pollSignalStrength();
            phone.pollCellInfo();
	    } finally {
	      if (phone.mPollRadioStatusTimer == null) {
                phone.mPollRadioStatusTimer = new Timer(phone.mPollFrequently ? 1000 : 60000, true, phone.mModemAsync, phone.new TimerContext(1));
                phone.mPollRadioStatusTimer.start();
	      }
	    }
	  phone.fire_SysAT_OnChannelAvailable();
	  }
        return true;
      case 1:
        try {
          phone.mAT.sendCommand((String) e.argument);
        } catch (ATDriverError er) {
        }
        return true;

      case 11:
	// sent by writeSIMEFTransparent
	try {
	  phone.mSR.writeSIMEFTransparent(e.what, e.data, (byte[]) e.argument);
	} catch (ATDriverError er) {
	}
	return true;

      case 13:
	{
	  Vector v = (Vector) e.argument;
	  Event doneEvent = (Event) v.elementAt(4);
          try {
	    int DFid = ((Integer) v.elementAt(0)).intValue();
	    int EFid = ((Integer) v.elementAt(1)).intValue();
	    int recordNumber = ((Integer) v.elementAt(2)).intValue();
	    byte[] data = (byte[]) v.elementAt(3);

	    phone.mSR.writeSIMEFRecord(DFid, EFid, recordNumber, data);
	    if (doneEvent != null) {
	      doneEvent.argument = new AsyncResult(doneEvent.argument, null, null);
	    }
	    try {
	      if (DFid == 0x7F20 && EFid == 0x6F17) {
		phone.mVMPhoneNumber = new GSMADNRecord(data);
	      } else if (DFid == 0x7F10 && EFid == 0x6F40) {
		phone.mPhoneNumber = new GSMADNRecord(data);
	      }
	    } catch (Exception ex) {
	      DEBUG.p("WriteSIMEFRecord: ERROR couldn't reparse GSMADNRecord after setting");
	    }
	  } catch (ATDriverError er) {
	    if (doneEvent != null) {
	      doneEvent.argument = new AsyncResult(doneEvent.argument, null, new PhoneException(er));
	    } else {
	      DEBUG.p("SIM write EF record FAILED");
	    }
	  } finally {
	    if (doneEvent != null) {
	      doneEvent.sendToTarget();
	    }
	  }
	}
	return true;

      case 14:
	phone.initCurrentOperator();
	return true;

      case 15:
	  {
	    ATDriverAsyncResult result = (ATDriverAsyncResult) e.argument;
	    Event doneEvent = (Event) result.mUserArg;
	    if (result.mError != null) {
	      try {
		phone.selectOperatorAutomatic();
	      } catch (PhoneException ex) {
	      }
	    } else {
	      phone.initCurrentOperator();
	    }
	    if (doneEvent != null) {
	      result.mUserArg = doneEvent.argument;
	      doneEvent.argument = result;
	      doneEvent.sendToTarget();
	    }
	    return true;
	  }

      case 16:
	  {
	    ATDriverAsyncResult r = (ATDriverAsyncResult) e.argument;
	    Event responseEvent = (Event) r.mUserArg;
	    if (r.mError == null) {
	      Settings.remove("NLC");
	    }
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    if (responseEvent != null) {
	      if (r.mError != null) {
		responseEvent.argument = new PhoneException(r.mError);
	      } else {
		responseEvent.argument = null;
	      }
	      try {
		responseEvent.sendToTarget();
	      } catch (NullPointerException ex) {
	      }
	    }
	    return true;
	  }

      case 4:
	if (phone.mPollRadioStatusTimer != null) {
	  phone.mPollRadioStatusTimer.stop();
	}
	phone.mPollRadioStatusTimer =
	new Timer(phone.mPollFrequently ? 1000 : 60000, true, phone.mModemAsync, phone.new TimerContext(1));
	phone.mPollRadioStatusTimer.start();
	phone.pollSignalStrength();
        phone.pollCellInfo()
        ;
	return true;

      case 17: {
        phone.mPollRadioStatusTimer.stop();
        return true;
      }
	    
      case 18: {
        phone.pollSignalStrength();
        phone.pollCellInfo();
        return true;
      }

      case 10:
	phone.internalGetSIMID();
	return true;

      case 2:
	  {
	    ATDriverAsyncResult r = (ATDriverAsyncResult) e.argument;
	    Event responseEvent = (Event) r.mUserArg;
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    if (responseEvent != null) {
	      if (r.mError != null) {
		responseEvent.argument = new AsyncResult(responseEvent.argument, null, new PhoneException(r.mError));
	      } else {
		responseEvent.argument = new AsyncResult(responseEvent.argument, null, null);
	      }
	      try {
		responseEvent.sendToTarget();
	      } catch (NullPointerException ex) {
		ex.printStackTrace();
	      }
	    }
	    return true;
	  }

      case 6:
	phone.tryLoadSIMRecords();
	return true;

      case 8:
	  {
	    phone.internalGetSIMStatus();
	    phone.internalGetSIMID();
	    Event toFire = (Event) e.argument;
	    if (toFire != null) {
	      toFire.data = phone.mCachedStatus;
	      toFire.sendToTarget();
	    }
	    return true;
	  }

      case 9:
	{
	  Vector copyEvents = null;
	  synchronized (phone.mSIMReadyEvents) {
	    phone.mSIMRecordsLoadingEnded = true;
	    phone.initCurrentOperator();
	    if (phone.mSIMReadyEvents != null) {
	      copyEvents = (Vector) ((Vector)phone.mSIMReadyEvents).clone();
	    }
	  }
	  if (copyEvents != null) {
	    int sz = copyEvents.size();
            int i;
	    for (i=0; i<sz; ++i) {
	      Event ev = (Event) copyEvents.elementAt(i);
	      new Event(ev).sendToTarget();
	    }
	    return true;
	  } else {
	    return true;
	  }
	}

      case 12:
	if (e.data == 1) {
	  phone.onRegistrationAlarm();
	} else if (e.data == 2) {
	  phone.onInvalidAPNAlarm();
	}
	return true;

      case 19:
	{
	  // Send hangup command, and turn off the radio
	  IPCMessage msg = new IPCMessage();
	  msg.addItem("action", "hangup-all");
	  Registrar.sendMessage("telephone", msg, null);
	  try {
	    phone.mAT.sendCommand("ATH" + '\r');
	  } catch (ATDriverError er) {
	  }
	  try {
	    phone.mAT.sendCommand("AT+COPS=2" + '\r');
	  } catch (ATDriverError er) {}
	  try {
	    phone.mAT.sendCommand("AT+CFUN=0" + '\r');
	  } catch (ATDriverError er) {}
	  Hardware.hackResetRadio("SIM Removed -- Enfora");
	}
	return true;

      case 20: {
        AsyncResult inResult   = (AsyncResult) e.argument;
        Event doneEvent        = (Event) inResult.mUserArg;
        String pin2            = (String) inResult.mResult;
        PhoneException error = null;
        String response;
        try {
          response = phone.mAT.sendCommandGetResponse("AT+CLCK=\"FD\",2"+'\r', "+CLCK:");
          Vector v = ATDriver.parseResponseLine("i", response);
          int index = ((Integer)v.elementAt(0)).intValue();
          phone.mAT.sendCommand("AT+CLCK=\"FD\","+ Integer.toString(index) + ", \"" + pin2 + "\"" + '\r');
        } catch (ArrayIndexOutOfBoundsException ex) {
            error = new PhoneException(9);
        } catch (ATDriverError er) {
            error = new PhoneException(9);
        } finally {
          phone.internalGetSIMStatus();
          if (doneEvent != null) {
            doneEvent.argument = new AsyncResult(doneEvent.argument,null, error);
            doneEvent.sendToTarget();
          }
        }
      }
      return true;

      case 21: {
        ATDriverAsyncResult inResult = (ATDriverAsyncResult) e.argument;
        PhoneException error = null;
        Event doneEvent        = (Event) inResult.mUserArg;
        phone.updateFDNActive();
        phone.internalGetSIMStatus();
        if (inResult.mError != null) {
          if (inResult.mError instanceof ATDriverError) {
            error = new PhoneException(inResult.mError);
          } else {
            error = new PhoneException(9);
          } 
          
        }
        if (doneEvent != null) {
          doneEvent.argument = new AsyncResult(doneEvent.argument,null, error);
          doneEvent.sendToTarget();
        }
      }
      return true;

      case 23:
        phone.changeActiveSpeaker(e.what);
        return true;

      case 5: {
        String s = (String) e.argument;
        if (s.startsWith("+CREG:")) {
          phone.pollCellInfo();
        }
        if (s.startsWith("+CGREG:")) {
	      phone.handleCGREGResponse(s);
        }
        if (s.startsWith("%CGREG:")) {
	 	  phone.handleCGREGResponse(s);
        }
        int gprsCauseValue = phone.ttpCmeErrorToGprsCause(s);
        if (gprsCauseValue != -1) {
	      phone.handlePDPContextActivationError(gprsCauseValue);
        }

        if (s.equalsIgnoreCase("+CME ERROR: GPRS - LCP negotiation timeout")) {
          Hardware.hackResetRadio("Bug #15086: Resetting after LCP negotiation timeout");
        }
            
        if (s.equals("+CME ERROR: GPRS Error - Wrong slot allocation from NW")) {
          DEBUG.p("SystemPhone: received GPRS wrong slot allocation error");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "wrong slot alloc");
          Registrar.sendMessage("ResetLog", msg, null);
        } else if (s.equals("+CME ERROR: GPRS - Attach counter > 5")) {
          DEBUG.p("SystemPhone: received GPRS - Attach counter > 5");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "Attach counter > 5");
          Registrar.sendMessage("ResetLog", msg, null);
        } else if (s.equals("+CME ERROR: GPRS - RAU counter > 5")) {
          DEBUG.p("SystemPhone: received GPRS - RAU counter > 5");
          IPCMessage msg = new IPCMessage();
          msg.addItem("event", "generic-event");
          msg.addItem("event-name", "RAU counter > 5");
          Registrar.sendMessage("ResetLog", msg, null);
        }

        if (s.startsWith("+STUD:")) {
	      phone.handleSTUDResponse(s);
		}
        if (s.startsWith("GPRS Error - MAC Error")) {
		  danger.system.Hardware.notifyGprsMacError();
		}
        synchronized (phone.mUnsolicitedListeners) {
          int sz = phone.mUnsolicitedListeners.size();
          int i;
          for (i=0; i<sz; ++i) {
	    ULRecord ul = (ULRecord) phone.mUnsolicitedListeners.elementAt(i);
	    if (s.startsWith(ul.startsWith)) {
	      ul.l.sendEvent(ul.type, 0, 0, s);
	    }
          }
	  return true;
        }
      }

      case -27:
        sendEvent(12, e.what, e.data, e.argument);
        return true;

      case -26:
        {
          TimerContext c = (TimerContext) e.argument;
          switch (c.mType) {
            case 1:
              phone.pollSignalStrength();
              phone.pollCellInfo();
              return true;
            case 2:
              phone.tryLoadSIMRecords();
              return true;
          }
          break;
        }
      }
      return true;
      }
    }
    
  SystemPhone()
    throws ATDriverError
    {
    this_();
    
    createModemAsync();
    
    Application.registerForEvent(mModemAsync, -39);
    mUnsolicitedListeners = new Vector();
    mSIMReadyEvents = new Vector();
    mSysAT_OnChannelAvailable_Listeners = new Vector();
    mSysAT_OnChannelClose_Listeners = new Vector();
    mNetworkRegistrationEvents = new Vector();
    mInternalVol = Settings.getIntValue("internal-volume", 5);
    mHeadsetVol = Settings.getIntValue("headset-volume", 5);
    mSpeakerphoneVol = Settings.getIntValue("speakerphone-volume", 5);
    switch (Hardware.getMicjackStatus()) {
    default: mActiveSpeaker = 0; break;
    case 1: mActiveSpeaker = 1; break;
    }
    mAT = new SystemATDriver(this);
    // needs mAT, so it comes after it
    mSR = SIMRecords.makeInstance(mAT);
    mSettingsDB = new SettingsDB("SystemPhone");
    mONSOverride = new ONSOverride();
    mUnsolicited = new SystemPhone.UnsolicitedATDriver(this);
    ATDriver.sModeInBandUnsolicited = true;
    }
  }
