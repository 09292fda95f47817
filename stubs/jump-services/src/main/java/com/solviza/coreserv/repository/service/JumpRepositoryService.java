/* Stand-in: the remote Jump repository service (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.service;

import com.solviza.coreserv.repository.exception.InternalException;

public interface JumpRepositoryService {

  /** The jumplet's files at the given revision, as a zip archive. */
  byte[] getJumpletArchive(String jumpletId, String revision) throws InternalException;
}
