/*
 * Layout base that holds its panel; each subclass must implement layout().
 */
package com.ixvano.ui;

abstract class AbstractLayout implements LayoutManager
{
    abstract void layout();
    void setPanel(Panel panel) {}
    void addComponent(Component component) {}
    Panel panel;
}
