package com.nokia.phone.sdk.concept.event;

/**
 * Stand-in for the Nokia SDK's event handler: what receives the emulator's events of one slot.
 */
public interface EventHandler {

    void handleEvent(Event evt);

    void start();

    void stop();

    void releaseResources();
}
