/*
 * Extracts the jumplets selected to run from a target configuration and orders them by orderId.
 * getSortedJumplets walks categories, issues and their jumplets, keeping those whose doIt flag is
 * set. getSortedJumpletsForInlineJALClean then trims that ordered set after a given jumplet. The
 * single instance is created eagerly.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import com.solviza.jump.doc.config.xml.Category;
import com.solviza.jump.doc.config.xml.Issue;
import com.solviza.jump.doc.config.xml.JumpTargetConfig;
import com.solviza.jump.doc.config.xml.Jumplet;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class JumpletTargetConfigUtils {

    private static JumpletTargetConfigUtils _instance = new JumpletTargetConfigUtils();
    
    private JumpletTargetConfigUtils() {
        
    }
    
    public static final JumpletTargetConfigUtils getInstance(){
        return _instance;
    }
    
    /**
     * Return the jumplets marked to be done in the specified target manifest,
     * sorted by the orderId property of Jumplet.
     */
    public SortedSet<Jumplet> getSortedJumplets(JumpTargetConfig jumpTargetConfig){
        // Because the set uses JumpletOrderIDComparator, two jumplets with the same orderId count
        // as duplicates and only the first one added is kept.
        SortedSet<Jumplet> sortedJumplets = new TreeSet<Jumplet>(new JumpletOrderIDComparator());
        
        List<Category> categories = jumpTargetConfig.getCategoryList();
        for(Category category : categories){
            List<Issue> issues = category.getIssueList();
            for(Issue issue : issues){
                List<Jumplet> jumplets = issue.getJumpletList();
                for(Jumplet jumplet : jumplets){
                    if(jumplet.getDoIt()){
                        sortedJumplets.add(jumplet);
                    }
                }    
            }
        }
        
        return sortedJumplets;
    }
    
    
    
    /**
     * Return the sorted jumplets up to and including the one with the given id.
     */
    public SortedSet<Jumplet> getSortedJumpletsForInlineJALClean(
    		JumpTargetConfig jumpTargetConfig, String jumpletId) {
    	SortedSet<Jumplet> result =  getSortedJumplets(jumpTargetConfig);
    	boolean foundJumplet = false;
    	// Everything after the jumplet with the given id is removed through the iterator: orderIds
    	// 1, 2, 3 with the id at 2 leave 1 and 2, and if the id isn't found the full set is
    	// returned.
    	for (Iterator i = result.iterator(); i.hasNext(); ) {
    		Jumplet jumplet = (Jumplet) i.next();
    		if (foundJumplet)
    			i.remove();
    		else if (jumplet.getId().equals(jumpletId))
    			foundJumplet = true;
    	}
    	return result;
    }
}
