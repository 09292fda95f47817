/*
 * Holds one formal parameter tied to its parse node. Equality and hashing use the type string
 * alone. format normalises that string and moves array brackets from the name to the type, in both
 * the model and the tree.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.FormalParameter;
import com.bralatro.javasource.jjt.syntaxtree.NodeSequence;

import java.util.Vector;

public class Parameter {

	private String type;
	private String name;
	private boolean isFinal;
	private FormalParameter node;
	private int arrayDimension; 
	
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public Parameter(FormalParameter node) {
		super();
		this.node = node;
	}
	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNode(FormalParameter node) {
		this.node = node;
	}
	public void setType(String newType) {
		this.type = newType;
	}
	
	public boolean equals(Object o){
		if (this == o) return true;
		if(!this.getClass().equals(o.getClass())){
            return false;
        }
        return this.type.equals(((Parameter)o).type);		
	}
	
	public int hashCode(){
		return this.type.hashCode();
	}
	
	/**
	 * type and name must be set first. For example, type java.lang.String and name args[] become
	 * type String[] and name args.
	 */
	public void format(){
		// strip the java.lang. prefix from the type
		if (type.startsWith("java.lang.")){
			type = type.substring(10);
		}
		// move array brackets from the parameter name to its type
		while (name.endsWith("[]")){
			name = name.substring(0, name.length() - 2);
			type += "[]";
		}
		// The bracket nodes after the declarator id are appended in order to the type node and
		// then cleared from the declarator, so the tree matches the moved brackets.
		Vector nameBrackets = node.variableDeclaratorId.nodeListOptional.nodes;
		Vector typeBrackets = node.type.nodeListOptional.nodes;
		for (int i = 0; i < nameBrackets.size(); i++) {
			NodeSequence n = (NodeSequence) nameBrackets.elementAt(i);
			typeBrackets.add(n);
		}
		nameBrackets.removeAllElements();
		
	}
	
}
