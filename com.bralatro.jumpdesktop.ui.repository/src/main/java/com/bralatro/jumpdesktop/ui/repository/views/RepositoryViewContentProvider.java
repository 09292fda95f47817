/*
 * Feeds a JFace tree viewer from IRepoTreeNode objects by passing each structural query on to the
 * node's own getParent and getChildren. The viewer's input is itself a node, so the top-level
 * elements are its children; any other object has no parent and no children.
 */
package com.bralatro.jumpdesktop.ui.repository.views;

import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class RepositoryViewContentProvider implements ITreeContentProvider {

    /**
     * {@inheritDoc}
     */
    public void inputChanged(Viewer v, Object oldInput, Object newInput) {

    }

    /**
     * {@inheritDoc}
     */
    public void dispose() {

    }

    /**
     * {@inheritDoc}
     */
    public Object[] getElements(Object parent) {

        // Top-level elements are the input's children, so the input node itself is not shown as a
        // row.
        return getChildren(parent);
    }

    /**
     * {@inheritDoc}
     */
    public Object getParent(Object child) {

        if (child instanceof IRepoTreeNode) {
            return ((IRepoTreeNode)child).getParent();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Object[] getChildren(Object parent) {

        if (parent instanceof IRepoTreeNode) {
            return ((IRepoTreeNode)parent).getChildren();
        }
        // Non-node parents get an empty array, never null.
        return new Object[0];
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasChildren(Object parent) {
        if (parent instanceof IRepoTreeNode) {
            Object[] children = ((IRepoTreeNode)parent).getChildren();
            // A null children array counts as a leaf here.
            return children != null && children.length > 0;
        }
        return false;
    }

}
