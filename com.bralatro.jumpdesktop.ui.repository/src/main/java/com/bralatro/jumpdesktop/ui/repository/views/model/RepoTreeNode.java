/*
 * Wraps one repository node transfer object as a tree node, reading most properties straight from
 * it and keeping its own parent link, child list and a UI id. The UI id is built once in the
 * constructor from the parent's id plus the node's own id or name, and equals and hashCode use
 * only that id.
 */
package com.bralatro.jumpdesktop.ui.repository.views.model;

import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;

import java.util.ArrayList;
import java.util.List;

public class RepoTreeNode implements IRepoTreeNode {

    private IRepoTreeNode _parent;
    /**
     * Filled only through addChild; the converter adds each child right after building it.
     */
    private List<RepoTreeNode> _children = new ArrayList<RepoTreeNode>();
    private RepoTreeNodeDTO _nodeDto;

    private String _id;

    public String getId() {
        return _id;
    }

    public RepoTreeNode(RepoTreeNodeDTO nodeDto, RepoTreeNode parent) {
        _nodeDto = nodeDto;
        _parent = parent;
        // Runs after _parent is set because the id depends on the parent's id.
        _id = generateUIId();
    }


    /**
     * For example, parent id "org1" and node id "app7" give "org1app7"; with no node id, the
     * node's name takes its place.
     */
    private String generateUIId() {
        StringBuffer id = new StringBuffer();
        if (_parent != null && _parent.getId() != null) {
            id.append(_parent.getId());
        }
        if (_nodeDto.getId() != null) {
            id.append(_nodeDto.getId());
        } else {
            id.append(_nodeDto.getName());
        }
        return id.toString();
    }

    @Override
    public Boolean isDefaultCollection() {
        return _nodeDto.isDefaultCollectFlag();
    }

    @Override
    public boolean isShared() {
        return _nodeDto.isShared();
    }

    @Override
    public Boolean isPrivateListing() {
        return _nodeDto.isPrivateListFlag();
    }

    @Override
    public String getRevision() {
        return _nodeDto.getLastRevision();
    }


    @Override
    public RepoTreeNodeType getType() {
        // The type is resolved on each call from the transfer object's type name.
        return RepoTreeNodeType.searchByName(_nodeDto.getNodeTypeName());
    }

    @Override
    public String getVersion() {
        return _nodeDto.getVersion();
    }

    public IRepoTreeNode[] getChildren() {
        // Returns a new array on each call, so changing it leaves the child list as it is.
        return _children.toArray(new IRepoTreeNode[_children.size()]);
    }

    @Override
    public String getName() {
        return _nodeDto.getName();
    }

    @Override
    public IRepoTreeNode getParent() {
        return _parent;
    }

    /**
     * Changing the parent does not recompute the id.
     */
    public void setParent(IRepoTreeNode parent) {
        _parent = parent;
    }

    @Override
    public String getRepositoryId() {
        return _nodeDto.getId();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        return result;
    }

    /**
     * Two nodes are equal when their UI ids match, whatever their transfer objects hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RepoTreeNode other = (RepoTreeNode) obj;
        if (_id == null) {
            if (other._id != null)
                return false;
        } else if (!_id.equals(other._id))
            return false;
        return true;
    }

    public RepoTreeNodeDTO getNodeDto() {
        return _nodeDto;
    }

    public void setNodeDto(RepoTreeNodeDTO nodeDto) {
        _nodeDto = nodeDto;
    }

    public void addChild(RepoTreeNode child) {
        _children.add(child);
    }

	@Override
	public String getLocalId() {
		return _nodeDto.getLocalId();
	}

    public int getSubType () {
        return _nodeDto.getSubType();
    }
}
