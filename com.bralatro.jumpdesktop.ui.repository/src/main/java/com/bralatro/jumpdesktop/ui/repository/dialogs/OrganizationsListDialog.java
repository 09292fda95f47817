/*
 * Shows a checkbox table of organizations and returns the ones the user checked. Rows come from a
 * preset _orgs array when a subclass supplies one, otherwise from a GetSharedOrganizationsJob run
 * in the background. In the not-revoking mode a share-code field and Add button run an
 * AddSharedOrganizationJob whose result replaces the table input. While either job runs, the table
 * and Add button are disabled, and the job's done listener re-enables them on the UI thread.
 * okPressed copies the checked rows into the list that getSelectedOrganizations returns.
 */
package com.bralatro.jumpdesktop.ui.repository.dialogs;

import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.AddSharedOrganizationJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.GetSharedOrganizationsJob;
import com.bralatro.organizational.remote.model.WireOrganization;

import java.util.ArrayList;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.SelectionDialog;

public class OrganizationsListDialog extends SelectionDialog {
	
	/**
	 * Input must be a WireOrganization[] array, which is returned as the rows; any other input
	 * type fails the cast.
	 */
	private class TableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return (WireOrganization[]) inputElement;
		}
		public void dispose() {}
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}
	
	/**
	 * Only column 0 has content, the organization icon and name; any other index yields null.
	 */
	private class TableLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			switch (columnIndex) {
			case COLUMN_ORG_NAME_ID:
				return JumpCommonUIImageUtils.getImage(OrganizationsListDialog.class, "/icons-cache/other/organization.gif");
			default:
				return null;
			}
		}
		public String getColumnText(Object element, int columnIndex) {
			switch (columnIndex) {
			case COLUMN_ORG_NAME_ID:
				return ((WireOrganization) element).getName();
				
			default:
				return null;
			}
		}
		public void addListener(ILabelProviderListener listener) {}
		public void dispose() {}
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}
		public void removeListener(ILabelProviderListener listener) {}
	}
	
	private static final String[] TABLE_COLUMNS = {"Organization Name"};
	private static final int COLUMN_ORG_NAME_ID = 0;
	private static final String COLUMN_ORG_NAME_TITLE = "Organization Name";
	private static final String COLUMN_ORG_NAME_TOOLTIP = "The name of the organization";
	private TableViewer _viewer;
	private ArrayList<WireOrganization> _selectedOrganizations;
	private Button _addCodeButton;
	/**
	 * True builds the share-code entry and is also passed to GetSharedOrganizationsJob; false
	 * leaves the entry out.
	 */
	private boolean _notRevoking = true;
	/**
	 * Read by refreshTable while the dialog area is built, so setAppId must be called before the
	 * dialog opens for the id to reach the job.
	 */
	private String _appId;
	
	/**
	 * When non-null before the dialog area is built, these rows are shown as they are and no fetch
	 * job is scheduled.
	 */
	protected WireOrganization[] _orgs = null;
	
	public OrganizationsListDialog(Shell parentShell, String title, boolean notRevoking) {
		super(parentShell);
		setShellStyle(SWT.SHELL_TRIM);
		setTitle(title);
		_notRevoking = notRevoking;
		// Stays null until OK is pressed, so after a cancel getSelectedOrganizations returns null.
		_selectedOrganizations = null;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		int minWidth = 400;
		GridData gd = new GridData(GridData.FILL_BOTH);
		// The share-code row exists only in this mode, so _addCodeButton stays null otherwise and
		// each use of it checks for null.
		if (_notRevoking) {
			Composite newOrg = new Composite(composite, SWT.NONE);
			gd.heightHint = 50;
			gd.widthHint = minWidth;
			newOrg.setLayoutData(gd);
			GridLayout lout = new GridLayout();
			lout.numColumns = 2;
			newOrg.setLayout(lout);
			
			Label shareCodeLabel = new Label(newOrg, SWT.NONE);
			shareCodeLabel.setText(JumpRepositoryBrowserPlugin.getResourceString(OrganizationsListDialog.class, "enter.sharecode"));
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = 2;
			shareCodeLabel.setLayoutData(gd);
			
			final Text sharedCode = new Text(newOrg, SWT.BORDER);
			sharedCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			_addCodeButton = new Button(newOrg, SWT.PUSH);
			_addCodeButton.setText("Add");
			_addCodeButton.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					// The code is trimmed before the job gets it, and the field is cleared right
					// after the job is scheduled, before it finishes.
					addNewCode(sharedCode.getText().trim());
					sharedCode.setText("");
				}
				public void widgetDefaultSelected(SelectionEvent e) {}
			});
		}
		
		// CHECK style gives each row a checkbox; okPressed reads the checked state, not the
		// highlighted selection.
		Table table = new Table(composite, SWT.V_SCROLL | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 200;
		gd.widthHint = minWidth;
		TableColumn column = new TableColumn(table, SWT.LEFT);
		column.setText(COLUMN_ORG_NAME_TITLE);
		column.setToolTipText(COLUMN_ORG_NAME_TOOLTIP);
		column.setWidth(minWidth);
		// set the weight data
		TableLayout tLayout = new TableLayout();
		// Weight 50 with a 400-pixel minimum; as the only column it takes the whole table width
		// and stays resizable.
		tLayout.addColumnData(new ColumnWeightData(50, minWidth, true));
		table.setLayout(tLayout);
		table.setLayoutData(gd);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.pack();
		
		_viewer = new TableViewer(table);
		// Hash lookup maps elements to items through WireOrganization equals and hashCode, so
		// those must agree.
		_viewer.setUseHashlookup(true);
		_viewer.setColumnProperties(TABLE_COLUMNS);
		_viewer.setContentProvider(new TableContentProvider());
		_viewer.setLabelProvider(new TableLabelProvider());
		
		// Must come after the providers are set, since refreshTable may set the input at once.
		refreshTable();
		
		return composite;
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		// The OK button exists only after super.createContents has built the button bar, so
		// renaming it has to follow that call.
		getButton(OK).setText("Finish");
		// set the dialog help context
		ContextHelpManager.setContextHelp(c, this);
		return c;
	}
	
	private void addNewCode(final String shareCode) {
		final Shell shell = getShell();
		
		final AddSharedOrganizationJob addOrg = new AddSharedOrganizationJob(shareCode);
		final Display display = shell.getDisplay();
		addOrg.addJobChangeListener(new JobChangeAdapter() {
			// done runs on the job's thread; asyncExec moves the widget updates onto the UI
			// thread.
			public void done(final IJobChangeEvent e) {
				display.asyncExec(new Runnable() {
				    public void run() {
						// The dialog may have closed while the job ran, and touching disposed
						// widgets would throw.
						if (_viewer.getTable().isDisposed()) return;
						_viewer.getTable().setEnabled(true);
						if (_addCodeButton != null) _addCodeButton.setEnabled(true);
						// On a failed result the widgets are re-enabled but the previous rows
						// stay.
						if (e.getResult().isOK()) {
							_viewer.setInput(addOrg.getOrgs());
							_viewer.refresh();
						}
					}
				});
			}
		});
		// Disabled before scheduling so the user cannot check rows or add another code until the
		// listener re-enables them.
		_viewer.getTable().setEnabled(false);
		if (_addCodeButton != null) _addCodeButton.setEnabled(false);
		addOrg.schedule();
	}
	
	private void refreshTable() {
		if (_orgs != null) {
			_viewer.setInput(_orgs);
			_viewer.refresh();
			return;
		}
		
		final Shell shell = getShell();
		
		final GetSharedOrganizationsJob getOrgsJob = new GetSharedOrganizationsJob(_notRevoking);
		final Display display = shell.getDisplay();
		// Passes _appId as it stands, which is null when setAppId was not called first.
		getOrgsJob.setAppId(_appId);
		getOrgsJob.addJobChangeListener(new JobChangeAdapter() {
			public void done(final IJobChangeEvent e) {
				display.asyncExec(new Runnable() {
				    public void run() {
						if (_viewer.getTable().isDisposed()) return;
						_viewer.getTable().setEnabled(true);
						if (_addCodeButton != null) _addCodeButton.setEnabled(true);
						if (e.getResult().isOK()) {
							_viewer.setInput(getOrgsJob.getOrgs());
							_viewer.refresh();
						}
					}
				});
			}
		});
		_viewer.getTable().setEnabled(false);
		if (_notRevoking && _addCodeButton != null && !_addCodeButton.isDisposed()) _addCodeButton.setEnabled(false);
		getOrgsJob.schedule();
	}
	
	@Override
	protected void okPressed() {
		// Walks every item rather than the selection: with rows A, B and C where only B is
		// checked, the list holds just B's organization.
		TableItem[] selection = _viewer.getTable().getItems();
		_selectedOrganizations = new ArrayList<WireOrganization>();
		for (TableItem item : selection) {
			// Items whose data is not a WireOrganization are skipped even when checked.
			if (item.getChecked() && (item.getData() instanceof WireOrganization)) {
				WireOrganization orgData = (WireOrganization) item.getData();
				_selectedOrganizations.add(orgData);
			}
		}
		super.okPressed();
	}

	public ArrayList<WireOrganization> getSelectedOrganizations() {
		return _selectedOrganizations;
	}

	public void setAppId(String id) {
		_appId = id;
	}
}
