/*
 * Declares a media handle that plays with a loop count, stops, is disposed, and groups other
 * players as slaves.
 */
package jp.co.zenravel.mobile.media;

public interface Player {
	void play(int loopCount);

	void stop();

	void dispose();

	void removeSlavePlayer(Player player);

	void addSlavePlayer(Player player);

	Player[] getSlavePlayers();
}
