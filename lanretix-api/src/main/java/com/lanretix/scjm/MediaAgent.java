/*
 * Extends MiniAgent with four public byte array fields, each starting null, and overrides copyData
 * with an empty body, so the inherited array fields and these four are neither read nor copied.
 */
package com.lanretix.scjm;

/**
 * AgentマネージャとAgent本体プログラム間でデータの格納先として使用します。<br>
 * <b>byte_array1, byte_array2, byte_array3, byte_array4</b>をMiniAgentの配列フィールドに加えて持ちます。
 */
public class MediaAgent extends MiniAgent{

	public byte[] byte_array1 = null;
	public byte[] byte_array2 = null;
	public byte[] byte_array3 = null;
	public byte[] byte_array4 = null;

	protected void copyData(MiniAgent data){}
}
