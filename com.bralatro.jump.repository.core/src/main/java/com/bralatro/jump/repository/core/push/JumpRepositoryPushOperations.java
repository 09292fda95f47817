/*
 * Holds the notification service it is given and implements the push interface, which declares no
 * methods.
 */
package com.bralatro.jump.repository.core.push;

import com.solviza.coreserv.repository.notification.NotificationService;

public class JumpRepositoryPushOperations implements IJumpRepositoryPushOperations {

	private NotificationService _service;

	public JumpRepositoryPushOperations(NotificationService service) {
		_service = service;
	}
}
