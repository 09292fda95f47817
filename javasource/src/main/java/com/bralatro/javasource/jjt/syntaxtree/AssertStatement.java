/*
 * Syntax tree node for an assert statement: the keyword token, an expression, an optional part and
 * a closing token.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class AssertStatement implements Node {
	public NodeToken nodeToken;
	public Expression expression;
	public NodeOptional nodeOptional;
	public NodeToken nodeToken1;

	public AssertStatement(NodeToken n0, Expression n1, NodeOptional n2, NodeToken n3) {
		nodeToken = n0;
		expression = n1;
		nodeOptional = n2;
		nodeToken1 = n3;
	}
	
	/**
	 * Shorthand for building nodes in code: the fixed tokens are created here as "assert" and ";".
	 */
	public AssertStatement(Expression n1, NodeOptional n2) {
		nodeToken = new NodeToken("assert");
		expression = n1;
		nodeOptional = n2;
		nodeToken1 = new NodeToken(";");
	}

	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
