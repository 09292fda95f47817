/*
 * Extends the shared comments panel with stage and type columns. construct lets the superclass
 * build the panel and its table. It then replaces the label provider with one that fills columns 0
 * to 3 and adds the two new column headers using the superclass's header listener, so they react
 * to header clicks like the other columns.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.jump.jdm.service.client.AdaptationCommentHistoryDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class TaskCommentsPanel
    extends com.bralatro.common.ui.workflow.dialogs.TaskCommentsPanel
    implements ISelectionChangedListener
{
    /**
     * Indexes 2 and 3 follow the date and user columns, which the label provider renders at 0 and
     * 1.
     */
    private static final int COLUMN_STAGE    = 2;
    private static final int COLUMN_TYPE     = 3;

    public TaskCommentsPanel(AdaptationTaskDTO details)
    {
        super(details);
    }

    @Override
    public Composite construct(Composite parent)
    {
        Composite masterPanel = super.construct(parent);

        // Replaces the superclass's label provider so that rows also render stage and type text.
        _tableViewer.setLabelProvider(new CommentLabelProvider2());
        UIUtils.createColumn(_table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.stage"), COLUMN_STAGE, 25, true, _headerListener); //$NON-NLS-1$
        UIUtils.createColumn(_table, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.column.type"), COLUMN_TYPE, 25, true, _headerListener); //$NON-NLS-1$

        return masterPanel;
    }

    private class CommentLabelProvider2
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

            // Every row element is cast to a comment history entry. An index outside 0 to 3 keeps
            // the empty text, and StringUtils.nonNull guards against a null value such as a
            // missing stage.
            AdaptationCommentHistoryDTO item = (AdaptationCommentHistoryDTO) element;

            if (columnIndex == 0) {
                text = Formatter.formatDate(item.getDate());
            }
            else if (columnIndex == 1) {
                text = Formatter.formatUser(item.getUser(), false);
            }
            else if (columnIndex == COLUMN_STAGE) {
                text = item.getStage();
            }
            else if (columnIndex == COLUMN_TYPE) {
                text = Formatter.getTypeText(item.getType(), null);
            }

            return StringUtils.nonNull(text);
        }
    }
}
