/*
 * Syntax tree node for a do-while loop, with fields in the token order the short constructor
 * fills: do, statement, while, (, expression, ), ;.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class DoStatement implements Node {
	public NodeToken nodeToken;
	public Statement statement;
	public NodeToken nodeToken1;
	public NodeToken nodeToken2;
	public Expression expression;
	public NodeToken nodeToken3;
	public NodeToken nodeToken4;

	public DoStatement(NodeToken n0, Statement n1, NodeToken n2, NodeToken n3, Expression n4, NodeToken n5, NodeToken n6) {
		nodeToken = n0;
		statement = n1;
		nodeToken1 = n2;
		nodeToken2 = n3;
		expression = n4;
		nodeToken3 = n5;
		nodeToken4 = n6;
	}
	
	/**
	 * Only the body statement and the condition are supplied; all five keyword and punctuation
	 * tokens are created here.
	 */
	public DoStatement(Statement n1, Expression n4) {
		nodeToken = new NodeToken("do");
		statement = n1;
		nodeToken1 = new NodeToken("while");
		nodeToken2 = new NodeToken("(");
		expression = n4;
		nodeToken3 = new NodeToken(")");
		nodeToken4 = new NodeToken(";");
	}

	/**
	 * Double dispatch: the visitor's overload for DoStatement handles the node.
	 */
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
