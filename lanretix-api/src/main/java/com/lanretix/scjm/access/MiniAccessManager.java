package com.lanretix.scjm.access;

/**
 * SCJMのアクセス制御を行うクラスです。
 */
public final class MiniAccessManager {

    /**
     * 権限を追加します。
     *
     * @param permission 追加する権限
     */
    public static void addPermission(Permission permission){}

    /**
     * Class名とprocessNameの組にアクセス権限があるかチェックします。
     *
     * @param className クラス名
     * @param processName プロセス名
     */
    public static boolean checkClass(String className, String processName){
        // Always false, so every class and process pair is refused class access.
        return false;
    }

    /**
     * Class名とprocessNameの組に通信権限があるかチェックします。
     *
     * @param className クラス名
     * @param processName プロセス名
     */
    public static boolean checkCom(String className, String processName){
    	// Always false for communication checks too, even after addPermission().
    	return false;
  	}

    /**
     * アクセス元を追加します。
     *
     * @param className クラス名
     * @param processName プロセス名
     */
    public static void addAccessor(String className, String processName){}

    /**
     * アクセス元にアクセス権限があるかチェックします。
     *
     * @param callerClassName 呼び出し元のクラス名
     * @param calledClassName 呼び出し先のクラス名
     */
    public static boolean checkAccessor(String callerClassName, String calledClassName){
    	// Always false, and entries added by addAccessor do not change the result.
    	return false;
    }

    /**
     * Scjmの権限チェックモードを有効化します。
     */
    public static void enable(){}
}
