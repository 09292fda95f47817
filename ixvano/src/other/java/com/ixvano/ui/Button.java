/*
 * Text button that stores its label together with a label width.
 */
package com.ixvano.ui;

public final class Button extends AbstractButton
{
    public Button() { }
    public Button(String label) { }
    public void setLabel(String label) { }
    public void setFont(Font f) { }
    void paint(Graphics g) {}
    private String label;
    private int    labelWidth;
}
