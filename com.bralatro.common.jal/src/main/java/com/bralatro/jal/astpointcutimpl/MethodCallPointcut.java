/*
 * Narrows the expression weaving of ExpressionPointcut to method calls, super calls and "new"
 * expressions by overriding its argument, target and callee hooks, so woven code can re-issue the
 * call. getArgument and replaceForClass both build new pointcuts over a subset of nodes. The first
 * builds a plain ExpressionPointcut over one argument of each call. The second builds a
 * MethodCallPointcut over the calls whose receiver type matches.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IExpressionPointcut;
import com.bralatro.jal.pointcut.IMethodCallPointcut;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ClassInstanceCreation;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.SuperMethodInvocation;

/**
 * Method calls or "new" expressions. In woven code $*(...) calls the original method (or
 * constructor), $0 is the target and $1..$n, $$ are the original arguments.
 */
public class MethodCallPointcut extends ExpressionPointcut implements IMethodCallPointcut {

	public MethodCallPointcut(ASTAdjustment adj, List<? extends Expression> calls, String name) {
		super(adj, calls, name);
	}

	/**
	 * Accepts only the three call node kinds; any other node fails the final cast with
	 * ClassCastException.
	 */
	static List<?> arguments(ASTNode call) {
		if (call instanceof MethodInvocation)
			return ((MethodInvocation) call).arguments();
		if (call instanceof SuperMethodInvocation)
			return ((SuperMethodInvocation) call).arguments();
		return ((ClassInstanceCreation) call).arguments();
	}

	protected List<String> args(ASTNode node) {
		List<String> args = new ArrayList<String>();
		for (Object a : arguments(node))
			args.add(text((ASTNode) a));
		return args;
	}

	protected String target(ASTNode node) {
		if (node instanceof MethodInvocation && ((MethodInvocation) node).getExpression() != null)
			return text(((MethodInvocation) node).getExpression());
		// Unqualified calls, super calls and "new" expressions all get "this" as target.
		return "this";
	}

	/**
	 * For list.add(x) this gives "list.add", so "$*(y)" weaves list.add(y). A super call gives
	 * "super.m", an unqualified call just "m", and a creation "new T".
	 */
	protected String callee(ASTNode node) {
		if (node instanceof MethodInvocation) {
			MethodInvocation m = (MethodInvocation) node;
			return (m.getExpression() == null ? "" : text(m.getExpression()) + ".") + m.getName().getIdentifier();
		}
		if (node instanceof SuperMethodInvocation)
			return "super." + ((SuperMethodInvocation) node).getName().getIdentifier();
		return "new " + text(((ClassInstanceCreation) node).getType());
	}

	public IExpressionPointcut getArgument(int paramNo) throws AdjustException {
		List<Expression> args = new ArrayList<Expression>();
		for (ASTNode n : nodes) {
			List<?> list = arguments(n);
			// Checked per call before the new pointcut is built, so one call with too few
			// arguments fails the whole lookup; paramNo is 1-based.
			if (paramNo < 1 || paramNo > list.size())
				throw new AdjustException("No argument " + paramNo + " in " + text(n));
			args.add((Expression) list.get(paramNo - 1));
		}
		return new ExpressionPointcut(adj, args, name + " argument " + paramNo);
	}

	/**
	 * The type whose method is called: the static type of the target, else the declaring class.
	 */
	static ITypeBinding receiver(ASTNode call) {
		if (call instanceof MethodInvocation && ((MethodInvocation) call).getExpression() != null)
			return ((MethodInvocation) call).getExpression().resolveTypeBinding();
		if (call instanceof ClassInstanceCreation)
			return ((ClassInstanceCreation) call).resolveTypeBinding();
		IMethodBinding b = call instanceof MethodInvocation ? ((MethodInvocation) call).resolveMethodBinding()
				: ((SuperMethodInvocation) call).resolveMethodBinding();
		// Null when the binding does not resolve; replaceForClass then leaves that call out.
		return b == null ? null : b.getDeclaringClass();
	}

	public void replaceForClass(String className, String code) throws AdjustException {
		List<Expression> matching = new ArrayList<Expression>();
		for (ASTNode n : nodes) {
			ITypeBinding type = receiver(n);
			// The erasure drops type arguments, so a receiver typed java.util.List<String> is
			// compared as java.util.List.
			if (type != null && ASTAdjustment.sameType(type.getErasure().getQualifiedName(), className))
				matching.add((Expression) n);
		}
		if (matching.isEmpty())
			throw new AdjustException("No call of " + name + " on " + className);
		new MethodCallPointcut(adj, matching, name).replace(code);
	}
}
