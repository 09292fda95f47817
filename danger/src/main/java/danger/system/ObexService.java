package danger.system;

import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.util.DEBUG;

public class ObexService implements Runnable
{
    private static Object mLock = new Object(); // lock for synchronizing sends

    static final String SERVICE_BASE_STR = "obex.handler.ext.";
    static final String DEFAULT_SERVICE_STR = "obex.handler.default";

    /**
     * Runs forever on its own thread. Each object is dispatched before the next getNextObject
     * call.
     */
    public void run()
    {
	ObexObject obj;

	DEBUG.p("ObexService.run: start");

	while (true)
	{
	    obj = new ObexObject();
	    obj = ObexPort.getNextObject();
	    DEBUG.p("ObexService.run: got another object");
	    DEBUG.p(obj.name);
	    DEBUG.p(obj.type);
	    DEBUG.p(obj.path);
	    DEBUG.p("length " + obj.data.length);

	    dispatch(obj);
	}
    }

    /*
     * Send is synchronized with respect to other send calls
     */
    public static boolean send(byte obj[], String name)
    {
	ObexObject o = new ObexObject();
	boolean sent;

	o.name = name;
	o.type = null;
	o.path = null;
	o.data = obj;
	synchronized (mLock)
	{
	    sent = ObexPort.sendObject(o);
	}
	return sent;
    }


    /*
     * The ObexService waits for objects to show up, then passes them to an
     * entity that performs some kind of dispatch function.  The current 
     * scheme is as follows: the obex message is encoded as an IPCMessage,
     * and passed to the service obex.handler.ext.[extension].
     * If there is no handler for that file extension, the message is
     * passed to obex.handler.default. If there is no default handler,
     * the message is ignored.
     */

    private static final boolean dispatch(ObexObject obj)
    {
	String service;
	IPCMessage msg;
	int i;
	char c;
	String extension;
	int result;

	// Scans backward for the last dot, so "archive.tar.gz" yields "gz".
	for(i = obj.name.length() - 1; i >= 0
	    ; i--) 
	{
	    c = obj.name.charAt(i);

	    if (c == '.')
	    {
		// advance i by one to strip off the dot
		i++;
		break;
	    }
	}

	// extract the file extension
	extension = obj.name.substring(i < 0 ? obj.name.length() : i);
	extension = extension.toLowerCase();
	// Trimming after lowercasing turns "photo.JPG " into "jpg", which gives service
	// "obex.handler.ext.jpg".
	extension = extension.trim();
	
	// make the service string
	service = ObexService.SERVICE_BASE_STR + extension;
	DEBUG.p("ObexService.Dispatch: going to try to send to service '" + service + '\'');

	msg = new IPCMessage();
 	msg.addItem("obex.name", obj.name);
	if (obj.type != null && obj.type.length() != 0)
	    msg.addItem("obex.type", obj.type);

	if (obj.path != null && obj.path.length() != 0)
	    msg.addItem("obex.path", obj.path);

	msg.addItem("obex.data", obj.data);

	// First, try to send to the service for the file's extension
	result =  Registrar.sendMessage(service, msg, null);

	// A result of 0 means no handler took the message. The same message is then offered to the
	// default service.
	if (result == 0)
	{
	    // If we didn't have a service for the file's extension,
	    // try to send to the default handler.
	    if (Registrar.sendMessage(ObexService.DEFAULT_SERVICE_STR, msg, null) == 0)
		return false;	// no default handler either
	    else
		return true; // we dispatched to the default handler
	}
	else
	    return true; // we dispatched OK
    }

    /**
     * If OBEX is unsupported, no thread is started and nothing receives objects.
     */
    public ObexService()
    {
	if (ObexPort.isObexSupported())
	    new Thread(this, "ObexService").start();
    }
}
