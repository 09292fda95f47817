package mmpp.media.phrase;

public class PhrasePlayer {

	/**
	 * Gets the PhrasePlayer instance.
	 * 
	 * @return The PhrasePlayer instance.
	 */
	public static PhrasePlayer getPlayer() {
		// Returns null, so callers must check for null before calling any instance method.
		return null;
	}

	/**
	 * Handles the event.
	 * 
	 * @param eventType
	 *            Event type.
	 * @param eventCode
	 *            Event code.
	 */
	public static void handleEvent(int eventType, int eventCode) {

	}

	/**
	 * This method gets an instance of audio Track.
	 * 
	 * @return an instance of audio Track.
	 */
	public PhraseTrack getTrack() {
		// Also null, so closeTrack may then be handed null.
		return null;
	}

	/**
	 * Close the specified track.
	 */
	public void closeTrack(PhraseTrack track) {

	}

	/**
	 * Closes the player
	 */
	public void closePlayer() {

	}

	/**
	 * Resume the suspended player.
	 */
	public void resume() {

	}

	/**
	 * Kill the player.
	 */
	public void kill() {

	}

	/**
	 * Gets the count of track maintained by the player.
	 */
	public int getTrackCount() {
		// Always zero, even after calls to getTrack.
		return 0;
	}

	/**
	 * Pause the player.
	 */
	public void pause() {
	}
}
