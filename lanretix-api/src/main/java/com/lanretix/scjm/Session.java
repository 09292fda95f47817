/*
 * Package-private class with only an empty constructor; Dispatcher and ReceiverThread accept it as
 * an argument.
 */
package com.lanretix.scjm;

/**
 * 通信処理のインターフェース部分を集約したクラスです。
 */
class Session {

	Session(){};

}
