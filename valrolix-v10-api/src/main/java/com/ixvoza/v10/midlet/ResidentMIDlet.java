/*
 * Gives an abstract MIDlet that implements the telephony, mail, scheduled-alarm and ring-state
 * listener interfaces with empty handlers, so a subclass overrides only the events it needs and
 * can pass itself to the matching DeviceControl listener setters.
 */
package com.ixvoza.v10.midlet;

import com.ixvoza.v10.system.device.MailListener;
import com.ixvoza.v10.system.device.RingStateListener;
import com.ixvoza.v10.system.device.ScheduledAlarmListener;
import com.ixvoza.v10.system.device.TelephonyListener;

import javax.microedition.midlet.MIDlet;

/**
 * 常駐するMIDlet。
 * <p>
 * このクラスを継承したクラスは、主にリスナーとしている。<br>
 * </p>
 * 
 */
public abstract class ResidentMIDlet extends MIDlet implements TelephonyListener, MailListener, ScheduledAlarmListener, RingStateListener {
	/**
	 * Protected, so only subclasses create instances; it sets no state.
	 */
	protected ResidentMIDlet() {}

	/**
	 * メール受信を通知します。
	 * @param numMail 受信メール数(総数)。このパラメータは参考程度にお使い下さい。
	 */
	public void received(int numMail) {}
	/**
	 * スケジュールされたアラームを通知します。
	 * @param codeText 通知理由を示すコード
	 */
	public void notice(String codeText) {}
	
	/**
	 * 着信を通知します。
	 */
	public void ring() {}
	
	/**
	 * 着信・通話の終了を通知します。
	 */
	public void hungup() {}
	
	/**
	 * 着信音が開始されたことを通知します。
	 */
	public void ringStarted() {}
	
	/**
	 * 着信音が終了したことを通知します。
	 */
	public void ringStopped() {}
}
