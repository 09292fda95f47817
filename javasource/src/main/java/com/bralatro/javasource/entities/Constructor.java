/*
 * Holds one constructor declaration: its parse node, plus the name, access flags, parameters and
 * thrown exceptions that callers record through the add and set methods. JavaClass compares these
 * objects when it merges constructors.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.ConstructorDeclaration;
import com.bralatro.javasource.jjt.syntaxtree.Node;

import java.util.ArrayList;
import java.util.List;

public class Constructor {
	
	private ConstructorDeclaration node;
	private List accessFlags;
	private String name;
	private List parameters;
	private List exceptions;
    
    public Constructor(ConstructorDeclaration n) {
        super();
        node = n;
		accessFlags = new ArrayList();
		exceptions = new ArrayList();
		parameters = new ArrayList();
    }
	
	public void addAccessFlag(String af){
		accessFlags.add(af);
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
	 * Two constructors are equal when their names match and their parameter lists match element by
	 * element. Parameter equality looks only at types, so flags, exceptions and parameter names
	 * are ignored. hashCode uses the same two parts.
	 */
	public boolean equals(Object o){
		if (this == o) return true;
		if(!this.getClass().equals(o.getClass())){
            return false;
        }
        Constructor newConstr = (Constructor) o;
		return ((this.name.equals(newConstr.name)) && (this.parameters.equals(newConstr.parameters)));
	}
    
    public int hashCode(){
        return this.name.hashCode() + this.parameters.hashCode();
    }

    public String getName(){
        return name;
    }
    
    public Node getNode(){
        return node;
    }
    
}
