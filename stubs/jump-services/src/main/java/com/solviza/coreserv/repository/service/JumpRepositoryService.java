/* Stand-in: the remote Jump repository service (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.service;

import java.util.List;
import java.util.Map;

import com.solviza.coreserv.repository.exception.InternalException;
import com.solviza.coreserv.repository.exception.SearchException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.Jumplet;
import com.solviza.coreserv.repository.model.RepositoryItem;

public interface JumpRepositoryService {

  /** The jumplet's files at the given revision, as a zip archive. */
  byte[] getJumpletArchive(String jumpletId, String revision) throws InternalException;

  /**
   * Stores the files (a zip archive) as the jumplet's next revision after the given one, or as the first revision of
   * its next version, with the comment and listing; the jumplet as the repository now holds it.
   */
  Jumplet checkInJumplet(String jumpletId, String revision, byte[] archive, boolean newVersion, String comment,
      boolean privateListing) throws InternalException;

  /** Issues and jumplets whose text matches every word of the query, each with its percent match. */
  Map<RepositoryItem, Double> basicSearch(String query) throws SearchException;

  /** Issues and jumplets matching every given criterion (scope, text, reference and target device). */
  Map<RepositoryItem, Double> advancedSearch(Map<String, String> criteria) throws SearchException;

  Jumplet[] getJumpletsOfIssue(String issueRepositoryId) throws InternalException;

  Issue[] getIssues(List<String> issueRepositoryIds) throws InternalException;

  void updateIssue(Issue issue) throws InternalException;
}
