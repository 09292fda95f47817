package com.lanretix.scjm;

/**
 * このクラスはAgent／Remote／ObjectIDの登録と復帰、および登録抹消を行うクラスです。
 */
public class MiniActivation {

	/**
	 * MiniActivationを生成します。
	 * @param siteAddress サイトアドレス
	 * @param processName プロセス名
	 */
	public static MiniActivation createMiniActivation(String siteAddress, String processName) throws IllegalArgumentException{
	    // Always returns null, so any call on the result throws NullPointerException. The declared
	    // IllegalArgumentException is never thrown here.
	    return null;
    }

	/*****************************************
	 * Register
	 *****************************************/
	/**
	 * Mediatorを登録します。
	 */
	public void registerMediator() throws Exception{};

	/**
	 * エージェントを登録します。<br>
	 * @param agent						登録するエージェント
	 * @param registryKey				登録キー
	 */
	public void register(KAgent agent, String registryKey) throws Exception{};

	/**
	 * リモートを登録します。<br>
	 * @param remote					登録するリモート
	 * @param registryKey				登録キー
	 */
	public void register(Remote remote, String registryKey) throws Exception{};

	/**
	 * ObjectIDを登録します。<br>
	 * @param objectID					登録するObjectID
	 * @param registryKey				登録キー
	 */
	public void register(ObjectID objectID, String registryKey) throws Exception{};

	/*****************************************
	 * Resume
	 *****************************************/
	/**
	 * Mediatorを復帰します。
	 */
	public void resumeMediator() throws Exception{};

	/**
	 * 登録されたエージェントを復帰します。<br>
	 *
	 * @param registryString 	復帰するエージェントの情報
	 */
	public void resumeAgent(String[] registryString) throws Exception{};

	/**
	 * 登録されたリモートを復帰します。<br>
	 *
	 * @param publicKey 	復帰するリモートのpublicKey
	 * @param registryKey 	復帰するリモートの登録キー
	 */
	public Remote resumeRemote(String publicKey, String registryKey) throws Exception{
	    // Always returns null for any publicKey and registryKey. A resumed Remote cannot be used
	    // without a null check.
	    return null;
	};

	/**
	 * 登録されたObjectIDを復帰します。<br>
	 *
	 * @param publicKey 	復帰するObjectIDのpublicKey
	 * @param registryKey 	復帰するObjectIDの登録キー
	 * @param keyword 		復帰するObjectIDのキーワード
	 */
	public ObjectID resumeObjectID(String publicKey, String registryKey, String keyword) throws Exception{
	    // Always returns null, and the keyword argument does not change the result.
	    return null;
	};

	/**
	 * 登録されたObjectIDを復帰します。<br>
	 *
	 * @param publicKey 	復帰するObjectIDのpublicKey
	 * @param registryKey 	復帰するObjectIDの登録キー
	 */
	public ObjectID resumeObjectID(String publicKey, String registryKey) throws Exception{
	    // The two-argument form also returns null, so both resumeObjectID overloads behave alike.
	    return null;
	};

	/*****************************************
	 * UnregisterAll
	 *****************************************/
	/**
	 * Mediatorを登録抹消します。
	 */
	public void unregisterMediator() throws Exception{};

	/**
	 * 登録されたエージェントを登録抹消します。<br>
	 *
	 * @param publicKey 		登録抹消するエージェントのpublicKey
	 */
	public void unregisterAgent(String publicKey) throws Exception{};

	/**
	 * 登録されたリモートを登録抹消します。<br>
	 *
	 * @param publicKey 	登録抹消するリモートのpublicKey
	 * @param registryKey 	登録抹消するリモートの登録キー
	 */
	public void unregisterRemote(String publicKey, String registryKey) throws Exception{};

	/**
	 * 登録されたObjectIDを登録抹消します。<br>
	 *
	 * @param publicKey 				登録抹消するObjectIDのpublicKey
	 * @param sequenceNumber 			登録抹消するObjectIDのシーケンス番号
	 */
	public void unregisterObjectID(String publicKey, String sequenceNumber) throws Exception{};

	/*****************************************
	 * Check Keyword
	 *****************************************/
	/**
	 * エージェントの登録キーが使用されているかを確認します。<br>
	 *
	 * @param agent 		確認するエージェント
	 * @param registryKey 	登録キー
	 * @return				使用されている場合true
	 */
	public boolean isUsedKeyword(KAgent agent, String registryKey) throws Exception{
	    // Always false, so a key is never reported as in use. A caller that registers only on
	    // false will always go on to register.
	    return false;
	};


	/**
	 * リモートの登録キーが使用されているかを確認します。<br>
	 *
	 * @param remote 		確認するリモート
	 * @param registryKey 	登録キー
	 * @return				使用されている場合true
	 */
	public boolean isUsedKeyword(Remote remote, String registryKey) throws Exception{
	    // Always false for a Remote too, whatever registryKey is given.
	    return false;
	};


	/**
	 * ObjectIDの登録キーが使用されているかを確認します。<br>
	 *
	 * @param objectID 		確認するObjectID
	 * @param registryKey 	登録キー
	 * @return				使用されている場合true
	 */
	public boolean isUsedKeyword(ObjectID objectID, String registryKey) throws Exception{
	    // Always false for an ObjectID as well, so duplicate keys are never detected here.
	    return false;
	};


	/*****************************************
	 * Set Retry Log Level
	 *****************************************/
	public static void setSendRetryFlag(boolean enable){}

	/**
	 * Static, like the other retry setters, so it is set on the class and not on one instance.
	 */
	public static void setRecvRetryFlag(boolean enable){}

	/**
	 * Any int is accepted, including zero and negative counts.
	 */
	public static void setRetryCount(int retryCount){}

	/**
	 * No range check is made on the cycle value.
	 */
	public static void setRetryCycle(int retryCycle){}

}
