/*
 * Keeps the DeviceSSLSocket given to its constructor in a final field.
 */
package danger.net;

final class DeviceSSLSocket$1
{
    final DeviceSSLSocket socket;
    
    DeviceSSLSocket$1 (DeviceSSLSocket socket2)
    {
        socket = socket2;
    }
    
}
