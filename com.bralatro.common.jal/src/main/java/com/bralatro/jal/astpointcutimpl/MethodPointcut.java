/*
 * Edits every method or constructor declaration the pointcut matched. The modifier helpers call
 * PointcutBase.setModifiers on each declaration, rename sets the name node through the file
 * rewrite, and getBody gathers the bodies into a BlockPointcut.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IBlockPointcut;
import com.bralatro.jal.pointcut.IMethodPointcut;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * A method or constructor declaration.
 */
public class MethodPointcut extends PointcutBase implements IMethodPointcut {

	public MethodPointcut(ASTAdjustment adj, List<MethodDeclaration> methods, String name) {
		super(adj, methods, name);
	}

	/**
	 * nodes is only ever set from the constructor's List<MethodDeclaration>, which this cast
	 * relies on.
	 */
	@SuppressWarnings("unchecked")
	public List<MethodDeclaration> getMethodDeclarations() {
		return (List<MethodDeclaration>) nodes;
	}

	public IBlockPointcut getBody() throws AdjustException {
		List<Block> bodies = new ArrayList<Block>();
		for (MethodDeclaration m : getMethodDeclarations()) {
			// A declaration without a body (abstract or native methods, for instance) fails the
			// whole call before any BlockPointcut is built.
			if (m.getBody() == null)
				throw new AdjustException("Method without body: " + name);
			bodies.add(m.getBody());
		}
		return new BlockPointcut(adj, bodies, name);
	}

	public void setModifiers(int add, int remove) throws AdjustException {
		for (MethodDeclaration m : getMethodDeclarations())
			setModifiers(m, add, remove);
	}

	public void setPublic() throws AdjustException {
		// Adds PUBLIC and removes both PRIVATE and PROTECTED.
		setModifiers(Modifier.PUBLIC, Modifier.PRIVATE | Modifier.PROTECTED);
	}

	public void setSynchronized() throws AdjustException {
		setModifiers(Modifier.SYNCHRONIZED, 0);
	}

	public void unsetSynchronized() throws AdjustException {
		setModifiers(0, Modifier.SYNCHRONIZED);
	}

	public void rename(String newName) throws AdjustException {
		for (ASTNode n : nodes) {
			MethodDeclaration m = (MethodDeclaration) n;
			// Only the name node of the declaration is changed here.
			rewrite(m).set(m, MethodDeclaration.NAME_PROPERTY, m.getAST().newSimpleName(newName), null);
			record(m, "rename", newName);
		}
	}
}
