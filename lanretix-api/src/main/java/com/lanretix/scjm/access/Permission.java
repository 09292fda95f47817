/*
 * Package-private abstract base of MiniClassPermission and MiniComPermission; toString returns
 * null.
 */
package com.lanretix.scjm.access;

/**
 * 権限を表す抽象クラスです。
 */
abstract class Permission {

	Permission(){};

	public String toString(){
        return null;
    }

}
