/* Stand-in: the remote Jump repository's browser service (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.browser;

import com.solviza.coreserv.repository.exception.InternalException;
import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;

public interface IBrowserService {

  /** The caller's applications, each with its issues and their jumplets. */
  RepoTreeNodeDTO[] getRepositoryNodes() throws InternalException;
}
