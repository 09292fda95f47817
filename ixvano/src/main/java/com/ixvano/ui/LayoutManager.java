package com.ixvano.ui;

/**
 * Places the components of a {@link Panel}.
 */
public interface LayoutManager {
}
