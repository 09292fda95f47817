/*
 * Ant task that gets its base and merge paths as attributes through the two setters and, when
 * executed, passes both to SourceManipulator.mergeModules.
 */
package com.bralatro.javasource.ant;

import com.bralatro.javasource.manipulation.SourceManipulator;

import org.apache.tools.ant.Task;

public class JavaSourceMergeTask extends Task {

	private String base;
	private String merge;

	public void setBase(String basePath){
		base = basePath;
	}
	
	public void setMerge(String mergePath){
		merge = mergePath;
	}
	
	public void execute() {
		SourceManipulator.mergeModules(base, merge);
	}
	
}
