package com.ixvano.ui;

/**
 * One sprite of a {@link SpriteSet}.
 */
public class Sprite {
}
