/*
 * Changes the modifiers of each held field declaration through the base class helper.
 */
package com.bralatro.jal.astpointcutimpl;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IVariableDeclarationPointcut;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * A field declaration.
 */
public class VariableDeclarationPointcut extends PointcutBase implements IVariableDeclarationPointcut {

	public VariableDeclarationPointcut(ASTAdjustment adj, List<FieldDeclaration> fields, String name) {
		super(adj, fields, name);
	}

	public void setModifiers(int add, int remove) throws AdjustException {
		for (ASTNode n : nodes)
			setModifiers((FieldDeclaration) n, add, remove);
	}

	public void setPublic() throws AdjustException {
		// The remove mask names the other two access bits, so they cannot stand beside PUBLIC.
		setModifiers(Modifier.PUBLIC, Modifier.PRIVATE | Modifier.PROTECTED);
	}
}
