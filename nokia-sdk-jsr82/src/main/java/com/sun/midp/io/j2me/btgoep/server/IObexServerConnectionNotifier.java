package com.sun.midp.io.j2me.btgoep.server;

/**
 * Contains all the methods required for a Bluetooth Obex Server Connection Notifier
 *
 *
 **/
public interface IObexServerConnectionNotifier {
    /**
     * Callback notifying that a server connection
     * was accepted on the given server notifier. Application handling the given
     * server should call acceptAndOpen to get the accepted connection.
     *
     * @param   connectionId  connection id that was returned for the
     *                        accepted connection
     */
    public void callback_ConnectionAccepted(int connectionId);

    /**
     * Return the id of this notifier
     * @return      the id
     */
    public int getID();

    /**
     * Return if this notifier is open.
     * @return  if this notifier is open
     */
    public boolean isOpen();

}
