/*
 * Answers PointcutInfo queries from the Eclipse JDT DOM of the parsed sources. Source-form
 * signatures come straight from the syntax of the method declarations, so they need no bindings.
 * Hierarchy queries and JVM-descriptor signatures resolve bindings and throw AdjustException when
 * resolution returns null. Every lookup goes through the ClassPointcut or MethodPointcut behind
 * the given interface, so passing another implementation fails with ClassCastException. Members
 * are listed in declaration order, and methods of nested types are not included.
 */
package com.bralatro.jal.utilimpl;

import com.bralatro.jal.astpointcutimpl.ClassPointcut;
import com.bralatro.jal.astpointcutimpl.MethodPointcut;
import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IClassPointcut;
import com.bralatro.jal.pointcut.IMethodPointcut;
import com.bralatro.jal.util.PointcutInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;

/**
 * Class and method facts from the bindings of the parsed sources.
 */
public class PointcutInfoImpl implements PointcutInfo {

	/**
	 * Casts to ClassPointcut. Any other IClassPointcut implementation throws ClassCastException
	 * here, and every query below goes through this cast.
	 */
	private static AbstractTypeDeclaration type(IClassPointcut cpc) {
		return ((ClassPointcut) cpc).getType();
	}

	/**
	 * A null binding becomes an AdjustException that names the pointcut, so hierarchy queries do
	 * not fail later with a NullPointerException.
	 */
	private static ITypeBinding binding(IClassPointcut cpc) throws AdjustException {
		ITypeBinding b = type(cpc).resolveBinding();
		if (b == null)
			throw new AdjustException("Unresolved class " + cpc);
		return b;
	}

	/**
	 * Keeps only the type's direct body declarations whose isConstructor flag matches, in
	 * declaration order. Fields, initializers and nested types are skipped.
	 */
	private static List<MethodDeclaration> methods(IClassPointcut cpc, boolean constructors) {
		List<MethodDeclaration> list = new ArrayList<MethodDeclaration>();
		for (Object d : type(cpc).bodyDeclarations())
			if (d instanceof MethodDeclaration && ((MethodDeclaration) d).isConstructor() == constructors)
				list.add((MethodDeclaration) d);
		return list;
	}

	/**
	 * Builds "name(type,type)" from the declared syntax rather than from bindings, so types appear
	 * as written. A parameter "Vector v" gives "Vector", not the qualified name. For example,
	 * draw(int n) gives "draw(int)" and the constructor Bonus(String s) gives "Bonus(String)".
	 */
	private static String[] sourceSignatures(IClassPointcut cpc, boolean constructors) {
		List<String> result = new ArrayList<String>();
		for (MethodDeclaration m : methods(cpc, constructors)) {
			StringBuilder sb = new StringBuilder(m.getName().getIdentifier()).append('(');
			for (int i = 0; i < m.parameters().size(); i++) {
				SingleVariableDeclaration p = (SingleVariableDeclaration) m.parameters().get(i);
				// Varargs and C-style extra dimensions both become array brackets, so "int... a"
				// and "int a[]" each give "int[]".
				sb.append(i > 0 ? "," : "").append(p.getType()).append(p.isVarargs() ? "[]" : "");
				for (int d = 0; d < p.getExtraDimensions(); d++)
					sb.append("[]");
			}
			result.add(sb.append(')').toString());
		}
		return result.toArray(new String[result.size()]);
	}

	public String[] getMethods(IClassPointcut cpc) throws AdjustException {
		return sourceSignatures(cpc, false);
	}

	public String[] getConstructors(IClassPointcut cpc) throws AdjustException {
		return sourceSignatures(cpc, true);
	}

	/**
	 * Uses the erasure, so type arguments are dropped and List<String> reads java.util.List. The
	 * binary name is preferred because it keeps '$' for nested types (a.B$C); the qualified name
	 * is used only when no binary name is available.
	 */
	private static String name(ITypeBinding b) {
		return b.getErasure().getBinaryName() != null ? b.getErasure().getBinaryName() : b.getErasure().getQualifiedName();
	}

	public String getSuperClass(IClassPointcut cpc) throws AdjustException {
		ITypeBinding s = binding(cpc).getSuperclass();
		// A null superclass is passed on as null rather than thrown as an error.
		return s == null ? null : name(s);
	}

	public String[] getSuperClasses(IClassPointcut cpc) throws AdjustException {
		List<String> list = new ArrayList<String>();
		// Walks upward from the direct superclass until getSuperclass returns null, and the class
		// itself is excluded. For the test fixture, Game gives {MIDlet, Object}.
		for (ITypeBinding s = binding(cpc).getSuperclass(); s != null; s = s.getSuperclass())
			list.add(name(s));
		return list.toArray(new String[list.size()]);
	}

	public boolean isSubclassOf(IClassPointcut cpc, String superClass) throws AdjustException {
		// The loop compares qualified names, which use '.' for nested types, so a binary name such
		// as a.B$C is first rewritten to a.B.C. A class is never reported as its own subclass, and
		// interfaces are never matched because only the superclass chain is walked.
		String wanted = superClass.replace('$', '.');
		for (ITypeBinding s = binding(cpc).getSuperclass(); s != null; s = s.getSuperclass())
			if (s.getErasure().getQualifiedName().equals(wanted))
				return true;
		return false;
	}

	public String[] getInterfaces(IClassPointcut cpc) throws AdjustException {
		List<String> list = new ArrayList<String>();
		// Lists only the directly declared interfaces, not those of superclasses or of
		// superinterfaces.
		for (ITypeBinding i : binding(cpc).getInterfaces())
			list.add(name(i));
		return list.toArray(new String[list.size()]);
	}

	public int[] getModifiers(IMethodPointcut mpc) throws AdjustException {
		// Gives one entry per declaration held by the MethodPointcut, in that order, so an empty
		// pointcut gives an empty array.
		List<MethodDeclaration> methods = ((MethodPointcut) mpc).getMethodDeclarations();
		int[] result = new int[methods.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = methods.get(i).getModifiers();
		return result;
	}

	/** JVM descriptors: "name(Ljava/lang/String;I)V". */
	public String[] getMethodSignaturesByteMode(IClassPointcut cpc) throws AdjustException {
		return byteSignatures(cpc, false);
	}

	/** JVM descriptors of the constructors: "<init>(I)V". */
	public String[] getConstructorSignaturesByteMode(IClassPointcut cpc) throws AdjustException {
		return byteSignatures(cpc, true);
	}

	private static String[] byteSignatures(IClassPointcut cpc, boolean constructors) throws AdjustException {
		List<String> result = new ArrayList<String>();
		for (MethodDeclaration m : methods(cpc, constructors)) {
			IMethodBinding b = m.resolveBinding();
			if (b == null)
				throw new AdjustException("Unresolved method " + m.getName() + " in " + cpc);
			// Constructors take the JVM name <init>. Their binding's return type is void, which
			// gives the "V" suffix, for example "<init>(I)V".
			StringBuilder sb = new StringBuilder(constructors ? "<init>" : b.getName()).append('(');
			for (ITypeBinding p : b.getParameterTypes())
				sb.append(descriptor(p));
			// The return type's descriptor follows the closing parenthesis, so draw(int) returning
			// int gives "draw(I)I".
			result.add(sb.append(')').append(descriptor(b.getReturnType())).toString());
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Builds the descriptor recursively. Each array dimension adds a '[' prefix, so int[][] gives
	 * "[[I". Class types become 'L', the erased binary name with '/' separators, and ';', for
	 * example "Ljava/lang/String;".
	 */
	private static String descriptor(ITypeBinding t) {
		if (t.isArray())
			return "[" + descriptor(t.getComponentType());
		if (t.isPrimitive()) {
			String n = t.getName();
			// Most primitives map to their upper-cased first letter: int to I, byte to B, void to
			// V. Boolean and long are the two whose letter differs, so they are mapped to Z and J
			// explicitly.
			return n.equals("boolean") ? "Z" : n.equals("long") ? "J" : n.substring(0, 1).toUpperCase();
		}
		// Nested types keep '$' from their binary name, giving for example "La/B$C;".
		return "L" + name(t).replace('.', '/') + ";";
	}
}
