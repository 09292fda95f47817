package com.lanretix.scjm;

/**
 * Scjmの初期化と終了処理などを行います。
 */
public class Scjm {

	/**
	 * These are the mode values for startup(int). Any other int is accepted without error.
	 */
	public static final int ezplusMode = 1;
	public static final int HTTPMode = 2;

	/**
	 * The version is null, so printing it gives "null".
	 */
	public static final String version = null;

	Scjm(){}

	/**
	 * Scjmの初期化を行います。<br>
	 *
	 * @param mode ezplusMode または HTTPMode
	 */
	public static synchronized void startup(int mode){};

	/**
	 * Scjmの初期化を行います.
	 *
	 * @see #startup(int mode)
	 */
	public static synchronized void startup(){};

	/**
	 * Scjmの終了処理を行います。<br>
	 */
	public static synchronized void close() {};

	/**
	 * ニックネームを設定します。
	 *
	 * @param nickName ニックネーム
	 */
	public static synchronized void setNickName(String nickName){};

	/**
	 * 最大PDUを設定します。
	 *
	 * @param in 最大PDU
	 */
	public static synchronized void setMaxPDU(int in){};

	/**
	 * Unlike the other static methods here, this one is not synchronized.
	 */
	public static void fatalMessage(){};

}
