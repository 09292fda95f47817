/*
 * Reports the handset language as an int code, which here is always 0.
 */
package jp.co.zenravel.mobile.system;

public class HandsetSystem {

	public static int getHandsetLanguage() {
		return 0;
	}

}
