package com.ixvano.opt.ui;

/**
 * One sprite of a {@link SpriteSet}, drawn by {@link Graphics2}.
 */
public class Sprite {
}
