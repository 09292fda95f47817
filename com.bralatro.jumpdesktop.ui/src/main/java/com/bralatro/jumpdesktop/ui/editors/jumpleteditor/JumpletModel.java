/*
 * Wraps a parsed jumplet meta document. The constructor parses the file once with XMLBeans, the
 * accessors read and write the control element in memory, and save writes the whole document back
 * to the same file.
 */
package com.bralatro.jumpdesktop.ui.editors.jumpleteditor;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import com.solviza.jump.doc.jumplet.meta.xml.ControlDocument;

/**
 * The jumplet an editor shows: its meta document (jumplet.meta.xml of a jumplet project). A
 * jumplet is private when it is shared neither with the company, nor as open source, nor on the
 * market place.
 */
public class JumpletModel {

	public static final String META_FILENAME = "jumplet.meta.xml";

	public static final String PERMISSION_NONE = "None";

	private final File _metaFile;

	/**
	 * Changes made through the setters stay in memory until save is called.
	 */
	private final ControlDocument _document;

	public JumpletModel(File metaFile) throws IOException, XmlException {
		_metaFile = metaFile;
		_document = ControlDocument.Factory.parse(metaFile);
	}

	public String getId() {
		return _document.getControl().getId();
	}

	public String getRevision() {
		return _document.getControl().getRevision();
	}

	public String getTitle() {
		return _document.getControl().getTitle();
	}

	public void setTitle(String title) {
		_document.getControl().setTitle(title);
	}

	public String getVersion() {
		return _document.getControl().getVersion();
	}

	public String getDescription() {
		// A missing description element reads as an empty string, never as null.
		return _document.getControl().getDescription() == null ? "" : _document.getControl().getDescription().getStringValue();
	}

	public void setDescription(String description) {
		if (_document.getControl().getDescription() == null) {
			// The description element is created on first set, so a document without one gains it.
			_document.getControl().addNewDescription();
		}
		_document.getControl().getDescription().setStringValue(description);
	}

	public boolean isPrivate() {
		ControlDocument.Control.Details details = _document.getControl().getDetails();
		if (details == null || details.getPermissions() == null) {
			// A document with no details element, or no permissions element, counts as private.
			return true;
		}
		ControlDocument.Control.Details.Permissions permissions = details.getPermissions();
		// For example, company "None", open source absent and market place "None" gives private.
		// Any other value in one of the three makes the jumplet not private.
		return isNone(permissions.getCompany()) && isNone(permissions.getOpenSource()) && isNone(permissions.getMarketPlace());
	}

	private static boolean isNone(String permission) {
		return permission == null || PERMISSION_NONE.equals(permission);
	}

	public void save() throws IOException {
		// Pretty printing rewrites the file's layout as well as its content.
		_document.save(_metaFile, new XmlOptions().setSavePrettyPrint());
	}
}
