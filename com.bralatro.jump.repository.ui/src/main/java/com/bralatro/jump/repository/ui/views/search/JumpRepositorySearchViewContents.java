/*
 * Builds and decorates the repository search results table. The ColumnDescriptor enum gives each
 * column's label, width, alignment and sort default. initSearchResultsTableView creates the
 * columns in enum order, so every column's table index equals its ordinal. TableListener shows the
 * hovered cell's text in a small tooltip shell. JumpSearchViewPaintListener draws a row of
 * score-bar images scaled to each result's percent match, either inside score cells or on a
 * control, and on a control it adds the score as text. Both listeners cast row data to
 * JumpRepositoryAbstractSearchResult, so the viewer's input must hold those objects.
 */
package com.bralatro.jump.repository.ui.views.search;

import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jump.common.ui.views.sorting.JumpCommonUITableSortSelectionListener;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.views.search.sorting.JumpRepositorySearchViewSorter;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

public class JumpRepositorySearchViewContents {
    
    public static enum ColumnDescriptor {
        /**
         * Labels come from the resource bundle of the outer class, once, when the enum is first
         * loaded. Only RECORD_TYPE shows its label as a header tooltip rather than as header text.
         */
        RECORD_TYPE(true, PLUGIN.getResourceBundleString(CLAZZ,"jumplet.issue.label"), 25, SWT.CENTER),
        TITLE_VERSION(false, PLUGIN.getResourceBundleString(CLAZZ,"title.label"), 200),
        APPLICATION(false, PLUGIN.getResourceBundleString(CLAZZ,"application.label"), 100),
        /**
         * The boolean constructor marks SCORE as the single default sort column.
         */
        SCORE(false, PLUGIN.getResourceBundleString(CLAZZ,"score.label"), 100, true),
        RANKING_VOTES(false, PLUGIN.getResourceBundleString(CLAZZ,"ranking.label"), 85, SWT.CENTER),
        DESCRIPTION(false, PLUGIN.getResourceBundleString(CLAZZ,"description.label"), 200),
        COMPANY(false, PLUGIN.getResourceBundleString(CLAZZ,"company.label"), 100),
        AUTHOR(false, PLUGIN.getResourceBundleString(CLAZZ,"author.label"), 100),
        DEVICE(false, PLUGIN.getResourceBundleString(CLAZZ,"device.label"), 100),
        MODIFICATION_DATE(false, PLUGIN.getResourceBundleString(CLAZZ,"modificationDate.label"), 125),
        PRIVATE(false, PLUGIN.getResourceBundleString(CLAZZ,"private.label"), 75, SWT.CENTER);
        
        private String labelText;
        private int width;
        private boolean defaultSortingColumn = false;
        private int alignment = SWT.LEFT;
        
        /**
         * With the widths above this is 25 + 100 + 200 + 100 = 425.
         */
        public static int FIRST_FOUR_COLUMN_WIDTHS = RECORD_TYPE.getWidth() + SCORE.getWidth() + TITLE_VERSION.getWidth() + DEVICE.getWidth(); 
         
        private boolean showTextAsToolTip;
        
        private ColumnDescriptor(boolean showTextAsToolTip, String labelText, int width, boolean defaultSortingColumn) {
            this(showTextAsToolTip, labelText, width);
            this.defaultSortingColumn = defaultSortingColumn;
        }
                
        private ColumnDescriptor(boolean showTextAsToolTip, String labelText, int width, int alignment) {
            this(showTextAsToolTip, labelText, width);            
            this.alignment = alignment;
        }
                
        private ColumnDescriptor(boolean showTextAsToolTip, String labelText, int width) {
            this.showTextAsToolTip = showTextAsToolTip;
            this.labelText = labelText;
            this.width = width;
        }
                
        /**
         * Looks up a column by ordinal, which equals its table index; an index outside 0..10
         * throws ArrayIndexOutOfBoundsException.
         */
        public static ColumnDescriptor columnOrderEnumType(int i) { return ColumnDescriptor.values()[i]; }
        public String getLabelText() { return this.labelText; }
        public boolean isShowTextAsToolTip() { return this.showTextAsToolTip; }        
        public int getWidth() { return this.width; }
        public boolean isDefaultSortingColumn() { return defaultSortingColumn; }
        public int getAlignment() { return alignment; }
        
        
    }
    
    private static JumpRepositoryUIPlugin PLUGIN = JumpRepositoryUIPlugin.getDefault();
    
    // need a class literal for the getResourceBundleString call 
    private static Class<JumpRepositorySearchViewContents> CLAZZ = JumpRepositorySearchViewContents.class;
       
    public static final int LINES_PER_PAGE = -1;
    
    public static final int JUMPLET_TYPE_RESOURCE = 1;
    public static final int JUMPLET_TYPE_SOURCE = 2;
    public static final int JUMPLET_TYPE_BYTECODE = 3;
    public static final int JUMPLET_TYPE_PACKAGING = 4;
    
    public static final String UNKNOWN_ERROR = "searchErrorUnknown";
    public static final String TIMEOUT_ERROR = "searchErrorTimeout";
    public static final String SECURITY_ERROR = "searchErrorSecurity";

    /**
     * Shows the text of the hovered search result cell as a tool tip.
     */
    static class TableListener implements Listener {

        private Shell tip = null;
        private TableItem currentItem = null;
        private JumpRepositorySearchView searchView = null;
        
        public TableListener(JumpRepositorySearchView searchView) {
            this.searchView = searchView;
        }
        
        private void clearTooltip() {
            if(tip != null) {
                tip.dispose();
                tip = null;
            }
        }
        
        @SuppressWarnings("restriction")
        public void handleEvent(Event event) {
            switch (event.type) {
                case SWT.KeyDown:
                case SWT.MouseDown:
                case SWT.MouseExit:
                case SWT.Dispose: {
                    clearTooltip();
                    break;
                }   
                case SWT.MouseMove: {
                    // Moving onto a different row closes the tooltip, while moving within the same
                    // row or over empty space keeps it.
                    TableItem item = TableViewer.class.cast(searchView.getViewer()).getTable().getItem(new Point(event.x, event.y));
                    if ( item == null || currentItem == item ) {
                        break;
                    }
                    clearTooltip();
                    break;
                }
                case SWT.MouseHover: {
                    onHover(event);
                    break;
                }
                
            }
        }
    
        /**
         * This method performs all the work of displaying the tool tip text.
         * 
         * @param event
         */
        private void onHover(Event event) {
            
            TableViewer tv = (TableViewer)searchView.getViewer();
            Point pt = new Point (event.x, event.y); // event point in table coordinates
            
            TableItem item = tv.getTable().getItem(pt);
            if (item == null) return;
                        
            // Hover events repeat while the pointer rests, so an open tooltip for the same row is
            // kept rather than rebuilt.
            if(currentItem == item && tip != null && !tip.isDisposed())
                return;
            
            currentItem = item;
            
            if(tip != null && !tip.isDisposed()) {
                tip.dispose();
            }
            
            Display display = JumpRepositoryUIPlugin.getDefault().getWorkbench().getDisplay();
            tip = new Shell(TableViewer.class.cast(searchView.getViewer()).getTable().getShell(), SWT.ON_TOP | SWT.TOOL);
            RowLayout layout = new RowLayout();
            layout.marginBottom = 1;
            layout.marginTop = 1;
            layout.marginRight = 2;
            layout.marginLeft = 2;
            tip.setLayout(layout);
            tip.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
            Label itemText = new Label(tip, SWT.NONE);
            itemText.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
            itemText.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
            itemText.setData("_TREEITEM", item);
            
            // get the contents from the item
            JumpRepositoryAbstractSearchResult itemContent = (JumpRepositoryAbstractSearchResult)item.getData();
            
            String textFromCell = null;

            // Scans the columns for the one whose cell bounds hold the pointer; if none matches,
            // the text stays null and no tooltip is shown.
            for(int c=0; c < tv.getTable().getColumnCount(); c++) {
                if(item.getBounds(c).contains(pt)) {
                    textFromCell = ITableLabelProvider.class.cast(tv.getLabelProvider()).getColumnText(itemContent, c);
                }
            }
            
            // no need to display empty tool tip anywhere - so protect against that result
            if(textFromCell == null || textFromCell.length() == 0) {
                clearTooltip();
                return;
            }
            
            itemText.setText(textFromCell.toString());

            Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            // The tip is placed just below the row. With column 0 at table x 0 and the table at
            // display x 300, a hover at event.x 150 puts the tip at display x 450.
            Rectangle rect = item.getBounds(0);
            Point pInDisplay = tv.getTable().toDisplay(rect.x, (rect.y + rect.height));
            tip.setBounds(pInDisplay.x + event.x, pInDisplay.y, size.x, size.y);
            
            tip.setVisible(true);          
        }
        
    }

    /**
     * Utility method used over in the SearchView but extracted out here
     * for fear of cluttering up that class.
     * 
     * @param viewer
     * @param showDetailsPane
     * @param showScore 
     */
    public static void initSearchResultsTableView(final TableViewer viewer, boolean showDetailsPane, boolean showScore) {

        Table table = viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        // Columns must be created in enum order. Each TableColumn is inserted at its ordinal,
        // which is valid only when all lower indexes exist. This keeps getColumn(SCORE.ordinal())
        // and the paint listener's getBounds(SCORE.ordinal()) on the score column.
        createTableColumn(viewer, ColumnDescriptor.RECORD_TYPE);
        createTableColumn(viewer, ColumnDescriptor.TITLE_VERSION);
        createTableColumn(viewer, ColumnDescriptor.APPLICATION);      
        final TableColumn scoreColumn = createTableColumn(viewer, ColumnDescriptor.SCORE);
        
        scoreColumn.setResizable(showScore);
        // A hidden score column keeps its index, so the later columns still line up with their
        // ordinals; it just has zero width and can't be resized.
        if(!showScore) {
            scoreColumn.setWidth(0);
        }
        
        // Without a details pane, the extra seven columns show the details in the table instead.
        if(!showDetailsPane) {            
            createTableColumn(viewer, ColumnDescriptor.RANKING_VOTES);
            createTableColumn(viewer, ColumnDescriptor.DESCRIPTION);
            createTableColumn(viewer, ColumnDescriptor.COMPANY);
            createTableColumn(viewer, ColumnDescriptor.AUTHOR);
            createTableColumn(viewer, ColumnDescriptor.DEVICE);
            createTableColumn(viewer, ColumnDescriptor.MODIFICATION_DATE);            
            createTableColumn(viewer, ColumnDescriptor.PRIVATE);
        }
        
        // selecting the score column repaints the table so the result bars are redrawn
        final TableColumn scoreCol = table.getColumn(ColumnDescriptor.SCORE.ordinal());
        scoreCol.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                scoreCol.getParent().redraw();
            }
            
        });     
    }
    
    private static TableColumn createTableColumn(TableViewer viewer, ColumnDescriptor desc) {        
        TableColumn abbr = new TableColumn(viewer.getTable(), desc.getAlignment(), desc.ordinal()); // Column label
        
        if(desc.isShowTextAsToolTip()) {
            abbr.setToolTipText(desc.getLabelText());
        } else {
            abbr.setText(desc.getLabelText());
        }
        
        abbr.setWidth(desc.getWidth());
        
        // Each column gets its own sorter for its descriptor, starting in the SWT.UP direction.
        // Only the default column, SCORE, is chosen for sorting at creation.
        JumpCommonUITableSortSelectionListener listener = new JumpCommonUITableSortSelectionListener(viewer, abbr, 
                new JumpRepositorySearchViewSorter(desc), SWT.UP, false);        
        if(desc.isDefaultSortingColumn()) {
            listener.chooseColumnForSorting();
        }
        
        return abbr;
    }

    /**
     * This method is simple one off for setting up the default Jump Search TableViewer.
     * 
     * @param tableViewer
     */
    public static void setSearchViewTableMembers(TableViewer tableViewer) {
        // The table takes its parent's font so it matches the surrounding view.
        tableViewer.getControl().setFont(tableViewer.getControl().getParent().getFont());
        
        // JFace allows hash lookup to be turned on only before any input is set, so it is skipped
        // when input already exists.
        if(tableViewer.getInput() == null) {
            tableViewer.setUseHashlookup(true);
        }
        
        tableViewer.setContentProvider(new ArrayContentProvider());
        // Null input leaves the table empty until results are supplied as an array or collection.
        tableViewer.setInput(null);
    }
    
    static final Image SCORE_BAR = JumpCommonUIImageUtils.getImage(JumpRepositorySearchView.class, "/icons-cache/score-bar.png");
    
    static class JumpSearchViewPaintListener implements Listener, PaintListener {
        
        /**
         * Keeps the bar short of the cell's right edge, and counts again in the text width
         * reserved for the score string.
         */
        private static final int SCORE_LEFT_PADDING = 4;
        
        private static double getScore(Widget item) {
            // The percent match is used as a fraction: 0.5 fills about half the cell width.
            return JumpRepositoryAbstractSearchResult.class.cast(item.getData()).getPercentMatch();
        }

        @Override
        public void handleEvent(Event e) {
            // Only cells in the score column get a bar. A null item leaves rect null and nothing is
            // drawn.
            if ( e.type == SWT.PaintItem ) {
                Rectangle rect = null;
                TableItem item = ((TableItem) e.item);
                if (item != null ) {
                    Point p = new Point(e.x,e.y);
                    // Paint events for other cells of the row fall outside the score cell's bounds
                    // and are ignored.
                    rect = item.getBounds(ColumnDescriptor.SCORE.ordinal());
                    if(rect.contains(p) == false )
                        return;
                }
                if(rect == null) {
                    return;
                }
                
                double score = getScore(e.item);
                drawResultBar(rect, score, e.gc, false);
            }
        }
        
        /**
         * Calculates the pixel length of a string for the given GC plus a fixed
         * extra margin and the left padding.
         */
        private static int computeStringLength(String string, GC gc) {
            int stringLen = 0;
            for( char c: string.toCharArray() ) {
                stringLen += gc.getCharWidth(c);
            }
            // Example: for "(50.0)" the result is the sum of its six character widths plus 7 plus
            // 4.
            return stringLen + 7 + SCORE_LEFT_PADDING ;
        }
        
        private static void drawResultBar(Rectangle rect, double score, GC gc, boolean fromData ) {
            // The score is shown as a percentage with one decimal: 0.8765 gives round(876.5) =
            // 877, then 87.7, so "(87.7)".
            String scoreString = new StringBuilder().append("(").append(Math.round(score*1000)/10.0f).append(")").toString();
            int scoreStringWidth = computeStringLength(scoreString, gc);
            
            // Example: rect.x 325, width 100, score 0.5 gives round(0.5 * 96) + 325 = 373.
            int endX = (int)Math.round(score * (rect.width-SCORE_LEFT_PADDING))+ rect.x;
            
            // When the text is drawn, the bar is shortened by the text's width so the text fits
            // after it.
            if ( fromData )
                endX -= scoreStringWidth;
            int x0 = rect.x+2, x , dx = 2;
            // The bar's top is set 8 pixels above the cell's vertical middle.
            int y0 = rect.y+ rect.height/2 - 8;
            // Images are stamped every 2 pixels from rect.x + 2, stopping at endX or 2 pixels
            // before the right edge. In the example above, x runs 327, 329, … 371, which is 23
            // images.
            for ( x = x0 ; x < endX && x < rect.width+rect.x-2; x+= dx ) {
                gc.drawImage(SCORE_BAR, x, y0);
            }
            if ( fromData ) {
                // After the loop, x is the first position not drawn, so the text starts 4 pixels
                // past the bar's end.
                gc.drawText(scoreString, x+4, y0+1);
            }
        }

        @Override
        public void paintControl(PaintEvent e) {
            ((Control)e.widget).removePaintListener(this);
            try {
                // This uses the control's own bounds with x taken from the paint event, and the
                // score comes from the control's data, not from a table item.
                Rectangle rect = ((Control)e.widget).getBounds();
                rect.x = e.x;
                double score = getScore(e.widget);
                drawResultBar(rect, score, e.gc, true);
                
            } finally {
                ((Control)e.widget).addPaintListener(this);
            }
        }
    }
    
}
