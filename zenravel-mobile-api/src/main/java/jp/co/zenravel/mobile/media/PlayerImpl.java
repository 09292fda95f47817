/*
 * Implements Player with methods that take no action, so no slave players are kept.
 */
package jp.co.zenravel.mobile.media;

public class PlayerImpl implements Player {

	public void play(int loopCount) {
	}

	public void stop() {

	}

	public void dispose() {
	}

	public void removeSlavePlayer(Player slavePlayer) {
	}

	public void addSlavePlayer(Player slavePlayer) {
	}

	/**
	 * Returns a new empty array each call rather than null.
	 */
	public Player[] getSlavePlayers() {
		return new Player[0];
	}

}
