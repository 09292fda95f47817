/*
 * Declares edits to the modifier bits of a matched variable declaration, with a shortcut that
 * makes it public.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

public interface IVariableDeclarationPointcut {

	void setModifiers(int add, int remove) throws AdjustException;

	void setPublic() throws AdjustException;
}
