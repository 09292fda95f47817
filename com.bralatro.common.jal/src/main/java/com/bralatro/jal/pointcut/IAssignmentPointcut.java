package com.bralatro.jal.pointcut;

/**
 * Assignments: replace, increment and decrement act on the assigned value.
 */
public interface IAssignmentPointcut extends IExpressionPointcut {
}
