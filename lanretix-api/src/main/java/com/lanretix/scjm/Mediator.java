/*
 * Offers static setRef and getRef keyed by an int index; setRef stores nothing and getRef returns
 * null for any index.
 */
package com.lanretix.scjm;

/**
 * このクラスのメソッドは全て静的メソッドであり、インスタンスを持つことができません。
 */
public class Mediator {

	Mediator(){}

	public static void setRef(int index, Object object){}

	public static Object getRef(int index){
		return null;
	}
}
