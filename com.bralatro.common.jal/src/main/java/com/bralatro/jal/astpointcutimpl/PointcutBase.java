/*
 * Each pointcut holds its ASTAdjustment, its nodes and a name. All edits go through the one
 * ASTRewrite that FileCache keeps for each CompilationUnit, so several pointcuts on the same file
 * add to the same rewrite. Code strings are parsed by a fresh ASTParser as statements, an
 * expression or members; they are checked for malformed or recovered nodes and then copied into
 * the target's AST. record adds a WeavedSourceChange with the file path, kind, name and start line
 * of each edit.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.ChildListPropertyDescriptor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.Statement;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.rewrite.ASTRewrite;
import org.eclipse.jdt.core.dom.rewrite.ListRewrite;

/**
 * Common part of the pointcuts: the AST nodes a pointcut names, the rewrite of their file, the
 * parsing of woven code and the record of each change.
 */
public abstract class PointcutBase {

	/**
	 * Set by the adjustment layer while it looks a pointcut up: class names may then also be given
	 * unqualified, and nested classes with '$'.
	 */
	public static boolean NEW_COMPATIBLE = false;

	/**
	 * Matches "$" followed by digits, "$" or "_". "$0" comes through the digit branch as "0", and
	 * "$10" as "10".
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$(\\d+|\\$|_|0)");

	protected final ASTAdjustment adj;
	protected final List<? extends ASTNode> nodes;
	protected final String name;

	protected PointcutBase(ASTAdjustment adj, List<? extends ASTNode> nodes, String name) {
		this.adj = adj;
		this.nodes = nodes;
		this.name = name;
	}

	protected static ASTRewrite rewrite(ASTNode node) {
		// The node's root must be a CompilationUnit; otherwise the cast fails.
		return FileCache.getInstance().getRewrite((CompilationUnit) node.getRoot());
	}

	protected static String text(ASTNode node) {
		// Reads the original source by offsets, so the text of a node that was already replaced is
		// still its old text.
		String source = FileCache.getInstance().getSource((CompilationUnit) node.getRoot());
		return source.substring(node.getStartPosition(), node.getStartPosition() + node.getLength());
	}

	protected void record(ASTNode node, String kind, String code) {
		CompilationUnit unit = (CompilationUnit) node.getRoot();
		String file = FileCache.getPath(unit);
		// The line is the line of the node's start in the unit as parsed.
		adj.addWeavedSourceChange(new WeavedSourceChange(file, kind, name,
				unit.getLineNumber(node.getStartPosition()), code));
	}

	/**
	 * Parses statements and copies them into the AST of target.
	 */
	protected static List<Statement> statements(ASTNode target, String code) throws AdjustException {
		ASTParser parser = newParser(ASTParser.K_STATEMENTS, code);
		// With K_STATEMENTS the parser wraps the statements in a Block.
		Block block = (Block) parser.createAST(null);
		check(block, code);
		List<Statement> result = new ArrayList<Statement>();
		for (Object s : block.statements())
			result.add((Statement) ASTNode.copySubtree(target.getAST(), (Statement) s));
		return result;
	}

	protected static Expression expression(ASTNode target, String code) throws AdjustException {
		ASTNode node = newParser(ASTParser.K_EXPRESSION, code).createAST(null);
		// Text that does not parse as an expression comes back as some other node and is refused.
		if (!(node instanceof Expression))
			throw new AdjustException("Not an expression: " + code);
		check(node, code);
		return (Expression) ASTNode.copySubtree(target.getAST(), node);
	}

	/**
	 * Parses member declarations (fields, methods, constructors, classes).
	 */
	protected static List<BodyDeclaration> members(ASTNode target, String code) throws AdjustException {
		// With K_CLASS_BODY_DECLARATIONS the parser returns a type declaration that holds the
		// parsed members.
		ASTNode node = newParser(ASTParser.K_CLASS_BODY_DECLARATIONS, code).createAST(null);
		check(node, code);
		List<BodyDeclaration> result = new ArrayList<BodyDeclaration>();
		for (Object d : ((AbstractTypeDeclaration) node).bodyDeclarations())
			result.add((BodyDeclaration) ASTNode.copySubtree(target.getAST(), (BodyDeclaration) d));
		// Text that parses to nothing is refused, so callers always get at least one declaration.
		if (result.isEmpty())
			throw new AdjustException("No declaration in: " + code);
		return result;
	}

	private static ASTParser newParser(int kind, String code) {
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setKind(kind);
		parser.setCompilerOptions(FileCache.options());
		parser.setSource(code.toCharArray());
		return parser;
	}

	private static void check(ASTNode node, final String code) throws AdjustException {
		final boolean[] bad = new boolean[1];
		node.accept(new ASTVisitor() {
			public void preVisit(ASTNode n) {
				// Any node flagged MALFORMED or RECOVERED anywhere in the tree makes the whole
				// code fail.
				if ((n.getFlags() & (ASTNode.MALFORMED | ASTNode.RECOVERED)) != 0)
					bad[0] = true;
			}
		});
		// Problems are also reported on a CompilationUnit result.
		if (node instanceof CompilationUnit && ((CompilationUnit) node).getProblems().length > 0)
			bad[0] = true;
		if (bad[0])
			throw new AdjustException("Cannot parse: " + code);
	}

	/**
	 * Replaces $1..$n by the given arguments, $$ by all of them, $0 by target and $_ by result.
	 */
	protected static String substitute(String code, List<String> args, String target, String result) {
		Matcher m = PLACEHOLDER.matcher(code);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String g = m.group(1);
			String value;
			if (g.equals("$"))
				value = String.join(", ", args);
			else if (g.equals("_"))
				value = result;
			else if (g.equals("0"))
				value = target;
			else {
				int i = Integer.parseInt(g);
				// An index outside 1..args.size() keeps the placeholder: with one argument, "$3"
				// stays "$3". "System.out.println($1);" with the argument "n" gives
				// "System.out.println(n);".
				value = i >= 1 && i <= args.size() ? args.get(i - 1) : m.group();
			}
			// A null value (target or result not given) leaves the placeholder as written;
			// quoteReplacement keeps any '$' in the values literal.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * The statement holding node that can take statements next to it.
	 */
	protected static Statement anchor(ASTNode node) throws AdjustException {
		ASTNode n = node;
		// Takes the nearest enclosing Statement, which can be the node itself.
		while (n != null && !(n instanceof Statement))
			n = n.getParent();
		if (n == null)
			throw new AdjustException("Not inside a statement: " + node);
		return (Statement) n;
	}

	protected void insertNextTo(ASTNode node, String code, boolean before) throws AdjustException {
		Statement anchor = anchor(node);
		List<Statement> list = statements(anchor, code);
		ASTRewrite rewrite = rewrite(anchor);
		// A statement inside a block or similar list gets its neighbours through a ListRewrite.
		if (anchor.getLocationInParent() instanceof ChildListPropertyDescriptor) {
			ListRewrite lr = rewrite.getListRewrite(anchor.getParent(), (ChildListPropertyDescriptor) anchor.getLocationInParent());
			if (before) {
				// Inserting each statement before the anchor keeps the written order.
				for (Statement s : list)
					lr.insertBefore(s, anchor, null);
			} else {
				// Inserting in reverse order after the anchor keeps the written order.
				for (int i = list.size() - 1; i >= 0; i--)
					lr.insertAfter(list.get(i), anchor, null);
			}
		} else {
			// A single statement (if/while/for body) becomes a block holding the new statements too.
			Object current = rewrite.get(anchor.getParent(), anchor.getLocationInParent());
			Block block;
			if (current instanceof Block && current != anchor) {
				// Already wrapped by an earlier insertion: add to that block.
				block = (Block) current;
			} else {
				block = anchor.getAST().newBlock();
				// The move target carries the original statement into the block; the "jal.moved"
				// property remembers it so that later insertions can find its position.
				block.statements().add(rewrite.createMoveTarget(anchor));
				block.setProperty("jal.moved", block.statements().get(0));
				rewrite.replace(anchor, block, null);
			}
			// Next to the moved statement, as in a braced body.
			int at = block.statements().indexOf(block.getProperty("jal.moved"));
			// Before goes at the moved statement's index, after goes one past it, and if it is not
			// found, at the start or the end. An insertBefore and then an insertAfter on "if
			// (score > 0) draw(score);" give {score--; draw(score); score++;}.
			block.statements().addAll(at < 0 ? (before ? 0 : block.statements().size()) : before ? at : at + 1, list);
		}
		record(node, before ? "insertBefore" : "insertAfter", code);
	}

	/**
	 * Adds the modifiers in add and removes those in remove (java.lang.reflect.Modifier bits).
	 */
	protected void setModifiers(BodyDeclaration decl, int add, int remove) {
		ListRewrite lr = rewrite(decl).getListRewrite(decl, decl.getModifiersProperty());
		int present = 0;
		// Reads the rewritten list, so modifiers added earlier count: calling setSynchronized
		// twice adds only one keyword.
		for (Object o : lr.getRewrittenList()) {
			if (o instanceof Modifier)
				present |= ((Modifier) o).getKeyword().toFlagValue();
		}
		// Removal walks the original modifiers.
		for (Object o : decl.modifiers()) {
			if (o instanceof Modifier && (((Modifier) o).getKeyword().toFlagValue() & remove) != 0)
				lr.remove((ASTNode) o, null);
		}
		// Walks the single bits from PUBLIC up to STRICTFP; bits that have no keyword give null
		// and are skipped.
		for (int bit = 1; bit <= Modifier.STRICTFP; bit <<= 1) {
			if ((add & bit) != 0 && (present & bit) == 0) {
				Modifier.ModifierKeyword kw = Modifier.ModifierKeyword.fromFlagValue(bit);
				if (kw != null)
					lr.insertLast(decl.getAST().newModifier(kw), null);
			}
		}
		// Uses java.lang.reflect.Modifier for readable names: adding SYNCHRONIZED records
		// "+synchronized -".
		record(decl, "setModifiers", "+" + java.lang.reflect.Modifier.toString(add) + " -" + java.lang.reflect.Modifier.toString(remove));
	}

	/**
	 * "0", "false" or "null" for a value of the type.
	 */
	protected static String defaultValue(Type type) {
		if (type == null || !type.isPrimitiveType())
			return "null";
		PrimitiveType.Code code = ((PrimitiveType) type).getPrimitiveTypeCode();
		if (code == PrimitiveType.BOOLEAN)
			return "false";
		// void has no value, so callers get null here.
		if (code == PrimitiveType.VOID)
			return null;
		return "0";
	}

	protected static boolean isInterface(AbstractTypeDeclaration type) {
		// Enums and annotation types always give false.
		return type instanceof TypeDeclaration && ((TypeDeclaration) type).isInterface();
	}

	public String toString() {
		return name;
	}
}
