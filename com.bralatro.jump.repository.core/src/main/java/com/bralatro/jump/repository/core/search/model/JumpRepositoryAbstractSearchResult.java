/*
 * Wraps one repository item together with its search score. Most getters read straight through to
 * the item, and subclasses supply the type and version. The score is held apart from the item and
 * can be changed later, which does not re-sort any list the result is already in.
 */
package com.bralatro.jump.repository.core.search.model;

import java.util.Calendar;

import com.solviza.coreserv.repository.model.JumpDeviceRelationship;
import com.solviza.coreserv.repository.model.RepositoryItem;

/**
 * An issue or jumplet found in the repository, with how well it matched the search.
 */
public abstract class JumpRepositoryAbstractSearchResult {

	private RepositoryItem _item;

	private double _percentMatch;

	protected JumpRepositoryAbstractSearchResult(RepositoryItem item, double percentMatch) {
		_item = item;
		_percentMatch = percentMatch;
	}

	public String getRepositoryId() {
		return _item.getRepositoryId();
	}

	public String getTitle() {
		return _item.getTitle();
	}

	public String getDescription() {
		return _item.getDescription();
	}

	public String getSynopsis() {
		return _item.getSynopsis();
	}

	/**
	 * 0 for an issue, the jumplet type for a jumplet.
	 */
	public abstract int getType();

	/**
	 * The version of a jumplet; an issue has none.
	 */
	public abstract String getVersion();

	/**
	 * The devices a port goes between, e.g. "Nokia 6600 to Nokia 6230"; empty when generic.
	 */
	public String getDevice() {
		// Each relationship becomes its reference then its target, and relationships are joined by
		// ", ". Trimming drops the space left by an empty manufacturer, so "" and "6600" give
		// "6600". An item with no relationships gives an empty string.
		StringBuilder device = new StringBuilder();
		for (JumpDeviceRelationship relation : _item.getDevices()) {
			if (device.length() > 0) {
				device.append(", ");
			}
			device.append((relation.getReferenceManufacturer() + " " + relation.getReferenceModel()).trim())
					.append(" to ").append((relation.getTargetManufacturer() + " " + relation.getTargetModel()).trim());
		}
		return device.toString();
	}

	public String getAuthor() {
		return _item.getAuthor();
	}

	public String getCompany() {
		return _item.getCompany();
	}

	public String getApplication() {
		return _item.getApplication();
	}

	public JumpDeviceRelationship[] getDevices() {
		return _item.getDevices();
	}

	public double getRanking() {
		return _item.getRanking();
	}

	public int getTotalVotes() {
		return _item.getTotalVotes();
	}

	public Calendar getModificationDate() {
		return _item.getModificationDate();
	}

	public boolean isPrivate() {
		return _item.isPrivateListing();
	}

	public double getPercentMatch() {
		return _percentMatch;
	}

	/**
	 * How relevant the result is to the search: its percent match.
	 */
	public double getRelevance() {
		return _percentMatch;
	}

	/**
	 * Changes the value that getRelevance, the string form and the search ordering all read.
	 */
	public void setPercentMatch(double percentMatch) {
		_percentMatch = percentMatch;
	}

	/**
	 * The match as whole percent, e.g. "85%".
	 */
	public String getPercentMatchString() {
		// Math.round rounds half up to a long, so 84.5 gives "85%" and 84.49 gives "84%".
		return Math.round(_percentMatch) + "%";
	}
}
