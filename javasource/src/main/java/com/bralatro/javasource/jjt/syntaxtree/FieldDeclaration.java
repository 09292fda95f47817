/*
 * Syntax tree node for a field declaration: a leading node list, the type, a first
 * VariableDeclarator, a further node list and the closing semicolon token.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class FieldDeclaration implements Node {
	public NodeListOptional nodeListOptional;
	public Type type;
	public VariableDeclarator variableDeclarator;
	public NodeListOptional nodeListOptional1;
	public NodeToken nodeToken;

	public FieldDeclaration(NodeListOptional n0, Type n1, VariableDeclarator n2, NodeListOptional n3, NodeToken n4) {
		nodeListOptional = n0;
		type = n1;
		variableDeclarator = n2;
		nodeListOptional1 = n3;
		nodeToken = n4;
	}
	
	/**
	 * Same as the full constructor except the terminating token, which is always a new ";" token.
	 */
	public FieldDeclaration(NodeListOptional n0, Type n1, VariableDeclarator n2, NodeListOptional n3) {
		nodeListOptional = n0;
		type = n1;
		variableDeclarator = n2;
		nodeListOptional1 = n3;
		nodeToken = new NodeToken(";");
	}
	
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
