/*
 * Edits to one method or constructor: its body, modifiers, synchronized flag and name.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

public interface IMethodPointcut {

	IBlockPointcut getBody() throws AdjustException;

	/**
	 * Same bit convention as IClassPointcut.setModifiers.
	 */
	void setModifiers(int add, int remove) throws AdjustException;

	void setPublic() throws AdjustException;

	void setSynchronized() throws AdjustException;

	void unsetSynchronized() throws AdjustException;

	void rename(String newName) throws AdjustException;
}
