/*
 * Base view that lists the workflow tasks matching a filter in a sortable table, with toolbar and
 * context actions for refresh, filter, details and completion. Refreshes are requested through
 * RefreshRunnable.queue(), which merges requests on the UI thread. A background job then asks the
 * client service for the tasks and posts the result back through setContent(). Subclasses supply
 * the dialogs, the extra columns, the task types placed in the filter and the completion step. The
 * view also tracks the last resource selected in other parts and refreshes whenever a plugin
 * preference changes.
 */
package com.bralatro.common.ui.workflow.views;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.dialogs.AbstractCompleteTaskDialog;
import com.bralatro.common.ui.workflow.dialogs.AbstractFilterTasksDialog;
import com.bralatro.common.ui.workflow.dialogs.TaskDetailsDialog;
import com.bralatro.common.ui.workflow.runnables.FetchTaskPropertiesRunnable;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskFilter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import java.text.SimpleDateFormat;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/**
 * Base view of the workflow tasks: lists the tasks matching the filter, shows a task's details, completes a task.
 * Columns 0-2 (name, type, assignees) are made here, then the group plugin's columns (createExtendedColumns, from
 * index 3), then target, deadline and status (indices 4-6).
 */
public abstract class AbstractWorkflowTaskView extends ViewPart implements ISelectionListener, IPropertyChangeListener {

    /**
     * These indices are the positions passed to UIUtils.createColumn; index 3 is left for the
     * first extended column, which the base label provider renders as "".
     */
    protected static final int COLUMN_NAME = 0;
    protected static final int COLUMN_TYPE = 1;
    protected static final int COLUMN_ASSIGNEES = 2;
    /**
     * Fixed indices for the columns created after createExtendedColumns(); the label provider
     * matches columns by these numbers.
     */
    private static final int COLUMN_TARGET = 4;
    private static final int COLUMN_DEADLINE = 5;
    private static final int COLUMN_STATUS = 6;

    protected TableViewer _table;
    /**
     * Every refresh job reads the filter as it stands when the job runs; subclasses fill in the
     * task types through setTaskTypes().
     */
    protected AdaptationTaskFilter _filter = new AdaptationTaskFilter();
    /**
     * The last resource selected in another part; it is never cleared, only replaced by a newer
     * one.
     */
    protected IResource _currentResource;
    /**
     * Used only for the deadline column; the dialogs format dates through Formatter instead.
     */
    protected SimpleDateFormat _dateFormat = new SimpleDateFormat("MMM dd, yyyy"); //$NON-NLS-1$
    protected RefreshRunnable _refreshRunnable = new RefreshRunnable();

    /**
     * The job started by the latest refresh(), kept so that the next refresh can cancel it.
     */
    private Job _lastJob;

    /** Adds the group plugin's columns (from index 3) and may replace the label provider. */
    public abstract void createExtendedColumns(Table table, TableSorterHeaderListener headerListener);

    /**
     * doFilterTasks() asks for the dialog on each use; only an OK result saves the filter and
     * refreshes.
     */
    protected abstract AbstractFilterTasksDialog getFilterTasksDialog();

    /**
     * Receives the type from the table row and the details fetched by FetchTaskPropertiesRunnable.
     */
    protected abstract TaskDetailsDialog getTaskDetailsDialog(Shell shell, AdaptationTaskTypeEnum type, AdaptationTaskDTO details);

    protected abstract AbstractCompleteTaskDialog getCompleteTaskDialog(AdaptationTaskDTO details);

    /** Puts the task types (and platforms) the group plugin handles into the filter. */
    protected abstract void setTaskTypes();

    protected abstract void saveFilterToPreferences();

    /** Completes the selected task. */
    public abstract void doCompleteTasks();

    @Override
    public void createPartControl(Composite parent) {
        // SINGLE selection matches getSelectedTask(), which reads only the first element.
        _table = new TableViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        _table.setContentProvider(new ArrayContentProvider());
        _table.setLabelProvider(new TaskLabelProvider());
        // Rows start sorted by name; the header listener changes the sort column when a header is
        // clicked.
        _table.setSorter(new TableSorter(COLUMN_NAME));

        Table table = _table.getTable();
        table.setLayout(new TableLayout());
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        TableSorterHeaderListener headerListener = new TableSorterHeaderListener(_table);
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.name"), COLUMN_NAME, 25, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.type"), COLUMN_TYPE, 12, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.assignees"), COLUMN_ASSIGNEES, 10, true, headerListener); //$NON-NLS-1$
        // Called between the assignees and target columns, so extended columns take index 3
        // onward.
        createExtendedColumns(table, headerListener);
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.target"), COLUMN_TARGET, 20, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.deadline"), COLUMN_DEADLINE, 10, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.status"), COLUMN_STATUS, 10, true, headerListener); //$NON-NLS-1$

        Action refreshAction = new Action(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.action.refresh")) { //$NON-NLS-1$
            public void run() {
                _refreshRunnable.queue();
            }
        };
        Action filterAction = new Action(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.action.filter")) { //$NON-NLS-1$
            public void run() {
                doFilterTasks();
            }
        };
        Action detailsAction = new Action(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.action.details")) { //$NON-NLS-1$
            public void run() {
                doShowTaskDetails();
            }
        };
        Action completeAction = new Action(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.action.complete")) { //$NON-NLS-1$
            public void run() {
                doCompleteTasks();
            }
        };
        // The same action objects go into both the toolbar and the context menu, so both run the
        // same code.
        IToolBarManager toolbar = getViewSite().getActionBars().getToolBarManager();
        toolbar.add(refreshAction);
        toolbar.add(filterAction);
        toolbar.add(detailsAction);
        toolbar.add(completeAction);
        MenuManager menu = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        menu.add(detailsAction);
        menu.add(completeAction);
        table.setMenu(menu.createContextMenu(table));
        // A double-click opens the details, just like the details action.
        _table.addDoubleClickListener(event -> doShowTaskDetails());

        // Publishes the task table's selection to the workbench, which is why selectionChanged()
        // skips events from this part.
        getSite().setSelectionProvider(_table);
        getSite().getPage().addSelectionListener(this);
        // The page and store listeners added here are removed in dispose().
        UIWorkflowPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);

        // The task types must be in the filter before the first refresh reads it.
        setTaskTypes();
        // Queued rather than run directly, so the first fetch starts only after createPartControl
        // returns.
        _refreshRunnable.queue();
    }

    @Override
    public void dispose() {
        // Unregisters both listeners first, so no refresh is queued for a view that is going away.
        UIWorkflowPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(this);
        getSite().getPage().removeSelectionListener(this);
        super.dispose();
    }

    @Override
    public void setFocus() {
        _table.getTable().setFocus();
    }

    /**
     * Remembers the resource last selected in another part (the asset provider starts from it).
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Events from this view are ignored, so selecting a task never replaces the resource.
        if (part != this && selection instanceof IStructuredSelection) {
            Object element = ((IStructuredSelection) selection).getFirstElement();
            if (element instanceof IAdaptable) {
                IResource resource = ((IAdaptable) element).getAdapter(IResource.class);
                // Elements that do not adapt to a resource leave the previous resource in place.
                if (resource != null) {
                    _currentResource = resource;
                }
            }
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Any change in the plugin's store, such as a new service address, triggers a refetch;
        // queue() merges several changes in a row.
        _refreshRunnable.queue();
    }

    protected AdaptationTaskLightDTO getSelectedTask() {
        // Null when nothing is selected.
        return (AdaptationTaskLightDTO) ((IStructuredSelection) _table.getSelection()).getFirstElement();
    }

    protected void doFilterTasks() {
        // The filter is saved and the list refetched only when the dialog ends with OK.
        if (getFilterTasksDialog().open() == Window.OK) {
            saveFilterToPreferences();
            _refreshRunnable.queue();
        }
    }

    protected void doShowTaskDetails() {
        AdaptationTaskLightDTO task = getSelectedTask();
        if (task == null) {
            return;
        }
        FetchTaskPropertiesRunnable run = new FetchTaskPropertiesRunnable(task.getId());
        try {
            // Forked and cancelable: the fetch runs off the UI thread while the workbench window
            // shows progress.
            getSite().getWorkbenchWindow().run(true, true, run);
        } catch (InterruptedException e) {
            // A cancel ends quietly, with no error message and no dialog.
            return;
        } catch (Throwable t) {
            showException(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.details"), t); //$NON-NLS-1$
            return;
        }
        // Reached only after a successful fetch; the title uses the type from the table row, while
        // the content uses the fetched details.
        getTaskDetailsDialog(getSite().getShell(), task.getTaskType(), run.getDetails()).open();
    }

    /**
     * Shows the message and the cause's message (of the wrapped cause, for a runnable's exception).
     */
    protected void showException(String message, Throwable t) {
        // A runnable's failure arrives wrapped, so its cause is logged and shown; any other
        // throwable is used as is.
        Throwable cause = t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null ? t.getCause() : t;
        UIWorkflowPlugin.getDefault().logError(message, cause);
        // The error dialog shows the message, a blank line and the cause's string form.
        MessageDialog.openError(getSite().getShell(), UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.title"), //$NON-NLS-1$
                message + "\n\n" + cause); //$NON-NLS-1$
    }

    private void refresh() {
        // Only requests a cancel; the old job notices it at its isCanceled() check after the
        // service call returns, and then posts nothing.
        if (_lastJob != null) {
            _lastJob.cancel();
        }
        _lastJob = new Job(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.job.refresh")) { //$NON-NLS-1$
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    final List<AdaptationTaskLightDTO> tasks = UIWorkflowPlugin.getDefault().getAdaptationClientService()
                            .findAdaptationTasks(_filter);
                    // A cancel that arrives while the service call runs drops the result here, so
                    // stale tasks never replace newer ones through this path.
                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }
                    // SWT widgets may be touched only on the UI thread, so the result is posted
                    // there.
                    getSite().getShell().getDisplay().asyncExec(() -> setContent(tasks, null));
                    return Status.OK_STATUS;
                } catch (final Exception e) {
                    // The error appears in the view's description and is also returned as the
                    // job's status.
                    getSite().getShell().getDisplay().asyncExec(() -> setContent(null, e));
                    return new Status(IStatus.ERROR, UIWorkflowPlugin.getDefault().getId(), 0,
                            UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.refresh"), e); //$NON-NLS-1$
                }
            }
        };
        PluginUtils.scheduleViewSiteJob(getViewSite(), _lastJob, true);
    }

    private void setContent(List<AdaptationTaskLightDTO> tasks, Exception error) {
        // The posted update may arrive after the view has closed, so a disposed table is left
        // alone.
        if (_table.getTable().isDisposed()) {
            return;
        }
        // A null list means the fetch failed: the table is emptied and the error appears in the
        // description.
        if (tasks == null) {
            _table.setInput(new Object[0]);
            setContentDescription(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.desc.error", String.valueOf(error))); //$NON-NLS-1$
        } else {
            _table.setInput(tasks);
            // The description reports the number of tasks, e.g. 3 tasks give the count "3".
            setContentDescription(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.desc.count", String.valueOf(tasks.size()))); //$NON-NLS-1$
        }
    }

    /**
     * Coalesces refresh requests into one run on the UI thread.
     */
    protected class RefreshRunnable implements Runnable {
        /**
         * Set by the first queue() and cleared when the posted run starts, so requests that arrive
         * in between add nothing.
         */
        private boolean _queued;

        public void queue() {
            if (!_queued) {
                // Example: three queue() calls before the UI thread gets to this runnable give one
                // asyncExec and one refresh.
                _queued = true;
                getSite().getShell().getDisplay().asyncExec(this);
            }
        }

        public void run() {
            // Cleared before refresh() runs, so a queue() made during the refresh schedules
            // another run.
            _queued = false;
            refresh();
        }
    }

    /**
     * The texts of the base columns.
     */
    protected class TaskLabelProvider extends LabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            AdaptationTaskLightDTO task = (AdaptationTaskLightDTO) element;
            // Columns not handled below, such as the extended index 3, get this empty text.
            String text = ""; //$NON-NLS-1$
            if (columnIndex == COLUMN_NAME) {
                text = task.getName();
            } else if (columnIndex == COLUMN_TYPE) {
                text = Formatter.getTypeText(task.getTaskType(), null);
            } else if (columnIndex == COLUMN_ASSIGNEES) {
                text = Formatter.formatUsers(task.getAssignees(), false);
            } else if (columnIndex == COLUMN_TARGET) {
                text = Formatter.formatTargetName(task);
            } else if (columnIndex == COLUMN_DEADLINE) {
                // The deadline column shows month, day and year through _dateFormat, without a
                // time.
                text = task.getDeadline() == null ? "" : _dateFormat.format(task.getDeadline()); //$NON-NLS-1$
            } else if (columnIndex == COLUMN_STATUS) {
                // Zero counts keep the status text without a progress suffix.
                text = Formatter.getStatusText(task.getStatus(), 0, 0);
            }
            // The name may be null, so the result goes through StringUtils.nonNull before it is
            // returned.
            return StringUtils.nonNull(text);
        }
    }
}
