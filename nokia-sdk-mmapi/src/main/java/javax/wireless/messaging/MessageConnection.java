/*
 * Declares a message connection that creates text or binary messages, with or without an address,
 * sends and receives them, accepts a listener and reports a message's segment count.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
    /**
     * These two constants are the type strings that newMessage takes to choose between a text and
     * a binary message.
     */
    public static final String TEXT_MESSAGE = "text";
    public static final String BINARY_MESSAGE = "binary";

    public Message newMessage(String type);

    public Message newMessage(String type, String address);

    public void send(Message msg) throws InterruptedIOException, IOException;

    public Message receive() throws InterruptedIOException, IOException;

    public void setMessageListener(MessageListener listener) throws IOException;

    public int numberOfSegments(Message msg);
}
