/*
 * A single callback per phrase event, which carries that event's number.
 */
package com.valrolix.media.smaf.phrase;

/**
 * Listener set on a phrase track; told the number of the phrase event that occurred.
 */
public interface PhraseTrackListener {

	public abstract void eventOccurred(int phraseNum);
}
