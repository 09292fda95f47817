package com.bralatro.jump.repository.ui.views.search;

import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.Jumplet;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIPluginUtils;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryIssueSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryJumpletSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.ui.IViewSite;

/**
 * Root node in JUMP repository search view. Contains methods to generate child tree nodes as required.
 */
class JumpRepositorySearchViewTreeRoot extends SearchViewNode {

    /**
     * Kept so that lazy fetches on expansion can run as blocking operations on this view.
     */
    IViewSite viewSite;

    /**
     * Creates the JUMP repository search view root node. Takes search results as input. Partitions data by results
     * data type. Aggregates related jumplets under separate aggregation node.
     * 
     * @param view
     * @param results
     */
    public JumpRepositorySearchViewTreeRoot(JumpRepositorySearchView view,
            Collection<JumpRepositoryAbstractSearchResult> results) {
        // The root's value is the whole result collection.
        super(results);
        viewSite = view.getViewSite();

        List<SearchViewIssueNode> childNodes = new ArrayList<SearchViewIssueNode>();
        List<SearchViewJumpletNode> jumpletChildNodes = new ArrayList<SearchViewJumpletNode>();
        // A null result collection never reaches setChildren, so the root keeps no children array.
        if (results != null) {
            for (JumpRepositoryAbstractSearchResult result : results) {
                // create jumplet search nodes first
                if (result instanceof JumpRepositoryJumpletSearchResult) {
                    // Results that are neither jumplets nor issues are dropped.
                    jumpletChildNodes.add(new SearchViewJumpletNode((JumpRepositoryJumpletSearchResult) result));
                    // create issue search nodes
                } else if (result instanceof JumpRepositoryIssueSearchResult) {
                    childNodes.add(new SearchViewIssueNode((JumpRepositoryIssueSearchResult) result, false));
                }
            }
            // Issues are sorted by display name. The sorted jumplets are then put under one group
            // node added after the sort, so that group always comes after every issue, whatever
            // its label.
            Collections.sort(childNodes, SEARCH_VIEW_COMPARATOR);
            if (!jumpletChildNodes.isEmpty()) {
                Collections.sort(jumpletChildNodes, SEARCH_VIEW_COMPARATOR);
                // create aggregation node to contain all jumplet nodes and add to child nodes list
                SearchViewIssueNode jumpletsNode = new SearchViewIssueNode(JUMPLETS_NODE, false);
                // Children are set here, before the node can be expanded, so the lazy fetch in
                // getChildren never runs for this node. That fetch would cast the String value to
                // an issue result.
                jumpletsNode.setChildren(jumpletChildNodes.toArray(new SearchViewNode[jumpletChildNodes.size()]));
                childNodes.add(jumpletsNode);
            }
            // set all children into root node
            setChildren(childNodes.toArray(new SearchViewNode[childNodes.size()]));
        }
    }

    /**
     * These labels are looked up once, when the class is first loaded. The plugin's default
     * instance must already exist at that point.
     */
    final static String RETRIEVE_JUMPLET_JOBS_NAME = JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
            JumpRepositorySearchViewTreeRoot.class, "retrievingJumplets.job.name");
    final static String JUMPLETS_NODE = JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
            JumpRepositorySearchViewTreeRoot.class, "jumpletsNode.label");

    /**
     * Used for all top level nodes in search view tree. Such nodes represent issues contained within the jump repository
     * or an aggregate jumplet parent for all jumplets contained within the repository. If called to represent a jumplet
     * instance, will accept a {@link SearchViewJumpletNode} as the parent instance.
     */
    @SuppressWarnings("cast")
    class SearchViewIssueNode extends SearchViewNode {

        // overrides the default getDislayName method to append the application name
        // onto the issue title if an application name exists
        private boolean _jumpletChild;
        private String _displayName;

        /**
         * Special constructor to construct a node from a string value.
         * 
         * @param jumpletsNodeName
         * @param jumpletChild
         */
        public SearchViewIssueNode(String jumpletsNodeName, boolean jumpletChild) {
            super(jumpletsNodeName);
            _displayName = jumpletsNodeName;
            _jumpletChild = jumpletChild;
        }

        /**
         * @param value
         * @param jumpletChild
         */
        public SearchViewIssueNode(JumpRepositoryIssueSearchResult value, boolean jumpletChild) {
            super(value);
            // The trimmed application name is added in parentheses. For example, title "Crash"
            // with application " App " gives "Crash (App)".
            if (StringUtils.isNotEmpty(value.getApplication())) {
                _displayName = value.getTitle() + " (" + value.getApplication().trim() + ")";
            } else {
                _displayName = value.getTitle();
            }
            _jumpletChild = jumpletChild;
        }

        @Override
        public String getDislayName() {
            return _displayName;
        }

        /**
         * Overridden to lazily retrieve all related jumplets from the repository when a issue node is expanded.
         */
        @Override
        public TreeNode[] getChildren() {
            // Null children means the related items are not loaded yet, so they are fetched once,
            // on first expansion. If the fetch fails, children stay null and the next expansion
            // tries again. An empty result is stored as an array and is not fetched again.
            if (super.getChildren() == null) {
                try {
                    // retrieve related jumplets in server block operation
                    JumpCommonUIPluginUtils.runViewSiteBlockingOperation(viewSite,
                            new RetrieveRelatedJumpletsRunnable((JumpRepositoryIssueSearchResult) value));

                } catch (Exception e) {
                    // The error is shown and logged but not rethrown. The caller then gets
                    // whatever children are set, which is null after a failure.
                    JumpCommonUIMessageUtils.openError(JumpRepositoryUIPlugin.getDefault(),
                            JumpRepositorySearchViewTreeRoot.class, "retrieveJumplets");
                    JumpRepositoryUIPlugin.printToErrorLog(JumpRepositoryUIPlugin.getDefault()
                            .getBundle(), e, "Unable to retrieve related jumplets from the repository for issue : "
                            + ((JumpRepositoryIssueSearchResult) value).getRepositoryId());
                }
            }
            return super.getChildren();
        }

        /**
         * Assemble child nodes.
         * 
         * @param results
         * @param isIssueChild
         */
        public void setJumpletChildren(Jumplet[] results, boolean isIssueChild) {

            SearchViewJumpletNode[] children = new SearchViewJumpletNode[results.length];

            // get parent percent match to apply to all children because
            // no percent match associated with related jumplets to issue
            double issuePercentMatch = ((JumpRepositoryIssueSearchResult) JumpRepositoryIssueSearchResult.class.cast(value))
                    .getPercentMatch();
            for (int i = 0; i < results.length; i++) {
                JumpRepositoryJumpletSearchResult jumpletSearchResult = new JumpRepositoryJumpletSearchResult(
                        results[i], -1l);
                // Jumplets found under an issue are marked as issue children, so they report no
                // children. This keeps the tree to issue, then its jumplets.
                children[i] = new SearchViewJumpletNode(jumpletSearchResult, isIssueChild);
                // The parent is set so that each child can reach this issue node.
                children[i].setParent(this);
                jumpletSearchResult.setPercentMatch(issuePercentMatch);
            }
            super.setChildren(children);
        }

        /**
         * Inner class that will retrieve a collection of jumplets from the repository and assemble them in the tree
         * viewer at the issue node element.
         */
        class RetrieveRelatedJumpletsRunnable implements IRunnableWithProgress {

            JumpRepositoryIssueSearchResult issueResult;

            public RetrieveRelatedJumpletsRunnable(JumpRepositoryIssueSearchResult value) {
                issueResult = value;
            }

            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                try {
                    Jumplet[] results = JumpRepositoryUIPlugin.getJumpletsOperations().searchJumpletByIssue(
                            issueResult.getRepositoryId());
                    setJumpletChildren(results, true);
                } catch (Exception e) {
                    // Any failure is wrapped so the blocking operation rethrows it. The catch in
                    // getChildren then reports it.
                    throw new InvocationTargetException(e);
                }
            }
        };

        @Override
        public boolean hasChildren() {
            // Issue nodes made under a jumplet are leaves. Top-level issues and the jumplets group
            // can be expanded.
            return !_jumpletChild;
        }

    }

    /**
     * Used for all nodes in search view tree that represent a single jumplet instance. If called to represent an issue
     * instance will accept a {@link SearchViewIssueNode} as the parent instance.
     */
    class SearchViewJumpletNode extends SearchViewNode {

        /**
         * Creates the tree node as a child node of a jumplet node.
         * 
         * @param value
         * @param issueChild
         */
        public SearchViewJumpletNode(JumpRepositoryJumpletSearchResult value, boolean issueChild) {
            this(value);
            this.issueChild = issueChild;
        }

        /**
         * @param value
         */
        public SearchViewJumpletNode(JumpRepositoryJumpletSearchResult value) {
            super(value);
        }

        private boolean issueChild;

        @Override
        public boolean hasChildren() {
            // The one-argument constructor leaves issueChild false, so top-level jumplets can be
            // expanded, while jumplets under an issue cannot.
            return !issueChild;
        }

        /**
         * Overridden to lazily retrieve all related issues from the repository when a jumplet node is expanded.
         */
        @Override
        public TreeNode[] getChildren() {
            if (super.getChildren() == null) {
                try {
                    // retrieve related issues in server block operation
                    JumpCommonUIPluginUtils.runViewSiteBlockingOperation(viewSite,
                            new RetrieveRelatedIssuesRunnable((JumpRepositoryJumpletSearchResult) value));

                } catch (Exception e) {
                    JumpCommonUIMessageUtils.openError(JumpRepositoryUIPlugin.getDefault(),
                            JumpRepositorySearchViewTreeRoot.class, "retrieveJumplets");
                    JumpRepositoryUIPlugin.printToErrorLog(JumpRepositoryUIPlugin.getDefault()
                            .getBundle(), e, "Unable to retrieve related issues from the repository for jumplet : "
                            + ((JumpRepositoryJumpletSearchResult) value).getRepositoryId());
                }
            }
            return super.getChildren();
        }

        /**
         * Assemble children nodes.
         * 
         * @param results
         */
        public void setIssueChildren(Issue[] results) {

            // Null results count as empty. The node then gets an empty array and does not fetch
            // again.
            int count = results == null ? 0 : results.length;
            SearchViewIssueNode[] children = new SearchViewIssueNode[count];

            // get parent percent match to apply to all children because
            // no percent match associated with related issues to jumplet
            double jumpletPercentMatch = JumpRepositoryJumpletSearchResult.class.cast(value)
                    .getPercentMatch();
            for (int i = 0; i < count; i++) {
                JumpRepositoryIssueSearchResult issueSearchResult = new JumpRepositoryIssueSearchResult(
                        results[i], -1l);
                // Issues made under a jumplet are marked as jumplet children, so they cannot be
                // expanded further.
                children[i] = new SearchViewIssueNode(issueSearchResult, true);
                children[i].setParent(this);
                // Related issues have no score of their own, so each one takes the parent
                // jumplet's percent match.
                issueSearchResult.setPercentMatch(jumpletPercentMatch);
            }
            super.setChildren(children);
        }

        /**
         * Inner class that will retrieve a collection of issues from the repository and assemble them in the tree viewer
         * at the jumplet node element.
         */
        class RetrieveRelatedIssuesRunnable implements IRunnableWithProgress {

            JumpRepositoryJumpletSearchResult jumpletResult;

            public RetrieveRelatedIssuesRunnable(JumpRepositoryJumpletSearchResult value) {
                jumpletResult = value;
            }

            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                try {
                    setIssueChildren(JumpRepositoryUIPlugin.getJumpletsOperations().getIssues(
                            jumpletResult.getRelatedIssueIds()));
                } catch (Exception e) {
                    throw new InvocationTargetException(e);
                }
            }
        };

        public boolean isIssueChild() {
            return issueChild;
        }

    }

    /**
     * Simple comparator to order search view tree nodes alphanumerically.
     */
    static final Comparator<SearchViewNode> SEARCH_VIEW_COMPARATOR = new Comparator<SearchViewNode>() {

        public int compare(SearchViewNode o1, SearchViewNode o2) {
            // Uses String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha". A null
            // display name throws NullPointerException.
            return o1.getDislayName().compareTo(o2.getDislayName());
        }
    };

    /**
     * Represents a place holder tree node representing a search with no results.
     */
    @SuppressWarnings("unused")
    class SearchViewNullResultNode extends SearchViewNode {

        /**
         * Create the place holder node and include a message stating that no search results were found.
         */
        public SearchViewNullResultNode() {
            // The placeholder's value is the localized "no results" message itself.
            super(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
            		JumpRepositorySearchViewTreeRoot.class, "noResultsToDisplayNode.label"));
        }
    }
}
