/*
 * Syntax tree node holding a leading node list, a ResultType and a token, followed by an opening
 * parenthesis token.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

public class MethodDeclarationLookahead implements Node {
	public NodeListOptional nodeListOptional;
	public ResultType resultType;
	public NodeToken nodeToken;
	public NodeToken nodeToken1;

	public MethodDeclarationLookahead(NodeListOptional n0, ResultType n1, NodeToken n2, NodeToken n3) {
		nodeListOptional = n0;
		resultType = n1;
		nodeToken = n2;
		nodeToken1 = n3;
	}
	
	/**
	 * Omits the last token, which is always created as "(", so callers supply only the list,
	 * result type and preceding token.
	 */
	public MethodDeclarationLookahead(NodeListOptional n0, ResultType n1, NodeToken n2) {
		nodeListOptional = n0;
		resultType = n1;
		nodeToken = n2;
		nodeToken1 = new NodeToken("(");
	}

	public void accept(Visitor v) {
		v.visit(this);
	}
	public Object accept(ObjectVisitor v, Object argu) {
		return v.visit(this,argu);
	}
}
