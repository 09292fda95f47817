package com.bralatro.jumpdesktop.platform.internal.base.events;

/**
 * An event of the Jump platform (project entity created, jump started or finished, Ant progress).
 */
public interface IJumpEvent {
}
