/*
 * The catch clauses chosen by exception type; getBody yields their bodies as one block pointcut.
 */
package com.bralatro.jal.pointcut;

import com.bralatro.jal.exceptions.AdjustException;

public interface ICatchClausePointcut {

	IBlockPointcut getBody() throws AdjustException;
}
