/* Stand-in: a type of the remote Jump server's application sharing services (not part of this code base), written from its callers. */
package com.bralatro.application.service;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.application.exception.DuplicateEntityException;

public interface ApplicationService {

  /** Adds an application of the caller's organization; its name must be new there. */
  WireApplication addApplication(String name, String publisherName) throws DuplicateEntityException;
}
