/*
 * Static front for OBEX. Only the first installed implementation is kept, and the query and send
 * calls forward to it. startListener creates at most one ObexService.
 */
package danger.system;

public class ObexPort
{
    private static ObexService sService;
    private static ObexPortImpl sImpl;

    public static void installImpl(ObexPortImpl inImpl)
    {
	if (sImpl == null)
	    sImpl = inImpl;
    }

    public static void startListener()
    {
	if (sService == null)
	    sService = new ObexService();
    }
	 
    public static boolean isObexSupported()
    { return sImpl.isObexSupported(); }

    public static ObexObject getNextObject()
    { return sImpl.getNextObject(); }
    
    public static boolean sendObject(ObexObject obj)
    { return sImpl.sendObject(obj); }

}
