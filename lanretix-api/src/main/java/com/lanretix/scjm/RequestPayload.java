/*
 * Payload subclass that adds only an empty package-private constructor.
 */
package com.lanretix.scjm;

/**
 * ペイロードのリクエストデータを扱うクラスです。
 */
class RequestPayload extends Payload {

	RequestPayload(){};
}
