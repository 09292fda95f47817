/*
 * Syntax tree node for a synchronized statement: keyword, parenthesized expression and a Block.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class SynchronizedStatement implements Node {
	public NodeToken nodeToken;
	public NodeToken nodeToken1;
	public Expression expression;
	public NodeToken nodeToken2;
	public Block block;

	public SynchronizedStatement(NodeToken n0, NodeToken n1, Expression n2, NodeToken n3, Block n4) {
		nodeToken = n0;
		nodeToken1 = n1;
		expression = n2;
		nodeToken2 = n3;
		block = n4;
	}
	
	/**
	 * Builds the keyword and both parenthesis tokens itself; no brace tokens are made here, since
	 * the body is passed in as a Block node.
	 */
	public SynchronizedStatement(Expression n2, Block n4) {
		nodeToken = new NodeToken("synchronized");
		nodeToken1 = new NodeToken("(");
		expression = n2;
		nodeToken2 = new NodeToken(")");
		block = n4;
	}	
	
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
