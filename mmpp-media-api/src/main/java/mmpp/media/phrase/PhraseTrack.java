/*
 * The constructor is package-private, so only code in this package creates tracks.
 */
package mmpp.media.phrase;

/**
 * A track of a {@link PhrasePlayer}: got from {@link PhrasePlayer#getTrack()}, given back to
 * {@link PhrasePlayer#closeTrack(PhraseTrack)}.
 */
public class PhraseTrack {

	PhraseTrack() {
	}
}
