/*
 * A Thread subclass whose constructor keeps none of its Message, Session or Buffer arguments and
 * whose run returns immediately.
 */
package com.lanretix.scjm;

/**
 * 受信データを処理するスレッドです。
 */
class Dispatcher extends Thread {

	Dispatcher(Message message,Session session, Buffer keys){};

	public void run(){}

}
