/*
 * Parent of RequestPayload and ResponsePayload, holding one protected byte[][] field that starts
 * null.
 */
package com.lanretix.scjm;

/**
* リクエストデータ、返信データの親クラスです。
*/
class Payload {
	protected byte[][] retData = null;
}
