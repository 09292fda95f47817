/*
 * As a subclass of IOException it travels through I/O throws clauses, and it carries no message.
 */
package com.lanretix.system;

import java.io.IOException;

/**
 * Thrown when the device a connection addresses does not support the operation.
 */
public class DeviceNotSupportedException extends IOException {

    public DeviceNotSupportedException() {
    }
}
