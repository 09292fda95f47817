/*
 * Turns the repository search view into a browser of one result feed: it hides relevance and the
 * advanced button, swaps the search button for a clear action, and adds a refresh toolbar action.
 * Refresh runs a UI job that calls the inherited basicSearch, whose query comes from getSearchText
 * rather than the typed text. Typing instead drives a viewer filter attached when the tree or
 * table is built, narrowing the results already shown without a new search.
 */
package com.bralatro.jump.repository.ui.views.search;

import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.progress.IWorkbenchSiteProgressService;
import org.eclipse.ui.progress.UIJob;

public class PremiumJumpletExplorerView extends JumpRepositorySearchView {
	/**
	 * Runs the inherited search on the UI thread, since basicSearch works with the view's widgets;
	 * any exception becomes an error status carrying the localized refresh.job.error message.
	 */
	private class GetPremiumJumpletsFeedJob extends UIJob {
		public GetPremiumJumpletsFeedJob() {
			super(getResourceBundleString("refresh.job.name"));
		}

		
		/**
		 * Uses the site progress service when present so the view shows itself busy while the job
		 * runs; with no view site or no service it falls back to a plain schedule with no delay.
		 */
		void scheduleJob() {
			IViewSite viewSite = getViewSite();
			IWorkbenchSiteProgressService siteProgress =
					(viewSite == null ? null : viewSite.getAdapter(IWorkbenchSiteProgressService.class));

			if (siteProgress != null) {
				siteProgress.schedule(this, 0, true /* use half-busy cursor */);
			} else {
				schedule(0);
			}
		}



		public IStatus runInUIThread(IProgressMonitor monitor) {
			try {
				basicSearch();
			} catch (Exception ex) {
					return JumpRepositoryUIPlugin.getStatus(JumpRepositoryUIPlugin.getDefault().getBundle(),
							ex,
							getResourceBundleString("refresh.job.error"));
			}
			return Status.OK_STATUS;
		} // End run method
		
		
	} // End GetPremiumJumpletsFeedJob class

	//Data members
	JumpRepositoryAbstractSearchResultFilter _viewerFilter;
	
	
	
	public PremiumJumpletExplorerView() {
		showRelevance = false;
	}
	
	
	@Override
	void createAdvancedSearchButton(Composite parent) {
		//Do Nothing
	}
	
	protected TreeViewer createTreeControl(boolean multiTreeViewer) {
		TreeViewer treeViewer =  super.createTreeControl(multiTreeViewer);
		// Each control creation replaces _viewerFilter, so the modify listener only updates the
		// filter of whichever viewer was built last.
		treeViewer.addFilter(_viewerFilter = new JumpRepositoryAbstractSearchResultFilter());
		
		return treeViewer;
	}
	
	protected TableViewer createTableControl(boolean multiSelection) {
		TableViewer tableViewer =  super.createTableControl(multiSelection);
		tableViewer.addFilter(_viewerFilter = new JumpRepositoryAbstractSearchResultFilter());
		
		return tableViewer;
	}
	
	@Override
	void createSearchButton(Composite searchComposite) {
		ToolBar toolBar = new ToolBar(searchComposite, SWT.FLAT | SWT.RIGHT);
        ToolBarManager manager = new ToolBarManager(toolBar);
        
        // Clear
		Action action = new Action(getResourceBundleString("clear.toolTip"), IAction.AS_PUSH_BUTTON) {
			@Override
			public void run() {
				// Setting empty text fires the modify listener below, which resets the filter and
				// shows every result again.
				searchTextControl.setText("");
			} // End run
		};
		action.setImageDescriptor(JumpCommonUIImageUtils.getImageDescriptor(this.getClass(), "/icons-cache/clear.gif"));
		manager.add(action);
		
		manager.update(true);
        toolBar.pack();

        searchTextControl.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent event) {
				// The null check covers text changes before any tree or table viewer, and so any
				// filter, exists.
				if (_viewerFilter != null)
					_viewerFilter.setFilter(searchTextControl.getText());
			}
		});
	}
	
	static private String getResourceBundleString(String key) {
		return JumpRepositoryUIPlugin.getDefault().getResourceBundleString(PremiumJumpletExplorerView.class, key);
	}


	@Override
	protected void makeActions() {
		super.makeActions();
		toolbarActions.add(new Action(getResourceBundleString("refresh.toolTip"), JumpCommonUIImageUtils.getImageDescriptor(this.getClass(), "/icons-cache/refresh.gif")) {
			public void run() {
				new GetPremiumJumpletsFeedJob().schedule();
				// schedule returns at once, so the details pane is cleared before the refreshed
				// results arrive.
				clearDetailsPane();
			} // End run
		});
	} // End makeActions method
	
	
	@Override
	protected String getSearchText() {
		// Returns a fixed string, whatever is typed in the search box.
		return "tira";
	}
	
	
	
	
	/**
	 * Matching is a case-sensitive substring test: with filter "Map", a result titled "MapTools"
	 * stays and one titled "mapper" is hidden, while an empty or null filter keeps everything.
	 */
	private class JumpRepositoryAbstractSearchResultFilter extends ViewerFilter {
		String _filter = "";
		
		public void setFilter(String filter) {
			_filter = filter;
			// getViewer is the enclosing view's method; refreshing makes the viewer call select
			// again for every element.
			getViewer().refresh();
		}
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			boolean retVal = true;
			if (_filter != null && !_filter.isEmpty()) {
				// Once a filter is set, elements of any other type, and results or nodes with a
				// null name, are hidden.
				retVal = false;
				String elementName = null;
				if (element instanceof JumpRepositoryAbstractSearchResult) {
					JumpRepositoryAbstractSearchResult searchResultFilter = JumpRepositoryAbstractSearchResult.class.cast(element);
					elementName = searchResultFilter.getTitle();
					if (elementName != null)
						retVal = elementName.contains(_filter);
				}
				else if (element instanceof SearchViewNode){
					// Nodes wrapping a String always pass, so they stay visible whatever the
					// filter.
					if (SearchViewNode.class.cast(element).getValue() instanceof String)
						retVal = true;
					else {
						elementName = SearchViewNode.class.cast(element).getDislayName();
						if (elementName != null)
							retVal = elementName.contains(_filter);						
					}
				}
			}
			return retVal;
		} // End select method
	} // End JumpRepositoryAbstractSearchResultFilter
	
} // End PremiumJumpletExplorerView class
