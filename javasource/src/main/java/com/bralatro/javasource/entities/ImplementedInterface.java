/*
 * Pairs the Name node of an implements clause with its name string, both fixed at construction.
 * getNode returns that node typed as Node.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.Name;
import com.bralatro.javasource.jjt.syntaxtree.Node;

/**
 * An interface named in a class's implements clause. Equal when the names as written match.
 */
public class ImplementedInterface {

	private Name node;
	private String name;

	public ImplementedInterface(Name node, String name) {
		super();
		this.node = node;
		this.name = name;
	}

	public Node getNode() {
		return node;
	}

	public boolean equals(Object o){
		if (this == o) return true;
		// instanceof, unlike Field's getClass test, lets subclass instances compare equal, and a
		// null o fails it.
		if (!(o instanceof ImplementedInterface)) return false;
		// Names compare exactly as written, so a simple and a qualified name of the same interface
		// are not equal.
		return this.name.equals(((ImplementedInterface) o).name);
	}

	public int hashCode(){
		return this.name.hashCode();
	}
}
