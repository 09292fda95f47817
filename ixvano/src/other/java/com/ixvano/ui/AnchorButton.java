/*
 * Button built from an image, text or both, with a synchronized layout(), a private indexed layout
 * helper, and a needLayout flag.
 */
package com.ixvano.ui;

public final class AnchorButton extends AbstractButton
{
    public AnchorButton() { }
    public AnchorButton(Image i) { }
    public AnchorButton(String t) { }
    public AnchorButton(Image i, String t) { }
    public void setImage(Image i) { }
    public void setText(String t) { }
    public void setSize(int w, int h) { }
    public void setFont(Font f) { }

    void addedTo(Panel panel) {}
    synchronized void layout() {}
    private void layout(int index) {}
    boolean needLayout;

    void paint(Graphics g) {}
    private Image image;
    private int image_width;
    private int image_height;
    private String text;
    /**
     * Room for 8 positions; brCount starts at 0 and counts the positions in use.
     */
    private int brPos[] = new int[8];
    private int brCount = 0;
    private int imageTop = 0;
    private int textBase = 0;
    /**
     * Evaluated per instance at construction as two less than Display.getWidth(), so a 240-wide
     * display gives 238.
     */
    private int maxWidth = Display.getWidth()-2;
}
