/*
 * Extends Socket with datagram receive and send; constructors ignore port and both transfer
 * methods have empty bodies.
 */
package com.braberex.net;

import java.io.IOException;

import javax.microedition.io.Datagram;

public class DatagramSocket extends Socket {
	
	public DatagramSocket() throws java.io.IOException{} 
	
	public DatagramSocket(int port) throws java.io.IOException 
	{}
	
	public void receive(Datagram datagram) throws IOException{}
	
	public void send(Datagram datagram) throws IOException{}
	
}
