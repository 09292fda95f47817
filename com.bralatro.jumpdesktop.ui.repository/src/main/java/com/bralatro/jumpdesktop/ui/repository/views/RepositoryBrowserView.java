/*
 * Builds a workbench view that shows repository nodes in a filterable tree and lets the user open,
 * copy, cut, paste, drag and drop jumplets onto issues. createPartControl wires the viewer,
 * actions, context menu and drag-and-drop, then calls refresh, which schedules a tree-loading job;
 * setInput is the public way to hand the viewer new input. Copy and Cut store the selected jumplet
 * nodes in the PasteAction. Paste, or a drop, schedules an attach job for copy or a move job for
 * cut or move. The label provider reads the PasteAction's cut state through
 * NodeClipboardStateProvider, so cut nodes are redrawn whenever the clipboard changes.
 */
package com.bralatro.jumpdesktop.ui.repository.views;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.common.core.initialization.InitializationListenerManager;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jump.user.core.security.JumpUserPermissionsManager.JumpUserPermission;
import com.bralatro.jump.user.ui.JumpUserUIPermissionsManager;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.operations.GetJumpletDataOperation;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.actions.DeleteAction;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.IssueEditor;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.DownloadIssueJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoAttachJumpletsJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoMoveJumpletsToIssueJob;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoRefreshTreeJob;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.NodeClipboardStateProvider;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;
import com.bralatro.jumpdesktop.ui.utils.JumpletUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.SelectionProviderAction;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.part.ViewPart;

/**
 * Jump repository browser view.
 *
 */
public class RepositoryBrowserView extends ViewPart
{	
	/**
	 * Filtered tree whose filter area is built by createFilterControls below, with its clear
	 * button supplied by this class through createClearText.
	 */
	private class CustomFilteredTree extends FilteredTree
	{
		public CustomFilteredTree(Composite parent, int treeStyle, PatternFilter filter)
		{
			super(parent, treeStyle, filter);
		}

		@Override
		protected Composite createFilterControls(Composite parent) {
			createFilterText(parent);
			createClearText(parent);
			filterToolBar.update(false);
			filterToolBar.getControl().setVisible(false);
			return parent;
		}
		
		/**
		 * Creates the clearText control.
		 * 
		 * @param parent parent <code>Composite</code> of toolbar button
		 */
		private void createClearText(Composite parent) {
			// The ToolBarManager is assigned to the inherited filterToolBar field, so the
			// superclass and createFilterControls refer to this same toolbar afterwards.
			filterToolBar = new ToolBarManager(SWT.FLAT | SWT.HORIZONTAL);
			filterToolBar.createControl(parent);
			
			// Empty label, so the button shows only the clear icon and its tooltip.
			IAction clearTextAction = new Action("", IAction.AS_PUSH_BUTTON) { //$NON-NLS-1$
				public void run() {
					clearText();
				}
			};
			clearTextAction.setToolTipText(JumpRepositoryBrowserPlugin.getResourceString(RepositoryBrowserView.class, "filter.clear.tooltip")); //$NON-NLS-1$
			clearTextAction.setImageDescriptor(JumpCommonUIImageUtils.getImageDescriptor(RepositoryBrowserView.class, ICON_CLEAR));
			// The same icon is used for the disabled state, so the button looks the same whether
			// enabled or not.
			clearTextAction.setDisabledImageDescriptor(JumpCommonUIImageUtils.getImageDescriptor(RepositoryBrowserView.class, ICON_CLEAR));
			filterToolBar.add(clearTextAction);
		}
	}
	
	/**
	 * COPY makes a paste attach the stored jumplets to the target issue. CUT makes a paste move
	 * them from their current issues.
	 */
	private enum ClipboardMode { COPY, CUT };

    /**
     * Classpath-relative icon path, resolved against RepositoryBrowserView.class by the image
     * utility.
     */
    private final String ICON_CLEAR = "/icons-cache/other/clear.gif";
    
    private Label _message;
    private TreeViewer _treeViewer;
    private Action _doubleClickAction;
    /**
     * Copy, cut and paste actions are also installed as the view's global handlers in
     * hookContextMenu, so the workbench edit commands reach them.
     */
    private CopyAction _copyAction;
    private CutAction _cutAction;
    private PasteAction _pasteAction;
   
	/**
	 * Keeps the reference to the currently active job for this view.
	 * This is a mechanism to prevent more than one job being active at the same time.
	 * Keep in mind that this doesn't concern possible other job instances 
	 * launched from this view (e.g. setting options etc.).
	 */
	private RepoRefreshTreeJob _lastJob;
	
	/**
	 * Also used to show or hide the whole filter area together with the tree in showContent,
	 * hideContent and showFetchingMessage.
	 */
	private CustomFilteredTree filter;
	
	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView"; //$NON-NLS-1$

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent)
	{
		Composite main = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		main.setLayout(layout);
		_message = new Label(main, SWT.NONE);
        _message.setLayoutData(new GridData(832));    
        
        PatternFilter patternFilter = new PatternFilter();        
        filter = new CustomFilteredTree(main, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL, patternFilter);
        
        // The viewer is owned by the filtered tree; all later configuration goes through this
        // reference.
        _treeViewer = filter.getViewer();

        _treeViewer.setContentProvider(new RepositoryViewContentProvider());
        // Must run before the label provider is set up and before hookContextMenu, because both
        // use _pasteAction and the other actions created here.
        makeActions();
        
        RepositoryViewLabelProvider labelProvider =
        	new RepositoryViewLabelProvider();
        // The PasteAction holds the clipboard nodes and mode, so the label provider can ask it
        // through isNodeCut whether a node is cut.
        labelProvider.setClipboardStateProvider(_pasteAction);
        _treeViewer.setLabelProvider(labelProvider);
        // Delegates equality and hashing to RepoTreeNode's own methods. Together with the hash
        // lookup enabled below, the viewer matches a new node object to an existing item when the
        // two are equal, and this matching is what lets setInput restore expansion and selection.
        _treeViewer.setComparer(new IElementComparer() {
			
			@Override
			public int hashCode(Object element) {
				if (element instanceof RepoTreeNode) {
					return ((RepoTreeNode)element).hashCode();
				} else {
					return element.hashCode();
				}
			}
			
			@Override
			public boolean equals(Object a, Object b) {
				// A RepoTreeNode never equals a non-RepoTreeNode here, whichever argument is the
				// node.
				if (a instanceof RepoTreeNode) {
					if (b instanceof RepoTreeNode) {
						return ((RepoTreeNode)a).equals(b);
					} else {
						return false;
					}
				} else {
					return a.equals(b);
				}
			}
		});
        _treeViewer.setSorter(new NameSorter());
        _treeViewer.setUseHashlookup(true);
        
        // LocalSelectionTransfer carries the selection within this process only. The drop side
        // reads the viewer's current selection rather than the transferred data.
        Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getTransfer()	};
        _treeViewer.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, transfers, new NodeDragListener(_treeViewer));
        _treeViewer.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, transfers, new NodeDropListener(_treeViewer));
        
        hookContextMenu();
		hookDoubleClickAction();
		// Starts the first load. Before the job runs, the loading message is shown and the tree is
		// hidden.
		refresh();
	
		/* -----Context help--------*/
		setFocus();
		ContextHelpManager.setContextHelp(parent,this);		
		
		InitializationListenerManager.getInstance().addListener(JumpUserUIPlugin.class,
				JumpRepositoryBrowserPlugin.getDefault());
	}
	
	/**
	 * Refresh the view.
	 *
	 */
	public void refresh() {		
		// First stop any active jobs
		cancelActiveJobs();
		if(JumpUserUIPermissionsManager.userHasPermission(JumpUserPermission.USER_PERMISSION_VIEW_REPOSITORY_BROWSER))
		{
			showFetchingMessage();
			_lastJob = new RepoRefreshTreeJob(this);
			// Scheduled through the view site, with this view passed to the job.
			PluginUtils.scheduleViewSiteJob(getViewSite(), _lastJob, false);
		}
		else
		{
			// Without the view-repository permission no job is scheduled, and only the error
			// message stays visible.
			hideContent();
		}		
	}
	
	/**
	 * Expand all nodes.
	 */
	public void expandAllNodes() {
		_treeViewer.expandAll();
	}
	
	/**
	 * Collapse all nodes.
	 */
	public void collapseAllNodes() {
		_treeViewer.collapseAll();
	}
	
	private void cancelActiveJobs() {
		if(_lastJob!=null) {
			_lastJob.cancel();
			_lastJob = null;
		}
	}

	private void hookContextMenu() {
		// The two named separators are group markers that contributions can target, because the
		// menu is registered with the site at the end of this method.
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menuMgr.add(new Separator("repoNodeActions")); //$NON-NLS-1$
		menuMgr.add(new Separator("additions")); //$NON-NLS-1$
		// The workbench CUT, COPY, PASTE and DELETE actions are retargetable. They run whichever
		// global handler the active part sets, here the view's own actions bound further down.
		IWorkbenchAction cutWorkbenchAction = ActionFactory.CUT.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction copyWorkbenchAction = ActionFactory.COPY.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction pasteWorkbenchAction = ActionFactory.PASTE.create(getViewSite().getWorkbenchWindow());
		IWorkbenchAction deleteWorkbenchAction = ActionFactory.DELETE.create(getViewSite().getWorkbenchWindow());
		menuMgr.add(cutWorkbenchAction);
		menuMgr.add(copyWorkbenchAction);
		menuMgr.add(pasteWorkbenchAction);
		menuMgr.add(new Separator("delete")); //$NON-NLS-1$
		menuMgr.add(deleteWorkbenchAction);
		
		IActionBars actionBars = getViewSite().getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), _copyAction);
		actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), _pasteAction);
		actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), _cutAction);
		// Delete has no field of its own; a new DeleteAction is created here with the viewer and
		// this view.
		actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), new DeleteAction(_treeViewer, "Delete", this));
		actionBars.updateActionBars();
		
		Menu menu = menuMgr.createContextMenu(_treeViewer.getControl());
		_treeViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, _treeViewer);
	}

	private void makeActions() {
		// Acts only on the first selected element. JUMPLET nodes are downloaded and opened, ISSUE
		// nodes are downloaded in a job, and other node types or non-node elements do nothing.
		_doubleClickAction = new Action() {
			public void run() {
				ISelection selection = _treeViewer.getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if(obj instanceof IRepoTreeNode)
				{
					IRepoTreeNode treeNode = IRepoTreeNode.class.cast(obj);
					if(treeNode.getType().equals(RepoTreeNodeType.JUMPLET))
					{
						handleJumpletEditing(treeNode);
					}
					else if(treeNode.getType().equals((RepoTreeNodeType.ISSUE)))
					{
						handleIssueEditing(treeNode);
					}
					
				}
			}
		};
		_pasteAction = new PasteAction(_treeViewer, "Paste");
		_copyAction = new CopyAction(_treeViewer, "Copy");
		_cutAction = new CutAction(_treeViewer, "Cut");
	}
	
	private String getJumpletRevision(String repoRevision)
	{
		// Keeps everything after the first dot. For example "1.42" gives "42". With no dot,
		// indexOf returns -1, so the substring starts at 0 and the whole string is returned.
		String revision = repoRevision;
		revision = revision.substring(revision.indexOf(".")+1);
		return revision;
	}
	
	private void handleJumpletEditing(IRepoTreeNode treeNode)
	{
		// The final true argument and unresolved mode are passed straight to the operation; the
		// revision comes from getJumpletRevision.
		GetJumpletDataOperation gtdo = new GetJumpletDataOperation(treeNode.getName(),treeNode.getLocalId(),getJumpletRevision(treeNode.getRevision()),true);
		gtdo.setUnresolvedMode(true);
		
		boolean error=false;
		try {
			ProgressMonitorDialog progress = new ProgressMonitorDialog(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell());
			//First calculate of needed jumplets to download
		    if(gtdo.calculateJumpletsToDownload()){
		    	// Runs forked and cancelable. Any logged download error counts as failure, even if
		    	// the operation completes.
		    	progress.run(true, true, gtdo);	
			    error=(gtdo.getErrorLog().size()>0? true: false );
		    }
		    // A user cancel ends the method silently, with no import and no error dialog.
		    if(gtdo.isCanceled()){
		    	return;
		    }	   
		}
		catch(InvocationTargetException e){
			error=true;
		}catch (InterruptedException e) {
			error=true;
		}		
		
		// Import happens only if the download had no errors, and the editor opens only if the
		// import returns a non-null result. Every other path ends in the same error dialog.
		if(!error && JumpletUtils.importJumpletProjectIntoWorkspace(treeNode.getLocalId(), getJumpletRevision(treeNode.getRevision())) != null)
		{
			JumpletUtils.openMinimalJumpletEditor(treeNode.getLocalId(), getJumpletRevision(treeNode.getRevision()));
		}
		else
		{
			MessageDialog.openError(JumpRepositoryBrowserPlugin.getActiveWorkbenchShell(),
					JumpRepositoryBrowserPlugin.getResourceString(RepositoryBrowserView.class, "jumpletDownload.error.title"),
					JumpRepositoryBrowserPlugin.getResourceString(RepositoryBrowserView.class, "jumpletDownload.error.message"));
		}
	}
	
	private void handleIssueEditing(IRepoTreeNode treeNode)
	{
		// Only the issue's repository id is passed, and the download runs as a background job with
		// this view attached.
		DownloadIssueJob job = new DownloadIssueJob(treeNode.getRepositoryId(),this);
		PluginUtils.scheduleViewSiteJob(getViewSite(), job, false);
	}

	private void hookDoubleClickAction() {
		_treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				_doubleClickAction.run();
			}
		});
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus()
	{
		// Without the permission the tree is hidden, so focus is not moved to it.
		if(JumpUserUIPermissionsManager.userHasPermission(JumpUserPermission.USER_PERMISSION_VIEW_REPOSITORY_BROWSER))
		{
			_treeViewer.getControl().setFocus();
		}
	}
	
	/**
	 * Show the viewer.
	 */
	private void showContent()
	{
		_message.setText(JumpRepositoryBrowserPlugin.getResourceString(getClass(), "ok.message")); //$NON-NLS-1$
		_treeViewer.getControl().setVisible(true);
		filter.setVisible(true);
	}
	
	/**
	 * Hide the viewer.
	 */
	private void hideContent()
	{
		_message.setText(JumpRepositoryBrowserPlugin.getResourceString(getClass(), "error.message")); //$NON-NLS-1$
		_treeViewer.getControl().setVisible(false);
		filter.setVisible(false);
	}
	
	/**
	 * Show the "fetching" message.
	 */
	private void showFetchingMessage()
	{
		_message.setText(JumpRepositoryBrowserPlugin.getResourceString(getClass(), "loading.message")); //$NON-NLS-1$
		_treeViewer.getControl().setVisible(false);
		filter.setVisible(false);
	}
	
	/**
	 * Set the input for the viewer.
	 */
	public synchronized void setInput(Object input)
	{
		// Show the viewer
		if(JumpUserUIPermissionsManager.userHasPermission(JumpUserPermission.USER_PERMISSION_VIEW_REPOSITORY_BROWSER))
		{
			// The tree is shown only when the user has the permission. The input is still set
			// either way.
			showContent();
		}
		// Preserve the viewer current expanded elements and selection
		Object[] expandedElements = _treeViewer.getExpandedElements();
		ISelection selection = _treeViewer.getSelection(); 
		// Set the input for the viewer
		_treeViewer.setInput(input);
		// Restore expanded elements and selection
		_treeViewer.setExpandedElements(expandedElements);
		// The selection taken from the viewer is reapplied as it was, so nodes no longer present
		// drop out of it.
		if(selection != null)
			_treeViewer.setSelection(selection);
	}
	
	public synchronized void issueDownloaded(Issue issue)
	{
		// The editor is found by its registered id, and desc is used without a null check.
		IEditorDescriptor desc = PlatformUI.getWorkbench().getEditorRegistry().findEditor("com.bralatro.jumpdesktop.ui.repository.issueEditor");
		IWorkbenchPage page = JumpDesktopUIPlugin.getActiveWorkbenchPage();
		try {
			IssueEditorInput issueEditorInput = new IssueEditorInput(issue);
			// MATCH_NONE opens a new editor on every call, even for an issue that is already open.
			page.openEditor(issueEditorInput, desc.getId(), true, IWorkbenchPage.MATCH_NONE);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Maps each selected jumplet's repository id to the ids of the issues it currently sits under.
	 * Only nodes whose parent is an ISSUE count. For example, one jumplet J selected twice, under
	 * issues A and B, gives J -> [A, B]. Jumplets under other parents are left out, so the map can
	 * be empty.
	 */
	public Map<String,List<String>> getJumpletToOldIssueMap(List selectedJumplets)
	{
		Map<String,List<String>> jumpletRepoIdToOldIssueId = new HashMap<String,List<String>>();
		
		for(Object element : selectedJumplets)
		{
			if(element instanceof IRepoTreeNode)
			{
				IRepoTreeNode jumpletNode = IRepoTreeNode.class.cast(element);
				if(jumpletNode.getParent().getType().equals(RepoTreeNodeType.ISSUE))
				{
					List<String> issuesForCurrentJumplet = jumpletRepoIdToOldIssueId.get(jumpletNode.getRepositoryId());
					if(issuesForCurrentJumplet == null)
					{
						issuesForCurrentJumplet = new ArrayList<String>();
						jumpletRepoIdToOldIssueId.put(jumpletNode.getRepositoryId(), issuesForCurrentJumplet);
					}
					issuesForCurrentJumplet.add(jumpletNode.getParent().getRepositoryId());
				}
			}
		}
		return jumpletRepoIdToOldIssueId;
	}
	
	/**
	 * Returns repository ids in the order given; elements that are not IRepoTreeNode are skipped,
	 * and duplicates are kept.
	 */
	public List<String> getNodeIds(List nodes)
	{
		List<String> selectedElementIds = new ArrayList<String>();
		for(Object element : nodes)
		{
			if(element instanceof IRepoTreeNode)
			{
				selectedElementIds.add(IRepoTreeNode.class.cast(element).getRepositoryId());
			}
		}
		return selectedElementIds;
	}
	
	public List<IRepoTreeNode> getSelectedNodes()
	{
		// Assumes the viewer's selection is a TreeSelection; elements that are not IRepoTreeNode
		// are filtered out of the result.
		TreeSelection ts = (TreeSelection)_treeViewer.getSelection();
		List selectedElements = ts.toList();
		List<IRepoTreeNode> selectedNodes = new ArrayList<IRepoTreeNode>();
		for(Object element : selectedElements)
		{
			if(element instanceof IRepoTreeNode)
			{
				selectedNodes.add(IRepoTreeNode.class.cast(element));
			}
		}
		return selectedNodes;		
	}
	
	public List getSelectedElements()
	{
		TreeSelection ts = (TreeSelection)_treeViewer.getSelection();
		return ts.toList();
	}
	
	
	/**
	 * Static, so it reaches the tree only through the viewer passed to its constructor.
	 */
	private static class NodeDragListener extends DragSourceAdapter
			implements DragSourceListener {

		TreeViewer _viewer;

		public NodeDragListener(TreeViewer viewer) {
			_viewer = viewer;
		}

	
		public void dragStart(DragSourceEvent event) {
			TreeSelection selection = (TreeSelection)_viewer.getSelection();
			List selectedItems = selection.toList();
			// The drag starts only when something is selected and every IRepoTreeNode in the
			// selection is a JUMPLET. Selected elements that are not IRepoTreeNode do not block
			// the drag.
			event.doit = !selection.isEmpty() && allowDragOperation(selectedItems);
		}
		
		private boolean allowDragOperation(List selectedItems)
		{
			boolean allowDrag = true;
			for(Object item : selectedItems)
			{
				if(item instanceof IRepoTreeNode)
				{
					if(!IRepoTreeNode.class.cast(item).getType().equals(RepoTreeNodeType.JUMPLET))
					{
						allowDrag = false;
						break;
					}
				}
			}
			
			return allowDrag;
		}
	}
	
	/**
	 * Non-static, so performDrop can call the view's performDropOperation.
	 */
	private class NodeDropListener extends ViewerDropAdapter 
	implements DropTargetListener 
	{

		public NodeDropListener(TreeViewer viewer) {
			super(viewer);
		}

		
		public boolean performDrop(Object data) {			
			// The target was accepted by validateDrop as an ISSUE node, so the cast holds. What is
			// dropped comes from the viewer selection, not from the data argument.
			return performDropOperation(getCurrentOperation(), IRepoTreeNode.class.cast(getCurrentTarget()));
		}
		
		public boolean validateDrop(Object target, int operation, TransferData transferType) {
			boolean dropValid = true;
			if(target instanceof IRepoTreeNode)
			{
				// Only ISSUE nodes accept drops. Other node types and non-node targets, such as
				// empty space, are rejected.
				if(!IRepoTreeNode.class.cast(target).getType().equals(RepoTreeNodeType.ISSUE))
				{
					dropValid = false;
				}
			}
			else
			{
				dropValid = false;
			}
			
			return dropValid;
		}
	}			
	
	/**
	 * DROP_COPY attaches the dragged jumplets to the target issue, and DROP_MOVE moves them away
	 * from their current issues. Both run as background jobs. Any other operation does nothing,
	 * and the method returns true in every case.
	 */
	public boolean performDropOperation(int currentOperation,IRepoTreeNode currentTarget)
	{		
		List selectedElements = getSelectedElements();
		List<String> draggedElementIds = getNodeIds(selectedElements);
		
		if(currentOperation == DND.DROP_COPY)
		{
			attachJumpletNodesToIssue(draggedElementIds,currentTarget.getRepositoryId());
		}
		else if(currentOperation == DND.DROP_MOVE)
		{
			// The old-issue map is built from the full selection, so the move job learns which
			// issue each jumplet leaves.
			Map<String,List<String>> jumpletRepoIdToOldIssueId = getJumpletToOldIssueMap(selectedElements);
			moveJumpletNodesToIssue(draggedElementIds, currentTarget.getRepositoryId(),jumpletRepoIdToOldIssueId);
		}
		
		return true;
	}
	
	private void moveJumpletNodesToIssue(List<String> movedJumpletIds, String targetIssueRepoId, Map<String,List<String>> jumpletRepoIdToOldIssueId)
	{
		RepoMoveJumpletsToIssueJob moveJumpletsJob = new RepoMoveJumpletsToIssueJob(this,jumpletRepoIdToOldIssueId,movedJumpletIds,targetIssueRepoId);
		PluginUtils.scheduleViewSiteJob(getViewSite(), moveJumpletsJob, false);
	}
	
	public TreeViewer getTreeViewer() {
		return _treeViewer;
	}
	
	/**
	 * exists returns false and getPersistable returns null, so the workbench does not keep this
	 * input across sessions. getName and the tooltip use the issue title.
	 */
	public class IssueEditorInput implements IEditorInput {
		private Issue _issue;
		public IssueEditorInput(Issue issue) {
			_issue = issue;
		}


		@Override
		public boolean exists() {
			return false;
		}

		@Override
		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		@Override
		public String getName() {
			return _issue.getTitle();
		}

		@Override
		public IPersistableElement getPersistable() {
			return null;
		}	

		@Override
		public String getToolTipText() {
			return JumpRepositoryBrowserPlugin.getDefault().getResourceString(
					IssueEditor.class,
					"tooltip",
					new Object[] { _issue.getTitle() });
		}

		@Override
		public Object getAdapter(Class adapter) {
			return null;
		}
		
		public Issue getIssue() {
			return _issue; 
		}

	};
	
	public class CopyAction extends SelectionProviderAction {

		public CopyAction(ISelectionProvider provider, String text) {
			super(provider, text);
		}

		@Override
		public void selectionChanged(IStructuredSelection selection) {
			boolean enabled = true;
							
			// Enabled only when the selection is non-empty and every element is a RepoTreeNode of
			// type JUMPLET. A single issue node or a non-node element disables the action.
			if(selection.size() > 0)
			{
				for(Iterator selectionIterator = selection.iterator(); selectionIterator.hasNext();)
				{
					Object element = selectionIterator.next();
					if(element instanceof RepoTreeNode)
					{				
						if(!((RepoTreeNode)element).getType().equals(RepoTreeNodeType.JUMPLET))
						{
							enabled = false;
						}
					}
					else
					{
						enabled = false;
					}
				}		
			}
			else
			{
				enabled = false;
			}
			
			setEnabled(enabled);
		}
		
		public void run()
		{
			// The mode is set before the nodes are stored, so updateJumpletNodes redraws the
			// previously held nodes under COPY mode, where they no longer appear cut.
			super.run();
			
			if(_pasteAction != null)
			{
				_pasteAction.setMode(ClipboardMode.COPY);
				_pasteAction.updateJumpletNodes(getSelectedNodes());
			}
			
		}
	}
	
	/**
	 * Inherits CopyAction's enablement rule, so Cut is enabled only for all-jumplet selections.
	 */
	public class CutAction extends CopyAction {
		public CutAction(ISelectionProvider provider,String name)
		{
			super(provider,name);
		}
		
		public void run()
		{
			// super.run stores the selection in COPY mode first. The second update, now in CUT
			// mode, redraws those same nodes so they appear cut.
			super.run();
			
			if(_pasteAction != null)
			{
				_pasteAction.setMode(ClipboardMode.CUT);
				_pasteAction.updateJumpletNodes(getSelectedNodes());
			}	
		}
	}
	
	/**
	 * Holds the clipboard for this view: the nodes stored by the last Copy or Cut and the mode in
	 * which they were stored. Its isNodeCut answer is what the label provider receives.
	 */
	public class PasteAction extends SelectionProviderAction implements NodeClipboardStateProvider {
		
		private List<IRepoTreeNode> _jumpletNodes = new ArrayList<IRepoTreeNode>();
		private ClipboardMode _mode = ClipboardMode.COPY;
		
		public PasteAction(ISelectionProvider provider, String name) {
			super(provider, name);
		}

		
		@Override
		public void selectionChanged(IStructuredSelection selection) {
			boolean enabled = true;
			
			// Enabled only with exactly one selected element, a RepoTreeNode of type ISSUE, and a
			// non-empty clipboard.
			if(selection.size() == 1 && _jumpletNodes.size() > 0)
			{
				Object element = selection.getFirstElement();
				if(element instanceof RepoTreeNode)
				{				
					if(!((RepoTreeNode)element).getType().equals(RepoTreeNodeType.ISSUE))
					{
						enabled = false;
					}
				}
				else
				{
					enabled = false;
				}
			}
			else
			{
				enabled = false;
			}
			
			setEnabled(enabled);
		}
		
		public void run()
		{
			IStructuredSelection selection = getStructuredSelection();
			// The enablement rule guarantees that the single selected element is an issue node, so
			// the cast and getFirstElement hold when run is triggered through this action.
			RepoTreeNode issueNode = RepoTreeNode.class.cast(selection.getFirstElement());
			// Any mode other than COPY, which here means CUT, moves the stored jumplets.
			if(_mode.equals(ClipboardMode.COPY))
			{
				handleCopyJumpletsToIssue(issueNode.getRepositoryId());
			}
			else
			{
				handeMoveJumpletsToIssue(issueNode.getRepositoryId());
			}
			
			super.run();
		}
		
		private void handeMoveJumpletsToIssue(String issueId)
		{
			// The old-issue map comes from the stored nodes' current parents.
			moveJumpletNodesToIssue(getNodeIds(_jumpletNodes),issueId,getJumpletToOldIssueMap(_jumpletNodes));
		}
		
		private void handleCopyJumpletsToIssue(String issueId)
		{
			attachJumpletNodesToIssue(getNodeIds(_jumpletNodes),issueId);
		}
		
		public ClipboardMode getMode()
		{
			return _mode;
		}
		
		public void setMode(ClipboardMode mode){
			_mode = mode;
		}
		
		public List<IRepoTreeNode> getJumpletNodes()
		{
			return _jumpletNodes;
		}
		
		/**
		 * The old nodes are redrawn while they are still held and under the mode just set by
		 * setMode, then the list is replaced. The new nodes are redrawn only in CUT mode, because
		 * only cut changes how a node looks.
		 */
		public void updateJumpletNodes(List<IRepoTreeNode> jumpletNodes)
		{
			refreshTreeNodes(_jumpletNodes);
			_jumpletNodes = jumpletNodes;
			
			if(_mode.equals(ClipboardMode.CUT))
			{
				refreshTreeNodes(_jumpletNodes);
			}
		}
		
		public boolean isNodeCut(RepoTreeNode node)
		{
			// A node is reported as cut only in CUT mode and only when the stored list contains
			// it, as judged by the node's equals.
			if(_mode.equals(ClipboardMode.CUT) && _jumpletNodes.contains(node))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	private void attachJumpletNodesToIssue(List<String> jumpletIds,String issueRepoId)
	{				
		// Attachment runs as a background job through the view site; the trailing true is passed
		// unchanged to the job.
		Job attachJob = new RepoAttachJumpletsJob(this,jumpletIds,issueRepoId,true);
		PluginUtils.scheduleViewSiteJob(getViewSite(), attachJob, false);
	}
	
	private void refreshTreeNodes(List<IRepoTreeNode> treeNodes)
	{
		for(IRepoTreeNode node : treeNodes)
		{
			// A null property array makes the viewer refresh the item's label and image for every
			// property, so cut decorations are recomputed.
			_treeViewer.update(node, null);
		}
	}
}
