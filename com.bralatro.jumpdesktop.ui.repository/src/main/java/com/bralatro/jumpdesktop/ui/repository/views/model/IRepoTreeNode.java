package com.bralatro.jumpdesktop.ui.repository.views.model;

/**
 * Read-only view of one node in the repository tree; getId and getRepositoryId can differ, as
 * RepoTreeNode shows.
 */
public interface IRepoTreeNode {

    String getId ();

    String getLocalId();
    String getRepositoryId();

    String getName();

    IRepoTreeNode getParent();

    /**
     * Children are returned as an array, so changes to it do not alter the node.
     */
    IRepoTreeNode[] getChildren();

    String getVersion();

    RepoTreeNodeType getType();

    String getRevision();

    boolean isShared();

    /**
     * Indicates whether if this element is a default collection
     *
     * @return Boolean wrapping true, false or null when this information cannot be retrieved
     */
    Boolean isDefaultCollection();

    /**
     * Indicates if this element is a private listing
     *
     * @return Boolean wrapping true, false or null when this information cannot be retrieved.
     */
    Boolean isPrivateListing();

    int getSubType();

}
