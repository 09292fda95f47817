/*
 * Selects catch clauses of the held try statements by exception type and exposes their bodies
 * together as one block pointcut.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IBlockPointcut;
import com.bralatro.jal.pointcut.ICatchClausePointcut;
import com.bralatro.jal.pointcut.ITryStatementPointcut;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.CatchClause;
import org.eclipse.jdt.core.dom.TryStatement;

/**
 * Try statements; their catch clauses are reached through getCatch.
 */
public class TryStatementPointcut extends PointcutBase implements ITryStatementPointcut {

	public TryStatementPointcut(ASTAdjustment adj, List<TryStatement> statements, String name) {
		super(adj, statements, name);
	}

	public ICatchClausePointcut getCatch(String exceptionClassName) throws AdjustException {
		final List<Block> bodies = new ArrayList<Block>();
		for (ASTNode n : nodes) {
			for (Object o : ((TryStatement) n).catchClauses()) {
				CatchClause c = (CatchClause) o;
				// The type text as written in the source, compared through ASTAdjustment.sameType.
				String type = c.getException().getType().toString();
				if (exceptionClassName == null || ASTAdjustment.sameType(type, exceptionClassName)) {
					bodies.add(c.getBody());
					// Only the first matching clause of each try is taken. A null name takes each
					// try's first clause, and a try with no match adds nothing.
					break;
				}
			}
		}
		// Fails only when no try at all has a matching clause.
		if (bodies.isEmpty())
			throw new AdjustException("No catch of " + exceptionClassName + " in " + name);
		return new ICatchClausePointcut() {
			public IBlockPointcut getBody() {
				return new BlockPointcut(adj, bodies, name + " catch " + exceptionClassName);
			}
		};
	}
}
