/*
 * Declares an action table with an int handle field and static natives that receive a byte array,
 * or int handles with an action number. Its public constructors have empty bodies, and both
 * getters return 0.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class ActionTable {

	int act;
	private Object finalizer;

	private static native int ActInitialize(ActionTable action, byte[] data);
	private static native int ActGetMaxFrame(int i, int action_num);
	private static native int ActGetNumAction(int i);
	public ActionTable(byte[] data)
	{
		
	}
	public ActionTable(InputStream in) throws IOException
	{
		
	}
	
	public int getNumAction() {
		return 0;
	}

	public int getMaxFrame(int action_num)
	{
		return 0;
	}
	
}
