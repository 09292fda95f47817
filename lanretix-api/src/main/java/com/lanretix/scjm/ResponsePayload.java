/*
 * Payload subclass whose sole addition is an empty package-private constructor.
 */
package com.lanretix.scjm;

/**
 * ペイロードの返信データを扱うクラスです。
 */
class ResponsePayload extends Payload {

	ResponsePayload(){};
}
