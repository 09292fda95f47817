/*
 * Builds a panel that lists a task's comment history in a sortable two-column table. A read-only
 * text area below the table shows the full text of the selected comment. construct() creates the
 * widgets and connects the viewer's selection to selectionChanged(). setInput() must come after
 * construct(), because it hands the task's comment list to the viewer that construct() made. The
 * label provider and the sorter both cast each row to a comment history entry, so the input may
 * hold only those.
 */
package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.jdm.service.client.AdaptationCommentHistoryDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import java.util.Date;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * The comment history of a task: a table (date, user) and the selected comment's text below it.
 */
public class TaskCommentsPanel {

    /**
     * The task whose comments are shown; set once by the constructor and read by setInput().
     */
    protected AdaptationTaskDTO _details;
    protected TableViewer _tableViewer;
    protected Table _table;
    protected TableSorterHeaderListener _headerListener;
    protected Text _commentText;

    public TaskCommentsPanel(AdaptationTaskDTO details) {
        _details = details;
    }

    public Composite construct(Composite parent) {
        Composite masterPanel = new Composite(parent, SWT.NONE);
        masterPanel.setLayout(new GridLayout());

        // SINGLE selection matches the text area, which only ever shows the first selected
        // element.
        _tableViewer = new TableViewer(masterPanel, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        _tableViewer.setContentProvider(new ArrayContentProvider());
        _tableViewer.setLabelProvider(new CommentLabelProvider());
        // The sorter is set before any column exists; the header listener below changes its column
        // and direction when a header is clicked.
        _tableViewer.setSorter(new CommentTableSorter());
        _table = _tableViewer.getTable();
        _table.setLayout(new TableLayout());
        _table.setHeaderVisible(true);
        _table.setLinesVisible(true);
        _table.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Shared by both columns, so a click on either header re-sorts the viewer by that column's
        // index.
        _headerListener = new TableSorterHeaderListener(_tableViewer);
        UIUtils.createColumn(_table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.date"), 0, 25, true, _headerListener); //$NON-NLS-1$
        UIUtils.createColumn(_table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.user"), 1, 25, true, _headerListener); //$NON-NLS-1$

        _commentText = new Text(masterPanel, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.READ_ONLY | SWT.V_SCROLL);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // A fixed height of 60 pixels; the table takes the remaining space through FILL_BOTH.
        gd.heightHint = 60;
        _commentText.setLayoutData(gd);

        // Registered last, after the text area exists, because the listener writes into it.
        _tableViewer.addSelectionChangedListener(this::selectionChanged);
        return masterPanel;
    }

    /**
     * Fills the table; called once construct(), a subclass's included, has made every column.
     */
    public void setInput() {
        // A task without comments leaves the viewer with no input, so the table stays empty.
        if (_details.getComments() != null) {
            _tableViewer.setInput(_details.getComments());
        }
    }

    public void selectionChanged(SelectionChangedEvent event) {
        // An empty selection yields a null first element, which clears the text area.
        AdaptationCommentHistoryDTO item = (AdaptationCommentHistoryDTO) ((IStructuredSelection) event.getSelection()).getFirstElement();
        _commentText.setText(item == null ? "" : StringUtils.empty(item.getComment())); //$NON-NLS-1$
    }

    private class CommentLabelProvider extends LabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        /**
         * Column 0 shows the date; every other index shows the short user name, e.g. "user@org"
         * appears as "user".
         */
        public String getColumnText(Object element, int columnIndex) {
            AdaptationCommentHistoryDTO item = (AdaptationCommentHistoryDTO) element;
            return columnIndex == 0 ? Formatter.formatDate(item.getDate()) : Formatter.formatUser(item.getUser(), false);
        }
    }

    /**
     * Dates are compared directly (an undated comment first); every other column falls back to TableSorter.
     */
    private static class CommentTableSorter extends TableSorter {
        @Override
        public int compare(Viewer viewer, Object e1, Object e2) {
            // The user column, and any other index, uses the inherited comparison.
            if (getColumn() != 0) {
                return super.compare(viewer, e1, e2);
            }
            Date d1 = ((AdaptationCommentHistoryDTO) e1).getDate();
            Date d2 = ((AdaptationCommentHistoryDTO) e2).getDate();
            // Trace: d1 null and d2 set gives -1, d1 set and d2 null gives 1, both null gives 0;
            // the result is multiplied by getDirection(), so a negative direction reverses the
            // whole order, undated entries included.
            return (d1 == null ? (d2 == null ? 0 : -1) : d2 == null ? 1 : d1.compareTo(d2)) * getDirection();
        }
    }
}
