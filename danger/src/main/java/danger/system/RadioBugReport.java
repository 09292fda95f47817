/*
 * Handles radio and network error events by building a text report and either sending it as a
 * crash log or showing an alert. The report holds phone state, OS and radio versions, cell context
 * and the tails of two logs. The alert appears only when the show_radio_resets setting is
 * positive, and its button posts an event back here that mails the report. Each handler reads
 * operator, LAC and CID under SysApp's cell lock. Most paths also notify the ResetLog app. A
 * usable report comes only from the three-argument constructor.
 */
package danger.system;

import danger.SystemStrings;
import danger.app.ComponentVersion;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceIDs;
import danger.internal.StringResources;
import danger.io.Service;
import danger.io.ServiceObjects.CrashLog;
import danger.ui.AlertWindow;
import danger.util.DEBUG;
import danger.util.format.StringFormat;

class RadioBugReport extends Listener implements SystemStrings, ResourceIDs, StringResources {
	/**
	 * Event types handled in receiveEvent; 2550 and 2560 are built here for alert buttons and
	 * carry the RadioBugReport to mail as their argument.
	 */
	public static final int EVENT_AT_DRIVER_TIME_OUT = 2400;
	public static final int EVENT_NET_ERROR_REPORT = 2550;
	public static final int EVENT_AT_TIMEOUT_ERROR_REPORT = 2560;
	public static final int EVENT_RADIO_ERROR_CONDITION = 2570;
	
	/**
	 * Settings key; a value above 0 makes errors show an alert, while a missing value reads as -1
	 * and sends a crash log silently.
	 */
	static final String
						SHOW_RADIO_RESET_KEY = "show_radio_resets";
	/**
	 * Title and full report text, both set only by the three-argument constructor.
	 */
	private String 		mTitle,
						mLog;
	
	private static final String MAIL_PREFIX = 
		"Before sending this email, please summarize what you were doing"
		+" preceding this error below:\n\n\n";

	/**
	 * Assembles mLog as header lines, an optional AT channel section, then the two log tails;
	 * operator is the cell context string built by receiveEvent.
	 */
	private final void buildReport(String operator, String atChannelInfo)
	{
		StringBuffer log = new StringBuffer();
		// Caps on how much of each log tail is copied: 4 KB of network log and 12 KB of radio log.
		byte[] netlog = new byte[4*1024];
		byte[] radioLog = new byte[12*1024];
		int     netLen = 0, 
				radioLen = 0;
		String  phoneStatus;
	
		if (Hardware.getPhoneInterface().isOffHookOrRinging()) {
			phoneStatus = Strings.get(-9188);
		}
		else {
			phoneStatus = Strings.get(-9803);
		}
		
		// If a log read throws, its length stays 0 and its section in the report is left empty.
		try {
			netLen = new Log(121479).tail(netlog, netlog.length);
		}
		catch (Throwable t) {
			// If there is no such log, then just ignore
		}
		try {
			radioLen = new Log(121480).tail(radioLog, radioLog.length);
		}
		catch (Throwable t) {
			// If there is no such log, then just ignore
		}
		
		ComponentVersion cv = Registrar.findComponentVersionByName("OS");
		String osVersion = "";
		// If no "OS" component is registered, the version line is left empty.
		if (cv != null) {
			osVersion = cv.getDescription() 
						+ " (build #" + cv.mBuildNumber + ')';
		}
		
		log.append(Strings.get(-9804) + Hardware.getDate() + '\n');
		log.append(Strings.get(-9805) + phoneStatus + '\n');
		log.append(Strings.get(-9806) + osVersion + '\n');
		log.append(Strings.get(-9807) 
						+ Hardware.getPhoneInterface().getRadioVersion() + '\n');
		
		log.append(Strings.get(-9808) + operator + '\n');
		log.append(Strings.get(-9809) + Hardware.getPhoneInterface().debugGetSignalStrength() + '\n');
		
		// Only the AT driver timeout path passes channel info; the other paths pass null and skip
		// this section.
		if (atChannelInfo != null) {
			log.append(Strings.get(-9810) 
						+ "\n" + atChannelInfo + "\n");
		}
		
		log.append("\nNetlog\n");
		// Only the netLen bytes the tail call returned are decoded, using the platform default
		// charset.
		log.append(new String(netlog, 0, netLen));
		log.append("\n");
		log.append("\nRadio Log\n");
		log.append(new String(radioLog, 0, radioLen));
		log.append("\n");
		
		mLog = log.toString();
	}
	
	public void sendCrashLog()
	{
		// The crash log body is a header string, the title, a newline, then the report.
		Service.send(new CrashLog(100,
			Strings.get(-9813) + mTitle
			 + '\n' + mLog));
	}

	public void sendMail()
	{
		IPCMessage msg = new IPCMessage();
		msg.addItem("action", "send");
		msg.addItem("subject", getTitle());
		String to[] = new String[1];
		to[0] = "reports@vendor.example";
		msg.addItem("to", to);
		msg.addItem("body", MAIL_PREFIX 
			+ Strings.get(-9813) 
			+ mTitle + '\n' + mLog);
		// The second mail target is tried only when sending to the first returns 0.
		if (Registrar.sendMessage("Genie-Mail", msg, null) == 0) {
			Registrar.sendMessage("Email", msg, null);
		}
	}

	void tellResetLogApp(String inEventName, int inWasReset)
	{
		IPCMessage msg = new IPCMessage();
		msg.addItem("event", "reset");
		msg.addItem("event-name", inEventName);
		// Passed as an int flag: the AT timeout path always sends 1, and the network error path
		// sends 0 only for a radio reset code.
		msg.addItem("was-reset-forced", inWasReset);
		Registrar.sendMessage("ResetLog", msg, null);
	}
	
	public boolean receiveEvent(Event e)
	{
		SysApp sysApp = SysApp.sSysApp;
		switch(e.type) {
		case EVENT_NET_ERROR_REPORT:
			/*
			 * The user chose to report a network problem from the alert.
			 */
			((RadioBugReport) e.argument).sendMail();
			return true;
			
		case EVENT_AT_TIMEOUT_ERROR_REPORT:
			/*
			 * The user chose to report a timeout while sending
			 * an AT command from the alert.
			 */
			((RadioBugReport) e.argument).sendMail();
			return true;
			
		case EVENT_AT_DRIVER_TIME_OUT:
			IPCMessage msg = (IPCMessage) e.argument;
			String state = msg.findString("state");
			// Only a "timeout" state is acted on; any other state is still consumed by returning
			// true.
			if (state != null && state.equals("timeout")) {
				String text = "";
				text += "Channel " + msg.findInt("channel") + 
					" (" + msg.findString("channel-debug") + "): " +
					msg.findString("command");
				String context;
				synchronized (sysApp.mCellLock) {
					context = new StringBuffer()
											.append("Operator ")
											.append(sysApp.mCurOper)
											.append(" LAC ")
											.append(sysApp.mCurLac)
											.append(" CID ")
											.append(sysApp.mCurCid).toString();
				}
				
				// Force a radio reset
				Hardware.hackResetRadio("AT Channel Timeout");
				
				// Wait before collecting the report
				try {
					// Blocks the calling thread for 7000 ms; an interrupt ends the wait early and
					// is ignored.
					Thread.sleep(7000);
				}
				catch (InterruptedException ex) {
				}
				
				// Built after the reset and the wait, so its log tails and status lines are read
				// at this point.
				RadioBugReport bugReport =
					new RadioBugReport(Strings.get(-9801),
									text, 
									context);
				
				// Positive setting: the user sees an alert whose button 1 posts
				// EVENT_AT_TIMEOUT_ERROR_REPORT with this report; otherwise the crash log goes out
				// at once.
				if (Settings.getIntValue(SHOW_RADIO_RESET_KEY, -1) > 0) {
					AlertWindow alert = ResourceDatabase.getSysAlert(  
						          -11189, this);
					alert.setMessageFormatText(text);
					alert.setEventForControlWithID(1, 
						new Event(EVENT_AT_TIMEOUT_ERROR_REPORT, 0, 0, bugReport));
					alert.show();
				}
				else {
					bugReport.sendCrashLog();
				}
				tellResetLogApp(text, 1);
			}
			return true;
			
		case EVENT_RADIO_ERROR_CONDITION:
			String context;
			synchronized (sysApp.mCellLock) {
				context = new StringBuffer()
										.append("Operator ")
										.append(sysApp.mCurOper)
										.append(" LAC ")
										.append(sysApp.mCurLac)
										.append(" CID ")
										.append(sysApp.mCurCid).toString();
			}
			IPCMessage msg2 = (IPCMessage)e.argument;
			String title = msg2.findString("title");
			String event = msg2.findString("event");
			DEBUG.p("+EVENT_RADIO_ERROR_CONDITION: " + title + ' ' + event);
			RadioBugReport bugReport =
				new RadioBugReport(title,
								null, 
								context);
			// Radio error conditions always send a crash log, without checking the setting or
			// showing an alert.
			bugReport.sendCrashLog();
			// ResetLog is notified only when the message carries an "event" string.
			if (event != null) {
				msg2 = new IPCMessage();
				msg2.addItem("event", event);
				Registrar.sendMessage("ResetLog", msg2, null);
			}
			return true;
			
		case Event.EVENT_NETWORK_ERROR:
			// For this event type, e.what holds the error code, which is first forwarded to
			// another app by name.
			int logcode = e.what;
			IPCMessage msg3 = new IPCMessage();
			msg3.addItem("what", logcode);
			Registrar.sendMessage("Genie", msg3, null);
			
			String text = getNetworkErrorString(logcode);
			String context2;
			synchronized (sysApp.mCellLock) {
				context2 = new StringBuffer()
										.append("Operator ")
										.append(sysApp.mCurOper)
										.append(" LAC ")
										.append(sysApp.mCurLac)
										.append(" CID ")
										.append(sysApp.mCurCid).toString();
			}
			
			if (Settings.getIntValue(SHOW_RADIO_RESET_KEY, -1) > 0) {
				RadioBugReport bugReport2 =
					new RadioBugReport(text, null, context2);
				AlertWindow alert = ResourceDatabase.getSysAlert(
						           -11188, this);
				alert.setEventForControlWithID(1, 
					new Event(EVENT_NET_ERROR_REPORT, 0, 0, bugReport2));
				alert.setMessageFormatText(bugReport2.getTitle());
				alert.show();
			}
			else {
				RadioBugReport bugReport2 =
					new RadioBugReport(text, null, 
											context2);
				bugReport2.sendCrashLog();
			}
			// -7 is a radio reset
			int wasReset = 0;
			// wasReset becomes 0 only when the code equals WHAT_RADIO_RESET, and 1 for every other
			// code.
			if (e.what != Event.WHAT_RADIO_RESET) {
				wasReset = 1;
			}
			tellResetLogApp(text, wasReset);
			return true;
		}
		
		// Event types not matched above fall through to the superclass.
		return super.receiveEvent(e);
	}

	public String getTitle()
	{
		return mTitle;
	}

	/**
	 * Maps a network error code to its display string; an unknown code is formatted into a generic
	 * message with the number as text.
	 */
	public static String getNetworkErrorString(int logcode)
	{
		String rsrc2;
		switch (logcode) {
			case Event.WHAT_OUT_OF_BUFFERS:
				rsrc2 = Strings.get(-9843);
				break;
			case Event.WHAT_SERIAL_WRITE_TIMEOUT:
				rsrc2 = Strings.get(-9838);
				break;
			case Event.WHAT_NETWORK_PERSONALIZATION_SAVED:
				rsrc2 = Strings.get(-9836);
				break;
			case Event.WHAT_NETWORK_PERSONALIZATION_RESTORED:
				rsrc2 = Strings.get(-9834);
				break;
			case Event.WHAT_NVMEM_ERASED:
				rsrc2 = Strings.get(-9835);
				break;
			case Event.WHAT_SIM_INIT_TIMEOUT:
				rsrc2 = Strings.get(-9831);
				break;
			case Event.WHAT_SIM_HARDWARE_ERROR:
				rsrc2 = Strings.get(-9830);
				break;
			case Event.WHAT_RADIO_FIRMWARE_FIXED:
				rsrc2 = Strings.get(-9828);
				break;
			case Event.WHAT_PDP_ACTIVATE_TIMEOUT:
				rsrc2 = Strings.get(-9800);
				break;
			case Event.WHAT_AT_COMMAND_TIMEOUT:
				rsrc2 = Strings.get(-9827);
				break;
			case Event.WHAT_STAR_99_POUND_ERROR:
				rsrc2 = Strings.get(-9826);
				break;
			case Event.WHAT_NETWORK_IP_DEAD:
				rsrc2 = Strings.get(-9833);
				break;
			case Event.WHAT_CHANNEL_WRITE_TIMEOUT:
				rsrc2 = Strings.get(-9825);
				break;
	
			case Event.WHAT_RADIO_RESET:
				// Radio reset: use the reported reason when there is one
				String rsrc = Hardware.getRadioResetReason();
				// An empty reset reason falls back to a fixed string.
				if (rsrc.length() == 0) {
					rsrc2 = Strings.get(-9824);
				}
				else {
					rsrc2 = rsrc;
				}
				break;
			case Event.WHAT_UART_BREAK:
				rsrc2 = Strings.get(-9823);
				break;
			case Event.WHAT_UART_FRAMING_ERROR:
				rsrc2 = Strings.get(-9822);
				break;
			case Event.WHAT_UART_OVERRUN:
				rsrc2 = Strings.get(-9821);
				break;
			case Event.WHAT_RADIO_IGNORED_LOW_POWER_REQUEST:
				rsrc2 = Strings.get(-9820);
				break;
			case Event.WHAT_RADIO_WONT_WAKE:
				rsrc2 = Strings.get(-9819);
				break;
			case Event.WHAT_CMUX_BAD_CHECKSUM:
				rsrc2 = Strings.get(-9818);
				break;
			default:
				rsrc2 = StringFormat.fromRsrc(-9829,
						String.valueOf(logcode));
		}
		
		return rsrc2;
	}
	
	/**
	 * Leaves mTitle and mLog null, so sending from such an object would include the text "null".
	 */
	public RadioBugReport()
	{
	}

	/**
	 * The report is captured at construction time, so later log changes are not included.
	 */
	public RadioBugReport(String title, String atChannelInfo, String operatorInfo)
	{
		mTitle = title;
		buildReport(operatorInfo, atChannelInfo);
	}
}
