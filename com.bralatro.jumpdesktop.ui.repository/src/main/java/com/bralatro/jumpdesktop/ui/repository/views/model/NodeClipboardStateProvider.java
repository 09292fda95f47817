/*
 * Reports whether a given tree node is currently marked as cut.
 */
package com.bralatro.jumpdesktop.ui.repository.views.model;

public interface NodeClipboardStateProvider {

    public boolean isNodeCut(RepoTreeNode node);
}
