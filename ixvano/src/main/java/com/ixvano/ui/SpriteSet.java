/*
 * Group of Sprite objects with pairwise collision queries. It holds an array plus a count, methods
 * that mark collisions for all sprites or one index, and a check of pair i, j backed by a private
 * intersection test.
 */
package com.ixvano.ui;

public class SpriteSet {
    /**
     * Static but not final, so it can be reassigned at run time, and it starts at 32.
     */
    private static int MAX_SPRITES = 32;
    Sprite[] spriteList;
    int numSprites;

    public SpriteSet(Sprite[] sprites) {
    }

    public Sprite[] getSprites() {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public Sprite getSprite(int index) {
        return null;
    }

    public void setCollisionAll() {
    }

    public void setCollisionOf(int index) {
    }

    public boolean isCollision(int i, int j) {
        return false;
    }

    public int getCollisionFlag(int index) {
        return 0;
    }

    private boolean hasIntersect(int i, int j) {
        return false;
    }
}
