/*
 * Shows the jumplet's revision history as a read-only table. createFormContent builds the form and
 * asks getVersions for the versions parsed from the history file next to the edited file. It turns
 * every revision of every version into one row with five cells, in this order: revision, version,
 * author, date and comment. getVersions turns any failure into an empty array, so the page always
 * opens; with no rows at all, one row built from the model is shown instead.
 */
package com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages;

import java.io.File;
import java.text.SimpleDateFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.JumpletModel;
import com.solviza.jump.doc.jumplet.cache.xml.ControlDocument;
import com.solviza.jump.doc.jumplet.cache.xml.RevisionDocument;
import com.solviza.jump.doc.jumplet.cache.xml.VersionDocument;

/**
 * The revisions of the jumplet as its project's history document (jumplet.cache.xml, from the
 * repository's check-out) lists them: revision, version, author, date and comment; the revision
 * being edited is marked with "*".
 */
public class JumpletHistoryPage extends FormPage {

	/**
	 * Looked up in the folder that holds the edited file, not at the project root.
	 */
	private static final String HISTORY_FILENAME = "jumplet.cache.xml";

	/**
	 * Each revision id is compared with this model's revision to place the marker, and the
	 * fallback row is built from it.
	 */
	private final JumpletModel _model;

	public JumpletHistoryPage(FormEditor editor, JumpletModel model) {
		// The form editor tells its pages apart by the id "history"; the title comes from the
		// resources keyed by this class.
		super(editor, "history", JumpDesktopUIPlugin.getResourceString(JumpletHistoryPage.class, "title"));
		_model = model;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		managedForm.getForm().setText(getTitle());
		Composite body = managedForm.getForm().getBody();
		body.setLayout(new GridLayout(1, false));
		// Only one row can be selected at a time, and the whole row is highlighted when it is.
		Table table = toolkit.createTable(body, SWT.SINGLE | SWT.FULL_SELECTION);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setHeaderVisible(true);
		// One left-aligned column for each comma-separated entry of the "columns" resource, e.g.
		// "A,B" gives two columns; spaces are not trimmed.
		for (String column : JumpDesktopUIPlugin.getResourceString(JumpletHistoryPage.class, "columns").split(",")) {
			new TableColumn(table, SWT.LEFT).setText(column);
		}
		// Created once and reused for every row; dates are shown to the minute in the JVM's
		// default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (VersionDocument.Version version : getVersions()) {
			// A version without a revisions element adds no rows instead of failing.
			RevisionDocument.Revision[] revisions = version.getRevisions() == null ? new RevisionDocument.Revision[0]
					: version.getRevisions().getRevisionArray();
			for (RevisionDocument.Revision revision : revisions) {
				String id = revision.getRevisionId();
				// The match is exact string equality, so revision "12" being edited shows as "12
				// *"; a revision with no creation time gets an empty date cell.
				new TableItem(table, SWT.NONE).setText(new String[] { id.equals(_model.getRevision()) ? id + " *" : id,
						version.getVersionId(), text(revision.getAuthor()),
						revision.getCreated() == null ? "" : format.format(revision.getCreated().getTime()),
						text(revision.getMessage()) });
			}
		}
		// This covers three cases: there is no history file, it could not be read, or it lists no
		// revisions. The single row then fills only the first two cells.
		if (table.getItemCount() == 0) {
			new TableItem(table, SWT.NONE).setText(new String[] { _model.getRevision() + " *", text(_model.getVersion()) });
		}
		// The columns are packed only after all rows exist, so their widths fit the contents as
		// well as the headers.
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	/**
	 * The path is the editor input's file, then its parent's location, then the history file name.
	 * A failed cast, a missing location or a parse error is logged and ends in an empty array.
	 */
	private VersionDocument.Version[] getVersions() {
		try {
			File history = ((IFileEditorInput) getEditorInput()).getFile().getParent().getLocation().append(HISTORY_FILENAME)
					.toFile();
			// A missing file is the ordinary case: it yields an empty array and nothing is logged.
			if (history.isFile()) {
				ControlDocument.Control control = ControlDocument.Factory.parse(history).getControl();
				// The versions are read from the branches element; without one the result is
				// empty.
				if (control.getBranches() != null) {
					return control.getBranches().getVersionArray();
				}
			}
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		return new VersionDocument.Version[0];
	}

	/**
	 * Maps null to "" so that setText is never handed a null cell.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}
}
