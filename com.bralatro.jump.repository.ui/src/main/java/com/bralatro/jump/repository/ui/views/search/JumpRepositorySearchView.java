/*
 * Provides a workbench view that runs repository searches and shows the results beside a details
 * pane. A query comes from the text field, or from the advanced criteria dialog as a map. It is
 * checked here, then run by a background job whose results are passed back to the UI thread
 * through a UIJob. The results are stored in searchResultList and shown in either a tree or a
 * table viewer. The viewer, a draggable separator and the details pane are rebuilt together
 * whenever the view switches mode or is resized, so they always sit in that column order.
 * Selecting a result in either viewer fills the details pane.
 */
package com.bralatro.jump.repository.ui.views.search;

import com.solviza.coreserv.repository.model.JumpDeviceRelationship;
import com.bralatro.jump.common.core.utils.JumpCommonCoreValidationUtils;
import com.bralatro.jump.common.ui.dnd.JumpCommonUIDragAdapter;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIPluginUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIUtils;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryIssueSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryJumpletSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.constants.IJumpRepositoryUIPluginMainConstants;
import com.bralatro.jump.repository.ui.dialogs.JumpRepositoryAdvancedSearchCriteriaDialog;
import com.bralatro.jump.repository.ui.views.search.jobs.JumpRepositoryAdvancedSearchJob;
import com.bralatro.jump.repository.ui.views.search.jobs.JumpRepositoryBasicSearchJob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.jface.viewers.TreeNodeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

public class JumpRepositorySearchView extends ViewPart implements ISelectionChangedListener,
    IJumpRepositoryUIPluginMainConstants, IPartListener {

  /**
   * Fetched once when the class loads, so the default Display must already exist by then. System
   * colors belong to the display and are not disposed here.
   */
  private static final Color WHITE = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
  /**
   * Holds either a TreeViewer or a TableViewer. createTreeControl and createTableControl swap it,
   * and most methods branch on instanceof to handle both.
   */
  protected StructuredViewer viewer;
  protected Composite parentPane;
  protected Composite searchResultsComposite;
  /**
   * Recreated each time the viewer is rebuilt. showDetails empties it and refills it for the
   * selected result.
   */
  protected Composite detailsPane;
  protected ScrolledComposite detailsScrolledComposite;
  /**
   * Drag handle between the viewer and the details pane. It is disposed and recreated together
   * with the viewer and detailsPane.
   */
  protected Composite separator;
  /**
   * Created lazily and kept across viewer switches, so it stays the first child of
   * searchResultsComposite.
   */
  protected Composite viewerContainerComposite;
  private Action doubleClickAction;
  /**
   * Besides the user's query, this field can hold the ADVANCED_SEARCH placeholder after an
   * advanced search.
   */
  Text searchTextControl;
  /**
   * Shows a plain count such as "7", or "shown/total" when a filter is applied.
   */
  private Text numFoundControl;
  ToggleAction showTreeViewAction;
  ToggleAction showListViewAction;
  /**
   * Filled by makeActions and added to the view toolbar by contributeToActionBars. Entries must be
   * present before createPartControl reaches that call.
   */
  protected List<Action> toolbarActions = new ArrayList();
  /**
   * Null until results are set. Before a new search it is cleared in place, and
   * updateSearchResults replaces it with the job's list.
   */
  protected List<JumpRepositoryAbstractSearchResult> searchResultList;
  /**
   * Placeholder text shown in gray in the search field after an advanced search. Clicking the
   * field removes it.
   */
  private static final String ADVANCED_SEARCH = getResourceBundleString(
      "advanceSearchShowing.message");
  /**
   * When true, the table gets a relevance column and showDetails adds a score row.
   */
  protected boolean showRelevance = true;
  /**
   * Null until the user drags the separator. After that it sets the width of every recreated
   * viewer control.
   */
  private Integer viewerWidthHint;

  /**
   * Removes the part listener that createPartControl registered, so the page stops calling back
   * into a disposed view.
   */
  public void dispose() {
    getSite().getPage().removePartListener(this);
    super.dispose();
  }

  /**
   * Lays out four cells in one row: the query field, the search button, the advanced-search link
   * and an empty filler.
   */
  private void addSearchComposite(Composite parent) {
    Composite searchComposite = new Composite(parent, SWT.NONE);

    searchComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    GridLayout gridLayout = new GridLayout(4, false);
    JumpCommonUIUtils.zeroSpacing(gridLayout);
    gridLayout.horizontalSpacing = 5;
    searchComposite.setLayout(gridLayout);
    this.searchTextControl = new Text(searchComposite, 2052);
    this.searchTextControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    // Enter on the main keyboard or the keypad starts a basic search with the field's current
    // text.
    this.searchTextControl.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        if ((e.keyCode == SWT.KEYPAD_CR) || (e.keyCode == SWT.CR)) {
          basicSearch();
        }
      }
    });
    // If the field still shows the advanced-search placeholder, a click clears it and restores
    // black text, so the user types into an empty field.
    this.searchTextControl.addMouseListener(new MouseAdapter() {
      public void mouseUp(MouseEvent e) {
        if (searchTextControl.getText().equals(ADVANCED_SEARCH)) {
          searchTextControl.setText("");
          searchTextControl.setForeground(
              Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
        }
      }
    });
    createSearchButton(searchComposite);

    createAdvancedSearchButton(searchComposite);

    // The filler takes the fourth column and grabs extra width; its zero height hint keeps it from
    // adding height to the row.
    Composite composite = new Composite(searchComposite, SWT.NONE);
    GridData gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false);
    gd.heightHint = 0;
    composite.setLayoutData(gd);
  }

  void createSearchButton(Composite searchComposite) {
    Button searchButton = new Button(searchComposite, SWT.PUSH);

    searchButton.setText(getResourceBundleString("search.label"));
    searchButton.setImage(JumpCommonUIImageUtils.getImage(getClass(), "/icons-cache/search-icon.png"));
    searchButton.setToolTipText(getResourceBundleString("search.toolTip"));
    searchButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        basicSearch();
      }
    });
  }


  /**
   * Uses a hyperlink rather than a button. Activating it opens the criteria dialog through
   * advancedSearch().
   */
  void createAdvancedSearchButton(Composite parent) {
    Hyperlink advancedSearchLink = new Hyperlink(parent, SWT.WRAP);
    advancedSearchLink.setText(getResourceBundleString("advancedSearch.label"));
    advancedSearchLink.setToolTipText(getResourceBundleString("advancedSearch.toolTip"));
    advancedSearchLink.setUnderlined(true);
    advancedSearchLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        advancedSearch();
      }
    });
  }


  /**
   * Right-aligned count display: a disabled 35-pixel text field followed by its label.
   */
  protected void createRecordsFoundComposite(Composite parent) {
    Composite recordsFoundComposite = new Composite(parent, SWT.NONE);
    recordsFoundComposite.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, false, false));
    GridLayout recordsFoundGridLayout = new GridLayout(2, false);
    JumpCommonUIUtils.zeroSpacing(recordsFoundGridLayout);
    recordsFoundGridLayout.horizontalSpacing = 5;
    recordsFoundComposite.setLayout(recordsFoundGridLayout);

    numFoundControl = new Text(recordsFoundComposite, 2052);
    numFoundControl.setEnabled(false);
    GridData numFoundGridData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
    numFoundGridData.widthHint = 35;
    numFoundControl.setLayoutData(numFoundGridData);
    Label label = new Label(recordsFoundComposite, SWT.NONE);
    label.setText(getResourceBundleString("recordsFound.label"));
  }

  /**
   * Order matters here. The input section creates the count and search fields first.
   * initSearchResultsTable creates the viewer, which the context menu and double-click hooks
   * attach to. parentPane is set before the part listener is added, so partActivated can use it.
   */
  public void createPartControl(Composite parent) {
    GridLayout gridLayout = new GridLayout(1, false);
    JumpCommonUIUtils.zeroSpacing(gridLayout);
    parent.setLayout(gridLayout);

    createUserInputSection(parent);
    initSearchResultsTable(parent);

    makeActions();
    hookContextMenu();
    hookDoubleClickAction();
    contributeToActionBars();
    parent.pack();
    searchResultsComposite.layout(true);
    parentPane = parent;
    getSite().getPage().addPartListener(this);
    setContextHelp(parent);
  }

  protected void setContextHelp(Control control) {
    ContextHelpManager.setContextHelp(control, this);
  }

  /**
   * Holds the search row and the records-found display in one row across the top of the view.
   */
  protected void createUserInputSection(Composite parent) {
    Composite userInput = new Composite(parent, SWT.NONE);
    GridLayout userInputGridLayout = new GridLayout(3, false);
    userInput.setLayout(userInputGridLayout);
    userInput.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

    addSearchComposite(userInput);

    createRecordsFoundComposite(userInput);
  }

  /**
   * Lets the current selection be dragged, as copy or move, through LocalSelectionTransfer. It
   * runs for each new viewer because drag support belongs to the viewer's control.
   */
  private void addDragSupport() {
    final int ops = DND.DROP_COPY | DND.DROP_MOVE;
    final Transfer[] transfers = new Transfer[]{
        LocalSelectionTransfer.getTransfer()
    };
    viewer.addDragSupport(ops, transfers, new JumpCommonUIDragAdapter(viewer));
  }

  /**
   * Three columns, filled in creation order: viewer container, separator, details pane. Because
   * the container persists, a rebuilt separator and details pane are appended after it and keep
   * their columns.
   */
  protected void initSearchResultsTable(Composite parent) {
    searchResultsComposite = new Composite(parent, SWT.BORDER);

    searchResultsComposite.setLayout(zeroSpacing(new GridLayout(3, false)));
    GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
    searchResultsComposite.setLayoutData(gridData);

    // Selects and shows the first result if there is one. At startup searchResultList is null, so
    // the viewer is empty and nothing is selected.
    initResultControl();
    initSelection();
  }

  /**
   * Starts in tree mode. Subclasses can override this to build a different first viewer.
   */
  protected void initResultControl() {
    createTreeControl(false);
  }

  private Composite getViewerContainerComposite() {
    if (viewerContainerComposite == null) {
      viewerContainerComposite = new Composite(searchResultsComposite, SWT.NONE);
      viewerContainerComposite.setLayout(zeroSpacing(new GridLayout(1, true)));
      viewerContainerComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));
    }
    return viewerContainerComposite;
  }

  /**
   * With redraw false and a tree already showing, the existing viewer is returned unchanged.
   * Otherwise the old viewer control, separator and details pane are disposed and all three are
   * rebuilt. A resize drag passes true so the tree is recreated at the new width.
   */
  protected TreeViewer createTreeControl(boolean redraw) {
    if (viewer != null) {
      if (!redraw && viewer instanceof TreeViewer) {
        return (TreeViewer) viewer;
      }
      // The separator and detailsPane are created in the same method as every viewer, so they are
      // non-null whenever viewer is.
      viewer.getControl().dispose();
      separator.dispose();
      detailsPane.dispose();
    }

    Composite viewerContainer = getViewerContainerComposite();
    Tree t = new Tree(viewerContainer, SWT.V_SCROLL | SWT.SINGLE);
    GridData gd = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
    // Uses the dragged width if there is one, otherwise the default width from the contents class.
    gd.widthHint = viewerWidthHint == null ? JumpRepositorySearchViewContents.ColumnDescriptor.FIRST_FOUR_COLUMN_WIDTHS :
        viewerWidthHint;
    t.setLayoutData(gd);

    TreeViewer treeViewer = new TreeViewer(t);
    viewer = treeViewer;

    treeViewer.setContentProvider(new TreeNodeContentProvider());
    treeViewer.setLabelProvider(getLabelProvider());
    // Refills the new tree from searchResultList with no filter. If the list is null it returns
    // early and the tree keeps no input.
    populateSearchResultsControl(null);
    viewer.addSelectionChangedListener(this);
    addDragSupport();
    // Created after the viewer so that the grid places the separator in column two and the details
    // pane in column three.
    addSeparatorComposite();
    detailsPane = getDetailsPane(searchResultsComposite);
    return treeViewer;
  }

  /**
   * Mirrors createTreeControl, but builds a multi-select table whose columns come from the
   * contents class. Passing showRelevance decides whether the relevance column is created.
   */
  protected TableViewer createTableControl(boolean redraw) {
    if (viewer != null) {
      if (!redraw && viewer instanceof TableViewer) {
        return (TableViewer) viewer;
      }
      viewer.getControl().dispose();
      separator.dispose();
      detailsPane.dispose();
    }

    Composite viewerContainer = getViewerContainerComposite();
    Table t = new Table(viewerContainer, SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.MULTI);
    GridData gd = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
    gd.widthHint = viewerWidthHint == null ? JumpRepositorySearchViewContents.ColumnDescriptor.FIRST_FOUR_COLUMN_WIDTHS :
        viewerWidthHint;
    t.setLayoutData(gd);

    viewer = new TableViewer(t);
    JumpRepositorySearchViewContents.initSearchResultsTableView((TableViewer) viewer, true, showRelevance);
    JumpRepositorySearchViewContents.setSearchViewTableMembers((TableViewer) viewer);
    viewer.setLabelProvider(getLabelProvider());
    // With no results yet, an empty list is set so that the table still has an input.
    if (searchResultList != null) {
      populateSearchResultsControl(null);
    } else {
      viewer.setInput(new ArrayList());
    }

    viewer.addSelectionChangedListener(this);
    t.setToolTipText("");
    addDragSupport();
    addSeparatorComposite();
    detailsPane = getDetailsPane(searchResultsComposite);

    // Registers table-only event handling; the tree viewer gets no such listener.
    initTableListeners();

    return (TableViewer) viewer;
  }

  /**
   * Shows the horizontal-resize cursor when the pointer enters or hovers over the separator or
   * either of its labels.
   */
  private final MouseTrackListener MOUSE_TRACK_LISTENER = new MouseTrackAdapter() {
    public void mouseHover(MouseEvent e) {
      separator.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEWE));
    }

    public void mouseEnter(MouseEvent e) {
      separator.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEWE));
    }
  };
  /**
   * One shared instance is attached to the separator and both labels, so the start point recorded
   * by mouseDown is still there when mouseUp runs.
   */
  private final ResizeListener RESIZE_LISTENER = new ResizeListener();

  /**
   * Resizes the result viewer by the distance the separator was dragged.
   */
  private class ResizeListener extends MouseAdapter {
    /**
     * X coordinate at mouse down, relative to the control that got the press. Null means no drag
     * is in progress.
     */
    Integer initX = null;

    public void mouseDown(MouseEvent e) {
      separator.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEWE));
      initX = e.x;
    }

    /**
     * Cleared in finally so that a failed resize cannot leave a stale start point for the next
     * click.
     */
    public void mouseUp(MouseEvent e) {
      try {
        resizeComposite(e);
      } finally {
        initX = null;
      }
    }

    /**
     * Pressing at x=2 and releasing at x=-48 gives xMoved=50, so the viewer becomes 50 pixels
     * narrower. Releasing at x=52 gives -50, so it becomes 50 pixels wider. SWT sends the release
     * to the control that got the press, so both x values share one frame.
     */
    void resizeComposite(MouseEvent e) {
      if (initX != null) {
        int xMoved = initX - e.x;

        viewerWidthHint = viewer.getControl().getBounds().width - xMoved;
        // The selection is saved first because the rebuild disposes the old control. The rebuild
        // also replaces the separator that fired this event.
        ISelection selection = viewer.getSelection();
        if (viewer instanceof TreeViewer) {
          createTreeControl(true);
        } else {
          createTableControl(true);
        }
        viewer.setSelection(selection);
        searchResultsComposite.layout(true);
      }
    }
  }

  private void addMouseListeners(Control control) {
    control.addMouseListener(RESIZE_LISTENER);
    control.addMouseTrackListener(MOUSE_TRACK_LISTENER);
  }

  /**
   * A 4-pixel-wide strip holding two short vertical separator lines as a grip. Listeners go on the
   * strip and on each line, so a drag can start on any of them.
   */
  private void addSeparatorComposite() {
    separator = new Composite(searchResultsComposite, SWT.NONE);
    separator.setLayout(JumpCommonUIUtils.zeroSpacing(new GridLayout(2, false)));
    addMouseListeners(separator);
    GridData sgd = new GridData(SWT.FILL, SWT.FILL, false, true);
    sgd.widthHint = 4;
    separator.setLayoutData(sgd);

    addSeparatorLabel();
    addSeparatorLabel();
  }

  /**
   * Creates a 20-pixel-high vertical line, centered in its cell, that also responds to drags.
   */
  private Label addSeparatorLabel() {
    final Label label = new Label(separator, SWT.SEPARATOR | SWT.VERTICAL);
    GridData lgd = new GridData(SWT.CENTER, SWT.CENTER, true, true);
    lgd.heightHint = 20;
    label.setLayoutData(lgd);
    addMouseListeners(label);
    return label;
  }

  /**
   * A white pane that fills the remaining width and height in the third column of the results
   * area.
   */
  static private Composite getDetailsPane(Composite parent) {
    Composite pane = new Composite(parent, SWT.NONE);
    pane.setBackground(WHITE);
    pane.setLayout(new GridLayout(1, true));
    pane.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    return pane;
  }

  /**
   * Bold and plain default fonts taken from the JFace registry, which owns them, so this view does
   * not dispose them.
   */
  static final private Font DETAILS_HEADER_FONT = JFaceResources.getFontRegistry().getBold(
      JFaceResources.DEFAULT_FONT);
  static final private Font DETAILS_FONT = JFaceResources.getFontRegistry().get(
      JFaceResources.DEFAULT_FONT);

  /**
   * Disposes the pane's children but keeps the pane. Does nothing if the pane is null or already
   * disposed.
   */
  protected void clearDetailsPane() {
    if ((detailsPane == null) || (detailsPane.isDisposed())) {
      return;
    }
    for (Control control : detailsPane.getChildren()) {
      control.dispose();
    }
  }

  /**
   * Rebuilds the details from scratch on each call as a two-column grid of label and value rows,
   * under a header that spans both columns. Returns false only when no details pane exists.
   */
  protected boolean showDetails(JumpRepositoryAbstractSearchResult searchResult, boolean issueChild) {
    if (detailsPane != null) {
      clearDetailsPane();
      detailsScrolledComposite = new ScrolledComposite(detailsPane, 768);
      detailsScrolledComposite.setExpandHorizontal(true);
      detailsScrolledComposite.setExpandVertical(true);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
      detailsScrolledComposite.setLayoutData(gd);
      detailsScrolledComposite.setBackground(WHITE);
      Composite dataComposite = new Composite(detailsScrolledComposite, SWT.NONE);

      // Expanding in both directions together with setMinSize at the end makes scrollbars appear
      // only when the content is larger than the pane.
      detailsScrolledComposite.setContent(dataComposite);

      gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);

      dataComposite.setBackground(WHITE);

      dataComposite.setLayoutData(gd);

      GridLayout gl = zeroSpacing(new GridLayout(2, false));
      gl.verticalSpacing = 5;
      gl.horizontalSpacing = 5;
      dataComposite.setLayout(gl);

      Composite headerComposite = new Composite(dataComposite, SWT.NONE);
      headerComposite.setBackground(WHITE);

      gl = zeroSpacing(new GridLayout(2, false));
      gl.horizontalSpacing = 5;
      gl.verticalSpacing = 5;
      headerComposite.setLayout(gl);
      gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      gd.horizontalSpan = 2;
      headerComposite.setLayoutData(gd);
      Label label = new Label(headerComposite, SWT.NONE);
      label.setBackground(WHITE);

      label.setImage(JumpRepositorySearchViewLabelProvider.getImageForSearchResult(searchResult));
      gd = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
      label.setLayoutData(gd);
      // Measured while the header holds only the image label. The title's width hint is that
      // measured width minus the image width.
      Point compositeSize = headerComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
      Point imageSize = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);

      Text text = getText(headerComposite, DETAILS_HEADER_FONT);
      text.setEditable(false);
      text.setText(searchResult.getTitle());
      gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      gd.widthHint = compositeSize.x - imageSize.x;

      text.setLayoutData(gd);

      text = getText(headerComposite, DETAILS_FONT);
      text.setEditable(false);
      gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      gd.horizontalSpan = 3;
      gd.widthHint = text.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

      text.setLayoutData(gd);
      text.setText(searchResult.getDescription());

      label = new Label(headerComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
      label.setBackground(WHITE);
      label.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_BLACK));
      gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      gd.horizontalSpan = 2;
      label.setLayoutData(gd);

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setLayoutData(getLabelGridData());
      label.setText(getResourceBundleString("company.label"));

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      text.setText(searchResult.getCompany());

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setText(getResourceBundleString("author.label"));
      label.setLayoutData(getLabelGridData());

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      text.setText(searchResult.getAuthor());

      label = getLabel(dataComposite, DETAILS_FONT);
      gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
      label.setLayoutData(gd);
      label.setText(getResourceBundleString("device.label"));

      Composite deviceComposite = new Composite(dataComposite, SWT.NONE);
      GridData deviceCompositeGd = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
      deviceComposite.setLayoutData(deviceCompositeGd);
      deviceComposite.setBackground(WHITE);
      GridLayout deviceCompositeLayout = zeroSpacing(new GridLayout(2, false));
      deviceCompositeLayout.verticalSpacing = 3;
      deviceCompositeLayout.horizontalSpacing = 5;
      deviceComposite.setLayout(deviceCompositeLayout);

      // Each device relationship adds two cells, the reference device and then " to " plus the
      // target. A manufacturer equal to "Generic" in any letter case is shown alone; otherwise
      // manufacturer and model are joined and trimmed. For example, manufacturer "M" with an empty
      // model gives "M". With no devices, both cells read "Generic".
      if ((searchResult.getDevices() != null) && (searchResult.getDevices().length > 0)) {
        for (JumpDeviceRelationship jdr : searchResult.getDevices()) {
          label = getLabel(deviceComposite, DETAILS_FONT);
          label.setText((
              "Generic".equalsIgnoreCase(jdr.getReferenceManufacturer()) ? jdr.getReferenceManufacturer() :
                  (jdr.getReferenceManufacturer() + " " + jdr.getReferenceModel())).trim());
          label = getLabel(deviceComposite, DETAILS_FONT);
          label.setText(" to " + (
              "Generic".equalsIgnoreCase(jdr.getTargetManufacturer()) ? jdr.getTargetManufacturer() :
                  (jdr.getTargetManufacturer() + " " + jdr.getTargetModel())).trim());
        }
      } else {
        label = getLabel(deviceComposite, DETAILS_FONT);
        label.setText("Generic");
        label = getLabel(deviceComposite, DETAILS_FONT);
        label.setText("Generic");
      }

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setText(getResourceBundleString("rating.label"));
      label.setLayoutData(getLabelGridData());

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      // A result with ranking 4.5 and 2 votes shows "4.5 / 2". A result with zero votes shows the
      // not-yet-rated message instead.
      text.setText(
          (searchResult.getTotalVotes() > 0 ? searchResult.getRanking() + " / " + searchResult.getTotalVotes() :
              getResourceBundleString("notYetRated.message")));

      // The relevance row appears only when showRelevance is set. issueChild switches its label to
      // the issue score text. The second setLayoutData call replaces the first and centers the
      // label vertically.
      if (showRelevance) {
        label = getLabel(dataComposite, DETAILS_FONT);
        label.setLayoutData(getLabelGridData());
        label.setText(getResourceBundleString(issueChild ? "issueScore.label" : "score.label"));
        gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        label.setLayoutData(gd);
        text = getText(dataComposite, DETAILS_FONT);
        text.setEditable(false);
        text.setText(searchResult.getPercentMatchString());
      }

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setText(getResourceBundleString("application.label"));
      label.setLayoutData(getLabelGridData());

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      text.setText(searchResult.getApplication());

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setText(getResourceBundleString("private.label"));
      label.setLayoutData(getLabelGridData());

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      text.setText(
          getResourceBundleString("private." + (searchResult.isPrivate() ? "yes" : "no")));

      // Issue results get an extra plugin row. Its value reuses the private.yes and private.no
      // strings.
      if (searchResult instanceof JumpRepositoryIssueSearchResult) {
        boolean pluginIssue = (JumpRepositoryIssueSearchResult.class.cast(searchResult)).isPluginIssue();

        label = getLabel(dataComposite, DETAILS_FONT);
        label.setText(getResourceBundleString("plugin.label"));
        label.setLayoutData(getLabelGridData());

        text = getText(dataComposite, DETAILS_FONT);
        text.setEditable(false);
        text.setText(
            getResourceBundleString("private." + (pluginIssue ? "yes" : "no")));
      }

      label = getLabel(dataComposite, DETAILS_FONT);
      label.setLayoutData(getLabelGridData());
      label.setText(getResourceBundleString("modificationDate.label"));

      text = getText(dataComposite, DETAILS_FONT);
      text.setEditable(false);
      // Formats the modification time with SimpleDateFormat's default pattern for the default
      // locale.
      text.setText(new SimpleDateFormat().format(searchResult.getModificationDate().getTime()));
      text.setLayoutData(getLabelGridData());

      // Jumplet results add version and revision rows. Each row is a pair of labels rather than a
      // label and a text field.
      if (searchResult instanceof JumpRepositoryJumpletSearchResult) {
        JumpRepositoryJumpletSearchResult jumpletResult =
            (JumpRepositoryJumpletSearchResult) searchResult;
        label = getLabel(dataComposite, DETAILS_FONT);
        label.setLayoutData(getLabelGridData());
        label.setText(getResourceBundleString("version.label"));

        label = getLabel(dataComposite, DETAILS_FONT);
        label.setLayoutData(getLabelGridData());
        label.setText(jumpletResult.getVersion());

        label = getLabel(dataComposite, DETAILS_FONT);
        label.setLayoutData(getLabelGridData());
        label.setText(getResourceBundleString("revision.label"));

        label = getLabel(dataComposite, DETAILS_FONT);
        label.setLayoutData(getLabelGridData());
        label.setText(jumpletResult.getRevision());
      }

      // The data composite's preferred size becomes the scroll minimum. layout(true, true) then
      // lays out every descendant of the pane.
      Point size = dataComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
      detailsScrolledComposite.setMinSize(size);
      detailsPane.layout(true, true);
      return true;
    }
    return false;
  }

  static private GridData getLabelGridData() {
    return new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
  }

  /**
   * Applies the font only when one is given; otherwise the text keeps the default font.
   */
  static private Text getText(Composite parent, Font font) {
    Text text = new Text(parent, 66);
    text.setBackground(WHITE);
    if (font != null) {
      text.setFont(font);
    }
    return text;
  }

  static private Label getLabel(Composite parent, Font font) {
    Label label = new Label(parent, SWT.NONE);
    label.setBackground(WHITE);
    label.setFont(font);
    return label;
  }

  /**
   * A null filter keeps every record. With a filter, 3 matches out of 10 shows "3/10"; when
   * isEmpty reports the filter empty, only "3" is shown.
   */
  private void populateSearchResultsControl(String filter) {
    if (searchResultList == null) {
      return;
    }
    List<JumpRepositoryAbstractSearchResult> resultFilteredList = new ArrayList();
    for (JumpRepositoryAbstractSearchResult record : searchResultList) {
      if ((filter != null) && (!recordContainsFilter(record, filter))) {
        continue;
      }
      resultFilteredList.add(record);
    }

    if (numFoundControl != null) {
      String numFound =
          JumpCommonCoreValidationUtils.isEmpty(filter) ?
              resultFilteredList.size() + "" :
              resultFilteredList.size() + "/" + searchResultList.size();
      numFoundControl.setText(numFound);
    }
    setViewerInput(resultFilteredList);
  }

  /**
   * Does a case-insensitive substring search over title, synopsis, company, device, application
   * and the ranking as text. For example, filter "4.5" matches a ranking of 4.5. The || chain
   * stops at the first field that matches.
   */
  private static Boolean recordContainsFilter(JumpRepositoryAbstractSearchResult record, String filter) {
    Boolean result = false;
    filter = filter.toUpperCase();
    result =
        (record.getTitle().toUpperCase().contains(filter)) ||
        (record.getSynopsis().toUpperCase().contains(filter)) ||
        (record.getCompany().toUpperCase().contains(filter)) ||
        (record.getDevice().toUpperCase().contains(filter)) ||
        (record.getApplication().toUpperCase().contains(filter)) ||
        (Double.toString((record.getRanking())).toUpperCase().contains(filter));

    return result;
  }


  /**
   * Only stores the list; the viewer is not refreshed until populateSearchResultsControl or
   * setViewerInput runs.
   */
  public void setJumpletList(List<JumpRepositoryAbstractSearchResult> list) {
    searchResultList = list;
  }


  /**
   * Stops if no search operations are available or the dialog is not closed with OK; otherwise
   * runs the search with the dialog's criteria.
   */
  protected void advancedSearch() {
    if (!isSearchOperationsAvailable()) {
      return;
    }
    JumpRepositoryAdvancedSearchCriteriaDialog ascd =
        new JumpRepositoryAdvancedSearchCriteriaDialog(getViewSite().getShell());
    if (ascd.open() != Window.OK) {
      return;
    }
    advancedSearch(ascd.getSearchCriteriaMap());
  }


  /**
   * Ignores "scope" when deciding whether the query is empty, so {scope:"all", title:" "} counts
   * as empty and shows the empty-query message. Every value is trimmed, so values must not be
   * null.
   */
  protected void advancedSearch(Map<String, String> searchCriteria) {
    if (!isSearchOperationsAvailable()) {
      return;
    }
    boolean allEmpty = true;
    for (String key : searchCriteria.keySet()) {
      if (key.equals("scope")) {
        continue;
      }
      if (!(searchCriteria.get(key).trim().isEmpty())) {
        allEmpty = false;
        break;
      }
    }
    if (allEmpty) {
      JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(),
          getClass(),
          "invalidQueryEmpty");
      return;
    }
    // Every value, scope included, goes through the advanced check, which rejects only a bare pair
    // of quotes or a run of * and ? characters.
    for (String key : searchCriteria.keySet()) {

      String searchText = searchCriteria.get(key);
      if (!validSearchText(searchText, true)) {
        return;
      }
    }

    // Shows the gray placeholder, then clears the old results and the count before the job starts.
    searchTextControl.setText(ADVANCED_SEARCH);
    searchTextControl.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
    if (searchResultList != null) {
      searchResultList.clear();
    }
    setViewerInput(searchResultList);
    if (numFoundControl != null) {
      numFoundControl.setText("");
    }
    final JumpRepositoryAdvancedSearchJob searchJob = new JumpRepositoryAdvancedSearchJob(searchCriteria);
    JumpCommonUIPluginUtils.scheduleViewSiteJob(getSite(), searchJob, true);
    // done runs on the job's thread, so the results are handed to a UIJob to update widgets on the
    // UI thread. Only an OK result updates the view, and a missing or empty list triggers the
    // no-records message.
    searchJob.addJobChangeListener(new JobChangeAdapter() {
      @Override
      public void done(IJobChangeEvent event) {
        if (event.getResult().isOK()) {
          new UIJob("") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
              updateSearchResults(searchJob.getSearchResults());
              return Status.OK_STATUS;
            }
          }.schedule();
        }
      }
    });
  }

  /**
   * Repaints the two controls at the top of the view after their text changes.
   */
  protected void refreshTop() {
    searchTextControl.redraw();
    numFoundControl.redraw();
  }


  /**
   * Only stores the list, the same as setJumpletList; nothing is redrawn.
   */
  public void setSearchResultList(List<JumpRepositoryAbstractSearchResult> list) {
    searchResultList = list;
  }

  /**
   * Trimmed, so surrounding spaces never reach the validation or the search job.
   */
  protected String getSearchText() {
    return searchTextControl.getText().trim();
  }

  /**
   * Rejects a bare pair of quote characters in both modes, and empty text only for basic search.
   * Text made only of wildcards, such as "**?", also clears the search field before the message is
   * shown.
   */
  boolean validSearchText(String searchText, boolean advanced) {
    if ((searchText.trim().equals("\"\"")) ||
        ((!advanced) && (JumpCommonCoreValidationUtils.isEmpty(searchText)))) {
      JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(),
          getClass(),
          "invalidQueryEmpty");
      return false;
    }
    if (searchText.matches("[*?]+")) {
      searchTextControl.setText("");
      JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(),
          getClass(),
          "invalidQueryStar");
      return false;
    }
    return true;
  }


  /**
   * A null search-operations object is reported to the user with the not-logged-in message and
   * blocks the search.
   */
  protected boolean isSearchOperationsAvailable() {
    if (JumpRepositoryUIPlugin.getSearchOperations() == null) {
      JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(), JumpRepositorySearchView.class,
          "searchNotLoggedIn");
      return false;
    }
    return true;
  }

  /**
   * Validation runs before anything is cleared, so a rejected query leaves the previous results on
   * screen. Once it passes, the count, details, list and viewer are emptied before the job starts.
   */
  protected void basicSearch() {
    if (!isSearchOperationsAvailable()) {
      return;
    }
    String searchText = getSearchText();
    if (!validSearchText(searchText, false)) {
      return;
    }
    numFoundControl.setText("");

    clearDetailsPane();
    if (searchResultList != null) {
      searchResultList.clear();
    }
    setViewerInput(searchResultList);

    basicSearch(searchText);
  }

  /**
   * Calling this directly skips the validation and clearing done by basicSearch(). On the UI side,
   * a job error is shown as a message instead of results, and a canceled monitor suppresses the
   * no-records warning.
   */
  protected void basicSearch(String searchText) {
    if (!isSearchOperationsAvailable()) {
      return;
    }
    final JumpRepositoryBasicSearchJob searchJob = new JumpRepositoryBasicSearchJob(searchText);
    JumpCommonUIPluginUtils.scheduleViewSiteJob(getSite(), searchJob, true);
    searchJob.addJobChangeListener(new JobChangeAdapter() {
      @Override
      public void done(IJobChangeEvent event) {
        if (event.getResult().isOK())
          new UIJob("") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
              if (searchJob.getError() == null) {
                updateSearchResults(searchJob.getSearchResults(), !monitor.isCanceled());
              } else {
                JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(),
                    JumpRepositorySearchView.class, searchJob.getError());
              }
              return Status.OK_STATUS;
            }
          }.schedule();
      }
    });
  }

  /**
   * A null list leaves the current results and viewer untouched, but the first item is still
   * selected and the top is redrawn. The warning appears when warn is set and the list is null or
   * empty.
   */
  public void updateSearchResults(List<JumpRepositoryAbstractSearchResult> searchResults, boolean warn) {
    if (searchResults != null) {
      searchResultList = searchResults;
      if (numFoundControl != null) {
        numFoundControl.setText(searchResults.size() + "");
      }
      setViewerInput(searchResultList);
    }
    initSelection();
    refreshTop();
    if ((warn) && ((searchResults == null) || (searchResults.isEmpty()))) {
      warnNoEntriesFound();
    }
  }

  public void updateSearchResults(List<JumpRepositoryAbstractSearchResult> searchResults) {
    updateSearchResults(searchResults, true);
  }

  protected void warnNoEntriesFound() {
    JumpCommonUIMessageUtils.openInformation(JumpRepositoryUIPlugin.getDefault(),
        getClass(),
        "noRecordsFound");
  }

  /**
   * setRemoveAllWhenShown makes fillContextMenu rebuild the menu every time it opens. Registering
   * it with the site lets other plug-ins contribute entries to the menu of the viewer present at
   * this point.
   */
  private void hookContextMenu() {
    MenuManager menuMgr = new MenuManager("#PopupMenu");
    menuMgr.setRemoveAllWhenShown(true);
    menuMgr.addMenuListener(new IMenuListener() {
      public void menuAboutToShow(IMenuManager manager) {
        JumpRepositorySearchView.this.fillContextMenu(manager);
      }
    });
    Menu menu = menuMgr.createContextMenu(viewer.getControl());
    viewer.getControl().setMenu(menu);
    getSite().registerContextMenu(menuMgr, viewer);
  }

  private static String SHOW_TREE_VIEW_TOOLTIP = getResourceBundleString(
      "showTreeViewAction.tooltip");
  private static String SHOW_LIST_VIEW_TOOLTIP = getResourceBundleString(
      "showListViewAction.tooltip");

  /**
   * Puts the local pull-down and toolbar entries in place, then appends each entry of
   * toolbarActions to the toolbar.
   */
  private void contributeToActionBars() {
    IActionBars bars = getViewSite().getActionBars();
    fillLocalPullDown(bars.getMenuManager());
    IToolBarManager toolBarManager = bars.getToolBarManager();
    fillLocalToolBar(toolBarManager);
    for (Action action : toolbarActions) {
      toolBarManager.add(action);
    }
  }

  private void fillLocalPullDown(IMenuManager manager) {
  }

  /**
   * Adds the standard "additions" group where contributed actions are placed.
   */
  private void fillContextMenu(IMenuManager manager) {
    manager.add(new Separator("additions"));
  }

  private void fillLocalToolBar(IToolBarManager manager) {
  }

  /**
   * Actions that act like radio buttons. Running one checks it and unchecks the others in its
   * group.
   */
  public static abstract class ToggleAction extends Action {
    private final Collection<ToggleAction> group = new ArrayList();

    public ToggleAction() {
    }

    public ToggleAction(String s, ImageDescriptor imageDescriptor) {
      super(s, imageDescriptor);
    }

    /**
     * Each action's group gets every other action in the list. For [tree, list], tree.group is
     * {list} and list.group is {tree}.
     */
    public static void group(Collection<ToggleAction> relatedActions) {
      for (ToggleAction action : relatedActions) {
        action.group.addAll(relatedActions);
        action.group.remove(action);
      }
    }

    /**
     * The others are unchecked and disabled while performOp runs, and re-enabled in finally so
     * that a failure does not leave them disabled. Running an action that is already checked still
     * runs performOp.
     */
    public void run() {
      setChecked(true);
      for (ToggleAction action : group) {
        action.setChecked(false);
        action.setEnabled(false);
      }
      try {
        performOp();
      } finally {
        for (ToggleAction action : group) {
          action.setEnabled(true);
        }
      }
    }

    public abstract void performOp();
  }

  protected void makeActions() {
    doubleClickAction = new Action() {
      public void run() {
        ISelection selection = viewer.getSelection();
        Object obj = ((IStructuredSelection) selection).getFirstElement();
      }
    };

    showTreeViewAction =
        new JumpRepositorySearchView.ToggleAction(SHOW_TREE_VIEW_TOOLTIP, JumpCommonUIImageUtils.
            getImageDescriptor(getClass(), "/icons-cache/tree_view.gif")) {
          // A selection is carried over only when switching from the table, whose elements are the
          // results themselves. The tree is always rebuilt. The match uses identity: issue results
          // are looked for among top-level items, and other results only among the children of the
          // last top-level item.
          public void performOp() {
            Object selectedElement = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            JumpRepositoryAbstractSearchResult searchResultSelected = null;
            if ((selectedElement != null) && (viewer instanceof TableViewer)) {
              searchResultSelected = (JumpRepositoryAbstractSearchResult) selectedElement;
            }
            TreeViewer treeViewer = createTreeControl(true);
            searchResultsComposite.layout(true);
            viewerContainerComposite.layout(true, true);

            if (searchResultSelected != null) {
              if (searchResultSelected instanceof JumpRepositoryIssueSearchResult) {
                for (TreeItem treeItem : treeViewer.getTree().getItems()) {
                  if ((TreeNode.class.cast(treeItem.getData())).getValue() == searchResultSelected) {
                    treeViewer.getTree().setSelection(treeItem);
                    break;
                  }
                }
              } else {
                TreeItem lastTreeItem = treeViewer.getTree().getItems()[(treeViewer.getTree().getItemCount() - 1)];
                for (TreeItem treeItem : lastTreeItem.getItems()) {
                  if ((TreeNode.class.cast(treeItem.getData())).getValue() == searchResultSelected) {
                    treeViewer.getTree().setSelection(treeItem);
                    break;
                  }
                }
              }
              showDetails(searchResultSelected, false);
            }
          }

          public String getToolTipText() {
            return JumpRepositorySearchView.SHOW_TREE_VIEW_TOOLTIP;
          }
        };
    // Sets only the initial checked state; initResultControl decides which viewer is actually
    // built first.
    showTreeViewAction.setChecked(!getListViewDefaultChecked());

    showListViewAction =
        new JumpRepositorySearchView.ToggleAction(SHOW_LIST_VIEW_TOOLTIP, JumpCommonUIImageUtils.
            getImageDescriptor(getClass(), "/icons-cache/list_view.gif")) {
          // With redraw false, a table that is already showing is kept. When switching from the
          // tree, the selected node is unwrapped to its result, then the rows are scanned by
          // identity and the matching row is selected and shown.
          public void performOp() {
            Object selectedElement = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
            JumpRepositoryAbstractSearchResult searchResultSelected = null;
            if ((selectedElement != null) && (viewer instanceof TreeViewer)) {
              searchResultSelected = (JumpRepositoryAbstractSearchResult) TreeNode.class.cast(selectedElement).getValue();
            }
            TableViewer tableViewer = createTableControl(false);
            searchResultsComposite.layout(true);
            viewerContainerComposite.layout(true, true);

            if (searchResultSelected != null) {
              int itemCount = tableViewer.getTable().getItemCount();
              for (int i = 0; i < itemCount; i++) {
                if (tableViewer.getElementAt(i) == searchResultSelected) {
                  tableViewer.getTable().setSelection(i);
                  showDetails(searchResultSelected, false);
                  break;
                }
              }
            }
          }

          public String getToolTipText() {
            return JumpRepositorySearchView.SHOW_LIST_VIEW_TOOLTIP;
          }
        };
    showListViewAction.setChecked(getListViewDefaultChecked());

    // Links the two view-mode actions so that checking one unchecks the other.
    ToggleAction.group(Arrays.asList(new ToggleAction[]{
        showTreeViewAction, showListViewAction
    }));

    toolbarActions.add(showTreeViewAction);
    toolbarActions.add(showListViewAction);
  }

  protected void disablePanes() {
    setPanes(false);
  }

  protected void enablePanes() {
    setPanes(true);
  }

  /**
   * Enables or disables each container or control of the view that has been created; null ones are
   * skipped.
   */
  private void setPanes(boolean value) {
    if (viewer != null) {
      viewer.getControl().setEnabled(value);
    }
    if (parentPane != null) {
      parentPane.setEnabled(value);
    }
    if (searchResultsComposite != null) {
      searchResultsComposite.setEnabled(value);
    }
    if (detailsPane != null) {
      detailsPane.setEnabled(value);
    }
    if (detailsScrolledComposite != null) {
      detailsScrolledComposite.setEnabled(value);
    }
    if (separator != null) {
      separator.setEnabled(value);
    }
    if (viewerContainerComposite != null) {
      viewerContainerComposite.setEnabled(value);
    }
  }

  private void hookDoubleClickAction() {
    viewer.addDoubleClickListener(new IDoubleClickListener() {
      public void doubleClick(DoubleClickEvent event) {
        doubleClickAction.run();
      }
    });
  }

  public void setFocus() {
    viewer.getControl().setFocus();
  }

  /**
   * Handles both viewers: table rows are results, and tree rows are SearchViewNode wrappers. Only
   * jumplet nodes can be marked as issue children. A node whose value is not a result clears the
   * details pane.
   */
  public void selectionChanged(SelectionChangedEvent event) {
    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
    Object selected = selection.getFirstElement();
    if ((selected instanceof JumpRepositoryAbstractSearchResult)) {
      showDetails((JumpRepositoryAbstractSearchResult) selected, false);
    }
    if ((selected instanceof SearchViewNode)) {
      Object value = SearchViewNode.class.cast(selected).getValue();
      if ((value instanceof JumpRepositoryAbstractSearchResult)) {
        boolean isIssueChild =
            (selected instanceof JumpRepositorySearchViewTreeRoot.SearchViewJumpletNode) ?
                JumpRepositorySearchViewTreeRoot.SearchViewJumpletNode.class.
                    cast(selected).isIssueChild() : false;
        showDetails((JumpRepositoryAbstractSearchResult) value, isIssueChild);
      } else {
        clearDetailsPane();
      }
    }
  }

  /**
   * Selects existing text so that typing replaces the previous query.
   */
  public void focusSearchText() {
    searchTextControl.setFocus();
    if (!JumpCommonCoreValidationUtils.isEmpty(this.searchTextControl.getText())) {
      searchTextControl.setSelection(0, searchTextControl.getText().length());
    }
  }

  /**
   * Returns the same layout so the call can be chained inside setLayout.
   */
  public static GridLayout zeroSpacing(GridLayout gridLayout) {
    gridLayout.horizontalSpacing = 0;
    gridLayout.verticalSpacing = 0;
    gridLayout.marginBottom = 0;
    gridLayout.marginHeight = 0;
    gridLayout.marginLeft = 0;
    gridLayout.marginRight = 0;
    gridLayout.marginTop = 0;
    gridLayout.marginWidth = 0;
    gridLayout.verticalSpacing = 0;
    return gridLayout;
  }

  /**
   * One TableListener from the contents class handles dispose, key-down and mouse events for the
   * current table.
   */
  private void initTableListeners() {
    JumpRepositorySearchViewContents.TableListener tableListener =
        new JumpRepositorySearchViewContents.TableListener(this);
    Table t = TableViewer.class.cast(viewer).getTable();
    t.addListener(SWT.Dispose, tableListener);
    t.addListener(SWT.KeyDown, tableListener);
    t.addListener(SWT.MouseMove, tableListener);
    t.addListener(SWT.MouseHover, tableListener);
    t.addListener(SWT.MouseDown, tableListener);
    t.addListener(SWT.MouseExit, tableListener);
    t.setToolTipText("");
  }

  public StructuredViewer getViewer() {
    return viewer;
  }

  /**
   * Also used by static field initializers, so the plug-in's default instance must be available
   * when this class loads.
   */
  private static String getResourceBundleString(String key) {
    return JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchView.class, key);
  }

  /**
   * Affects only the tree, showing a single null-result node under a fresh root; a table viewer is
   * left as it is.
   */
  protected void setNullViewerInput() {
    if (viewer instanceof TreeViewer) {
      JumpRepositorySearchViewTreeRoot treeRoot = new JumpRepositorySearchViewTreeRoot(this, null);
      treeRoot.setChildren(new TreeNode[]{
          treeRoot.new SearchViewNullResultNode()
      });
      viewer.setInput(treeRoot);
    }
  }

  /**
   * The tree's input is the array of top-level nodes built by the tree root. If the last node's
   * value is a String, that node is expanded. The table takes the list directly.
   */
  private void setViewerInput(List<JumpRepositoryAbstractSearchResult> resultList) {
    if (viewer instanceof TreeViewer) {
      TreeViewer treeViewer = (TreeViewer) viewer;
      TreeNode[] input = new JumpRepositorySearchViewTreeRoot(this, resultList).getChildren();
      treeViewer.setInput(input);
      if ((input != null) && (input.length > 0)) {
        TreeNode lastInput = input[(input.length - 1)];
        if ((input[(input.length - 1)].getValue() instanceof String)) {
          treeViewer.setExpandedElements(new Object[]{
              lastInput
          });
        }
      }
    } else {
      viewer.setInput(resultList);
    }
  }

  /**
   * Selects the first item and shows its details. In the tree this happens only when the first
   * node wraps a result; in the table the first row is cast straight to a result.
   */
  protected void initSelection() {
    if (viewer instanceof TreeViewer) {
      TreeViewer treeViewer = (TreeViewer) viewer;
      if (treeViewer.getTree().getItemCount() > 0) {
        treeViewer.getTree().setSelection(treeViewer.getTree().getItem(0));
        TreeNode treeNode = (TreeNode) StructuredSelection.class.cast(treeViewer.getSelection()).getFirstElement();
        if ((treeNode.getValue() instanceof JumpRepositoryAbstractSearchResult)) {
          showDetails((JumpRepositoryAbstractSearchResult) treeNode.getValue(), false);
        }
      }
    } else {
      TableViewer tableViewer = (TableViewer) viewer;
      if (tableViewer.getTable().getItemCount() > 0) {
        tableViewer.getTable().setSelection(0);

        showDetails((JumpRepositoryAbstractSearchResult) StructuredSelection.class.cast(
            tableViewer.getSelection()).getFirstElement(), false);
      }
    }
  }

  protected int getResultsCompositeMargin() {
    return 3;
  }

  /**
   * Subclasses return true to start with the list action checked instead of the tree action.
   */
  protected boolean getListViewDefaultChecked() {
    return false;
  }

  /**
   * The same provider type serves both viewers, and each rebuild creates a new one.
   */
  protected ILabelProvider getLabelProvider() {
    return new JumpRepositorySearchViewLabelProvider();
  }

  /**
   * Reacts only when this view is the part. Focus moves to the search field with its text
   * selected, so the user can type a new query at once.
   */
  public void partActivated(IWorkbenchPart part) {
    if (part == this) {
      parentPane.forceFocus();
      if (searchTextControl != null) {
        searchTextControl.forceFocus();
        searchTextControl.selectAll();
      }
    }
  }

  /**
   * Bringing the view to the top is handled the same way as activating it.
   */
  public void partBroughtToTop(IWorkbenchPart part) {
    partActivated(part);
  }

  public void partClosed(IWorkbenchPart part) {
  }

  public void partDeactivated(IWorkbenchPart part) {
  }

  /**
   * Opening the view is handled the same way as activating it.
   */
  public void partOpened(IWorkbenchPart part) {
    partActivated(part);
  }
}
