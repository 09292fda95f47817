/*
 * Package-private class whose only method, toString, returns null instead of text.
 */
package com.lanretix.scjm;

/**
 * メッセージを表すクラスです。
 */
class Message {

	public String toString(){
        return null;
    }

}
