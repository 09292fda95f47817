package com.valrolix.media.smaf.phrase;

/**
 * The base of the tracks of a {@link PhrasePlayer}: {@link PhraseTrack} and {@link AudioPhraseTrack}.
 */
public class PhraseTrackBase
{
}
