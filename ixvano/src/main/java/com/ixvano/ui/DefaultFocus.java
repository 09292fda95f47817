/*
 * Tracks which component of a panel has focus by its index; focusedIndex starts at -1, before any
 * component is focused.
 */
package com.ixvano.ui;

class DefaultFocus implements FocusManager
{
    DefaultFocus(Panel p) { }

    synchronized void setFocus(int position) { }
    synchronized int getNextFocusIndex(int position) { return 0; }
    int getFocusedIndex() { return 0; }

    private Panel panel;
    private int focusedIndex = -1;
}
