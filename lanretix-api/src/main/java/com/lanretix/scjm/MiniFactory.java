package com.lanretix.scjm;

/**
 * Agent／ObjectIDの生成、Agent／ObjectIDの消去を行うクラスです。
 */
public class MiniFactory {

	/**
	 * Package-private constructor, so outside code uses only the static methods.
	 */
	MiniFactory(){};

	/**
	 * エージェントを生成し、そのObjectIDを返します。
	 * @param siteAddress					サイトのアドレス
	 * @param processName 					プロセス名
	 * @param paramArray					コンストラクタに渡す値を格納した配列
	 * @param agentName 	         		エージェント名
	 * @param keyword						エージェントの登録キー
	 * @return								生成したエージェントのObjectID
	 */
	public static ObjectID create(String siteAddress, String processName,
			Parameter[] paramArray, String agentName,
			String keyword) throws Exception {
	    // Always returns null, so the ObjectID must be null-checked before it is passed to
	    // delete() or MiniSync.invoke().
	    return null;
	}

	/**
	 * ObjectIDのリソースを削除します。
	 *
	 * @param objectID              ObjectID
	 */
	public static void delete(ObjectID objectID) throws Exception{};

	/*****************************************
	 * Set Retry Log Level
	 *****************************************/
	public static void setSendRetryFlag(boolean enable){}

	/**
	 * Any int is accepted, including zero and negative values.
	 */
	public static void setRetryCount(int retryCount){}

	public static void setRetryCycle(int retryCycle){}
}
