/*
 * Holds one interface declaration: its node, plus lists of access flags, extended interface names,
 * fields and methods that callers fill through the add and set methods. It has no equality, getter
 * or merge logic of its own.
 */
package com.bralatro.javasource.entities;

import com.bralatro.javasource.jjt.syntaxtree.Node;

import java.util.ArrayList;
import java.util.List;

public class JavaInterface {
	
	private List accessFlags;
	private String name;
	private List extendedInterfaces;
	private List fields;
	private List methods;
	
	private Node node;
	
	public JavaInterface(Node n) {
		super();
		node = n;
		accessFlags = new ArrayList();
		extendedInterfaces = new ArrayList();
		fields = new ArrayList();
		methods = new ArrayList();
	}
	
	public void addAccessFlag(String a){
		accessFlags.add(a);		
	}
	
	public void addExtendedInterface(String i){
		extendedInterfaces.add(i);
	}
	
	public void setName(String n){
		name = n;
	}
	
	public void addField(Field f){
		fields.add(f);
	}
	
	public void addMethod(Method m){
		methods.add(m);
	}
}
