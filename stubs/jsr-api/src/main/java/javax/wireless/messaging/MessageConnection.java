/*
 * Stand-in for the JSR-120 (Wireless Messaging API 1.1) API type of the same name, which no served jar has;
 * written from the public specification, only the members callers use.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

    String BINARY_MESSAGE = "binary";

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    Message newMessage(String type, String address);

    int numberOfSegments(Message msg);

    Message receive() throws IOException, InterruptedIOException;

    void send(Message msg) throws IOException, InterruptedIOException;

    void setMessageListener(MessageListener l) throws IOException;
}
