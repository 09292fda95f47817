/*
 * Syntax tree node for a constructor declaration, holding in order an optional part, a token,
 * FormalParameters, another optional part, an opening brace, a further optional part, a node list
 * and a closing brace.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class ConstructorDeclaration implements Node {
	public NodeOptional nodeOptional;
	public NodeToken nodeToken;
	public FormalParameters formalParameters;
	public NodeOptional nodeOptional1;
	public NodeToken nodeToken1;
	public NodeOptional nodeOptional2;
	public NodeListOptional nodeListOptional;
	public NodeToken nodeToken2;

	public ConstructorDeclaration(NodeOptional n0, NodeToken n1, FormalParameters n2, NodeOptional n3, NodeToken n4, NodeOptional n5, NodeListOptional n6, NodeToken n7) {
		nodeOptional = n0;
		nodeToken = n1;
		formalParameters = n2;
		nodeOptional1 = n3;
		nodeToken1 = n4;
		nodeOptional2 = n5;
		nodeListOptional = n6;
		nodeToken2 = n7;
	}
	
	/**
	 * Builds the node without brace tokens from the caller: it creates "{" and "}" itself, so n4
	 * and n7 are absent from the signature.
	 */
	public ConstructorDeclaration(NodeOptional n0, NodeToken n1, FormalParameters n2, NodeOptional n3, NodeOptional n5, NodeListOptional n6) {
		nodeOptional = n0;
		nodeToken = n1;
		formalParameters = n2;
		nodeOptional1 = n3;
		nodeToken1 = new NodeToken("{");
		nodeOptional2 = n5;
		nodeListOptional = n6;
		nodeToken2 = new NodeToken("}");
	}
	
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}	
	
}
