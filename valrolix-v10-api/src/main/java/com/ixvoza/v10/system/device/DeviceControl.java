package com.ixvoza.v10.system.device;

/**
 * 端末デバイスの制御を行うAPI。
 * <p>
 * たとえば、指定した時間だけ外装ライトを点灯するといったような制御を行う。<br>
 * </p>
 * 
 */
public class DeviceControl {
	/**
	 * バッテリー
	 */
	public static final int BATTERY = 1;
	/**
	 * 電界強度
	 */

	public static final int FIELD_INTENSITY = 2;
	/**
	 * キーロックの状態
	 */

	public static final int KEY_STATE = 3;
	/**
	 * バイブ
	 */

	public static final int VIBRATION = 4;
	/**
	 * 背面ライト
	 */

	public static final int BACK_LIGHT = 5;
	/**
	 * ８方向キー
	 */

	public static final int EIGHT_DIRECTIONS = 6;

	/**
	 * @return デフォルトのデバイスコントロールが返ります。
	 */
	public static final DeviceControl getDefaultDeviceControl() {
		// Returns null, so calling an instance method on the result without a null check throws
		// NullPointerException.
		return null;
	}

	/**
	 * 指定したデバイスの状態を取得します。
	 * 
	 * @param deviceID デバイスID
	 * @return 状態が返ります
	 */
	public int getDeviceState(int deviceID) {
		// Returns 0 for every device ID; 0 matches none of the constants BATTERY (1) through
		// EIGHT_DIRECTIONS (6).
		return 0;
	}

	/**
	 * 指定したデバイスの状態を返します。
	 * 
	 * @param deviceID デバイスID
	 * @return true:アクティブ状態(起動) ,false:非アクティブ状態(停止)
	 */
	public boolean isDeviceActive(int deviceID) {
		// Reports every device as inactive, including IDs outside 1 to 6.
		return false;
	}
	
	/**
	 * 指定したデバイスの状態を設定します。
	 * <p>
	 * 起動・停止の制御を行います。<br>
	 * </p>
	 * @param deviceID デバイスID
	 * @param activeFlag true:起動要求 ,false:停止要求
	 * @return true:正しく設定された ,false:状態が変更されなかった
	 */
	public boolean setDeviceActive(int deviceID, boolean activeFlag) {
		// false means the state was not changed, so every start or stop request here reads as not
		// applied.
		return false;
	}
	
	/**
	 * 指定したデバイスを指定した時間だけ起動します。
	 * 
	 * @param device
	 *            デバイスID
	 * @param startTimeout
	 *            起動要求から起動までの時間
	 * @param activeTimeout
	 *            起動してから停止までの時間
	 */
	public void blink(int device, int startTimeout, int activeTimeout) {
	}

	/**
	 * キー・リピートの状態を設定します。
	 * 
	 * @param key キーコード
	 * @param disable キー・リピートの状態
	 * @return true:正しく設定された, false:設定されなかった
	 */
	public boolean setKeyRepeatState(int key, boolean disable) {
		// Returns false for every key, which per the javadoc means the setting was not applied.
		return false;
	}

	/**
	 * キー・リピートの状態を取得します。
	 * 
	 * @param key キーコード
	 * @return キー・リピートの状態
	 */
	public boolean getKeyRepeatState(int key) {
		// Returns false for any key code, whatever setKeyRepeatState was given.
		return false;
	}

	/**
	 * メールイベントを通知するリスナーを登録します。
	 * 
	 * @param listener リスナー
	 */
	public static void setMailListener(MailListener listener) {
	}

	/**
	 * アラーム通知イベントを通知するリスナーを登録します。
	 * 
	 * @param listener リスナー
	 */
	public static void setScheduledAlarmListener(ScheduledAlarmListener listener) {
	}

	/**
	 * 通話状態変化のイベントを通知するリスナーを登録します。
	 * 
	 * @param listener リスナー
	 */
	public static void setTelephonyListener(TelephonyListener listener) {
	}

	/**
	 * 着メロ再生のイベントを通知するリスナーを登録します。
	 * 
	 * @param listener リスナー
	 */
	public static void setRingStateListener(RingStateListener listener) {
	}

}
