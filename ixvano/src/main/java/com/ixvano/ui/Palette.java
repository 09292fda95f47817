/*
 * Adds no behaviour: both constructors pass their argument, an int num or an int[] colour table,
 * to the optional package's Palette.
 */
package com.ixvano.ui;

/**
 * The colour table of a {@link PalettedImage}; the same table as the optional package's
 * {@link com.ixvano.opt.ui.Palette}.
 */
public class Palette extends com.ixvano.opt.ui.Palette {

    public Palette(int num) {
        super(num);
    }

    public Palette(int[] colorTable) {
        super(colorTable);
    }
}
