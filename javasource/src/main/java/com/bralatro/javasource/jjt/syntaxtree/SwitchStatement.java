/*
 * Syntax tree node for a switch statement: keyword, parenthesized expression, then a node list
 * wrapped in braces.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class SwitchStatement implements Node {
	public NodeToken nodeToken;
	public NodeToken nodeToken1;
	public Expression expression;
	public NodeToken nodeToken2;
	public NodeToken nodeToken3;
	public NodeListOptional nodeListOptional;
	public NodeToken nodeToken4;

	public SwitchStatement(NodeToken n0, NodeToken n1, Expression n2, NodeToken n3, NodeToken n4, NodeListOptional n5, NodeToken n6) {
		
		nodeToken = n0;
		nodeToken1 = n1;
		expression = n2;
		nodeToken2 = n3;
		nodeToken3 = n4;
		nodeListOptional = n5;
		nodeToken4 = n6;
	}
	
	/**
	 * Supplies only the selector expression and the list between the braces; the keyword, both
	 * parentheses and both braces are created here as new tokens.
	 */
	public SwitchStatement(Expression n2, NodeListOptional n5) {
		
		nodeToken = new NodeToken("switch");
		nodeToken1 = new NodeToken("(");
		expression = n2;
		nodeToken2 = new NodeToken(")");
		nodeToken3 = new NodeToken("{");
		nodeListOptional = n5;
		nodeToken4 = new NodeToken("}");
	}
	
	
	/**
	 * Double dispatch to the visitor overload for SwitchStatement.
	 */
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
