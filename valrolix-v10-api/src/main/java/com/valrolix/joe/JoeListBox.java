/*
 * Abstract list box whose package-private constructor keeps its subclasses inside
 * com.valrolix.joe.
 */
package com.valrolix.joe;

public abstract class JoeListBox extends JoeList {

    JoeListBox() {
    }
}
