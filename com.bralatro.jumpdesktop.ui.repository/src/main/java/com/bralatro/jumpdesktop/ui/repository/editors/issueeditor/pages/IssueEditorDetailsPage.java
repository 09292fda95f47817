/*
 * Form page that shows one Issue's title, description and public flag for editing, and writes the
 * edits back into that same Issue. setIssue must be called before the form content is built,
 * because addAndPopulateUI fills the widgets from the issue. Each text change and checkbox
 * selection is passed on to the registered WidgetChangeListener; IssueEditor registers itself
 * there and sets its dirty flag. On save the editor first calls validatePage, then harvestDetails,
 * which copies the widget values into the Issue and returns it for the repository update.
 */
package com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.pages;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.IssueEditor;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.PageValidationResult;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.ValidatingPage;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.WidgetChangeListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The issue edit details page
 * 
 */
public class IssueEditorDetailsPage extends FormPage implements ModifyListener, SelectionListener, ValidatingPage {
	/** The current issue */

	private Issue _issue;

	/** listener that is notified of changes to widgets */
	private WidgetChangeListener _changeListener;

	public WidgetChangeListener getChangeListener() {
		return _changeListener;
	}

	public void setChangeListener(WidgetChangeListener changeListener) {
		this._changeListener = changeListener;
	}

	public IssueEditorDetailsPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		form.setText(JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.mainSection.title"));

		// minNumColumns and maxNumColumns are both 1, so sections always stack in one column
		// whatever the editor width.
		ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		layout.maxNumColumns = 1;
		layout.minNumColumns = 1;
		form.getBody().setLayout(layout);

		addAndPopulateUI(managedForm);
	}

	/**
	 * Assigned only in addAndPopulateUI and read by harvestDetails and validatePage.
	 */
	private Text _textName;
	private Text _textDescription;
	private Button _makePublicCheckBox;

	private void addAndPopulateUI(IManagedForm managedForm) {

		String title = JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.mainSection.title");
		String description = JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.mainSection.description");

		// Two grid columns give each row a label on the left and its control on the right; the
		// checkbox spans both.
		Composite client = createSection(managedForm, title, description, 2);
		FormToolkit toolkit = managedForm.getToolkit();

		// Name
		toolkit.createLabel(client, JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.name.label"));
		// _issue is dereferenced here, so a null issue fails when the form is built.
		_textName = toolkit.createText(client, _issue.getTitle(), SWT.BORDER);
		_textName.setBackground(client.getBackground());
		_textName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_textName.addModifyListener(this);

		// Description
		toolkit.createLabel(client, JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.description.label"));
		// Multi-line field that wraps and has a vertical scroll bar.
		_textDescription = toolkit.createText(client, _issue.getDescription(), SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData descGd = new GridData(GridData.FILL_HORIZONTAL);
		descGd.heightHint = 210;
		descGd.widthHint = 400;
		// heightHint 210 and widthHint 400 set the preferred size in pixels; verticalSpan 2 lets
		// the field take two grid rows.
		descGd.verticalSpan = 2;
		_textDescription.setLayoutData(descGd);
		_textDescription.addModifyListener(this);
		// Caps the description at 5000 characters.
		_textDescription.setTextLimit(5000); // set limit

		// make public flag
		_makePublicCheckBox = toolkit.createButton(client, JumpRepositoryBrowserPlugin.getResourceString(IssueEditor.class, "detailsPage.publicCheckbox.label"),
				SWT.CHECK);
		// horizontalSpan 2 gives the checkbox a whole row of its own beneath the label and field
		// pairs.
		GridData g = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		g.horizontalSpan = 2;
		_makePublicCheckBox.setLayoutData(g);
		// The checkbox shows the inverse of the private flag: a private issue starts unchecked, a
		// public one checked.
		_makePublicCheckBox.setSelection(!_issue.isPrivateListing());
		_makePublicCheckBox.addSelectionListener(this);

		// context help
		ContextHelpManager.setContextHelp(managedForm.getForm(), this);
	}

	/**
	 * Builds a titled section with a description line under the form body, gives it an inner
	 * composite with a GridLayout of numColumns columns, and returns that composite for the caller
	 * to fill.
	 */
	private Composite createSection(IManagedForm mform, String title, String desc, int numColumns) {
		ScrolledForm form = mform.getForm();
		FormToolkit toolkit = mform.getToolkit();
		Section section = toolkit.createSection(form.getBody(), Section.DESCRIPTION | ExpandableComposite.TITLE_BAR);
		section.setText(title);
		section.setDescription(desc);
		Composite client = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 4;
		layout.marginHeight = 4;
		layout.numColumns = numColumns;
		client.setLayout(layout);
		// setClient makes the composite the section's content area.
		section.setClient(client);
		return client;
	}

	/**
	 * Getter for the Issue
	 * 
	 * @return Issue the issue shown on this page
	 */
	public Issue getIssue() {
		return _issue;
	}

	/**
	 * Sets the Issue for this page to display
	 * 
	 * @param issue
	 *            the Issue to set
	 */
	public void setIssue(Issue issue) {
		this._issue = issue;
	}

	/**
	 * Events that arrive before setChangeListener is called are dropped.
	 */
	private void notifyWidgetListener(TypedEvent e) {
		if (_changeListener != null)
			_changeListener.widgetChanged(e);
	}

	/**
	 * Fires for every edit in the name or description field.
	 */
	public void modifyText(ModifyEvent e) {
		notifyWidgetListener(e);
	}

	/**
	 * Default selection is ignored; checkbox toggles arrive through widgetSelected.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		notifyWidgetListener(e);
	}
	
	/**
	 * Harvest all visible details into the Issue model
	 */
	public Issue harvestDetails() {

		// set the flag
		_issue.setPrivateListing(!_makePublicCheckBox.getSelection());
		
		// set title
		_issue.setTitle(_textName.getText());

		// set description
		_issue.setDescription(_textDescription.getText());

		// The returned object is the instance given to setIssue, now changed; a checked box gives
		// setPrivateListing(false).
		return _issue;
	}
	
	/**
	 * The only rule is a non-empty name as judged by StringUtils.isEmpty. For an empty name the
	 * result is invalid with the message "Issue Name cannot be empty \n", which IssueEditor shows
	 * in an error dialog before cancelling the save.
	 */
	public PageValidationResult validatePage()
	{
		StringBuffer errorMsg = new StringBuffer();
		boolean isValid = true;
		
		String msg = "";
		
		if ( StringUtils.isEmpty(_textName.getText()) )
			{
			isValid = false;
			msg = "Issue Name cannot be empty \n";
			errorMsg.append( msg );
			}
			
			
		if ( !isValid )
			return new PageValidationResult(isValid, errorMsg.toString());
		
		// On success the message is null; IssueEditor reads the message only when the result is
		// invalid.
		return new PageValidationResult(isValid, null);
	}
}
