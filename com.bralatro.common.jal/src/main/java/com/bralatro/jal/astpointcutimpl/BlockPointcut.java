/*
 * Edits whole blocks through each block's AST rewrite: it inserts code at the start or end,
 * replaces the body, stubs it or wraps it in try/catch. Code text first passes through code(),
 * which supplies the enclosing method's parameter names, and statements() then parses it into
 * nodes of this AST. Every edit is recorded per block, and insertBefore, stub and addTryCatch keep
 * a leading this(...) or super(...) call first.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IBlockPointcut;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.ConstructorInvocation;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.ReturnStatement;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.SuperConstructorInvocation;
import org.eclipse.jdt.core.dom.ThrowStatement;
import org.eclipse.jdt.core.dom.rewrite.ListRewrite;

/**
 * Method, constructor, initializer or catch bodies.
 */
public class BlockPointcut extends PointcutBase implements IBlockPointcut {

	public BlockPointcut(ASTAdjustment adj, List<Block> blocks, String name) {
		super(adj, blocks, name);
	}

	private static MethodDeclaration method(Block block) {
		// Gives null for initializer and catch blocks, whose parent is not a MethodDeclaration, so
		// those blocks get no parameter names.
		return block.getParent() instanceof MethodDeclaration ? (MethodDeclaration) block.getParent() : null;
	}

	/** The block's code with $1..$n and $$ naming the method's parameters. */
	private static String code(Block block, String code) {
		List<String> params = new ArrayList<String>();
		MethodDeclaration m = method(block);
		if (m != null) {
			for (Object p : m.parameters())
				params.add(((SingleVariableDeclaration) p).getName().getIdentifier());
		}
		// Names are listed in declaration order, so the first parameter is the one $1 refers to.
		return substitute(code, params, "this", null);
	}

	private ListRewrite list(Block block) {
		return rewrite(block).getListRewrite(block, Block.STATEMENTS_PROPERTY);
	}

	public void insertBefore(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			Block block = (Block) n;
			List<Statement> list = statements(block, code(block, code));
			int at = 0;
			List<?> existing = block.statements();
			// A constructor body must open with its this(...) or super(...) call, so code goes in
			// at index 1 after it. For example, [super(x), a()] with "b();" gives [super(x), b(),
			// a()].
			if (!existing.isEmpty() && (existing.get(0) instanceof ConstructorInvocation
					|| existing.get(0) instanceof SuperConstructorInvocation))
				at = 1;
			for (int i = 0; i < list.size(); i++)
				list(block).insertAt(list.get(i), at + i, null);
			record(block, "insertBefore", code);
		}
	}

	public void insertAfter(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			Block block = (Block) n;
			List<Statement> list = statements(block, code(block, code));
			List<?> existing = block.statements();
			Object last = existing.isEmpty() ? null : existing.get(existing.size() - 1);
			ListRewrite lr = list(block);
			for (Statement s : list) {
				// A trailing return or throw would make appended code unreachable, so each
				// statement goes just before it, which also keeps the statements in order.
				if (last instanceof ReturnStatement || last instanceof ThrowStatement)
					lr.insertBefore(s, (ASTNode) last, null);
				else
					lr.insertLast(s, null);
			}
			record(block, "insertAfter", code);
		}
	}

	public void replace(String code) throws AdjustException {
		for (ASTNode n : nodes) {
			Block block = (Block) n;
			Block body = block.getAST().newBlock();
			body.statements().addAll(statements(block, code(block, code)));
			rewrite(block).replace(block, body, null);
			record(block, "replace", code);
		}
	}

	public void stub() throws AdjustException {
		for (ASTNode n : nodes) {
			Block block = (Block) n;
			MethodDeclaration m = method(block);
			// Constructors and non-method blocks get no return; for a method, defaultValue of the
			// return type decides, and a null from it adds none.
			String value = m == null || m.isConstructor() ? null : defaultValue(m.getReturnType2());
			Block body = block.getAST().newBlock();
			List<?> existing = block.statements();
			if (!existing.isEmpty() && (existing.get(0) instanceof ConstructorInvocation
					|| existing.get(0) instanceof SuperConstructorInvocation))
				body.statements().add(rewrite(block).createCopyTarget((ASTNode) existing.get(0)));
			if (value != null)
				body.statements().addAll(statements(block, "return " + value + ";"));
			rewrite(block).replace(block, body, null);
			record(block, "stub", "");
		}
	}

	/**
	 * Wraps the statements of the block in try { ... } catch (exceptionClassName e) { catchCode }.
	 * In catchCode $e names the caught exception.
	 */
	public void addTryCatch(String exceptionClassName, String catchCode) throws AdjustException {
		for (ASTNode n : nodes) {
			Block block = (Block) n;
			List<?> existing = block.statements();
			// from skips a leading constructor call, which may not sit inside a try.
			int from = !existing.isEmpty() && (existing.get(0) instanceof ConstructorInvocation
					|| existing.get(0) instanceof SuperConstructorInvocation) ? 1 : 0;
			StringBuilder sb = new StringBuilder("try {\n");
			for (int i = from; i < existing.size(); i++)
				sb.append(text((ASTNode) existing.get(i))).append('\n');
			// The catch variable is always named jalException, and $e in the catch code is
			// rewritten to it after parameter substitution.
			sb.append("} catch (").append(exceptionClassName).append(" jalException) {\n")
					.append(code(block, catchCode).replace("$e", "jalException")).append("\n}");
			// The try is built as text, with text() supplying each existing statement's source,
			// and parsed as one unit by statements().
			List<Statement> wrapped = statements(block, sb.toString());
			Block body = block.getAST().newBlock();
			for (int i = 0; i < from; i++)
				body.statements().add(rewrite(block).createCopyTarget((ASTNode) existing.get(i)));
			body.statements().addAll(wrapped);
			rewrite(block).replace(block, body, null);
			record(block, "addTryCatch", exceptionClassName + ": " + catchCode);
		}
	}
}
