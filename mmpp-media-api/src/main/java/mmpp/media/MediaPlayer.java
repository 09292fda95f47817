package mmpp.media;

/**
 * This class is used to play the media files.
 */
public class MediaPlayer {

	/**
	 * This method is used to set the media content from the specified location.
	 * 
	 * @param source
	 *            The URL location of the medial content.
	 */
	public void setMediaLocation(String source) {
	}

	/**
	 * This method is used to set the media content from the specified data
	 * location.
	 * 
	 * @param source
	 */
	public void setMediaSource(byte[] source) {
	}

	/**
	 * This method is used to set the media content from the specified data
	 * location.
	 * 
	 * @param source
	 * @param start
	 * @param length
	 */
	public void setMediaSource(byte[] source, int start, int length) {
	}

	/**
	 * This method is used to start the media player to play the specified media
	 * content.
	 */
	public void start() {
	}

	/**
	 * This method is used to stop the media content played by the player.
	 */
	public void stop() {
	}

	/**
	 * This method is used to pause the media content played by the player.
	 */
	public void pause() {
	}

	/**
	 * This method is used to resume the media content played by the player.
	 */
	public void resume() {
	}

	/**
	 * This method is used to to specify whether it is a loop palyback
	 * 
	 * @param loop
	 */
	public void setPlayBackLoop(boolean loop) {
	}

	/**
	 * This method is used to check whether it is a loop palyback
	 */
	public boolean isPlaybackLoop() {
		// Always reports no looping, whatever was passed to setPlayBackLoop, because that method
		// keeps no state. Callers cannot read the loop flag back from here.
		return false;
	}

	/**
	 * This method is used to set the volume level with the specifed string
	 * label.
	 * 
	 * @param label
	 */
	public void setVolumeLabel(String label) {
	}

	/**
	 * This method is used to get the current volume level
	 * 
	 * @return the current volume level
	 */
	public String getVolumeLevel() {
		// Always returns null rather than a label, so callers must check for null before using the
		// level, for example before passing it back to setVolumeLabel.
		return null;
	}
}
