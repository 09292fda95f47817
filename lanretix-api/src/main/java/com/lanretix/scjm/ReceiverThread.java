/*
 * A Thread subclass taking a Session, Dispatcher and Buffer; its constructor stores none and run
 * returns immediately.
 */
package com.lanretix.scjm;

/**
 * 受信データを処理するスレッドクラスです
 */
class ReceiverThread extends Thread  {
	ReceiverThread(Session session, Dispatcher dispatcher,Buffer buffer){};

	public void run(){}

}
