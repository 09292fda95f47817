/*
 * Declares a field-less class that the Dispatcher and ReceiverThread constructors accept as an
 * argument.
 */
package com.lanretix.scjm;

/**
 * 受信データなどを一時的に保存するためのクラス
 */
class Buffer {

	Buffer(){};
}
