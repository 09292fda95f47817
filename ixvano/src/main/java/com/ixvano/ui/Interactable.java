package com.ixvano.ui;

/**
 * A component the user can operate: {@link Button}, {@link ListBox}, {@link TextBox}.
 */
public interface Interactable {
}
