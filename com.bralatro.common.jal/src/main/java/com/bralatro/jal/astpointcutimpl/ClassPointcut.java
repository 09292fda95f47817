/*
 * Edits one type declaration of a parsed file through that file's shared ASTRewrite, which comes
 * from rewrite(type) in PointcutBase. The add methods parse the given source with members(...),
 * insert the parsed copies into the body-declarations list, and then call record so that each
 * change is reported at the type's line. Edits to the signature, such as interfaces or the
 * superclass, need a TypeDeclaration. The replace methods first collect every matching node with
 * an ASTVisitor and only then rewrite each one; replaceMethodCallWithStaticMethod hands each call
 * it finds to a MethodCallPointcut.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IClassPointcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.IBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.QualifiedName;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.rewrite.ASTRewrite;
import org.eclipse.jdt.core.dom.rewrite.ListRewrite;

/**
 * A class or interface of the project.
 */
public class ClassPointcut extends PointcutBase implements IClassPointcut {

	/**
	 * The declaration this pointcut edits; it is also the only node passed to PointcutBase as the
	 * node list.
	 */
	private final AbstractTypeDeclaration type;
	private final String fullName;

	public ClassPointcut(ASTAdjustment adj, AbstractTypeDeclaration type, String fullName) {
		super(adj, Collections.singletonList(type), fullName);
		this.type = type;
		this.fullName = fullName;
	}

	public AbstractTypeDeclaration getType() {
		return type;
	}

	/** The qualified name, nested classes joined with '$'. */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Gives the simple identifier only, e.g. "Game" for the full name "p.Game".
	 */
	public String getName() {
		return type.getName().getIdentifier();
	}

	public boolean isInterface() throws AdjustException {
		return isInterface(type);
	}

	/**
	 * The list is looked up again on each call, but every edit goes into the file's shared
	 * rewrite, so edits from successive calls add up.
	 */
	private ListRewrite bodyList() {
		return rewrite(type).getListRewrite(type, type.getBodyDeclarationsProperty());
	}

	public void addField(String fieldDeclaration) throws AdjustException {
		List<BodyDeclaration> members = members(type, fieldDeclaration);
		// New fields go after the existing ones.
		ASTNode lastField = null;
		// Scans the declarations as originally parsed, so lastField is the last field of the
		// source file.
		for (Object o : type.bodyDeclarations())
			if (o instanceof FieldDeclaration)
				lastField = (ASTNode) o;
		// Each member is inserted at the same anchor in reverse order, which keeps the parsed
		// members in their written order: for "int a; int b;" b goes in first and a then lands
		// before it.
		for (int i = members.size() - 1; i >= 0; i--) {
			if (lastField == null)
				bodyList().insertFirst(members.get(i), null);
			else
				bodyList().insertAfter(members.get(i), lastField, null);
		}
		record(type, "addField", fieldDeclaration);
	}

	public void addMethod(String methodDeclaration) throws AdjustException {
		// Every declaration in the string is appended at the end of the body, in order.
		for (BodyDeclaration d : members(type, methodDeclaration))
			bodyList().insertLast(d, null);
		record(type, "addMethod", methodDeclaration);
	}

	public void addConstructor(String constructorDeclaration) throws AdjustException {
		// Uses the same parser as addMethod, so the string is not checked to be a constructor.
		for (BodyDeclaration d : members(type, constructorDeclaration))
			bodyList().insertLast(d, null);
		record(type, "addConstructor", constructorDeclaration);
	}

	public void addInnerClass(String innerClassName) throws AdjustException {
		// Goes through addMethod, so the class is appended last and is recorded with the kind
		// "addMethod".
		addMethod("public static class " + innerClassName + " {\n}");
	}

	private TypeDeclaration typeDeclaration() throws AdjustException {
		// An AbstractTypeDeclaration can also be an enum or an annotation type; those are refused
		// here.
		if (!(type instanceof TypeDeclaration))
			throw new AdjustException(fullName + " is not a class or interface");
		return (TypeDeclaration) type;
	}

	public void addInterface(String interfaceName) throws AdjustException {
		TypeDeclaration t = typeDeclaration();
		// Returns without a change when ASTAdjustment.sameType matches an interface already
		// written in the source.
		for (Object o : t.superInterfaceTypes())
			if (ASTAdjustment.sameType(o.toString(), interfaceName))
				return;
		ListRewrite lr = rewrite(t).getListRewrite(t, TypeDeclaration.SUPER_INTERFACE_TYPES_PROPERTY);
		// newName accepts dotted text, so "java.lang.Runnable" becomes a qualified type.
		lr.insertLast(t.getAST().newSimpleType(t.getAST().newName(interfaceName)), null);
		record(t, "addInterface", interfaceName);
	}

	public void clearInterfaces() throws AdjustException {
		TypeDeclaration t = typeDeclaration();
		ListRewrite lr = rewrite(t).getListRewrite(t, TypeDeclaration.SUPER_INTERFACE_TYPES_PROPERTY);
		// Removes each interface of the original declaration; the change is recorded with empty
		// code.
		for (Object o : t.superInterfaceTypes())
			lr.remove((ASTNode) o, null);
		record(t, "clearInterfaces", "");
	}

	public void setSuperClass(String superClass) throws AdjustException {
		TypeDeclaration t = typeDeclaration();
		// Setting the property replaces an existing extends clause, or adds one where there is
		// none.
		rewrite(t).set(t, TypeDeclaration.SUPERCLASS_TYPE_PROPERTY,
				t.getAST().newSimpleType(t.getAST().newName(superClass)), null);
		record(t, "setSuperClass", superClass);
	}

	public void setModifiers(int add, int remove) throws AdjustException {
		setModifiers(type, add, remove);
	}

	public void replaceAllRef(final String originalString, final String newString) throws AdjustException {
		final List<Name> names = new ArrayList<Name>();
		type.accept(new ASTVisitor() {
			// A matching qualified name is taken whole and its parts are not visited, so
			// "java.util.Vector" becomes one replacement rather than several nested ones.
			public boolean visit(QualifiedName node) {
				if (matches(node)) {
					names.add(node);
					return false;
				}
				return true;
			}

			public boolean visit(org.eclipse.jdt.core.dom.SimpleName node) {
				// Declarations, such as a variable being declared, are skipped, so only references
				// change.
				if (!node.isDeclaration() && matches(node))
					names.add(node);
				return false;
			}

			// Matches either on the text as written or on the erasure of the resolved type: an
			// imported "Vector" is written as "Vector" but resolves to "java.util.Vector".
			private boolean matches(Name node) {
				if (node.getFullyQualifiedName().equals(originalString))
					return true;
				IBinding b = node.resolveBinding();
				return b instanceof ITypeBinding && ((ITypeBinding) b).getErasure().getQualifiedName().equals(originalString);
			}
		});
		ASTRewrite rewrite = rewrite(type);
		for (Name n : names)
			rewrite.replace(n, n.getAST().newName(newString), null);
		// A change is recorded only when at least one name was replaced.
		if (!names.isEmpty())
			record(type, "replaceAllRef", originalString + " -> " + newString);
	}

	public void replacePartialString(final String pattern, String newString) throws AdjustException {
		final List<StringLiteral> literals = new ArrayList<StringLiteral>();
		type.accept(new ASTVisitor() {
			public boolean visit(StringLiteral node) {
				// Compares the unescaped literal value; String.replace then changes every
				// occurrence, so "img/a.png" with "img/" replaced by "res/" becomes "res/a.png".
				if (node.getLiteralValue().contains(pattern))
					literals.add(node);
				return false;
			}
		});
		ASTRewrite rewrite = rewrite(type);
		for (StringLiteral l : literals) {
			StringLiteral n = l.getAST().newStringLiteral();
			n.setLiteralValue(l.getLiteralValue().replace(pattern, newString));
			rewrite.replace(l, n, null);
		}
		if (!literals.isEmpty())
			record(type, "replacePartialString", pattern + " -> " + newString);
	}

	public void replaceMethodCallWithStaticMethod(final String className, final String methodName,
			String replacementClass, String replacementMethod) throws AdjustException {
		final List<MethodInvocation> calls = new ArrayList<MethodInvocation>();
		type.accept(new ASTVisitor() {
			public boolean visit(MethodInvocation node) {
				if (node.getName().getIdentifier().equals(methodName)) {
					// Calls whose receiver type cannot be determined (null) are skipped.
					ITypeBinding t = MethodCallPointcut.receiver(node);
					if (t != null && ASTAdjustment.sameType(t.getErasure().getQualifiedName(), className))
						calls.add(node);
				}
				// Returning true also visits calls nested in arguments, so draw(draw(1)) yields
				// two calls.
				return true;
			}
		});
		// "$0" stands for the receiver and "$$" for the arguments, so draw(1) becomes
		// p.Util.draw(this, 1); a call with no arguments gets "($0)" so that no trailing comma is
		// left.
		for (MethodInvocation call : calls)
			new MethodCallPointcut(adj, Collections.singletonList(call), className + "." + methodName)
					.replace(replacementClass + "." + replacementMethod + (call.arguments().isEmpty() ? "($0)" : "($0, $$)"));
	}


	public String toString() {
		return fullName;
	}

	static String written(Type t) {
		// For a SimpleType this returns the name as written, e.g. "Vector" rather than the
		// resolved qualified name.
		return t instanceof SimpleType ? ((SimpleType) t).getName().getFullyQualifiedName() : t.toString();
	}
}
