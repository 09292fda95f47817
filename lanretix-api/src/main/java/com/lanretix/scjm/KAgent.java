package com.lanretix.scjm;

/**
 * このクラスは、エージェント間をまたがる処理を行うクラスです。
 */
public class KAgent{

	/**
	 * Both constructors are package-private, so code outside this package gets instances only
	 * through of().
	 */
	KAgent(){};

	KAgent(MiniAgent agent, String keyword){};

	/**
	 * <i>KAgent</i>インスタンスを指定のキーワードで生成します。
	 *
	 * @param agent			エージェント
	 * @param keyword 		エージェント情報に付加するキーワード
	 * @return 				<i>KAgent</i>インスタンス
	 */
	public static KAgent of(MiniAgent agent, String keyword){
		// Always returns null for any agent and keyword, so callers must check the result before
		// calling moveTo() or enableAgentInfo().
		return null;
	};

	/**
	 * <i>KAgent</i>インスタンスをエージェントのみで生成します。
	 *
	 * @param agent 		エージェント
	 * @return 				<i>KAgent</i>インスタンス
	 */
	public static KAgent of(MiniAgent agent){
		// The one-argument form also returns null.
		return null;
	};

	/**
	 * エージェントを取得します。
	 *
	 * @param agentName 	エージェント名
	 */
	public static void getAgent(String agentName){};

	/**
	 * エージェント情報を永続化します。
	 *
	 * @param placeName 			場所名
	 * @param registryKey 			登録キー
	 * @param agentName 	        エージェント名
	 */
	public void enableAgentInfo(String placeName, String registryKey, String agentName) throws Exception{};

	/**
	 * エージェント情報を削除します。
	 *
	 * @param placeName 			場所名
	 * @param registryKey 			登録キー
	 * @param agentName 	        エージェント名
	 */
	public static void deleteAgentInfoObject(String placeName, String registryKey, String agentName) throws Exception{
	};

	/**
	 * エージェントを移動させます。
	 *
	 * @param destination 	エージェントの移動先
	 */
	public void moveTo(String destination) throws Exception{};

	/**
	 * Always returns null, whatever place, key and name are given.
	 */
	public static AgentInfo getAgentInfo(String placeName, String registryKey, String agentName) throws Exception{
	    return null;
	}

	/**
	 * Returns null for any args, info or method, including null inputs.
	 */
	public static String[] message(String[] args, AgentInfo info, String method) throws Exception{
	    return null;
	}

	/*****************************************
	 * Set Retry Log Level
	 *****************************************/
	public static void setSendRetryFlag(boolean level){}

	public static void setRecvRetryFlag(boolean level){}

	/**
	 * No range check is made, so zero or a negative count is accepted.
	 */
	public static void setRetryCount(int retryCount){}

	public static void setRetryCycle(int retryCycle){}
}
