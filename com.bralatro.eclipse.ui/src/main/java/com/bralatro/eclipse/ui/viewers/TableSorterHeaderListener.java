/*
 * Handles clicks on table column headers: finds the clicked header's column index, passes it to
 * the viewer's TableSorter and refreshes the viewer so rows are sorted again.
 */
package com.bralatro.eclipse.ui.viewers;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

public class TableSorterHeaderListener extends SelectionAdapter {
  protected TableViewer _table;
  
  public TableSorterHeaderListener(TableViewer table) {
    super();
    _table = table;
  }
  
  @Override
  public void widgetSelected(SelectionEvent e) {
    TableColumn header = (TableColumn)e.widget;
    int column = _table.getTable().indexOf(header);
    ((TableSorter)_table.getSorter()).setColumn(column);
    _table.refresh();
  }
}
