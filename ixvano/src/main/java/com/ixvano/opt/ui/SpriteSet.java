/*
 * Holds an array of sprites with a count, and answers collision questions about sprites addressed
 * by index.
 */
package com.ixvano.opt.ui;

public class SpriteSet {

	Sprite[] spriteList;
	int numSprites;
	private static int MAX_SPRITES = 32;
	
	private boolean hasIntersect(int sid1, int sid2) {
		return false;
	}
	
	public SpriteSet(Sprite[] spriteList) {
	}

	public int getCount() {
		return 0;
	}

	public Sprite[] getSprites() {
		return null;
	}

	public Sprite getSprite(int index) {
		return null;
	}
	
	public void setCollisionAll() {
	}

	/**
	 * Collision results can be set for all sprites or for one. They can be read pairwise through
	 * isCollision or as one int flag per sprite through getCollisionFlag.
	 */
	public void setCollisionOf(int sr) {
	}

	public boolean isCollision(int sr1, int sr2) {
		return false;
	}
	
	public int getCollisionFlag(int sr) {
		return 0;
	}
	
}
