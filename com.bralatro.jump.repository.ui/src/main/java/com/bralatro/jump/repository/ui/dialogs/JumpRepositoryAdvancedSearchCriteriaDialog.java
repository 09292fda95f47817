/*
 * Collects advanced search criteria for either issues or jumplets and returns them as a string
 * map. createDialogArea builds a two-column grid of labelled text fields under a scope combo.
 * Changing the scope enables only the fields that apply to it. Each key release rechecks whether
 * any field holds text, which decides whether the renamed OK button is enabled. On OK, okPressed
 * copies the common fields plus the scope-specific ones into searchCriteriaMap under fixed keys,
 * splitting each device field into manufacturer and model. Callers read the result with
 * getSearchCriteriaMap after the dialog closes.
 */
package com.bralatro.jump.repository.ui.dialogs;

import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIUtils;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchViewContents;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

public class JumpRepositoryAdvancedSearchCriteriaDialog extends SelectionDialog {
	
	/**
	 * Resolved when the class loads, through getDefault, so the plugin must already be started by
	 * then. These localized strings both fill the combo and are compared against in jumpletMode.
	 */
	private static final String SCOPE_JUMPLETS = JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
			JumpRepositoryAdvancedSearchCriteriaDialog.class, "scope.jumplets.item");

	private static final String SCOPE_ISSUES = JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
			JumpRepositoryAdvancedSearchCriteriaDialog.class, "scope.issues.item");

	/**
	 * Created in createDialogArea and null before it runs, so updateOkButton and
	 * updateEnabledFields only work once the dialog area exists.
	 */
	private Combo scope;
	private Text titleField, synopsisField, companyField, authorField, targetDeviceField, referenceDeviceField, applicationField, tagsField, sourceField;

	/**
	 * Filled only by okPressed, so it stays empty if the dialog is cancelled; getSearchCriteriaMap
	 * returns this same map object.
	 */
	private Map<String, String> searchCriteriaMap = new HashMap<String, String>();
	
	public JumpRepositoryAdvancedSearchCriteriaDialog(Shell parentShell) {
		super(parentShell);
		
		// RESIZE is added to the default shell style so the user can resize the dialog.
		this.setShellStyle(getShellStyle() | SWT.RESIZE);
		
		setTitle(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
				JumpRepositoryAdvancedSearchCriteriaDialog.class, "title"));
	}

	protected Control createDialogArea(Composite parent) {
		// create composite
		Composite composite = (Composite) super.createDialogArea(parent);
		Font font = parent.getFont();
		composite.setFont(font);
		
		Composite searchCriteriaGroup = JumpCommonUIUtils.createGroup(
				JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositoryAdvancedSearchCriteriaDialog.class, "searchCriteria.label"),
				composite, 2);
		
		((GridData)searchCriteriaGroup.getLayoutData()).widthHint = 325;
		
		// scope
		Label scopeLable = new Label(searchCriteriaGroup, SWT.NONE);
		scopeLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositoryAdvancedSearchCriteriaDialog.class, "scope.combo.label"));
		
		// Being read-only keeps getText equal to one of the two items, which jumpletMode relies
		// on; issues is the initial scope.
		scope = new Combo(searchCriteriaGroup, SWT.BORDER | SWT.READ_ONLY);
		scope.add(SCOPE_ISSUES);
		scope.add(SCOPE_JUMPLETS);
		scope.setText(SCOPE_ISSUES);
		scope.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Switching scope enables and disables fields without clearing them. Text left in a field
		// that is now disabled stays there, but okPressed ignores it for the new scope.
		scope.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateEnabledFields();
			}
		});
		
		// title
		Label titleLable = new Label(searchCriteriaGroup, SWT.NONE);
		// Most labels come from the entries stored under JumpRepositorySearchViewContents; the two
		// device labels use this dialog's own keys.
		titleLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "title.label"));
		titleField = new Text(searchCriteriaGroup, SWT.BORDER);
		titleField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// These KeyUp listeners are the only thing that re-runs updateOkButton while the dialog is
		// open, so every text field gets one.
		titleField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// description
		Label synopsisLable = new Label(searchCriteriaGroup, SWT.NONE);
		synopsisLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "description.label"));
		synopsisField = new Text(searchCriteriaGroup, SWT.BORDER);
		synopsisField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		synopsisField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// company
		Label companyLable = new Label(searchCriteriaGroup, SWT.NONE);
		companyLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "company.label"));
		companyField = new Text(searchCriteriaGroup, SWT.BORDER);
		companyField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		companyField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// author
		Label authorLable = new Label(searchCriteriaGroup, SWT.NONE);
		authorLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "author.label"));
		authorField = new Text(searchCriteriaGroup, SWT.BORDER);
		authorField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		authorField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// reference device
		Label deviceLabel = new Label(searchCriteriaGroup, SWT.NONE);
		deviceLabel.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositoryAdvancedSearchCriteriaDialog.class, "referenceDevice.label"));
		referenceDeviceField = new Text(searchCriteriaGroup, SWT.BORDER);
		referenceDeviceField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		referenceDeviceField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// target device
		Label targetDeviceLabel = new Label(searchCriteriaGroup, SWT.NONE);
		targetDeviceLabel.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositoryAdvancedSearchCriteriaDialog.class, "targetDevice.label"));
		targetDeviceField = new Text(searchCriteriaGroup, SWT.BORDER);
		targetDeviceField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		targetDeviceField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// application
		Label applicationLable = new Label(searchCriteriaGroup, SWT.NONE);
		applicationLable.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "application.label"));
		applicationField = new Text(searchCriteriaGroup, SWT.BORDER);
		applicationField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		applicationField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// tags
		Label tagsLabel = new Label(searchCriteriaGroup, SWT.NONE);
		tagsLabel.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "tags.label"));
		tagsField = new Text(searchCriteriaGroup, SWT.BORDER);
		tagsField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		tagsField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});
		
		// source
		Label sourceLabel = new Label(searchCriteriaGroup, SWT.NONE);
		sourceLabel.setText(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "source.label"));
		sourceField = new Text(searchCriteriaGroup, SWT.BORDER);
		sourceField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		sourceField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				updateOkButton();
			}
		});

		// Has to run after all the fields exist, since it touches five of them; with the default
		// issues scope it disables tags and source.
		updateEnabledFields();

		ContextHelpManager.setContextHelp(composite, this);

		return composite;
	}
	
	protected Control createContents(Composite parent) {
		// JFace builds the dialog area and then the button bar inside this call, so the OK button
		// can only be relabelled and checked after it returns.
		Control c = super.createContents(parent);
		
		// need to get the Ok button and change its text
		getButton(IDialogConstants.OK_ID).setText(
			JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
					JumpRepositoryAdvancedSearchCriteriaDialog.class, "search.button.label"));
		
		// All fields start empty, so this disables OK until the user types something.
		updateOkButton();
		
		return c;
	}
	
	private void updateOkButton() {
		// Checks all nine text fields, whether or not they are enabled for the current scope.
		boolean okStatus = titleField.getText().length() > 0 || synopsisField.getText().length() > 0 || companyField.getText().length() > 0
				|| authorField.getText().length() > 0 || targetDeviceField.getText().length() > 0 || referenceDeviceField.getText().length() > 0
				|| applicationField.getText().length() > 0 || tagsField.getText().length() > 0 || sourceField.getText().length() > 0;

		// the ok button is enabled only when at least one field has text
		getButton(IDialogConstants.OK_ID).setEnabled(okStatus);
	}

	protected void okPressed() {
		boolean jumpletMode = jumpletMode();

		// Scope, title, description and company are always stored; an empty field is stored as an
		// empty string rather than left out.
		searchCriteriaMap.put("scope", scope.getText());
		searchCriteriaMap.put("title", titleField.getText());
		searchCriteriaMap.put("description", synopsisField.getText());
		searchCriteriaMap.put("company", companyField.getText());

		if(!jumpletMode) {
			// In issue mode the shared author field is sent under the key "reporter".
			searchCriteriaMap.put("reporter", authorField.getText());
			
			// Each device string becomes a two-element array whose slots are empty when that part
			// was not given.
			String[] targetInfo = getManufacturerAndModel(targetDeviceField.getText());
			
			searchCriteriaMap.put("targetManufacturer", targetInfo[0]);
			searchCriteriaMap.put("targetModel", targetInfo[1]);

			String[] referenceInfo = getManufacturerAndModel(referenceDeviceField.getText());
			
			searchCriteriaMap.put("referenceManufacturer", referenceInfo[0]);
			searchCriteriaMap.put("referenceModel", referenceInfo[1]);
			searchCriteriaMap.put("applicationName", applicationField.getText());
		}
		
		if(jumpletMode) {
			// In jumplet mode the same author field is sent as "author", and the tags field is
			// sent as "keywords".
			searchCriteriaMap.put("author", authorField.getText());
			searchCriteriaMap.put("keywords", tagsField.getText());
			searchCriteriaMap.put("source", sourceField.getText());
		}

		// The map is filled first because super.okPressed sets the OK return code and closes the
		// dialog.
		super.okPressed();
	}
	
	public Map<String, String> getSearchCriteriaMap() {
		return searchCriteriaMap;
	}
	
	private boolean jumpletMode() {
		// Compares against the localized item text, so it matches only if the combo items were
		// built from the same SCOPE_JUMPLETS string.
		return scope.getText().equals(SCOPE_JUMPLETS);
	}
	
	private void updateEnabledFields() {
		
		// jumplets have a limited set of data available
		boolean jumpletMode = jumpletMode();

		targetDeviceField.setEnabled(!jumpletMode);
		referenceDeviceField.setEnabled(!jumpletMode);
		applicationField.setEnabled(!jumpletMode);
		// Tags and source apply only to jumplets; the device and application fields apply only to
		// issues. Title, description, company and author stay enabled in both scopes.
		tagsField.setEnabled(jumpletMode);
		sourceField.setEnabled(jumpletMode);

	}
	
	private String[] getManufacturerAndModel(String both) {
		// Examples: "Nokia N95" gives {"Nokia", "N95"}; "N95" gives {"", "N95"}; "Nokia" gives
		// {"Nokia", ""}; an empty or all-blank string splits to a single empty word and gives {"",
		// ""}.
		String[] split = both.trim().split(" ");

		String[] toReturn = new String[] {"", ""};
		
		// devices are given as manufacturer first, then model
		
		if(split.length == 1 && split[0].length() > 0) {
			
			// if this is a model, we'll assume the model has some numbers in it somewhere
			if(split[0].matches(".*\\d.*")) {
				// A single word that contains a digit, such as "N95", is treated as a model.
				toReturn[1] = split[0];
			} else {
				// A single word with no digit, such as "Nokia", is treated as a manufacturer.
				toReturn[0] = split[0];
			}
		} else if(split.length >= 2) {
			// Only the first two words are used, so "Nokia N95 8GB" gives manufacturer "Nokia" and
			// model "N95".
			toReturn[0] = split[0];
			toReturn[1] = split[1];
		}
		
		return toReturn;
	}
	
}
