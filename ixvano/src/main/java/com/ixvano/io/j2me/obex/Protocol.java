/*
 * Declares one OBEX connection type that implements both the server and client OBEX interfaces on
 * ConnectionBase. It holds a single ObexConnection in its connection field. Its members, including
 * the static connectionType and checkUrl helpers, return null, zero or nothing without touching
 * that field.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ClientObexConnection;
import com.ixvano.io.ObexConnection;
import com.ixvano.io.ServerObexConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Protocol extends ConnectionBase implements ServerObexConnection,
		ClientObexConnection {
	/**
	 * Typed as ObexConnection rather than as either the client or the server interface that this
	 * class implements.
	 */
	private ObexConnection connection;

	public Protocol() {

	}

	public void open(String name, int mode, boolean timeouts)
			throws IOException {

	}

	/**
	 * A static helper that maps a name to an int. It returns 0 for every name.
	 */
	private static int connectionType(String name) {
		return 0;
	}

	public static void checkUrl(String name) {

	}

	public void connect() throws IOException {

	}

	public void accept() throws IOException {

	}

	public void sendRequest() throws IOException {

	}

	public void receiveRequest() throws IOException {

	}

	public void sendResponse(int rsp) throws IOException {
		
	}

	public int getResponseCode() {
		return 0;
	}

	public void close() throws IOException {
		
	}

	public void setOperation(int op) {

	}

	public int getOperation() {
		return 0;
	}

	public int getContentLength() {
		return 0;
	}

	public void setName(String name) {
		
	}

	public String getName() {
		return null;
	}

	public void setType(String type) {
		
	}

	public String getType() {
		return null;
	}

	public void setTime(long l) {
		
	}

	public long getTime() {
		return 0;
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return null;
	}

	public OutputStream openOutputStream() throws IOException {
		return null;
	}

	public DataInputStream openDataInputStream() throws IOException {
		return null;
	}

	public InputStream openInputStream() throws IOException {
		return null;
	}
}
