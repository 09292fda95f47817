/*
 * Shows remote network log entries in an Eclipse view as a sortable two-column table of index and
 * message, with toolbar and context-menu actions to refresh, clear, delete, copy and select all. A
 * refresh request goes through RefreshRunnble, which folds repeated requests into one asyncExec on
 * the display thread. refresh then cancels the previous update job and schedules a new
 * JumpDebugUpdateRemoteLoggerViewJob that is handed this view. setContent either clears the table
 * or fills it and writes a description with the user, the entry count and the time. Selection
 * changes in this view's table drive the status line and the copy action.
 */
package com.bralatro.jump.debugging.ui.views;

import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.common.ui.utils.JumpCommonUIPluginUtils;
import com.bralatro.jump.debugging.ui.JumpDebugPlugin;
import com.bralatro.jump.debugging.ui.jobs.JumpDebugDeleteRemoteLogJob;
import com.bralatro.jump.debugging.ui.jobs.JumpDebugUpdateRemoteLoggerViewJob;
import com.bralatro.jump.debugging.ui.networklogging.NetworkLogEntry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.SelectionProviderAction;
import org.eclipse.ui.part.ViewPart;

public class JumpDebugRemoteLoggerView extends ViewPart implements ISelectionListener {
	
	/**
	 * Column indices shared by createColumn, LogLabelProvider and LogEntryTableSorter, so all
	 * three agree on which column shows the index and which shows the message.
	 */
	private static final int COLUMN_NUMBER = 0;
	private static final int COLUMN_MESSAGE = 1;
	
	
	private TableViewer _table;
	
	private RefreshViewAction _refreshAction;
	
	private ClearLogAction _clearAction;
	
	private DeleteLogAction _deleteAction;
	
	private Clipboard _clipboard;
	
	/**
	 * Most recently scheduled update job, kept so refresh and dispose can cancel it; it is not
	 * reset when the job ends.
	 */
	private JumpDebugUpdateRemoteLoggerViewJob _lastJob;
	
	/**
	 * Built with the view, but queue() calls getSite(), so it can be used only once the site is
	 * set, as it is in createPartControl.
	 */
	private RefreshRunnble _refreshRunnable = new RefreshRunnble();

	@Override
	public void createPartControl(Composite parent) {
		// The clipboard belongs to this view and is released in dispose.
		_clipboard = new Clipboard(parent.getDisplay());
		_table = new TableViewer(parent, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		_table.setLabelProvider(new LogLabelProvider());
		_table.setContentProvider(new LogContentProvider());
		_table.setSorter(new LogEntryTableSorter());
		
		Table table = _table.getTable();
		
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(parent.getFont());
		
		TableSorterHeaderListener headerListener = new TableSorterHeaderListener(_table);
		
		UIUtils.createColumn(table, 
				JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.column.number"), 
				COLUMN_NUMBER, 
				5, 
				true, headerListener);
	
		UIUtils.createColumn(table, 
				JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.column.message"), 
				COLUMN_MESSAGE, 
				95, 
				true, headerListener);
		
		// Publishing the table as the site's selection provider is what makes the page send this
		// part's selections to selectionChanged.
		getSite().setSelectionProvider(_table);
		contributeActions();
        
        getSite().getPage().addSelectionListener(this);
        
        // Setting null content shows the "no details" description and, through clearContent and
        // updateActions, enables the actions; without it the refresh action would stay disabled
        // from its constructor.
        setContent(null);
        
        // The first load is posted to the display queue, so it runs after createPartControl has
        // returned.
        _refreshRunnable.queue();
	}

	@Override
	public void dispose() {
		cancelActiveJobs();
        getSite().getPage().removeSelectionListener(this);
        
		getSite().setSelectionProvider(null);
		
		_clipboard.dispose();

		super.dispose();
	}

	@Override
	public void setFocus() {
	}

	/**
	 * The page listener receives selections from every part, so only this view's own selections
	 * update the status line.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (part == this) {
		    updateStatusMessage(selection);
		}
	}
	
	/**
	 * The description is set to the user right away and stays that way until setContent replaces
	 * it with the count and time.
	 */
	private void refresh() {
		cancelActiveJobs();
		
        final String username = ServicePreferencePlugin.getServicePreference().getOrganizationAndUsername();
		
		setContentDescription(username);

		_lastJob = new JumpDebugUpdateRemoteLoggerViewJob(this);
		JumpCommonUIPluginUtils.scheduleViewSiteJob(getViewSite(), _lastJob, true);
	}
	
	/**
	 * When the user declines the confirmation, nothing is scheduled and the table is left as it
	 * is.
	 */
	public void delete() {
		if (!MessageDialog.openQuestion(getViewSite().getShell(),
				JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "delete.confirm.title"),
				JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "delete.confirm.message"))) {
			return;
		}
		
		JumpCommonUIPluginUtils.scheduleViewSiteJob(getViewSite(), new JumpDebugDeleteRemoteLogJob(this), true);
	}
	
	/**
	 * A null list clears the view, and any other list becomes the table input itself. The content
	 * provider turns it into an array each time elements are requested.
	 */
	public void setContent(List<NetworkLogEntry> list) {
        final String username = ServicePreferencePlugin.getServicePreference().getOrganizationAndUsername();

		if (list == null) {
			clearContent(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.desc.formatNoDetails",
					username));
		}
		else {
			final int itemCount = list.size();
			_table.setInput(list);
			
			final String messages = String.valueOf(itemCount);
			final String lastRefreshed = 
					DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
			
			// Only a count of exactly one uses the singular format; zero and counts above one use
			// the plural format. For three entries, "3" and the current medium date and time are
			// passed along with the user.
			if (itemCount == 1) {
				setContentDescription(JumpDebugPlugin.getDefault().getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.desc.formatSingle", 
						new Object[] { username, messages, lastRefreshed }));
			}
			else {
				setContentDescription(JumpDebugPlugin.getDefault().getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.desc.formatPlural", 
						new Object[] { username, messages, lastRefreshed }));			
			}

			// The null branch needs no call here because clearContent already calls updateActions.
			updateActions();
		}
	}

	/**
	 * Only the last job is cancelled; each earlier one was cancelled by the refresh that replaced
	 * it.
	 */
	private void cancelActiveJobs() {
		if (_lastJob != null) {
            _lastJob.cancel();
		}
	}

	protected void clearContent(String msg) {
		setContentDescription(msg);
		// An empty list rather than null is used as input, so getElements returns an empty array
		// and select all has something to work on.
		_table.setInput(new ArrayList<NetworkLogEntry>());
		updateActions();
	}
	
	/**
	 * The same action instances go into both the toolbar and the popup menu, so their enabled
	 * state is shared between the two.
	 */
	protected void contributeActions() {
		_refreshAction = new RefreshViewAction();
		_clearAction = new ClearLogAction();
		_deleteAction = new DeleteLogAction();
		
		// The workbench COPY and SELECT_ALL actions in the menu are retargetable; they run
		// CopyAction and SelectAllAction through the global handlers set below.
		IWorkbenchAction copyWorkbenchAction = 
			ActionFactory.COPY.create(getViewSite().getWorkbenchWindow());
		
		IWorkbenchAction selectAllWorkbenchAction = 
			ActionFactory.SELECT_ALL.create(getViewSite().getWorkbenchWindow());
		
		IToolBarManager toolbarMan = getViewSite().getActionBars().getToolBarManager();
		toolbarMan.add(_refreshAction);
		toolbarMan.add(new Separator());
		toolbarMan.add(_clearAction);
		toolbarMan.add(_deleteAction);

		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		
		menuMgr.add(copyWorkbenchAction);
		menuMgr.add(selectAllWorkbenchAction);
		menuMgr.add(new Separator());
		menuMgr.add(_refreshAction);
		menuMgr.add(new Separator());
		menuMgr.add(_clearAction);
		menuMgr.add(_deleteAction);
		
		// The named "additions" separator, together with registerContextMenu, gives other
		// contributions a place in this popup menu.
		menuMgr.add(new Separator("additions")); //$NON-NLS-1$
		
		Menu menu = menuMgr.createContextMenu(_table.getControl());
		_table.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, _table);

        IActionBars actionBars= getViewSite().getActionBars();

        // These handlers route the workbench Copy, Select All and Refresh commands to this view's
        // actions while the view is active.
        actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction());
        actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new SelectAllAction());
        actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), _refreshAction);

        actionBars.updateActionBars();
	}
	
	/**
	 * Every action is enabled without regard to how many entries are shown.
	 */
	protected void updateActions() {
		_refreshAction.setEnabled(true);
		_deleteAction.setEnabled(true);
		_clearAction.setEnabled(true);
	}
	
	/**
	 * An empty or non-structured selection clears the status line, and one entry shows its
	 * message. More than one entry shows the formatted count, so four selected rows pass "4".
	 */
	protected void updateStatusMessage(ISelection selection) {
	    String message = ""; //$NON-NLS-1$
	    IStructuredSelection ss = null;
	    
	    if (selection instanceof IStructuredSelection) {
	        ss = (IStructuredSelection)selection;
	    }
	    
	    if (ss == null || ss.size() == 0) {
            message = ""; //$NON-NLS-1$
	    } else if (ss.size() == 1) {
            // The cast holds because selectionChanged forwards only this view's selections, and
            // its table holds NetworkLogEntry elements.
            NetworkLogEntry entry = (NetworkLogEntry)ss.getFirstElement();
            message = entry._message;
	    } else if (ss.size() > 1) {
            message = JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.selection.format", String.valueOf(ss.size())); //$NON-NLS-1$
	    }
	    
	    getViewSite().getActionBars().getStatusLineManager().setMessage(message);
	}
	
	/**
	 * Selects every element the content provider returns for the current input; the null check
	 * covers a null input, for which getElements returns null.
	 */
	private class SelectAllAction extends SelectionProviderAction {
      public SelectAllAction() {
          super(_table, null);
      }
      public void run() {
          TableViewer viewer = (TableViewer)getSelectionProvider();
          Object[] elements = ((IStructuredContentProvider)viewer.getContentProvider()).getElements(viewer.getInput());
          if (elements != null) {
              StructuredSelection newSelection = new StructuredSelection(elements);
              getSelectionProvider().setSelection(newSelection);
          }
      }  
  }

	/**
	 * Starts disabled and is enabled by selectionChanged whenever the table selection is not
	 * empty.
	 */
	private class CopyAction extends SelectionProviderAction {
	    
        public CopyAction() {
            super(_table, null); 
            setEnabled(false);
        }
	    
        public void run() {
            IStructuredSelection selection = getStructuredSelection();
            
            if (selection == null || selection.isEmpty()) {
            	return;
            }
            
            if (_clipboard == null) {
            	return;
            }
            
            // Messages are joined in the order of the selection list, one per line, so entries "a"
            // and "b" give "a\nb".
            List list = selection.toList();
            final int count = (list == null) ? 0 : list.size();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < count; i++) {
                NetworkLogEntry le = (NetworkLogEntry)list.get(i);
                
                buf.append(le._message);
                buf.append("\n");
            }
            
            // The newline appended after the last message is dropped, so the copied text has no
            // trailing line break.
            if (buf.length() > 0) {
                // remove last EOL
                buf.setLength(buf.length() - 1);
            }
            
            // copy to clipboard!
        	Object[] data = new Object[]{buf.toString()};
        	Transfer[] types = new Transfer[]{TextTransfer.getInstance()};
        	_clipboard.setContents(data, types);
        }
        
        public void selectionChanged(IStructuredSelection selection) {
            setEnabled(selection != null && !selection.isEmpty());
        }
    }
	
	private class LogContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			if (inputElement != null) {
				// The input must be a List; setContent and clearContent only ever pass lists.
				return ((List)inputElement).toArray();
			}
			else {
				return null;
			}
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class LogEntryTableSorter extends TableSorter {

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			final int column = getColumn();
			
            // The number column is compared by the numeric _index and scaled by getDirection().
            // Indices 3 and 7 give -4 before scaling, so without this branch the indices would be
            // left to TableSorter.
            if (column == COLUMN_NUMBER) {
            	final int i1 = ((NetworkLogEntry) e1)._index;
            	final int i2 = ((NetworkLogEntry) e2)._index;
            	
            	return (i1 - i2) * getDirection();
            }
            
            // All other columns are left to TableSorter.
            return super.compare(viewer, e1, e2);
		}
	}

	private class LogLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			String text = "";
			
			if (columnIndex == COLUMN_MESSAGE) {
				text = ((NetworkLogEntry)element)._message;
			}
			else if (columnIndex == COLUMN_NUMBER) {
				text = String.valueOf(((NetworkLogEntry) element)._index);
			}
			
			// StringUtils.isEmpty also covers a null message, which is shown as an empty string,
			// as is any column index other than the two known ones.
			if (StringUtils.isEmpty(text)) {
				return "";
			}
			else {
				return text;
			}
		}
	}

	private class RefreshViewAction extends Action {
		public RefreshViewAction() {
			setText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.refresh.name"));
			setToolTipText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.refresh.tip"));
			setImageDescriptor(JumpDebugPlugin.getDefault().getImageDescriptor("/icons-cache/refresh.gif"));
			// Stays disabled until updateActions first runs, which happens during
			// createPartControl.
			setEnabled(false);
		}
		
		@Override
		public void run() {
			// Going through the runnable means several clicks made before the display runs it lead
			// to only one refresh.
			_refreshRunnable.queue();
		}
	}

	private class ClearLogAction extends Action {
		public ClearLogAction() {
			setText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.clear.name"));
			setToolTipText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.clear.tip"));
			setImageDescriptor(JumpDebugPlugin.getDefault().getImageDescriptor("/icons-cache/clear.gif"));
		}
		
		@Override
		public void run() {
			// Clearing only resets this view's table and description; unlike delete, no job is
			// scheduled.
			setContent(null);
		}
	}
	
	private class DeleteLogAction extends Action {
		public DeleteLogAction() {
			setText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.delete.name"));
			setToolTipText(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.action.delete.tip"));
			setImageDescriptor(JumpDebugPlugin.getDefault().getImageDescriptor("/icons-cache/delete.gif"));
		}
		
		@Override
		public void run() {
			delete();
		}
	}

	/**
	 * The _queued flag allows at most one pending asyncExec: two queue calls before the display
	 * thread runs lead to a single refresh. Both callers here run on the UI thread.
	 */
	private class RefreshRunnble implements Runnable {
		private boolean _queued = false;
		
		public void queue() {
			if (_queued == false) {
				_queued = true;
				getSite().getShell().getDisplay().asyncExec(this);
			}
		}

		@Override
		public void run() {
			// The flag is reset before refreshing, so a queue call made during or after this
			// refresh posts a new run.
			_queued = false;
			JumpDebugRemoteLoggerView.this.refresh();
		}
	}
}
