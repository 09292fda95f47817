/*
 * Holds one method declaration: its parse node, plus the flags, return type, name, parameters and
 * exceptions set by callers. JavaClass uses its equality to find clashing methods and uses rename
 * to keep both of a clashing pair.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.MethodDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.Node;

import java.util.ArrayList;
import java.util.List;

public class Method {
	
	private MethodDeclaration node;
	private List accessFlags;
	private String type;
	private String name;
	private List parameters;
	private List exceptions;
    
    public Method(MethodDeclaration n) {
        super();
        node = n;
		accessFlags = new ArrayList();
		exceptions = new ArrayList();
		parameters = new ArrayList();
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
	
	public void addParameter(Parameter p){
		parameters.add(p);
	}
	
	public void addException(String e){
		exceptions.add(e);
	}
	
	public void addParameters(List l){
		parameters.addAll(l);
	}
	
	/**
	 * Equal when the names match and the parameter types match in order. Return type, flags and
	 * exceptions play no part.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
		if(!this.getClass().equals(o.getClass())){
            return false;
        }
        Method newMethod = (Method) o;
		return ((this.name.equals(newMethod.name)) && (this.parameters.equals(newMethod.parameters)));
	}
    
    public int hashCode(){
        return this.name.hashCode() + this.parameters.hashCode();
    }

    public String getName(){
        return name;
    }

	/**
	 * Updates both the model name and the declarator token, so the tree carries the new name.
	 * hashCode changes too, which has no effect in JavaClass's method List.
	 */
	public void rename(String newName) {
		this.name = newName;
		node.methodDeclarator.nodeToken.tokenImage = newName;
	}

	public Node getNode() {
		return node;
	}
    
}
