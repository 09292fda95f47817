/* Stand-in: the remote Jump repository's administration service (not part of this code base), written from its
   callers. */
package com.solviza.coreserv.repository.service;

import java.util.List;
import java.util.Map;

import com.solviza.coreserv.repository.exception.InternalException;

public interface JumpRepositoryAdminService {

  void deleteIssues(List<String> issueRepositoryIds, boolean deleteJumpletsAttachedOnlyToThem) throws InternalException;

  void deleteJumplets(List<String> jumpletRepositoryIds) throws InternalException;

  void attachJumpletsToIssue(List<String> jumpletRepositoryIds, String issueRepositoryId) throws InternalException;

  /** Keyed by jumplet, the issues to detach it from. */
  void detachJumpletsFromIssues(Map<String, List<String>> jumpletToIssues) throws InternalException;
}
