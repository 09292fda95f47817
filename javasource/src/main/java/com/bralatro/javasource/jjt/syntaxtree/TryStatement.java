/*
 * Syntax tree node for a try statement: the keyword token, a Block, a node list and an optional
 * part.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class TryStatement implements Node {
	public NodeToken nodeToken;
	public Block block;
	public NodeListOptional nodeListOptional;
	public NodeOptional nodeOptional;

	public TryStatement(NodeToken n0, Block n1, NodeListOptional n2, NodeOptional n3) {
		nodeToken = n0;
		block = n1;
		nodeListOptional = n2;
		nodeOptional = n3;
	}
	
	/**
	 * Only the keyword token is created here; the block, node list and optional part come from the
	 * caller unchanged.
	 */
	public TryStatement(Block n1, NodeListOptional n2, NodeOptional n3) {
		nodeToken = new NodeToken("try");
		block = n1;
		nodeListOptional = n2;
		nodeOptional = n3;
	}

	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
