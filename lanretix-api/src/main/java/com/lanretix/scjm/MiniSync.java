package com.lanretix.scjm;

/**
 * このクラスは、インスタンスを生成せずに、クラス名に直接メソッド名を呼出す形式で使用します。<br>
 */
public class MiniSync {
	/**
	 * Package-private, so the class is used only through its static methods.
	 */
	MiniSync(){}

	/**
	 * 対象ノードで静的メソッドを呼び出します。
	 *
	 * @param siteAddress					対象ノードのサイトのアドレス
	 * @param processName					対象ノードのプロセス名
	 * @param paramArray					引数用のデータ
	 * @param agentName 	         		エージェント名
	 * @param timeout 						タイムアウト時間
	 * @return MiniResult					実行結果
	 */
	public static MiniResult staticInvoke(String siteAddress, String processName,
			   Parameter[] paramArray, String agentName, int timeout) throws Exception {
	    // Always returns null for any arguments, so callers must check the result before reading
	    // it.
	    return null;
	};


	/**
	 * 対象ノードでメソッドを呼び出します。
	 *
	 * @param siteAddress					対象ノードのサイトのアドレス
	 * @param processName					対象ノードのプロセス名
	 * @param paramArray					引数用のデータ
	 * @param remoteAgentName 	         	エージェント名
	 * @param timeout 						タイムアウト時間
	 * @param returnObjectID				結果を受け取るObjectID
	 * @return MiniResult					実行結果
	 */
	public static MiniResult invoke(String siteAddress, String processName,
									Parameter[] paramArray,
									String remoteAgentName, int timeout, String returnObjectID) throws Exception {
	    // Returns null regardless of returnObjectID or timeout, so no result object reaches the
	    // caller.
	    return null;
	};

	/**
	 * ObjectIDが指すオブジェクトのメソッドを呼び出します。
	 *
	 * @param objectID 				呼び出し先のObjectID
	 * @param methodName 			呼び出すメソッド名
	 * @param paramArray			引数用のデータ
	 * @param timeout 				タイムアウト時間
	 * @return MiniResult			実行結果
	 */
	public static MiniResult invoke(ObjectID objectID, String methodName, Parameter[] paramArray, int timeout) throws Exception{
	    // The ObjectID overload also returns null. Check it before calling isException() or any
	    // read method.
	    return null;
	};

	/*****************************************
	 * Set Retry Log Level
	 *****************************************/
	public static void setSendRetryFlag(boolean enable){}

	/**
	 * No range check is made, so zero or a negative count is accepted.
	 */
	public static void setRetryCount(int retryCount){}

	public static void setRetryCycle(int retryCycle){}

}
