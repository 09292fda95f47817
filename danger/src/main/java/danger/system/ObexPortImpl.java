/*
 * Callers can drain received objects by calling getNextObject until it returns null, and hand
 * outgoing ones to sendObject.
 */
package danger.system;

/** The device's OBEX (infrared/Bluetooth) port, installed into ObexPort. */
public interface ObexPortImpl
{
    boolean isObexSupported();

    /** The next received object, or null when none is waiting. */
    ObexObject getNextObject();

    boolean sendObject(ObexObject inObject);
}
