package com.bralatro.jump.repository.core.push;

/**
 * Notifications the repository pushes to the desktop.
 */
public interface IJumpRepositoryPushOperations {
}
