/*
 * Default panel layout with margins of 2 on both x and y.
 */
package com.ixvano.ui;

class DefaultLayout extends AbstractLayout
{

    void layout() {
    }

    private static final int x_margin = 2;
    private static final int y_margin = 2;
}
