package danger.system;

/** An object received from or sent to the OBEX (infrared/Bluetooth) port. */
public class ObexObject
{
    public String name;
    public String type;
    public String path;
    public byte[] data;
}
