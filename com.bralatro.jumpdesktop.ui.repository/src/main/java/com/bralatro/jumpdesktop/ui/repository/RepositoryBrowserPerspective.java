/*
 * Builds the default layout of the repository browser perspective. A left column is split into two
 * tabbed folders beside the editor area, and a tabbed folder of console, search, property, task
 * and problem views sits below the editor.
 */
package com.bralatro.jumpdesktop.ui.repository;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class RepositoryBrowserPerspective implements IPerspectiveFactory {
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
     */
    @Override
    public void createInitialLayout(IPageLayout layout) {
        String editorArea = layout.getEditorArea();
        
        // The left folder takes 35% of the width next to the editor area, and the repository
        // browser view is added first, so it is the first tab.
        IFolderLayout left = layout.createFolder("leftTop", IPageLayout.LEFT, 0.35f, editorArea);
        left.addView("com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView");
        left.addView("com.bralatro.jumpdesktop.ui.views.jumpExplorerView");
        
        // Splits the left folder in half; it must be created after leftTop, whose id it
        // references.
        IFolderLayout lowerLeftLayout = layout.createFolder("leftBottom", IPageLayout.BOTTOM, 0.5f, "leftTop");
        lowerLeftLayout.addView("com.bralatro.jumpdesktop.ui.views.jumpletExplorerView");
        lowerLeftLayout.addView(IPageLayout.ID_OUTLINE);
        
        IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.65f, editorArea);
        bottom.addView("org.eclipse.ui.console.ConsoleView");
        bottom.addView("com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchView");
        bottom.addView(IPageLayout.ID_PROP_SHEET);
        bottom.addView(IPageLayout.ID_TASK_LIST);
        bottom.addView(IPageLayout.ID_PROBLEM_VIEW);
        bottom.addView("com.bralatro.jumpdesktop.ui.views.transformProperties");
    }
}
