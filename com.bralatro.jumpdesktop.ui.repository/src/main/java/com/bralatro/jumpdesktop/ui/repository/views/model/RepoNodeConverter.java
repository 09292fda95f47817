/*
 * Turns an array of repository node transfer objects into a tree of RepoTreeNode objects,
 * recursing through each transfer object's children so every converted node links to its parent
 * and children.
 */
package com.bralatro.jumpdesktop.ui.repository.views.model;

import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;

import java.util.ArrayList;
import java.util.List;

public class RepoNodeConverter {

    public static IRepoTreeNode[] convertRepoTreeNodes(RepoTreeNodeDTO[] nodes) {
        // Null or empty input gives an empty array, never null.
        if(nodes == null || nodes.length <=0) {
            return new IRepoTreeNode[0];
        }
        List<IRepoTreeNode> convertedNodes = new ArrayList<IRepoTreeNode>();
        for(RepoTreeNodeDTO node : nodes) {
            // Top-level entries get no parent, so they become roots.
            convertedNodes.add(convertNode(node,null));
        }
        return convertedNodes.toArray(new IRepoTreeNode[convertedNodes.size()]);
    }

    private static RepoTreeNode convertNode(RepoTreeNodeDTO nodeDto, RepoTreeNode parent) {
        RepoTreeNode convertedNode = new RepoTreeNode(nodeDto,parent);
        if(parent != null) {
            parent.addChild(convertedNode);
        }

        RepoTreeNodeDTO[] childrenNodeDtos = nodeDto.getChildrenNodes();
        if(childrenNodeDtos == null || childrenNodeDtos.length <=0) {
            return convertedNode;
        }
        // Children are converted only after this node exists, so each child's id starts with this
        // node's id; null children are skipped.
        for(RepoTreeNodeDTO childDto : childrenNodeDtos) {
            if(childDto != null) {
                convertNode(childDto,convertedNode);
            }
        }
        return convertedNode;
    }
}
