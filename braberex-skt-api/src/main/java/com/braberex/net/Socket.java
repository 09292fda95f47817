/*
 * Declares a socket wrapper that keeps an integer descriptor in fd. It pairs public connect,
 * accept, read, write and close calls with protected hooks named after native calls, plus static
 * PPP link controls. Every body is empty or returns a fixed value, and fd is never assigned, so it
 * stays 0.
 */
package com.braberex.net;

import java.io.IOException;

public class Socket {

    protected int fd;
    
    /**
     * Fixed at 30000 and shared by all instances; SocketHelper declares its own public constant
     * with the same value.
     */
    final static protected long timeout = 30000L;

    protected Socket() {}

    public Socket(String host, int port) throws IOException{}
    
    public Socket(int port)throws IOException{}

    
  
	public static void PPPOpen()throws IOException{}
	public static void PPPClose()throws IOException{}
	public static void setPPPPreserveTime(int time){}
	
    /**
     * close and write are synchronized on the instance, so on one socket they never run at the
     * same time; read, available and accept take no lock.
     */
    public synchronized void close() throws IOException {}    

	private synchronized void closedByException(String msg)throws IOException{}

    public int read(byte[] buffer, int offset, int length)throws IOException{return 0;}

    public synchronized int write(byte[] buffer, int offset, int length)throws IOException{return 0;}

    public int available(long timeoutInMillis) throws IOException{return 0;}       

	public int available() throws IOException{return 0;}

	/**
	 * Returns null rather than a new Socket for any caller.
	 */
	public Socket accept() throws IOException{return null;}



    /**
     * Protected instance hooks matching SocketHelper's static native methods; each returns 0
     * whatever its arguments.
     */
    protected  int nativeSocket(boolean stream)                             {return 0;}
    protected  int nativeBind(int protocol, int port)                       {return 0;}
    protected  int nativeListen(int fd)     {return 0;}
    protected  int nativeAccept(int serverSocket)                           {return 0;}
    protected  int nativeConnect(int fd, String host, int port)             {return 0;}
    protected  int nativeRead(int fd, byte[] buffer, int offset, int len)   {return 0;}
    protected  int nativeWrite(int fd, byte[] buffer, int offset, int len)  {return 0;}
    protected  int nativeClose(int fd)                                      {return 0;}
	protected  int nativeAvailable(int fd)                                  {return 0;}
	protected int   nativeRecvFrom(int fd, byte[] from, byte[] buffer, int offset, int len) {return 0;}
	protected int   nativeSendTo(int fd, String host, int port, byte[] buffer, int offset, int len) {return 0;}

    private  static  int nativePPPOpen(){return 0;}
    private  static  int nativePPPClose(){return 0;}  
}
