/*
 * Syntax tree node contract: accept dispatches to a Visitor, or to an ObjectVisitor with an
 * argument, returning its result.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import com.bralatro.javasource.jjt.visitor.ObjectVisitor;
import com.bralatro.javasource.jjt.visitor.Visitor;

import java.io.Serializable;

public interface Node extends Serializable {
   public void accept(Visitor v);
   public Object accept(ObjectVisitor v, Object argu);  
}
