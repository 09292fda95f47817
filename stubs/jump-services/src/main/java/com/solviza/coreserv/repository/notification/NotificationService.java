/* Stand-in: the remote Jump repository's notification service (not part of this code base). The desktop only hands
   it on; it calls none of its operations. */
package com.solviza.coreserv.repository.notification;

public interface NotificationService {
}
