/*
 * Shows OTA assets as rows in a sortable four-column table and lets the user refresh, enable,
 * disable, delete and submit them through the toolbar, the context menu and global workbench
 * handlers. Every refresh request goes through one RefreshRunnble, which posts at most one pending
 * refresh to the display thread. That refresh reads the username, password and service URL from
 * the plugin preference store, cancels the previous RefreshAssetsJob and schedules a new one that
 * is handed this view. Selections made in this view and in other parts are kept apart, and
 * updateActions recomputes action enablement after every content or selection change.
 */
package com.bralatro.common.ui.ota.views;

import com.solviza.ota.web.service.types.ApplicationValue;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.actions.AbstractSubmitAssetToOTAAction;
import com.bralatro.common.ui.ota.jobs.DeleteAssetsJob;
import com.bralatro.common.ui.ota.jobs.RefreshAssetsJob;
import com.bralatro.common.ui.ota.jobs.UpdateAssetsJob;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.SelectionProviderAction;
import org.eclipse.ui.part.ViewPart;

/**
 * Main view for managing the OTA assets.
 */
public abstract class AbstractOTAView extends ViewPart implements ISelectionListener, IPropertyChangeListener {
	/**
	 * Column indices shared by column creation, the label provider and the sorter, so all three
	 * must agree on the same order.
	 */
	private static final int COLUMN_ICON = 0;
	private static final int COLUMN_ASSET = 1;
	private static final int COLUMN_DESC = 2;
	private static final int COLUMN_CHANGED = 3;

	/**
	 * Last selection reported by this view itself; enable, disable, delete and updateActions read
	 * it, and it stays null until the first such event.
	 */
	private ISelection _viewSelection;
	/**
	 * Last selection reported by any other workbench part; submit uses it when the table does not
	 * have focus.
	 */
	private ISelection _excludedSelection;

	private TableViewer _table;

	private RefreshViewAction _refreshAction;
	private EnableAction _enableAction;
	private DisableAction _disableAction;
	private DeleteAction _deleteAction;
	protected SubmitAction _submitAction;
	protected IToolBarManager _toolbarMan;

	private Clipboard _clipboard;

	/**
	 * Most recently scheduled refresh job, cancelled before each new refresh and on dispose.
	 */
	private RefreshAssetsJob _lastJob;
	/**
	 * A single instance, so repeated queue calls made before it runs collapse into one refresh.
	 */
	private RefreshRunnble _refreshRunnable = new RefreshRunnble();

	@Override
	public void createPartControl(Composite parent) {
		// Created on the parent's display and released in dispose.
		_clipboard = new Clipboard(parent.getDisplay());

		_table = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		_table.setLabelProvider(new ApplicationLabelProvider());
		_table.setContentProvider(new ApplicationContentProvider());
		_table.setSorter(new ApplicationTableSorter());

		Table table = _table.getTable();
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(parent.getFont());

		// Create columns' content
		TableSorterHeaderListener headerListener = new TableSorterHeaderListener(_table);

		// The icon column is a fixed 20-pixel column with an empty header, but it still gets the
		// header listener, so clicking it sorts rows by enabled state.
		ColumnPixelData c1 = new ColumnPixelData(20, true);
		tableLayout.addColumnData(c1);
		TableColumn tc1 = new TableColumn(table, SWT.NONE, COLUMN_ICON);
		tc1.setResizable(c1.resizable);
		tc1.setText("");
		tc1.addSelectionListener(headerListener);

		UIUtils.createColumn(table, UIOTAPlugin.getResourceString("view.OTAView.column.asset"), COLUMN_ASSET, 35, true,
				headerListener);
		UIUtils.createColumn(table, UIOTAPlugin.getResourceString("view.OTAView.column.description"), COLUMN_DESC, 35,
				true, headerListener);
		UIUtils.createColumn(table, UIOTAPlugin.getResourceString("view.OTAView.column.changed"), COLUMN_CHANGED, 30,
				true, headerListener);

		// Must run before anything calls updateActions, because updateActions uses the action
		// fields created there; setContent(null) below reaches updateActions through clearContent.
		contributeActions();

		// listeners and views
		getSite().getPage().addSelectionListener(this);
		// Connection preference changes arrive in propertyChange; the listener is removed again in
		// dispose.
		UIOTAPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);

		getSite().setSelectionProvider(_table);

		// With complete preferences the table starts empty with the no-details description;
		// otherwise the queued refresh shows the configure message instead.
		if (preferencesOk()) {
			setContent(null);
		}
		// The refresh runs later through asyncExec, after part creation has finished.
		_refreshRunnable.queue();
	}

	@Override
	public void dispose() {
		// The pending refresh job is stopped before the listeners and the clipboard are released.
		cancelActiveJobs();

		getSite().setSelectionProvider(null);
		UIOTAPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(this);
		getSite().getPage().removeSelectionListener(this);

		_clipboard.dispose();

		super.dispose();
	}

	@Override
	public void setFocus() {
		_table.getTable().setFocus();
	}

	/**
	 * If a refresh is already queued, the new name is ignored and the pending refresh keeps the
	 * name it was queued with.
	 */
	public void refreshAndSelect(String selectAppName) {
		_refreshRunnable.queue(selectAppName);
	}

	/**
	 * Runs only from RefreshRunnble.run, on the display thread.
	 */
	private void refresh(String selectAssetName) {
		if (preferencesOk()) {
			// Cancelling first means _lastJob always refers to the newest job only.
			cancelActiveJobs();

			String username = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAUsernamePref");
			String password = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAPasswordPref");

			// The username stays shown while the job runs, until setContent or clearContent
			// replaces it.
			setContentDescription(username);

			// getRefreshJob is a hook that subclasses can override to supply their own job.
			_lastJob = getRefreshJob(selectAssetName, username, password);
			PluginUtils.scheduleViewSiteJob(getViewSite(), _lastJob, true);

		} else {
			// With incomplete preferences the table is emptied and the description asks the user
			// to configure.
			clearContent(UIOTAPlugin.getResourceString("view.OTAView.desc.configure"));
		}
	}

	protected RefreshAssetsJob getRefreshJob(String selectAssetName, String username, String password) {
		return new RefreshAssetsJob(this, UIOTAPlugin.getResourceString("job.refresh.name"), selectAssetName, username,
				password, UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAServiceUrlPref"));
	}

	public void submit() {
		// When the table has focus the view's own selection is submitted; otherwise the selection
		// last reported by another part is used.
		ISelection selection = _table.getTable().isFocusControl() ? _viewSelection : _excludedSelection;

		AbstractSubmitAssetToOTAAction action = getSubmitAction();
		PluginUtils.invokeActionDelegate(action, _submitAction, getSite().getWorkbenchWindow(), selection);
	}

	protected abstract AbstractSubmitAssetToOTAAction getSubmitAction();

	/**
	 * Sets the enabled flag directly on the selected objects before the update job runs, so the
	 * table rows carry the new state at once; a null selection still schedules a job with an empty
	 * list.
	 */
	public void enableSelectedAssets(boolean enable) {
		String username = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAUsernamePref");
		String password = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAPasswordPref");
		IStructuredSelection sel = (IStructuredSelection) _viewSelection;

		@SuppressWarnings("unchecked")
		List<ApplicationValue> assets = sel == null ? new ArrayList<ApplicationValue>() : sel.toList();

		for (ApplicationValue app : assets) {
			app.setEnabled(enable);
		}

		UpdateAssetsJob job = new UpdateAssetsJob(this, UIOTAPlugin.getResourceString("job.update.name"), assets, username,
				password, UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAServiceUrlPref"));

		PluginUtils.scheduleViewSiteJob(getViewSite(), job, true);
	}

	/**
	 * Nothing happens if the user declines the confirmation dialog.
	 */
	public void deleteSelectedAssets() {
		if (!MessageDialog.openQuestion(getViewSite().getShell(), UIOTAPlugin.getResourceString("delete.confirm.title"),
				UIOTAPlugin.getResourceString("delete.confirm.message"))) {
			return;
		}

		String username = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAUsernamePref");
		String password = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAPasswordPref");
		IStructuredSelection sel = (IStructuredSelection) _viewSelection;

		@SuppressWarnings("unchecked")
		List<ApplicationValue> assets = sel == null ? new ArrayList<ApplicationValue>() : sel.toList();

		// Only the ids of the selected assets go to the delete job; a null selection produces an
		// empty id list.
		List appIds = new ArrayList(assets.size());
		for (ApplicationValue app : assets) {
			appIds.add(app.getId());
		}

		DeleteAssetsJob job = new DeleteAssetsJob(this, UIOTAPlugin.getResourceString("job.delete.name"), appIds,
				username, password, UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAServiceUrlPref"));

		PluginUtils.scheduleViewSiteJob(getViewSite(), job, true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only the connection and proxy keys trigger a refresh. Several keys saved together
		// collapse into one refresh, because queue ignores calls while a refresh is pending.
		if ("OTAServiceUrlPref".equals(event.getProperty())
				|| "OTAUsernamePref".equals(event.getProperty())
				|| "OTAPasswordPref".equals(event.getProperty())
				|| "OTAProxyOn".equals(event.getProperty())
				|| "OTAProxyHost".equals(event.getProperty())
				|| "OTAProxyPort".equals(event.getProperty())) {
			_refreshRunnable.queue();
		}
	}

	/**
	 * Scans the current input, and each name match replaces the selection and scrolls to it, so
	 * with duplicate names the last match wins; with no match the selection is left unchanged.
	 */
	@SuppressWarnings("unchecked")
	public void selectAssetByName(String assetsName) {
		List<ApplicationValue> assets = _table.getInput() == null ? new ArrayList<ApplicationValue>() : (List) _table
				.getInput();

		for (ApplicationValue app : assets) {
			if (app.getName().equals(assetsName)) {
				StructuredSelection newSelection = new StructuredSelection(app);
				_table.setSelection(newSelection, true);
			}
		}
	}

	/**
	 * A null list means no data and clears the table; otherwise the list becomes the table input.
	 * For example, a list of 1 uses formatSingle with "1", while 0 or 3 assets use formatPlural.
	 */
	public void setContent(List<ApplicationValue> list) {
		String username = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAUsernamePref");
		if (list == null) {
			clearContent(UIOTAPlugin.getResourceString("view.OTAView.desc.formatNoDetails", username));
		} else {
			int assetsCount = list.size();
			_table.setInput(list);

			if (assetsCount == 1) {
				setContentDescription(UIOTAPlugin.getResourceString("view.OTAView.desc.formatSingle", new Object[] {
						username, String.valueOf(assetsCount) }));
			} else {
				setContentDescription(UIOTAPlugin.getResourceString("view.OTAView.desc.formatPlural", new Object[] {
						username, String.valueOf(assetsCount) }));
			}

			// Action enablement is recomputed against the previous _viewSelection; a new table
			// selection arrives separately through selectionChanged.
			updateActions();
		}
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// The view registers its table as the site's selection provider, so table selections are
		// reported with part equal to this.
		if (part == this) {
			_viewSelection = selection;
			updateActions();
			updateStatusMessage(selection);
		} else {
			_excludedSelection = selection;
		}
	}

	/**
	 * Uses an empty list rather than null, so getElements returns an empty array and select-all
	 * has nothing to select.
	 */
	protected void clearContent(String msg) {
		setContentDescription(msg);
		_table.setInput(new ArrayList<ApplicationValue>());
		updateActions();
	}

	/**
	 * The reference is dropped after cancelling, so a second call does nothing.
	 */
	private void cancelActiveJobs() {
		if (_lastJob != null) {
			_lastJob.cancel();
			_lastJob = null;
		}
	}

	/**
	 * One selected asset shows formatSingle with its name, and more than one shows formatPlural
	 * with the count. An empty, null or non-structured selection sets an empty message, which
	 * clears the status line.
	 */
	protected void updateStatusMessage(ISelection selection) {
		String message = "";

		IStructuredSelection ss = null;
		if (selection instanceof IStructuredSelection) {
			ss = (IStructuredSelection) selection;
		}

		if (ss != null && ss.size() != 0) {
			if (ss.size() == 1) {
				ApplicationValue app = (ApplicationValue) ss.getFirstElement();
				message = app.getName();
				message = UIOTAPlugin.getResourceString("view.OTAView.selection.formatSingle",
						new Object[] { app.getName() });
			} else if (ss.size() > 1) {
				message = UIOTAPlugin.getResourceString("view.OTAView.selection.formatPlural",
						String.valueOf(ss.size()));
			}
		} else {
			message = "";
		}

		getViewSite().getActionBars().getStatusLineManager().setMessage(message);
	}

	/**
	 * Refresh and submit depend only on complete preferences, while enable and disable start off
	 * and are switched on below only for a uniform selection.
	 */
	protected void updateActions() {
		boolean enabled = preferencesOk();

		_refreshAction.setEnabled(enabled);
		_submitAction.setEnabled(enabled);

		_enableAction.setEnabled(false);
		_disableAction.setEnabled(false);

		IStructuredSelection sel = (IStructuredSelection) _viewSelection;

		// enable/disable is only set for a selection of only enabled or only disabled items
		if (enabled && sel != null) {
			// Example: two enabled assets leave disable on and enable off; all disabled assets
			// turn only enable on; one enabled and one disabled asset break out of the loop with
			// both off.
			boolean enableAllowed = true;
			boolean disableAllowed = true;
			ApplicationValue app = (ApplicationValue) sel.getFirstElement();
			// An empty selection returns here, before the delete action is updated, so the delete
			// action keeps whatever state it had before.
			if (app == null) {
				return;
			}
			boolean firstStatus = app.isEnabled();
			for (Iterator iter = sel.iterator(); iter.hasNext();) {
				app = (ApplicationValue) iter.next();
				if (app.isEnabled() != firstStatus) {
					disableAllowed = false;
					enableAllowed = false;
					break;
				} else {
					disableAllowed = app.isEnabled();
					enableAllowed = !disableAllowed;
				}
			}
			_enableAction.setEnabled(enableAllowed);
			_disableAction.setEnabled(disableAllowed);
		}

		// Delete allows selection of any status
		_deleteAction.setEnabled(enabled && sel != null);
	}

	/**
	 * All three of username, password and service URL must be non-empty; the proxy keys are not
	 * checked here.
	 */
	protected boolean preferencesOk() {
		IPreferenceStore store = UIOTAPlugin.getDefault().getPreferenceStore();
		String username = store.getString("OTAUsernamePref");
		String password = store.getString("OTAPasswordPref");
		String serviceUrl = store.getString("OTAServiceUrlPref");

		if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password) || StringUtils.isEmpty(serviceUrl)) {
			return false;
		}

		return true;
	}

	/**
	 * Builds the view's actions and wires them into the toolbar, the context menu and the
	 * workbench global handlers; it ends with an initial updateActions.
	 */
	protected void contributeActions() {
		_refreshAction = new RefreshViewAction();
		_submitAction = new SubmitAction();
		_enableAction = new EnableAction();
		_disableAction = new DisableAction();
		_deleteAction = new DeleteAction();

		// use global actions wherever possible
		IWorkbenchAction copyWorkbenchAction = ActionFactory.COPY.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction deleteWorkbenchAction = ActionFactory.DELETE.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction selectAllWorkbenchAction = ActionFactory.SELECT_ALL.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction refreshWorkbenchAction = ActionFactory.REFRESH.create(getViewSite().getWorkbenchWindow());
		refreshWorkbenchAction.setImageDescriptor(UIOTAPlugin.getImageDescriptor("refresh"));

		_toolbarMan = getViewSite().getActionBars().getToolBarManager();
		_toolbarMan.add(_refreshAction);
		_toolbarMan.add(new Separator());
		_toolbarMan.add(_enableAction);
		_toolbarMan.add(_disableAction);
		_toolbarMan.add(_deleteAction);
		_toolbarMan.add(new Separator());

		// the context menu
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.add(_enableAction);
		menuMgr.add(_disableAction);
		menuMgr.add(new Separator());
		menuMgr.add(copyWorkbenchAction);
		menuMgr.add(deleteWorkbenchAction);
		menuMgr.add(selectAllWorkbenchAction);
		menuMgr.add(new Separator());
		menuMgr.add(refreshWorkbenchAction);
		// The additions separator, together with registerContextMenu, lets other plug-ins
		// contribute to this menu.
		menuMgr.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		Menu menu = menuMgr.createContextMenu(_table.getControl());

		_table.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, _table);

		IActionBars actionBars = getViewSite().getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction());
		actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), _deleteAction);
		actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new SelectAllAction());
		actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), _refreshAction);
		actionBars.updateActionBars();

		updateActions();
	}

	// action to refresh the view
	private class RefreshViewAction extends Action {
		public RefreshViewAction() {
			setText(UIOTAPlugin.getResourceString("view.OTAView.action.refresh.name"));
			setToolTipText(UIOTAPlugin.getResourceString("view.OTAView.action.refresh.tip"));
			setImageDescriptor(UIOTAPlugin.getImageDescriptor("refresh"));
			// Starts disabled; updateActions enables it once the preferences are complete.
			setEnabled(false);
		}

		@Override
		public void run() {
			_refreshRunnable.queue();
		}
	}

	// action to submit assets
	protected class SubmitAction extends Action {
		/**
		 * The action is created and enabled by updateActions but placed nowhere in this class;
		 * subclasses can reach it and the toolbar through the protected fields.
		 */
		public SubmitAction() {
			setText(UIOTAPlugin.getResourceString("view.OTAView.action.submit.name"));
			setToolTipText(UIOTAPlugin.getResourceString("view.OTAView.action.submit.tip"));
			setImageDescriptor(UIOTAPlugin.getImageDescriptor("submit"));
		}

		@Override
		public void run() {
			submit();
		}
	}

	// action to enable selected assets
	private class EnableAction extends Action {
		public EnableAction() {
			setText(UIOTAPlugin.getResourceString("view.OTAView.action.enable.name"));
			setToolTipText(UIOTAPlugin.getResourceString("view.OTAView.action.enable.tip"));
			setImageDescriptor(UIOTAPlugin.getImageDescriptor("enabled"));
		}

		@Override
		public void run() {
			enableSelectedAssets(true);
		}
	}

	// action to disable selected assets
	private class DisableAction extends Action {
		public DisableAction() {
			setText(UIOTAPlugin.getResourceString("view.OTAView.action.disable.name"));
			setToolTipText(UIOTAPlugin.getResourceString("view.OTAView.action.disable.tip"));
			setImageDescriptor(UIOTAPlugin.getImageDescriptor("disabled"));
		}

		@Override
		public void run() {
			enableSelectedAssets(false);
		}
	}

	// action to delete selected assets
	private class DeleteAction extends Action {
		public DeleteAction() {
			setText(UIOTAPlugin.getResourceString("view.OTAView.action.delete.name"));
			setToolTipText(UIOTAPlugin.getResourceString("view.OTAView.action.delete.tip"));
			setImageDescriptor(UIOTAPlugin.getImageDescriptor("delete"));
		}

		@Override
		public void run() {
			deleteSelectedAssets();
		}
	}

	/**
	 * Follows the table selection, so it is enabled only while at least one row is selected.
	 */
	private class CopyAction extends SelectionProviderAction {
		public CopyAction() {
			super(_table, null);
			setEnabled(false);
		}

		@Override
		public void run() {
			IStructuredSelection selection = getStructuredSelection();

			if (selection == null || selection.isEmpty() || _clipboard == null) {
				return;
			}

			@SuppressWarnings("unchecked")
			List<ApplicationValue> list = selection.toList();

			// Writes one asset name per line, for example names A and B become "A\nB" once the
			// trailing newline is trimmed below.
			StringBuffer buf = new StringBuffer();
			for (ApplicationValue app : list) {
				buf.append(app.getName());
				buf.append("\n");
			}

			if (buf.length() > 0) {
				buf.setLength(buf.length() - 1);
			}

			Object[] data = new Object[] { buf.toString() };
			Transfer[] types = new Transfer[] { TextTransfer.getInstance() };

			_clipboard.setContents(data, types);
		}

		@Override
		public void selectionChanged(IStructuredSelection selection) {
			setEnabled(selection != null && !selection.isEmpty());
		}
	}

	private class SelectAllAction extends SelectionProviderAction {
		public SelectAllAction() {
			super(_table, null);
		}

		@Override
		public void run() {
			// Asks the content provider for every element of the current input, so all rows in the
			// input are selected; a null input yields null and the selection is left alone.
			TableViewer viewer = (TableViewer) getSelectionProvider();
			Object[] elements = ((IStructuredContentProvider) viewer.getContentProvider()).getElements(viewer.getInput());
			if (elements != null) {
				StructuredSelection newSelection = new StructuredSelection(elements);
				getSelectionProvider().setSelection(newSelection);
			}
		}
	}

	// Data provider for the model to viewer interface
	private class ApplicationContentProvider implements IStructuredContentProvider {
		@Override
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			// Returns null for a null input, which SelectAllAction checks before building a
			// selection.
			if (inputElement != null) {
				return ((List) inputElement).toArray();
			} else {
				return null;
			}
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	// Label provider for texts and images
	private class ApplicationLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Formats the change time as an abbreviated month, day, year and 12-hour time with an
		 * AM/PM marker, using the default locale.
		 */
		private SimpleDateFormat _dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aaa");

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			ApplicationValue app = (ApplicationValue) element;
			// Only the icon column has an image, which shows whether the asset is enabled.
			if (columnIndex == COLUMN_ICON) {
				if (app.isEnabled()) {
					return UIOTAPlugin.getImage("enabled");
				} else {
					return UIOTAPlugin.getImage("disabled");
				}
			} else {
				return null;
			}
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			ApplicationValue app = (ApplicationValue) element;
			String text = "";
			if (columnIndex == COLUMN_ASSET) {
				text = app.getName();
			} else if (columnIndex == COLUMN_DESC) {
				text = app.getDescription();
			} else if (columnIndex == COLUMN_CHANGED) {
				text = _dateFormat.format(app.getChangeTime());
			}
			return StringUtils.nonNull(text);
		}
	}

	/**
	 * Sorting starts on the asset column. The icon column compares the strings "false" and "true",
	 * so with an ascending direction disabled rows come before enabled ones. Both change times
	 * must be non-null for the changed column, and every other column falls back to TableSorter.
	 */
	private class ApplicationTableSorter extends TableSorter {
		public ApplicationTableSorter() {
			super(COLUMN_ASSET);
		}

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			int column = getColumn();
			if (column == COLUMN_ICON) {
				String s1 = String.valueOf(((ApplicationValue) e1).isEnabled());
				String s2 = String.valueOf(((ApplicationValue) e2).isEnabled());
				return s1.compareTo(s2) * getDirection();
			} else if (column == COLUMN_CHANGED) {
				Date d1 = ((ApplicationValue) e1).getChangeTime();
				Date d2 = ((ApplicationValue) e2).getChangeTime();
				return d1.compareTo(d2) * getDirection();
			}
			return super.compare(viewer, e1, e2);
		}
	}

	/**
	 * Collapses refresh requests into a single asyncExec on the view's display. Only the asset
	 * name from the first queue call is kept until the refresh runs.
	 */
	private class RefreshRunnble implements Runnable {
		private boolean _queued = false;
		private String _assetName;

		public void queue() {
			queue(null);
		}

		public void queue(String assetName) {
			if (!_queued) {
				_queued = true;
				_assetName = assetName;
				getSite().getShell().getDisplay().asyncExec(this);
			}
		}

		@Override
		public void run() {
			// The flag is cleared before refreshing, so a request made during or after this run
			// queues another refresh.
			_queued = false;
			refresh(_assetName);
		}
	}
}
