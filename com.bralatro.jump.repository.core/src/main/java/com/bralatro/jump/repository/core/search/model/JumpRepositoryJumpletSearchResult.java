/*
 * Search result for a jumplet that reads type, version, revision and related issue ids from the
 * Jumplet it keeps. The type comes straight from the jumplet rather than the 0 used for issues.
 */
package com.bralatro.jump.repository.core.search.model;

import com.solviza.coreserv.repository.model.Jumplet;

public class JumpRepositoryJumpletSearchResult extends JumpRepositoryAbstractSearchResult {

	private Jumplet _jumplet;

	public JumpRepositoryJumpletSearchResult(Jumplet jumplet, double percentMatch) {
		super(jumplet, percentMatch);
		_jumplet = jumplet;
	}

	@Override
	public String getVersion() {
		return _jumplet.getVersion();
	}

	public String getRevision() {
		return _jumplet.getRevision();
	}

	@Override
	public int getType() {
		return _jumplet.getType();
	}

	public String[] getRelatedIssueIds() {
		return _jumplet.getRelatedIssueIds();
	}
}
