/*
 * Resolves pointcut targets in the parsed sources of one folder and hands them to pointcut
 * objects. One shared instance serves each source folder, and getInstance replaces it and empties
 * FileCache when the folder changes. Lookups run in layers: findType searches every type FileCache
 * holds, methods and bodies narrow that to declarations and their blocks, collect walks those
 * blocks with a Filter, and select keeps the numbered occurrences. Pointcuts get this adjustment
 * back, the changes they weave build up by file until cleared, and saveAll writes the cached
 * files.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.astsrcdom.FileCache;
import com.bralatro.jal.astsrcdom.ProjectHelper;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.model.WeavedSourceChange;
import com.bralatro.jal.pointcut.IAdjustment;
import com.bralatro.jal.pointcut.IAssignmentPointcut;
import com.bralatro.jal.pointcut.IBlockPointcut;
import com.bralatro.jal.pointcut.IClassPointcut;
import com.bralatro.jal.pointcut.IExpressionPointcut;
import com.bralatro.jal.pointcut.IMethodCallPointcut;
import com.bralatro.jal.pointcut.IMethodPointcut;
import com.bralatro.jal.pointcut.IProjectPointcut;
import com.bralatro.jal.pointcut.ITryStatementPointcut;
import com.bralatro.jal.pointcut.IVariableDeclarationPointcut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.Assignment;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.ClassInstanceCreation;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.FieldAccess;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.IBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.Initializer;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.QualifiedName;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.SuperFieldAccess;
import org.eclipse.jdt.core.dom.SuperMethodInvocation;
import org.eclipse.jdt.core.dom.TryStatement;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * The adjustment of one source folder: finds what a pointcut names in the parsed sources, and
 * collects the changes woven into each file.
 */
public class ASTAdjustment implements IAdjustment {

	private static ASTAdjustment instance;

	private final String srcDir;
	/**
	 * Keyed by file name; LinkedHashMap keeps files in the order they first received a change.
	 */
	private final Map<String, List<WeavedSourceChange>> weavedSourceChanges = new LinkedHashMap<String, List<WeavedSourceChange>>();

	private ASTAdjustment(String srcDir) {
		this.srcDir = srcDir;
		// Points the ProjectHelper instance at the same folder, so creating an adjustment also
		// changes that shared setting.
		ProjectHelper.getInstance().setSourceDir(srcDir);
	}

	/**
	 * The adjustment of srcDir, made anew when the folder changes; null returns the current one.
	 */
	public static synchronized ASTAdjustment getInstance(String srcDir) {
		// FileCache is reset first so that types parsed from the previous folder are not found.
		// The same folder, or null, keeps the current instance along with its recorded changes,
		// and null before any folder was given returns null.
		if (srcDir != null && (instance == null || !srcDir.equals(instance.srcDir))) {
			FileCache.resetInstance();
			instance = new ASTAdjustment(srcDir);
		}
		return instance;
	}

	public static synchronized void resetInstance() {
		// FileCache is left as it is; the next non-null getInstance builds a fresh adjustment and
		// resets FileCache then.
		instance = null;
	}

	/** Changes woven since the last clear, by file. */
	public Map<String, List<WeavedSourceChange>> getWeavedSourceChanges() {
		// The field itself is returned, so a caller that changes the map changes what later calls
		// see.
		return weavedSourceChanges;
	}

	public void clearWeavedSourceChanges() {
		weavedSourceChanges.clear();
	}

	void addWeavedSourceChange(WeavedSourceChange change) {
		List<WeavedSourceChange> list = weavedSourceChanges.get(change.getFileName());
		if (list == null) {
			list = new ArrayList<WeavedSourceChange>();
			weavedSourceChanges.put(change.getFileName(), list);
		}
		list.add(change);
	}

	public void saveAll() throws AdjustException {
		FileCache.getInstance().saveAll();
	}

	public IProjectPointcut getProjectPointcut() throws AdjustException {
		return new ProjectPointcut(this);
	}

	// ---- names

	static String simple(String type) {
		// The greedy pattern drops everything from the first < to the last >, and the part after
		// the last . or $ is kept. For example, "java.util.Map<String, List<X>>" gives "Map" and
		// "a.Outer$Inner" gives "Inner"; "int" has neither, so lastIndexOf gives -1 and
		// substring(0) keeps it whole.
		String t = type.replaceAll("<.*>", "").trim();
		int i = Math.max(t.lastIndexOf('.'), t.lastIndexOf('$'));
		return t.substring(i + 1);
	}

	/** Same type when the names are equal, or when one is unqualified and the simple names are. */
	static boolean sameType(String a, String b) {
		String x = a.replace('$', '.').replaceAll("<.*>", "").trim();
		String y = b.replace('$', '.').replaceAll("<.*>", "").trim();
		if (x.equals(y))
			return true;
		// Only one side has to be unqualified for the simple-name fallback: "java.lang.String"
		// matches "String", but "a.Foo" and "b.Foo" do not. $ and . are unified first, so
		// "p.Outer$Inner" equals "p.Outer.Inner".
		return (x.indexOf('.') < 0 || y.indexOf('.') < 0) && simple(x).equals(simple(y));
	}

	/** Qualified name, nested types joined with '$'. */
	static String fullName(AbstractTypeDeclaration type) {
		String name = type.getName().getIdentifier();
		ASTNode p = type.getParent();
		// Walks up through enclosing type declarations only, so a type declared inside a method
		// body stops at its statement parent. For example, Inner inside Outer in package p gives
		// "p.Outer$Inner", and a unit with no package gives the bare name.
		while (p instanceof AbstractTypeDeclaration) {
			name = ((AbstractTypeDeclaration) p).getName().getIdentifier() + "$" + name;
			p = p.getParent();
		}
		CompilationUnit unit = (CompilationUnit) type.getRoot();
		return unit.getPackage() == null ? name : unit.getPackage().getName().getFullyQualifiedName() + "." + name;
	}

	/** The member types of every unit. */
	List<AbstractTypeDeclaration> allTypes() {
		// Gathers only top-level types and types among body declarations, depth first with each
		// outer type before its members; local and anonymous types are not gathered.
		List<AbstractTypeDeclaration> types = new ArrayList<AbstractTypeDeclaration>();
		for (CompilationUnit unit : FileCache.getInstance().getUnits())
			for (Object t : unit.types())
				addTypes((AbstractTypeDeclaration) t, types);
		return types;
	}

	private static void addTypes(AbstractTypeDeclaration type, List<AbstractTypeDeclaration> types) {
		types.add(type);
		for (Object d : type.bodyDeclarations())
			if (d instanceof AbstractTypeDeclaration)
				addTypes((AbstractTypeDeclaration) d, types);
	}

	AbstractTypeDeclaration findType(String className) throws AdjustException {
		if (className == null)
			throw new AdjustException("No class name given");
		// Both the wanted name and each type's full name have $ turned into ., so either nesting
		// notation matches.
		String wanted = className.replace('$', '.');
		AbstractTypeDeclaration bySimpleName = null;
		int simpleMatches = 0;
		for (AbstractTypeDeclaration t : allTypes()) {
			String full = fullName(t).replace('$', '.');
			if (full.equals(wanted))
				return t;
			if (t.getName().getIdentifier().equals(simple(wanted))) {
				bySimpleName = t;
				simpleMatches++;
			}
		}
		// The simple-name fallback needs exactly one type of that simple name, and it also needs
		// an unqualified request unless PointcutBase.NEW_COMPATIBLE is set. For example, "Foo"
		// with one Foo in p.a returns it, the same request with Foo in both p.a and p.b throws,
		// and "x.Foo" throws unless that flag is set.
		if ((wanted.indexOf('.') < 0 || PointcutBase.NEW_COMPATIBLE) && simpleMatches == 1)
			return bySimpleName;
		throw new AdjustException("Class not found: " + className);
	}

	public IClassPointcut getClassPointcut(String className) throws AdjustException {
		AbstractTypeDeclaration type = findType(className);
		return new ClassPointcut(this, type, fullName(type));
	}

	// ---- methods

	/**
	 * Parameter types of a signature, "(int,java.lang.String)", as simple names; null for any.
	 */
	static List<String> parameterTypes(String signature) {
		// Null or blank means any overload, while "()" gives an empty list, which means no
		// parameters.
		if (signature == null || signature.trim().length() == 0)
			return null;
		String s = signature.trim();
		int open = s.indexOf('('), close = s.indexOf(')');
		String inner = open >= 0 && close > open ? s.substring(open + 1, close) : s;
		List<String> types = new ArrayList<String>();
		if (inner.trim().length() > 0) {
			// Innermost <...> pairs are stripped repeatedly until nothing changes, so commas
			// inside nested type arguments cannot split a parameter. For example,
			// "(Map<String,List<X>>, int...)" becomes "Map, int..." and yields [Map, int[]].
			for (String prev = null; !inner.equals(prev);) {
				prev = inner;
				inner = inner.replaceAll("<[^<>]*>", "");
			}
			for (String t : inner.split(","))
				types.add(simple(t.trim().replace("...", "[]").replace(" ", "")) );
		}
		return types;
	}

	static String parameterType(SingleVariableDeclaration p) {
		StringBuilder sb = new StringBuilder(simple(p.getType().toString().replaceAll("\\[\\]", "")));
		// The count adds the [] written on the type, the extra dimensions after the name and one
		// for varargs, and split with -1 keeps trailing empty parts so the count is exact. For
		// example, String[] a gives "String[]", int... v gives "int[]", int m[][] gives "int[][]"
		// and java.util.List<String> l gives "List".
		int dims = p.getType().toString().split("\\[\\]", -1).length - 1 + p.getExtraDimensions() + (p.isVarargs() ? 1 : 0);
		for (int i = 0; i < dims; i++)
			sb.append("[]");
		return sb.toString();
	}

	private static boolean matches(MethodDeclaration m, List<String> types) {
		if (types == null)
			return true;
		// Both sides are simple names, so parameters of types p.Foo and q.Foo compare equal.
		if (m.parameters().size() != types.size())
			return false;
		for (int i = 0; i < types.size(); i++)
			if (!parameterType((SingleVariableDeclaration) m.parameters().get(i)).equals(types.get(i)))
				return false;
		return true;
	}

	private static boolean isConstructorName(AbstractTypeDeclaration type, String methodName) {
		// "<init>", the type's own name or a qualified form of it all select constructors.
		return methodName.equals("<init>") || simple(methodName).equals(type.getName().getIdentifier());
	}

	List<MethodDeclaration> methods(AbstractTypeDeclaration type, String methodName, String signature) {
		List<String> types = parameterTypes(signature);
		boolean constructor = isConstructorName(type, methodName);
		List<MethodDeclaration> list = new ArrayList<MethodDeclaration>();
		for (Object d : type.bodyDeclarations()) {
			if (d instanceof MethodDeclaration) {
				MethodDeclaration m = (MethodDeclaration) d;
				// For constructors the name plays no further part, and every constructor that
				// matches the parameter types is taken. Otherwise constructors are skipped and the
				// identifier must match exactly.
				if (constructor ? m.isConstructor() : !m.isConstructor() && m.getName().getIdentifier().equals(methodName))
					if (matches(m, types))
						list.add(m);
			}
		}
		return list;
	}

	public IMethodPointcut getMethodPointcut(String className, String methodName, String signature) throws AdjustException {
		AbstractTypeDeclaration type = findType(className);
		List<MethodDeclaration> list = methods(type, methodName, signature);
		if (list.isEmpty())
			throw new AdjustException("Method not found: " + className + "." + methodName + (signature == null ? "" : signature));
		// Only the first match in source order is kept, so a null signature on an overloaded name
		// uses the earliest overload.
		return new MethodPointcut(this, list.subList(0, 1), fullName(type) + "." + methodName);
	}

	public IMethodPointcut getConstructorPointcut(String className, String signature) throws AdjustException {
		return getMethodPointcut(className, "<init>", signature);
	}

	/**
	 * The bodies a pointcut inside a method looks into: of the named method (or constructor, or
	 * "<cinit>" / "<clinit>" for the static initializers), or of every member for null.
	 */
	List<Block> bodies(String className, String methodName, String signature) throws AdjustException {
		AbstractTypeDeclaration type = findType(className);
		List<Block> bodies = new ArrayList<Block>();
		// Both spellings select static initializers, and for these no method bodies are added.
		boolean staticInit = "<cinit>".equals(methodName) || "<clinit>".equals(methodName);
		for (Object d : type.bodyDeclarations()) {
			// Initializers come first: all of them, static or not, when no method is named; only
			// static ones for the static-initializer names; and none for a named method. This
			// order fixes the numbering that select later applies.
			if (d instanceof Initializer && (methodName == null
					|| staticInit && (((Initializer) d).getModifiers() & Modifier.STATIC) != 0))
				bodies.add(((Initializer) d).getBody());
		}
		if (methodName == null) {
			// Abstract and native methods have no body and are left out, while constructors, being
			// MethodDeclarations, are included.
			for (Object d : type.bodyDeclarations())
				if (d instanceof MethodDeclaration && ((MethodDeclaration) d).getBody() != null)
					bodies.add(((MethodDeclaration) d).getBody());
		} else if (!staticInit) {
			for (MethodDeclaration m : methods(type, methodName, signature))
				if (m.getBody() != null)
					bodies.add(m.getBody());
		}
		if (bodies.isEmpty())
			throw new AdjustException("Not found: " + className + (methodName == null ? "" : "." + methodName));
		return bodies;
	}

	/** Keeps the occurrences (1-based, comma separated) of the list; null, "" or "0" keeps all. */
	static <T> List<T> select(List<T> list, String occurrence, String what) throws AdjustException {
		List<T> result = list;
		// Numbers are 1-based and kept in the order given; out-of-range ones, 0 among them, are
		// skipped, and duplicates repeat. For example, "2,1" on [a, b, c] gives [b, a], and "5"
		// gives an empty list and so the exception below. Text that is not a number makes parseInt
		// throw NumberFormatException.
		if (occurrence != null && occurrence.trim().length() > 0 && !occurrence.trim().equals("0")) {
			result = new ArrayList<T>();
			for (String o : occurrence.split(",")) {
				int i = Integer.parseInt(o.trim());
				if (i >= 1 && i <= list.size())
					result.add(list.get(i - 1));
			}
		}
		if (result.isEmpty())
			throw new AdjustException("Not found: " + what + (occurrence == null ? "" : " occurrence " + occurrence));
		return result;
	}

	interface Filter {
		boolean accept(ASTNode node);
	}

	/** The nodes in the bodies that the filter accepts, in source order. */
	static List<ASTNode> collect(List<Block> bodies, final Filter filter) {
		final List<ASTNode> found = new ArrayList<ASTNode>();
		for (Block b : bodies) {
			b.accept(new ASTVisitor() {
				// preVisit runs before a node's children, so an outer match comes before matches
				// nested in it: in f(g()), f comes before g. Blocks are walked in the order that
				// bodies returned them.
				public void preVisit(ASTNode node) {
					if (filter.accept(node))
						found.add(node);
				}
			});
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> cast(List<ASTNode> list) {
		// Each filter passed to collect accepts only nodes of the element type the caller names,
		// which this unchecked view relies on; no copy is made.
		return (List<T>) (List<?>) list;
	}

	public IBlockPointcut getBlockPointcut(String className, String methodName, String occurrence) throws AdjustException {
		// Here a null method name means static initializers rather than every member as in bodies,
		// and the signature is ignored, so occurrences count across all overloads of the named
		// method.
		List<Block> bodies = bodies(className, methodName == null ? "<cinit>" : methodName, null);
		return new BlockPointcut(this, select(bodies, occurrence, className + "." + methodName), className + "." + methodName);
	}

	public IMethodCallPointcut getMethodCallPointcut(String className, String methodName, String signature,
			String methodCallName, String occurrence) throws AdjustException {
		final String called = simple(methodCallName);
		// dot > 0 ignores a leading dot. For example, "java.io.PrintStream.println" gives called
		// "println" and owner "java.io.PrintStream", while plain "println" has no owner and
		// matches by name alone.
		int dot = methodCallName.lastIndexOf('.');
		final String owner = dot > 0 ? methodCallName.substring(0, dot) : null;
		List<ASTNode> calls = collect(bodies(className, methodName, signature), new Filter() {
			public boolean accept(ASTNode node) {
				// Only method and super-method invocations are matched; constructor calls are not.
				String name = node instanceof MethodInvocation ? ((MethodInvocation) node).getName().getIdentifier()
						: node instanceof SuperMethodInvocation ? ((SuperMethodInvocation) node).getName().getIdentifier() : null;
				if (!called.equals(name))
					return false;
				if (owner == null)
					return true;
				ITypeBinding t = MethodCallPointcut.receiver(node);
				// When no receiver type resolves, the call is kept; erasure lets List<String>
				// compare as java.util.List.
				return t == null || sameType(t.getErasure().getQualifiedName(), owner);
			}
		});
		String what = className + "." + methodName + " call " + methodCallName;
		return new MethodCallPointcut(this, ASTAdjustment.<Expression>cast(select(calls, occurrence, what)), what);
	}

	public IMethodCallPointcut getNewCallPointcut(String className, String methodName, String signature,
			final String newClassName, String occurrence) throws AdjustException {
		List<ASTNode> news = collect(bodies(className, methodName, signature), new Filter() {
			public boolean accept(ASTNode node) {
				if (!(node instanceof ClassInstanceCreation))
					return false;
				ClassInstanceCreation c = (ClassInstanceCreation) node;
				ITypeBinding t = c.resolveTypeBinding();
				// A resolved binding that is neither recovered nor anonymous gives the erased
				// qualified name; otherwise ClassPointcut.written supplies the name from the type
				// written after new.
				String name = t != null && !t.isRecovered() && !t.isAnonymous() ? t.getErasure().getQualifiedName()
						: ClassPointcut.written(c.getType());
				return sameType(name, newClassName);
			}
		});
		String what = className + "." + methodName + " new " + newClassName;
		return new MethodCallPointcut(this, ASTAdjustment.<Expression>cast(select(news, occurrence, what)), what);
	}

	public ITryStatementPointcut getTryStatementPointcut(String className, String methodName, String signature,
			String occurrence) throws AdjustException {
		List<ASTNode> tries = collect(bodies(className, methodName, signature), new Filter() {
			public boolean accept(ASTNode node) {
				// A try without catch clauses, such as try/finally, is skipped.
				return node instanceof TryStatement && !((TryStatement) node).catchClauses().isEmpty();
			}
		});
		String what = className + "." + methodName + " try";
		return new TryStatementPointcut(this, ASTAdjustment.<TryStatement>cast(select(tries, occurrence, what)), what);
	}

	/** The identifier a variable or field access ends with, or null. */
	static String variableName(Expression e) {
		// For example, x gives x, this.x and super.x give x, and a.b.x gives x; an array access or
		// a method call gives null.
		if (e instanceof SimpleName)
			return ((SimpleName) e).getIdentifier();
		if (e instanceof FieldAccess)
			return ((FieldAccess) e).getName().getIdentifier();
		if (e instanceof SuperFieldAccess)
			return ((SuperFieldAccess) e).getName().getIdentifier();
		if (e instanceof QualifiedName)
			return ((QualifiedName) e).getName().getIdentifier();
		return null;
	}

	public IExpressionPointcut getVariableReferencePointcut(String className, String methodName, String signature,
			String variableName, String occurrence) throws AdjustException {
		final String var = simple(variableName);
		List<ASTNode> refs = collect(bodies(className, methodName, signature), new Filter() {
			public boolean accept(ASTNode node) {
				if (!(node instanceof Expression) || !var.equals(variableName((Expression) node)))
					return false;
				if (node instanceof SimpleName) {
					SimpleName n = (SimpleName) node;
					// The name inside this.x, super.x or a.x is skipped because the enclosing
					// access node already matches, so each reference is counted once; declaration
					// names are not reads.
					if (n.isDeclaration() || n.getLocationInParent() == FieldAccess.NAME_PROPERTY
							|| n.getLocationInParent() == QualifiedName.NAME_PROPERTY
							|| n.getLocationInParent() == SuperFieldAccess.NAME_PROPERTY)
						return false;
					IBinding b = n.resolveBinding();
					// With a binding only variables pass; without one, a name whose parent is a
					// MethodInvocation or a Type is rejected.
					if (b != null ? b.getKind() != IBinding.VARIABLE
							: n.getParent() instanceof MethodInvocation || n.getParent() instanceof org.eclipse.jdt.core.dom.Type)
						return false;
				}
				// Left-hand sides of assignments are writes, for = and compound operators alike,
				// so x++ still counts as a read.
				return node.getLocationInParent() != Assignment.LEFT_HAND_SIDE_PROPERTY;
			}
		});
		String what = className + "." + methodName + " read " + variableName;
		return new ExpressionPointcut(this, ASTAdjustment.<Expression>cast(select(refs, occurrence, what)), what);
	}

	public IAssignmentPointcut getAssignmentPointcut(String className, String methodName, String signature,
			String variableName, String occurrence) throws AdjustException {
		// The variable is compared by simple name, so "this.count" and "count" select the same
		// assignments, whatever the assignment operator.
		final String var = simple(variableName);
		List<ASTNode> assignments = collect(bodies(className, methodName, signature), new Filter() {
			public boolean accept(ASTNode node) {
				return node instanceof Assignment && var.equals(variableName(((Assignment) node).getLeftHandSide()));
			}
		});
		String what = className + "." + methodName + " write " + variableName;
		return new AssignmentPointcut(this, ASTAdjustment.<Assignment>cast(select(assignments, occurrence, what)), what);
	}

	public IVariableDeclarationPointcut getFieldDeclarationPointcut(String className, String fieldName) throws AdjustException {
		AbstractTypeDeclaration type = findType(className);
		List<FieldDeclaration> fields = new ArrayList<FieldDeclaration>();
		for (Object d : type.bodyDeclarations()) {
			// A declaration is added when one of its fragments has the field's name, and the
			// pointcut then covers the whole declaration, including any other fragments it
			// declares.
			if (d instanceof FieldDeclaration)
				for (Object f : ((FieldDeclaration) d).fragments())
					if (((VariableDeclarationFragment) f).getName().getIdentifier().equals(fieldName))
						fields.add((FieldDeclaration) d);
		}
		if (fields.isEmpty())
			throw new AdjustException("Field not found: " + className + "." + fieldName);
		return new VariableDeclarationPointcut(this, fields, className + "." + fieldName);
	}
}
