package javax.microedition.lcdui;

/**
 * Label is a StringItem that displays the label of another item in a
 * bold font.
 */
class Label extends StringItem {

    /**
     * A reference to the labelled item.
     */
    private final Item mItem;

    /**
     * Get the Item layout.  This is the labelled item's alignment bits,
     * always starting on a new line.
     */
    public int getLayout() {
        // The mask 0x33 keeps only the labelled item's horizontal and vertical alignment bits. For
        // example, an item layout of 0x822 gives 0x22 | LAYOUT_NEWLINE_BEFORE = 0x122.
        return (mItem.getLayout() & 0x33) | Item.LAYOUT_NEWLINE_BEFORE;
    }

    /**
     * Set the Font.  If the font is not bold, force it to be bold with
     * the same size and typeface.
     */
    public void setFont(Font font) {
        // Face and size are kept and only the bold style bit is added, so the label is always
        // rendered bold.
        if (!font.isBold()) {
            font = Font.getFont(font.getFace(),
                                font.getStyle() | Font.STYLE_BOLD,
                                font.getSize());
        }
        super.setFont(font);
    }

    /**
     * Can't set Label's label.
     *
     * @exception IllegalStateException if the label is not null
     */
    public void setLabel(String label) {
        // A null label is accepted and ignored. Any other value throws.
        if (label != null) {
            throw new IllegalStateException("Labels cannot have more labels!");
        }
    }

    /**
     * Return the form this label is contained within.  Defer to the
     * labelled item's form.
     */
    Form getForm() {
        return mItem.getForm();
    }

    Label(Item item) {
        this(item, "");
    }

    Label(Item item, String text) {
        super(null, text, Item.PLAIN);
        mItem = item;
        setFont(Font.getFont(Font.FONT_STATIC_TEXT));
    }
}
