/*
 * Changes a list of expressions. Each operation first fills the placeholders of the code for one
 * node with code(node, template). It then either inserts statements next to the enclosing
 * statement through insertNextTo, or swaps the value through replaceValue. Subclasses override
 * value, args, target and callee to choose which sub-node changes and what $1..$n, $0 and "$*("
 * stand for. replaceNode stores the new code on each node it replaces under the WOVEN property, so
 * a later replacement inside that node edits the new code and the earlier change is kept.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IExpressionPointcut;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.core.dom.ASTMatcher;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.ChildListPropertyDescriptor;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.ExpressionStatement;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.rewrite.ASTRewrite;

/**
 * Expressions in method bodies: variable reads, call arguments.
 */
public class ExpressionPointcut extends PointcutBase implements IExpressionPointcut {

	/**
	 * Matches the "$_ = expr;" form; group 1 is the expression, so "$_ = a + 1;" gives "a + 1".
	 */
	private static final Pattern RESULT = Pattern.compile("^\\s*\\$_\\s*=\\s*(.*?)\\s*;?\\s*$", Pattern.DOTALL);
	/**
	 * Matches "$*" only when a "(" follows; the lookahead leaves the parenthesis in place.
	 */
	private static final Pattern PROCEED_CALL = Pattern.compile("\\$\\*(?=\\s*\\()");
	private static final String WOVEN = "jal.woven";

	public ExpressionPointcut(ASTAdjustment adj, List<? extends Expression> expressions, String name) {
		super(adj, expressions, name);
	}

	/** The node whose value replace, increment and decrement change. */
	protected Expression value(ASTNode node) {
		return (Expression) node;
	}

	/**
	 * With no arguments, $1..$n are left as written, since substitute keeps placeholders it cannot
	 * fill.
	 */
	protected List<String> args(ASTNode node) {
		return new ArrayList<String>();
	}

	protected String target(ASTNode node) {
		return null;
	}

	/** What "$*(" calls; by default the expression itself. */
	protected String callee(ASTNode node) {
		return text(value(node));
	}

	/** Fills in the placeholders for one node. */
	protected String code(ASTNode node, String code) {
		// "$*(" is filled first with the callee, then each remaining "$*" with the value text: "$*
		// * 3" on the value "2" gives "2 * 3". quoteReplacement keeps any '$' or '\' in the source
		// text literal.
		String c = PROCEED_CALL.matcher(code).replaceAll(Matcher.quoteReplacement(callee(node)));
		c = c.replace("$*", text(value(node)));
		// The result is null, so "$_" is left for replaceValue to handle.
		return substitute(c, args(node), target(node), null);
	}

	public void insertBefore(String code) throws AdjustException {
		for (ASTNode n : nodes)
			insertNextTo(n, code(n, code), true);
	}

	public void insertAfter(String code) throws AdjustException {
		for (ASTNode n : nodes)
			insertNextTo(n, code(n, code), false);
	}

	public void replace(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			replaceValue(n, code(n, code));
			// Records the template as given, not the filled code.
			record(n, "replace", code);
		}
	}

	private void replaceValue(ASTNode node, String code) throws AdjustException {
		Expression value = value(node);
		Matcher m = RESULT.matcher(code);
		String expr = m.matches() ? m.group(1) : code.trim();
		// Drops one trailing semicolon so that "foo();" parses as an expression.
		if (expr.endsWith(";"))
			expr = expr.substring(0, expr.length() - 1);
		try {
			replaceNode(value, expression(value, expr));
		} catch (AdjustException notAnExpression) {
			// Statements can take the place of a value only when the value forms a whole
			// expression statement; otherwise the parse error is passed on.
			if (!(value.getParent() instanceof ExpressionStatement))
				throw notAnExpression;
			// A call standing as a statement may be replaced by statements.
			List<Statement> list = statements(value, code);
			Block block = value.getAST().newBlock();
			block.statements().addAll(list);
			// A single statement is used directly; several are wrapped in one Block.
			replaceNode(value.getParent(), list.size() == 1 ? list.get(0) : block);
		}
	}

	/**
	 * Replaces node by code. Inside a node replaced before (a call in the arguments of a call), the
	 * copy of node in the code of that node is replaced instead, so that both changes are kept.
	 */
	@SuppressWarnings("unchecked")
	private static void replaceNode(ASTNode node, ASTNode code) {
		ASTNode outer = node.getParent();
		// Climbs to the nearest ancestor that an earlier replaceNode already replaced.
		while (outer != null && outer.getProperty(WOVEN) == null)
			outer = outer.getParent();
		ASTNode copy = outer == null ? null : copyOf(node, (ASTNode) outer.getProperty(WOVEN));
		// Uses the rewrite when there is no replaced ancestor, or when the match is the root of
		// that replacement, in which case the ancestor itself is replaced again.
		if (copy == null || copy.getParent() == null) {
			ASTNode replaced = copy == null ? node : outer;
			rewrite(replaced).replace(replaced, code, null);
			replaced.setProperty(WOVEN, code);
			return;
		}
		// Otherwise the replacement tree is not part of the parsed file yet, so its copy is edited
		// in place. For draw(draw(1)) the outer call becomes p.Util.draw(this, draw(1)), and the
		// inner one is then replaced inside it.
		if (copy.getLocationInParent().isChildListProperty()) {
			List<ASTNode> list = (List<ASTNode>) copy.getParent().getStructuralProperty(copy.getLocationInParent());
			list.set(list.indexOf(copy), code);
		} else
			copy.getParent().setStructuralProperty(copy.getLocationInParent(), code);
		node.setProperty(WOVEN, code);
	}

	/** The first node of code that matches node. */
	private static ASTNode copyOf(final ASTNode node, ASTNode code) {
		final ASTNode[] found = new ASTNode[1];
		code.accept(new ASTVisitor() {
			public boolean preVisit2(ASTNode n) {
				// Uses structural equality; once a match is found, no further nodes are visited,
				// so the first match in pre-order wins.
				if (found[0] == null && n.subtreeMatch(new ASTMatcher(), node))
					found[0] = n;
				return found[0] == null;
			}
		});
		return found[0];
	}

	public void stub() throws AdjustException {
		for (ASTNode n : nodes) {
			Expression value = value(n);
			ASTRewrite rewrite = rewrite(value);
			if (value.getParent() instanceof ExpressionStatement) {
				Statement statement = (Statement) value.getParent();
				// A statement inside a list is removed; a statement that is the sole body, as in
				// "if (u) score = 0;", becomes an empty block.
				if (statement.getLocationInParent() instanceof ChildListPropertyDescriptor)
					rewrite.remove(statement, null);
				else
					rewrite.replace(statement, value.getAST().newBlock(), null);
			} else {
				// For other values: false for boolean, 0 for other primitives, and null for
				// reference types or when the type cannot be resolved.
				ITypeBinding type = value.resolveTypeBinding();
				String def = type == null || !type.isPrimitive() ? "null"
						: type.getName().equals("boolean") ? "false" : "0";
				rewrite.replace(value, expression(value, def), null);
			}
			record(n, "stub", "");
		}
	}

	public void increment(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			// Both sides are put in parentheses to keep precedence: "1" incremented by "5" gives
			// "(1) + (5)".
			replaceValue(n, "(" + text(value(n)) + ") + (" + code(n, code) + ")");
			record(n, "increment", code);
		}
	}

	public void decrement(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			replaceValue(n, "(" + text(value(n)) + ") - (" + code(n, code) + ")");
			record(n, "decrement", code);
		}
	}
}
