/*
 * Offers the same native socket and PPP entry points as Socket, but as public static methods that
 * need no Socket instance. It adds calls for socket options, endpoint host and port, and the local
 * address. Nothing here keeps state: int methods return 0, String methods return null, and the PPP
 * calls do nothing.
 */
package com.braberex.net;

import java.io.IOException;

public class SocketHelper {

    /**
     * Public here, while Socket's timeout is protected; the two are separate constants that both
     * hold 30000.
     */
    final static public long timeout = 30000L;

	public static void PPPOpen()throws IOException{}
	public static void PPPClose()throws IOException{}
	public static void setPPPPreserveTime(int time){}
	
    public  static int nativeSocket(boolean stream)                             {return 0;}
    public  static int nativeBind(int protocol, int port)                       {return 0;}
    public  static int nativeListen(int fd)     {return 0;}
    public  static int nativeAccept(int serverSocket)                           {return 0;}
    public  static int nativeConnect(int fd, String host, int port)             {return 0;}
    public  static int nativeRead(int fd, byte[] buffer, int offset, int len)   {return 0;}
    public  static int nativeWrite(int fd, byte[] buffer, int offset, int len)  {return 0;}
    public  static int nativeClose(int fd)                                      {return 0;}
	public  static int nativeAvailable(int fd)                                  {return 0;}
	public static int   nativeRecvFrom(int fd, byte[] from, byte[] buffer, int offset, int len) {return 0;}
    public  static int   nativeSendTo(int fd, String host, int port, byte[] buffer, int offset, int len) {return 0;}

    private  static  int nativePPPOpen(){return 0;}
    private  static  int nativePPPClose(){return 0;}

    public static int nativeSetSocketOpt( int fd, int level, int value )    {return 0;}
    /**
     * The tmp array is neither read nor filled, and the result is 0 for any option.
     */
    public static int nativeGetSocketOpt( int fd, int option, int[] tmp )    {return 0;}
    /**
     * Returns null whether isLocal is true or false, and nativeGetPort returns 0 in both cases.
     */
    public static String nativeGetHost( int fd, boolean isLocal )       {return null;}
    public static int    nativeGetPort( int fd, boolean isLocal )       {return 0;}
    public static String nativeGetLocalAddress(  )                      {return null;}
    
}
