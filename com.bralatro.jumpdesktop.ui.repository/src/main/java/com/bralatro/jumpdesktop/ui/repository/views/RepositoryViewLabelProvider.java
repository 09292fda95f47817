/*
 * Supplies the text and icon for each repository tree node in a JFace viewer. The text is the
 * node's name with its version and the tail of its revision, or a localized label for container
 * types. The icon is chosen by node type; a jumplet gets an icon for its subtype, and a jumplet
 * that the clipboard provider reports as cut uses a '_washed' variant. Every image passes through
 * the workbench decorator manager, and listeners are added to both that manager and the base
 * provider.
 */
package com.bralatro.jumpdesktop.ui.repository.views;

import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.jump.common.ui.constants.IJumpCommonUIPluginIconConstants;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.NodeClipboardStateProvider;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoTreeNodeType;
import com.bralatro.jumpdesktop.ui.utils.JumpletIconResolver;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.PlatformUI;

public class RepositoryViewLabelProvider
        extends LabelProvider
        implements IJumpCommonUIPluginIconConstants {

    private final String                  ICON_ORGANIZATION                  = "/icons-cache/other/organization.gif";                             //$NON-NLS-1$
    private final String                  ICON_APPLICATION                   = "/icons-cache/other/application.gif";                        //$NON-NLS-1$
    /**
     * Inserted before the file extension of a cut jumplet's icon path.
     */
    private final String                  CUT_NODE_ICON_NAME_POSTFIX         = "_washed";                        //$NON-NLS-1$

    /**
     * @return the _clipboardStateProvider
     */
    public NodeClipboardStateProvider getClipboardStateProvider() {
        return _clipboardStateProvider;
    }

    /**
     * @param provider
     *            the _clipboardStateProvider to set
     */
    public void setClipboardStateProvider(NodeClipboardStateProvider provider) {
        _clipboardStateProvider = provider;
    }

    final IDecoratorManager               _decorator = PlatformUI.getWorkbench().getDecoratorManager();
    /**
     * Optional; while it is null, no icon is shown in its cut form.
     */
    private NodeClipboardStateProvider    _clipboardStateProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(ILabelProviderListener listener) {
        // Registering with the decorator manager as well lets the listener hear when decorations
        // change, not only label changes from this provider.
        _decorator.addListener(listener);
        super.addListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener(ILabelProviderListener listener) {

        _decorator.removeListener(listener);
        super.removeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public String getText(Object obj) {

        if (obj instanceof IRepoTreeNode) {
            return getNodeText(IRepoTreeNode.class.cast(obj));
        }

        return "";
    }

    /**
     * {@inheritDoc}
     */
    public Image getImage(Object element) {

        // The brand icon is the fallback for non-nodes, null types and types with no branch below.
        String icon = "/icons-cache/other/brand.png";
        RepoTreeNodeType type = null;

        if (element instanceof IRepoTreeNode) {
            type = IRepoTreeNode.class.cast(element).getType();
        }
        if (type != null) {
            if (type.equals(RepoTreeNodeType.ISSUE)) {
                icon = "/icons-cache/other/issue.gif";
            } else if (type.equals(RepoTreeNodeType.JUMPLET)) {
                icon =
                        getJumpletIconName(IRepoTreeNode.class.cast(element).getSubType());
                if (_clipboardStateProvider != null &&
                        _clipboardStateProvider.isNodeCut(RepoTreeNode.class.cast(element))) {
                    icon =
                            updateNodeIconNameWithCutPostFix(icon);
                }
            } else if (type.equals(RepoTreeNodeType.ORGANIZATION)) {
                icon = ICON_ORGANIZATION;
            } else if (type.equals(RepoTreeNodeType.APPLICATION)) {
                icon = ICON_APPLICATION;
            }
        }

        // The base image is looked up by JumpCommonUIImageUtils from this class and the path, and
        // the decorator manager then applies the workbench decorators for this element.
        return _decorator.decorateImage(
                JumpCommonUIImageUtils.getImage(getClass(), icon), element);

    }

    /**
     * Inserts the postfix before the first dot: '/a/x.gif' becomes '/a/x_washed.gif'. The name
     * must contain a dot, because indexOf returning -1 makes substring throw. A dot earlier in the
     * path would get the postfix instead of the extension.
     */
    private String updateNodeIconNameWithCutPostFix(String iconName) {

        StringBuffer finalIconName = new StringBuffer();
        finalIconName.append(iconName.substring(0, iconName.indexOf(".")));
        finalIconName.append(CUT_NODE_ICON_NAME_POSTFIX);
        finalIconName.append(iconName.substring(iconName.indexOf(".")));
        return finalIconName.toString();
    }

    private String getJumpletIconName(int subType) {
        return JumpletIconResolver.getJumpletIconName(subType);
    }

    private String getNodeText(IRepoTreeNode node) {

        StringBuffer nodeText = new StringBuffer();
        if (node != null) {
            // The three container types are labelled from resources; every other type shows its
            // name, version and revision.
            if (!node.getType().equals(RepoTreeNodeType.APPLICATION_SPECIFIC_CONTAINER) &&
                    !node.getType().equals(
                            RepoTreeNodeType.GENERIC_CONTAINER) &&
                    !node.getType().equals(
                            RepoTreeNodeType.ORPHANED_CONTAINER)) {

                // A null name adds nothing, which leaves only the version and revision.
                nodeText.append(node.getName() != null ? node.getName() : "");
                if (!StringUtils.isEmpty(node.getVersion())) {
                    nodeText.append(" ");
                    nodeText.append(node.getVersion());
                }

                if (!StringUtils.isEmpty(node.getRevision())) {
                    nodeText.append(".");
                    // Only the part after the revision's first dot is kept: name 'App', version
                    // '1.2' and revision '7.15' give 'App 1.2.15'. A revision without a dot is
                    // appended whole, since -1 plus one is zero.
                    nodeText.append(node.getRevision().substring(
                            node.getRevision().indexOf(".") + 1));
                }
            } else {
                // The resource key is the type's toString under this class; version and revision
                // are ignored.
                nodeText.append(JumpRepositoryBrowserPlugin.getResourceString(
                        RepositoryViewLabelProvider.class, node.getType().toString()));
            }
        } else {
            return "";
        }

        return nodeText.toString();
    }
}
