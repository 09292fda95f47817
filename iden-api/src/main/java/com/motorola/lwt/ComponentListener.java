package com.motorola.lwt;

/**
 * Receives the events of an interactable component (set with setComponentListener).
 */
public interface ComponentListener
{
}
