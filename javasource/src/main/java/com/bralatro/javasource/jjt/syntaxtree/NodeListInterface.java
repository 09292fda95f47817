/*
 * Node that is also an indexed, enumerable list of child nodes.
 */
package com.bralatro.javasource.jjt.syntaxtree;

import java.util.Enumeration;

public interface NodeListInterface extends Node {
     public void addNode(Node n);
     public Node elementAt(int i);
     public Enumeration elements();
     public int size();
}
