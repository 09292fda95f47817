/*
 * Base class with six public array fields, a public oneWay flag and protected place, name and app
 * strings, all starting null or false. callback, repair and copyData have empty bodies, message
 * returns null, and subclasses such as MediaAgent override copyData.
 */
package com.lanretix.scjm;

/**
 * エージェントでやり取りするデータを持つクラスです。<br>
 * ユーザのエージェントクラスは必ずこのクラスを継承して作成して下さい。
 */
public class MiniAgent {
	protected String agentInfoPlace = null;
	protected String agentInfoName = null;
	public boolean oneWay = false;
	protected String appName = null;
	public String[]  String_array = null;
	public boolean[] boolean_array = null;
	public short[]   short_array = null;
	public char[]    char_array = null;
	public byte[]    byte_array = null;
	public int[]     int_array = null;


	public void callback(){}

	public void repair(){}

	public String[] message(String[] msg){
	    return null;
	}

	protected void copyData(MiniAgent data){}

}
