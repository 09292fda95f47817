/*
 * Adds overlay icons to repository tree nodes through lightweight decoration: one for private
 * listings, one for the default collection and one for shared nodes. Each overlay sits in its own
 * corner (bottom-left, top-right, bottom-right), so all three can show on one node at once. The
 * overlay images are loaded once into static descriptors, and decorate only reads node flags and
 * attaches them. Elements that are not nodes are left undecorated.
 */
package com.bralatro.jumpdesktop.ui.repository.views;

import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;

public class RepositoryViewLabelDecorator implements ILightweightLabelDecorator {

    /**
     * These paths are resolved relative to this class's location by
     * ImageDescriptor.createFromFile.
     */
    private static String            ICON_PRIVATE                      = "/icons-cache/decorator/private2.gif";                      //$NON-NLS-1$
    private static String            ICON_DEFAULT_COLLECTION           = "/icons-cache/decorator/defCollection.png";                 //$NON-NLS-1$
    private static String            ICON_SHARED                       = "/icons-cache/decorator/shared.gif";                 //$NON-NLS-1$

    /**
     * Descriptors are created at class load and shared by every instance of the decorator.
     */
    private static ImageDescriptor   _privateDescriptor                = ImageDescriptor
                                                                               .createFromFile(
                                                                                       RepositoryViewLabelDecorator.class,
                                                                                       ICON_PRIVATE);
    private static ImageDescriptor   _defaultCollectionDescriptor      = ImageDescriptor
                                                                               .createFromFile(
                                                                                       RepositoryViewLabelDecorator.class,
                                                                                       ICON_DEFAULT_COLLECTION);
    private static ImageDescriptor   _sharedDescriptor                      = ImageDescriptor
    .createFromFile(
            RepositoryViewLabelDecorator.class,
            ICON_SHARED);

    /**
     * {@inheritDoc}
     */
    public void decorate(Object element, IDecoration decoration) {

        if (element instanceof IRepoTreeNode) {
            IRepoTreeNode node = IRepoTreeNode.class.cast(element);

            // The flag is a Boolean that may be null; null counts as false, and the check avoids a
            // NullPointerException when unboxing.
            if (node.isPrivateListing() != null && node.isPrivateListing()) {
                decoration.addOverlay(_privateDescriptor, IDecoration.BOTTOM_LEFT);
            }

            if (node.isDefaultCollection() != null && node.isDefaultCollection()) {
                decoration.addOverlay(_defaultCollectionDescriptor, IDecoration.TOP_RIGHT);
            }
            
            if (node.isShared()) {
                decoration.addOverlay(_sharedDescriptor, IDecoration.BOTTOM_RIGHT);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    public void addListener(ILabelProviderListener listener) {

    }

    /**
     * {@inheritDoc}
     */
    public void dispose() {
        // These fields are static, so clearing them here affects all instances of the decorator.
        _privateDescriptor = null;
        _defaultCollectionDescriptor = null;

    }

    /**
     * {@inheritDoc}
     */
    public boolean isLabelProperty(Object element, String property) {
        // Returning false means that no property change on an element asks for it to be decorated
        // again.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void removeListener(ILabelProviderListener listener) {
    }

}
