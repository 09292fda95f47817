/*
 * Reuses ExpressionPointcut over Assignment nodes by overriding value to return the right-hand
 * side. It adds stub, which removes each assignment statement through the AST rewrite and records
 * the change.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.pointcut.IAssignmentPointcut;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Assignment;
import org.eclipse.jdt.core.dom.Expression;

/**
 * Assignments to a variable; the value changes act on the assigned value, stub drops the
 * assignment.
 */
public class AssignmentPointcut extends ExpressionPointcut implements IAssignmentPointcut {

	public AssignmentPointcut(ASTAdjustment adj, List<Assignment> assignments, String name) {
		super(adj, assignments, name);
	}

	protected Expression value(ASTNode node) {
		return ((Assignment) node).getRightHandSide();
	}

	public void stub() throws com.bralatro.jal.exceptions.AdjustException {
		for (ASTNode n : nodes) {
			// Stubbing drops a whole statement, so an assignment used inside a larger expression
			// cannot be removed and fails instead.
			if (!(n.getParent() instanceof org.eclipse.jdt.core.dom.ExpressionStatement))
				throw new com.bralatro.jal.exceptions.AdjustException("Assignment used as a value: " + name);
			// Inside a statement list the statement is removed; in a single-statement slot such as
			// an unbraced if body, an empty block keeps the parent valid.
			if (n.getParent().getLocationInParent().isChildListProperty())
				rewrite(n).remove(n.getParent(), null);
			else
				rewrite(n).replace(n.getParent(), n.getAST().newBlock(), null);
			record(n, "stub", "");
		}
	}
}
