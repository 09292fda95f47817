package com.ixvoza.v10.util;

/** 固定小数点クラス. */
public class FixedPoint {
	/** コンストラクタ. */
	public FixedPoint() {
	}
	
	/**
	 * コンストラクタ.
	 * 		
	 * @param value
	 *         整数部
	 */
	public FixedPoint(int value) {
	}
	
	/**
	 * この固定小数点数の整数部を返します。
	 * @return 整数部
	 */
	public int getInteger() {return 0;}
	
	/**
	 * この固定小数点数の小数部を返します。
	 * @return 小数部
	 */
	public int getDecimal() {return 0;}
	
	/**
	 * この固定小数点数に値を設定します。
	 * @param value 設定する値
	 */
	public void setValue(int value){}
	
	/**
	 * この固定小数点数と指定した固定小数点数を加えた結果を返します。
	 * @param target 加える固定小数点数
	 * @return 加えた結果
	 */
	public FixedPoint add(FixedPoint target) {return new FixedPoint();}
	
	/**
	 * この固定小数点数と指定した整数を加えた結果を返します。
	 * @param target 加える整数
	 * @return 加えた結果
	 */
	public FixedPoint add(int target) {return new FixedPoint();}
	
	/**
	 * この固定小数点数から指定した固定小数点数を引いた結果を返します。
	 * @param target 引く固定小数点数
	 * @return 引いた結果
	 */
	public FixedPoint subtract(FixedPoint target) {return new FixedPoint();}
	
	/**
	 * この固定小数点数から指定した整数を引いた結果を返します。
	 * @param target 引く整数
	 * @return 引いた結果
	 */
	public FixedPoint subtract(int target) {return new FixedPoint();}
	
	/**
	 * この固定小数点数と指定した固定小数点数を掛けた結果を返します。
	 * @param target 掛ける固定小数点数
	 * @return 掛けた結果
	 */
	public FixedPoint multiply(FixedPoint target){return new FixedPoint();}
	
	/**
	 * この固定小数点数と指定した整数を掛けた結果を返します。
	 * @param target 掛ける整数
	 * @return 掛けた結果
	 */
	public FixedPoint multiply(int target){return new FixedPoint();}
	
	/**
	 * この固定小数点数を指定した固定小数点数で割った結果を返します。
	 * @param target 割る固定小数点数
	 * @return 割った結果
	 */
	public FixedPoint divide(FixedPoint target){return new FixedPoint();}
	
	/**
	 * この固定小数点数を指定した整数で割った結果を返します。
	 * @param target 割る整数
	 * @return 割った結果
	 */
	public FixedPoint divide(int target){return new FixedPoint();}
	
	/**
	 * sin値を求めます。
	 * @param angle 角度
	 * @return 値
	 */
	public FixedPoint sin(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * cos値を求めます。
	 * @param angle 角度
	 * @return 値
	 */
	public FixedPoint cos(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * tan値を求めます。
	 * @param angle 角度
	 * @return 値
	 */
	public FixedPoint tan(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * asin値を求めます。
	 * @param angle 値
	 * @return 角度
	 */
	public FixedPoint asin(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * acos値を求めます。
	 * @param angle 値
	 * @return 角度
	 */
	public FixedPoint acos(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * atan値を求めます。
	 * @param angle 値
	 * @return 角度
	 */
	public FixedPoint atan(FixedPoint angle){return new FixedPoint();}
	
	/**
	 * この固定小数点数の平方根を求めます。
	 * @return 平方根
	 */
	public FixedPoint sqrt(){return new FixedPoint();}
	
	/**
	 * この固定小数点数の逆数を返します。
	 * @return 逆数
	 */
	public FixedPoint inverse(){return new FixedPoint();}
	
	/**
	 * この固定小数点数のべき乗を返します。
	 * @return べき乗
	 */
	public FixedPoint pow(){return new FixedPoint();}
	
	/**
	 * この固定小数点数の無限値判別を行います。
	 * @return true:無限値の場合, false:無限値でない場合
	 */
	public boolean isInfinite(){return false;}
	
	/**
	 * PI(円周率)を返します。
	 * @return PI値
	 */
	public static FixedPoint getPI(){return new FixedPoint();}
	
	/**
	 * 固定小数点数の最大値を返します。
	 * @return 最大値
	 */
	public static FixedPoint getMaximum(){return new FixedPoint();}
	
	/**
	 * 固定小数点数の最小値を返します。
	 * @return 最小値
	 */
	public static FixedPoint getMinimum(){return new FixedPoint();}
}
