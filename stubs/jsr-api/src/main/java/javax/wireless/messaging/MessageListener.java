/*
 * Stand-in for the JSR-120 (Wireless Messaging API 1.1) API type of the same name, which no served jar has;
 * written from the public specification, only the members callers use.
 */
package javax.wireless.messaging;

/**
 * Declares no method in this stub, unlike the JSR-120 interface, which declares
 * notifyIncomingMessage(MessageConnection).
 */
public interface MessageListener {
}
