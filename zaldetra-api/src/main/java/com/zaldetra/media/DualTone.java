/*
 * Tone type implementing SoundState whose two constructors and setState store nothing, so all
 * instances behave alike.
 */
package com.zaldetra.media;

public class DualTone implements SoundState {
	public DualTone(int tone_1, int tone_2, int reserved_1, int reserved_2, int pri_sound) {
	}

	public DualTone(int[] tone, int[] note, int[] length, int region_count,
			int type) {

	}

	@Override
	public void setState(int state) {

	}

}
