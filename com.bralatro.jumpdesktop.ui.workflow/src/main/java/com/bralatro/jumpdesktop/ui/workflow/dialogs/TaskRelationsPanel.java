/*
 * Builds a sortable five-column table of the tasks related to one adaptation task. construct lays
 * out a single table viewer and wires three helpers to it. A content provider passes the
 * related-task array straight through, a label provider turns each item into text per column, and
 * a sorter orders the date column itself and leaves the other columns to TableSorter. The input is
 * read once from the task during construct, and the first array item is selected when there is
 * one.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.jdm.service.client.AdaptationRelatedTaskItemDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTargetDeviceDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import java.util.Date;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class TaskRelationsPanel
{
    /**
     * Column indexes shared by column creation, the label provider and the sorter, so changing one
     * needs matching changes in all three.
     */
    private static final int COLUMN_NAME          = 0;
    private static final int COLUMN_TARGET        = 1;
    private static final int COLUMN_ASSIGNEES     = 2;
    private static final int COLUMN_DATE          = 3;
    private static final int COLUMN_STATUS        = 4;

    /**
     * Holds the viewer, not the SWT table, and is set only by construct.
     */
    protected TableViewer      _table;
    protected AdaptationTaskDTO  _details;

    public TaskRelationsPanel(AdaptationTaskDTO details)
    {
        super();

        _details = details;
    }

    public Composite construct(Composite parent)
    {
        Composite masterPanel = new Composite(parent, SWT.NONE);
        masterPanel.setLayout(new GridLayout());

        _table = new TableViewer(masterPanel, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        _table.setLabelProvider(new RelationsLabelProvider());
        _table.setContentProvider(new RelationsContentProvider());
        _table.setSorter(new RelationsTableSorter());

        Table table = _table.getTable();
        TableLayout tableLayout = new TableLayout();
        table.setLayout(tableLayout);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setFont(parent.getFont());
        table.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL |
                                         GridData.GRAB_VERTICAL |
                                         GridData.VERTICAL_ALIGN_FILL |
                                         GridData.HORIZONTAL_ALIGN_FILL));
        // Every column registers this same header listener, which is built on the viewer.
        TableSorterHeaderListener headerListener = new TableSorterHeaderListener(_table);
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.name"),      COLUMN_NAME, 12, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.target"),    COLUMN_TARGET, 35, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.assignees"), COLUMN_ASSIGNEES, 20, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.date"),      COLUMN_DATE, 25, true, headerListener); //$NON-NLS-1$
        UIUtils.createColumn(table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.status"),    COLUMN_STATUS, 15, true, headerListener); //$NON-NLS-1$

        // A null array leaves the table without input. An empty array sets the input but selects
        // nothing. Otherwise the element items[0] is selected, which after sorting need not be the
        // top row.
        AdaptationRelatedTaskItemDTO[] items = _details.getRelatedTasks();

        if (items != null) {
            _table.setInput(items);

            if (items.length > 0) {
                _table.setSelection(new StructuredSelection(items[0]));
            }
        }

        return masterPanel;
    }

    //------------------------------------------------------------------------------------------

    private class RelationsLabelProvider
    extends LabelProvider
    implements ITableLabelProvider
    {
        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            String text = ""; //$NON-NLS-1$

            // An index outside 0 to 4 keeps the empty string.
            AdaptationRelatedTaskItemDTO item = (AdaptationRelatedTaskItemDTO) element;

            if (columnIndex == COLUMN_NAME) {
                text = Formatter.getTypeText(item.getType(), null);
            }
            else if (columnIndex == COLUMN_TARGET) {
                // Each device name is followed by a comma and a space, and the last two characters
                // are cut afterwards. For example, devices A and B build "A, B, ", which becomes
                // "A, B". An empty list leaves the text empty, and the cut is skipped.
                List<AdaptationTargetDeviceDTO> devices = item.getTargetDevices();
                for (AdaptationTargetDeviceDTO device : devices) {
                    text += (device.getDeviceName() + ", "); //$NON-NLS-1$
                }

                // Drop the trailing separator
                if (!StringUtils.isEmpty(text)) {
                    text = text.substring(0, text.length() - 2);
                }
            }
            else if (columnIndex == COLUMN_ASSIGNEES) {
                text = Formatter.formatUsers(item.getUsers(), false);
            }
            else if (columnIndex == COLUMN_DATE) {
                text = Formatter.formatDate(item.getUpdated());
            }
            else if (columnIndex == COLUMN_STATUS) {
                text = Formatter.getStatusText(item.getTaskStatus(), 0, 0);
            }

            return StringUtils.nonNull(text);
        }
    }

    private class RelationsTableSorter
        extends TableSorter
    {
        @Override
        public int compare(Viewer viewer, Object e1, Object e2)
        {
            // Only the date column gets its own ordering; every other column falls back to
            // TableSorter.compare.
            int column = getColumn();

            if (column == COLUMN_DATE) {
                Date d1 = ((AdaptationRelatedTaskItemDTO) e1).getUpdated();
                Date d2 = ((AdaptationRelatedTaskItemDTO) e2).getUpdated();

                // A null left date gives minus the direction, and a null right date gives the
                // direction, so with direction 1 an item with no date sorts first. When both dates
                // are null, the left item still counts as smaller.
                if (d1 == null) {
                    return -1 * getDirection();
                }
                else if (d2 == null) {
                    return getDirection();
                }

                // The sign from compareTo is scaled by the direction. For example, an earlier d1
                // gives a negative result, and direction -1 turns it positive to reverse the
                // order.
                return d1.compareTo(d2) * getDirection();
            }

            return super.compare(viewer, e1, e2);
        }
    }

    private class RelationsContentProvider
    implements IStructuredContentProvider
    {
        public void dispose()
        {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
        {
        }

        public Object[] getElements(Object inputElement)
        {
            // The input is the related-task array that construct passes to setInput, cast back as
            // is. A null input yields null.
            if (inputElement != null) {
                return (AdaptationRelatedTaskItemDTO[]) inputElement;
            }
            else {
                return null;
            }
        }
    }
}
