/*
 * Builds players from byte data; create ignores the bytes and returns a new PlayerImpl.
 */
package jp.co.zenravel.mobile.media;

public class PlayerManager {

	public static void disposeAllPlayers() {
	}
	
	public static Player create(byte[] dat) {
		return new PlayerImpl();
	}

}
