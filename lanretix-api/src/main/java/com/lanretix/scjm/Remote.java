package com.lanretix.scjm;

/**
 * リモートとのメッセージの送受信を行うクラスです。<br>
 * 必要のなくなった時点で{@linkplain #delete()}を呼び出してください。
 */
public class Remote {

	/**
	 * Package-private, so Remote instances come only from create().
	 */
	Remote(){}

	/**
	 * Remoteを生成し返り値で返します。
	 *
	 * @param publicKey 				受信側のpublicKey
	 * @param sessionKeyword			Sessionのkeyword
	 * @return Remote					生成したRemoteオブジェクト
	 */
	public static Remote create(String publicKey, String sessionKeyword) throws Exception{
	    // Always returns null, so delete() and the message calls need a null check on the result
	    // first.
	    return null;
	};

	/**
	 * このRemoteを削除します。
	 */
	public void delete() throws Exception{};

	/**
	 * メッセージを送信し、その返信を返します。
	 *
	 * @param arguments					送信するメッセージ
	 * @return							返信されたメッセージ
	 */
	public String[] remoteMessage(String[] arguments)throws Exception{
	    // Returns null for any arguments, including null or empty arrays.
	    return null;
	}

	/**
	 * 返信を受け取らずにメッセージを送信します。
	 *
	 * @param arguments			送信するメッセージ
	 */
	public void oneWayMessage(String[] arguments)throws Exception{};

	/*****************************************
	 * Set Retry Log Level
	 *****************************************/
	public static void setSendRetryFlag(boolean enable){}

	public static void setRecvRetryFlag(boolean enable){}

	/**
	 * Any int is accepted, including zero and negative counts.
	 */
	public static void setRetryCount(int retryCount){}

	public static void setRetryCycle(int retryCycle){}
}
