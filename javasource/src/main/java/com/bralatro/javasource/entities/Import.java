/*
 * Holds one import. The dotted name is split at its last dot into a package part and a class part,
 * and equality and hashing use the full name only.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.Node;

public class Import {

	private String packageName;
	private String className;
	private String name;
	private Node node;
	
	public Import(String n, Node node){
		name = n;
		// The name needs at least one dot. For example, java.util.List gives package java.util and
		// class List, and java.util.* gives class "*".
		int index = n.lastIndexOf(".");
		packageName = n.substring(0, index);
		className = n.substring(index + 1);
		this.node = node;
	}
	
	boolean  isPackageImport(){
		return "*".equals(className);
	}
	
	public String getPackage(){
		return packageName;
	}
	
	public Node getNode(){
		return node;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean equals(Object o){
		if (this == o) return true;
		if(!(o instanceof Import)) return false;
		return (this.name.equals(((Import)o).getName()));
	}
	
	public int hashCode(){
		return this.name.hashCode();
	}
	
}
