package com.ixvoza.v10.util;

/** 2次元ベクトルのクラスです. */
public class Vector2D {
	/**
	 * コンストラクタです.
	 * 
	 * @param x x座標
	 * @param y y座標
	 */
	public Vector2D(FixedPoint x, FixedPoint y) {
	}
	
	/**
	 * コンストラクタです.
	 * 
	 * @param x x座標
	 * @param y y座標
	 */
	public Vector2D(int x, int y) {
	}
	
	/** コンストラクタ です.*/
	public Vector2D() {
	}
	
	/**
	 * このベクトルに引数として渡されたベクトル(Vector2D)を足します.(ベクトルの加算)
	 * 
	 * @param target 加算する2次元ベクトル
	 */
	public void add(Vector2D target) {
	}
	
	/**
	 * このベクトルに引数として渡されたベクトル(座標)を足します.(ベクトルの加算)
	 * 
	 * @param tx 加算するx座標
	 * @param ty 加算するy座標
	 */
	public void add(int tx, int ty) {
	}
	
	/**
	 * このベクトルから引数として渡されたベクトル(Vector2D)を引きます.(ベクトルの減算)
	 * 
	 *  @param target 減算する2次元ベクトル
	 */
	public void subtract(Vector2D target) {
	}
	
	/**
	 * このベクトルから引数として渡されたベクトル(座標)を引きます.(ベクトルの減算)
	 * 
	 *  @param tx 減算するx座標
	 *  @param ty 減算するy座標
	 */
	public void subtract(int tx, int ty) {
	}
	
	/** このベクトルを正規化します.*/
	public void normalize() {
	}
	
	/**
	 * 引数として渡された2つのベクトルの内積を返します.
	 * 
	 * @param p1 2次元ベクトル
	 * @param p2 2次元ベクトル
	 * @return 2次元ベクトルの内積
	 */
	public static FixedPoint innerProduct(Vector2D p1, Vector2D p2) {
		// Builds a new FixedPoint without reading p1 or p2, so null arguments do not throw here.
		return new FixedPoint();
	}
	
	/**
	 * 引数として渡された2つのベクトルの外積を返します.
	 * 
	 * @param p1 2次元ベクトル
	 * @param p2 2次元ベクトル
	 * @return 2次元ベクトルの外積
	 */
	public static FixedPoint outerProduct(Vector2D p1, Vector2D p2) {
		// Like innerProduct, this returns a new default FixedPoint and reads neither vector.
		return new FixedPoint();
	}
	
	/**
	 * このベクトルの座標を設定します.
	 * 
	 * @param x 指定するx座標
	 * @param y 指定するy座標
	 */
	public void setValue(int x, int y) {
	}
	
	/**
	 * このベクトルの座標をFixedPoint型を用いて設定します.
	 * 
	 * @param x FixedPoint型を用いたx座標
	 * @param y FixedPoint型を用いたy座標
	 */
	public void setValue(FixedPoint x, FixedPoint y) {
	}
	
	/**
	 * このベクトルのx座標を返します.
	 * 
	 * @return x座標(FixedPoint型)
	 */
	public FixedPoint getX() {
		// A new FixedPoint on each call, so calling setValue on the result leaves this vector
		// unchanged.
		return new FixedPoint();
	}
	
	/**
	 * このベクトルのy座標を返します.
	 * 
	 * @return y座標(FixedPoint型)
	 */
	public FixedPoint getY() {
		// Same as getX: a fresh instance per call, and two calls never return the same object.
		return new FixedPoint();
	}
}
