/*
 * Holds one parsed field declaration: the syntax node given at construction, plus access flags,
 * type and name filled in later through setters.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.FieldDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of a class or interface. Two fields are equal when their names match, since a class
 * holds one field of a name; type and access flags are ignored.
 */
public class Field {

	private FieldDeclaration node;
	private List accessFlags;
	private String type;
	private String name;

	public Field(FieldDeclaration n) {
		super();
		node = n;
		// The ArrayList keeps flags in the order added and accepts duplicates.
		accessFlags = new ArrayList();
	}

	public void addAccessFlag(String af){
		accessFlags.add(af);
	}

	public void setType(String t){
		this.type = t;
	}

	public void setName(String n){
		this.name = n;
	}

	public boolean equals(Object o){
		if (this == o) return true;
		if (o == null || !this.getClass().equals(o.getClass())){
			return false;
		}
		// name must be set before equals or hashCode runs, or both throw NullPointerException. The
		// getClass check means a subclass instance never equals a plain Field.
		return this.name.equals(((Field) o).name);
	}

	public int hashCode(){
		return this.name.hashCode();
	}

	public Node getNode() {
		return node;
	}
}
