package danger.system;

/** Stand-in for the Danger device's infrared/Bluetooth OBEX port: the desktop has none. */
public class DeviceObexPort implements ObexPortImpl
{
    public boolean isObexSupported()
    {
        return false;
    }

    public ObexObject getNextObject()
    {
        return null;
    }

    public boolean sendObject(ObexObject inObject)
    {
        return false;
    }
}
