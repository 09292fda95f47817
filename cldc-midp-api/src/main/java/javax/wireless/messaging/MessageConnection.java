/*
 * Connection contract for creating, sending and receiving messages, with every method supplied by
 * implementations.
 */
package javax.wireless.messaging;

public interface MessageConnection extends javax.microedition.io.Connection {

  /**
   * Pass one of these as messageType to either newMessage overload.
   */
  public final static String BINARY_MESSAGE = "binary";
  public final static String TEXT_MESSAGE = "text";

  public Message newMessage(String messageType);

  public Message newMessage(String messageType, String address);

  public int numberOfSegments(Message message);

  /**
   * InterruptedIOException is a subclass of IOException, so catching IOException covers both.
   */
  public Message receive() throws java.io.IOException, java.io.InterruptedIOException;

  public void send(Message message) throws java.io.IOException, java.io.InterruptedIOException;

  public void setMessageListener(MessageListener listener) throws java.io.IOException;

}
