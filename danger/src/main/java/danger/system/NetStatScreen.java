/*
 * Shows a single, lazily built network status screen that refreshes its readouts while visible.
 * The static accessors hold one instance under the class lock; hiding the screen routes through
 * close(), which drops that instance, so the next display() builds a fresh one from system
 * resources. While shown, timer ticks and network status events call updateValues, which writes
 * either the basic or the advanced rows of the status grid and, when the usage option is set, the
 * voice and data counters. A background thread fills in the radio version, and updateValues and
 * paint share the class lock, so these threads never update and paint at the same time.
 */
package danger.system;

import danger.app.ComponentVersion;
import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.app.Timer;
import danger.internal.PhoneUtils;
import danger.ui.GroupBox;
import danger.ui.LabeledGrid;
import danger.ui.Pen;
import danger.ui.ScreenWindow;
import danger.ui.ScrollView;
import danger.ui.StaticText;

import java.util.Vector;

class NetStatScreen extends ScreenWindow {

	private static NetStatScreen sInstance = null;
	private static final int kBasicMode = 0;
	private static final int kAdvancedMode =1;

	/**
	 * Timer period in milliseconds, so stats refresh about once a second.
	 */
	private static final int kUpdateInterval = 1000;

	private Timer mTimer;	// refresh stats
	private int mMode = kBasicMode;
	private String mRadioVersion;
	private String mServiceState;
	
	private NetworkStatus mNetworkStatus;
	
	private LabeledGrid mCurrentStatusGrid;
	private StaticText mVoiceTotalText;
	private StaticText mVoiceMonthText;
	private StaticText mVoiceCounterText;

	private StaticText mDataTotalText;
	private StaticText mDataMonthText;
	private StaticText mDataCounterText;
	
	public static void display()
	{
		NetStatScreen screen = (NetStatScreen) getScreen();
		screen.show();
	}
	
	/**
	 * Creates the instance on first call; later calls return the same object until close() clears
	 * it.
	 */
	public static ScreenWindow getScreen()
	{
		synchronized(NetStatScreen.class) {
			if (sInstance == null) {
				sInstance = create();
			}
		}
		return sInstance;
	}

	private static final NetStatScreen create()
	{
		NetStatScreen screen = new NetStatScreen();
		ResourceDatabase root = ResourceDatabase.getSystemResources();
		// Decodes the screen layout into the new instance, which leads to onDecoded looking up its
		// widgets.
		root.getScreen(-8097, null, screen);
		return screen;
	}

	public static void close() 
	{
		synchronized(NetStatScreen.class) {
			if (sInstance != null) {
				// Clears the instance after hideHelper, so a later display() builds a new screen
				// and registers a new listener.
				sInstance.hideHelper();
				sInstance = null;
			}
		}
	}

	public void onDecoded() 
	{
		mCurrentStatusGrid = (LabeledGrid) getDescendantWithID(1);
		// Without the usage option the six counter fields stay null, and updateValues checks the
		// same option before it touches them.
		if(Config.hasOption("show_voice_and_data_usage")) {
			mVoiceTotalText = (StaticText) getDescendantWithID(4);
			mVoiceMonthText = (StaticText) getDescendantWithID(5);
			mVoiceCounterText = (StaticText) getDescendantWithID(6);
			mDataTotalText = (StaticText) getDescendantWithID(9);
			mDataMonthText = (StaticText) getDescendantWithID(10);
			mDataCounterText = (StaticText) getDescendantWithID(11);
		} else {
			GroupBox box = (GroupBox) getDescendantWithID(12);
			box.hide();
			ScrollView scrollView = (ScrollView) getDescendantWithID(13);
			scrollView.setHasScrollbar(false);
		}
		(new RadioRevisionSlurper(this)).start();
	}

	public void show()
	{
		Hardware.getPhoneInterface().setPollFast(true);
		// Each show starts in basic mode; switchMode flips advanced back to basic.
		if (mMode != kBasicMode) {
			switchMode();
		}
		updateValues();
		mTimer.start();
		super.show();
		ScrollView scrollView = (ScrollView) getDescendantWithID(13);
		scrollView.pageToHome();
	}

	/**
	 * Overridden so every way of hiding, including the device buttons, also releases the
	 * singleton.
	 */
	public void hide()
	{
		NetStatScreen.close();
	}
	
	private final void hideHelper()
	{
		// Undoes the listener registration and fast polling set up in the constructor and show().
		mNetworkStatus.deregisterListener(this);
		mTimer.stop();
		Hardware.getPhoneInterface().setPollFast(false);
		super.hide();
	}

	public boolean receiveEvent(Event inEvent)
	{
		switch(inEvent.type) {
		case Event.EVENT_TIMER:
			updateValues();
			break;
		case Event.EVENT_NETWORK_STATUS:
			updateServiceState(inEvent.data);
			updateValues();
			break;
		case ResourceEvents.EVENT_RESET_DATA_COUNTER:
			NetworkStatus.instance().resetCurrentData();
			break;
		case ResourceEvents.EVENT_RESET_VOICE_TIMER:
			// Zeroes the voice counter and then saves it, so the reset is stored as well as shown.
			PhoneUtils.setOdometer(0);
			PhoneUtils.saveOdometer(false);
			break;
		default:
			return super.receiveEvent(inEvent);
		}
		return true;
	}

	public boolean eventShortcut(char inKey, Event inEvent)
	{
		switch (inKey) {

		case 'm':
			switchMode();
			return true;
		}

		return super.eventShortcut(inKey, inEvent);
	}

	public boolean eventWidgetUp(int inControlID, Event inEvent)
	{
		switch (inControlID) {

		case Event.DEVICE_BUTTON_CANCEL:
		case Event.DEVICE_BUTTON_JUMP:
		case Event.DEVICE_BUTTON_BACK:
			hide();
			return true;
		}
		return super.eventWidgetUp(inControlID, inEvent);
	}

	/**
	 * Maps a network state to display text; any value other than 7, 8 or 9 gets the default
	 * string.
	 */
	private final void updateServiceState(int inState)
	{
		switch(inState)
		{
		case 7:
			mServiceState = Strings.get(-9042);
			break;
		case 8:
			mServiceState = Strings.get(-9118);
			break;
		case 9:
			mServiceState = Strings.get(-9117);
			break;
		default:
			mServiceState = Strings.get(-9168);
		}
	}

	private final void setStatusText(int inRow, String inStr)
	{
		// Column 1 of the grid holds the value; the row index picks the field.
		StaticText txt = (StaticText) mCurrentStatusGrid.getView(inRow, 1);
		txt.setText(inStr, 16);
	}

	public void paint(Pen inPen)
	{
		// Shares the lock with updateValues so a half-written set of rows is never painted.
		synchronized(NetStatScreen.class) {
			super.paint(inPen);
		}
	}

	private final void updateValues()
	{
		synchronized(NetStatScreen.class) {
			boolean basic = (mMode == kBasicMode);

			mCurrentStatusGrid.showRow(1, basic);
			mCurrentStatusGrid.showRow(7, !basic);
			mCurrentStatusGrid.showRow(2, basic);
			mCurrentStatusGrid.showRow(8, !basic);
			mCurrentStatusGrid.showRow(3, basic);
			mCurrentStatusGrid.showRow(9, !basic);
			mCurrentStatusGrid.showRow(4, basic);
			mCurrentStatusGrid.showRow(10, !basic);
			mCurrentStatusGrid.showRow(5, basic);
			mCurrentStatusGrid.showRow(11, !basic);
			mCurrentStatusGrid.showRow(6, basic);
			mCurrentStatusGrid.showRow(12, !basic);
			mCurrentStatusGrid.showRow(13, !basic);

			// Advanced fields fill rows 6 to 12 in order; basic fields fill rows 0 to 5.
			if (!basic) {
				int row = 6;
				setStatusText(row++, mNetworkStatus.getIPAddress());
				setStatusText(row++, mNetworkStatus.getPacketsTransmitted());
				setStatusText(row++, mNetworkStatus.getPacketsReceived());
				setStatusText(row++, mNetworkStatus.getBytesTransmitted());
				setStatusText(row++, mNetworkStatus.getBytesReceived());
				Vector cellInfo = SysApp.getCellInfo();
				String cellInfoString = "";
				int sz = cellInfo.size();
				// Joins the cell entries with commas, so ["a", "b"] becomes "a, b"; an empty list
				// leaves the row blank.
				for (int idx = 0; idx < sz; idx++) {
					if (idx != 0) {
						cellInfoString += ", ";
					}
					cellInfoString += (String)cellInfo.elementAt(idx);
				}
				setStatusText(row++, cellInfoString);
				setStatusText(row++, Hardware.getPhoneInterface().debugGetBitErrorRate());				
			} else {
				int row = 0;
				setStatusText(row++, mServiceState);
				setStatusText(row++, mNetworkStatus.getConnectTime());
				setStatusText(row++, Hardware.getPhoneInterface().debugGetSignalStrength());
				setStatusText(row++, Hardware.getPhoneInterface().debugGetRegStatus());
				setStatusText(row++, Hardware.getPhoneInterface().debugGetGprsStatus());
				// Stays empty until RadioRevisionSlurper has stored the version.
				setStatusText(row++, mRadioVersion);	
			}
	
			if(Config.hasOption("show_voice_and_data_usage")) {
				mVoiceTotalText.setText(PhoneUtils.getTotalOdometerString(), 16);
				mVoiceMonthText.setText(PhoneUtils.getMonthOdometerString(), 16);
				mVoiceCounterText.setText(PhoneUtils.getOdometerString(), 16);

				mDataTotalText.setText(mNetworkStatus.getTotalDataString(), 16);
				mDataMonthText.setText(mNetworkStatus.getMonthDataString(), 16);
				mDataCounterText.setText(mNetworkStatus.getCurrentDataString(), 16);
			}

			// Requests a repaint so the new text appears even when only values changed.
			invalidate();
		}
	}

	private final void switchMode() {
		if (mMode == kBasicMode) {
			mMode = kAdvancedMode;
		} else {
			mMode = kBasicMode;
		}
		updateValues();
	}

	private NetStatScreen()
	{	
		mTimer = new Timer(kUpdateInterval, true, this);
		mRadioVersion = "";
		// Runs before mNetworkStatus is set, so it reads the state through
		// NetworkStatus.instance() directly.
		updateServiceState(NetworkStatus.instance().getState());
		mNetworkStatus = NetworkStatus.instance();
		mNetworkStatus.registerListener(this);
	}



	/**
	 * Reads the radio version off the caller's thread, then refreshes the screen under the shared
	 * lock.
	 */
	static class RadioRevisionSlurper extends Thread {

		final NetStatScreen screen;

		public void run()
		{
			ComponentVersion cv =
			Hardware.getPhoneInterface().getRadioComponentVersion();
			screen.mRadioVersion = cv.getVersionString(false);
			screen.updateValues();
		}

		public RadioRevisionSlurper(NetStatScreen screen)
		{
			super("NetStatScreen:RadioRevisionSlurper");
			this.screen = screen;
		}
	}
	
}
