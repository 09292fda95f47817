/*
 * Syntax tree node for a classic for loop, with three optional sections separated by semicolon
 * tokens inside parentheses, then the body statement.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class ForStatement implements Node {
	public NodeToken nodeToken;
	public NodeToken nodeToken1;
	public NodeOptional nodeOptional;
	public NodeToken nodeToken2;
	public NodeOptional nodeOptional1;
	public NodeToken nodeToken3;
	public NodeOptional nodeOptional2;
	public NodeToken nodeToken4;
	public Statement statement;

	public ForStatement(NodeToken n0, NodeToken n1, NodeOptional n2, NodeToken n3, NodeOptional n4, NodeToken n5, NodeOptional n6, NodeToken n7, Statement n8) {
		nodeToken = n0;
		nodeToken1 = n1;
		nodeOptional = n2;
		nodeToken2 = n3;
		nodeOptional1 = n4;
		nodeToken3 = n5;
		nodeOptional2 = n6;
		nodeToken4 = n7;
		statement = n8;
	}
	
	/**
	 * Callers pass only the three optional sections and the body; the for keyword, both
	 * parentheses and both semicolons are created here, so an empty section still keeps its
	 * surrounding tokens.
	 */
	public ForStatement(NodeOptional n2, NodeOptional n4, NodeOptional n6, Statement n8) {
		nodeToken = new NodeToken("for");
		nodeToken1 = new NodeToken("(");
		nodeOptional = n2;
		nodeToken2 = new NodeToken(";");
		nodeOptional1 = n4;
		nodeToken3 = new NodeToken(";");
		nodeOptional2 = n6;
		nodeToken4 = new NodeToken(")");
		statement = n8;
	}
	
	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
