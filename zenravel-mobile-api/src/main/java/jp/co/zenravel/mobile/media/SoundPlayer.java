/*
 * Declares the same play, stop, dispose and slave-grouping calls as Player, but does not extend
 * it.
 */
package jp.co.zenravel.mobile.media;

public interface SoundPlayer {
	void play(int loopCount);

	void stop();

	void dispose();

	void removeSlavePlayer(Player slavePlayer);

	void addSlavePlayer(Player slavePlayer);

	Player[] getSlavePlayers();
}
