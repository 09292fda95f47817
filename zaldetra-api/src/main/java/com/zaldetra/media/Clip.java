/*
 * Sound clip type implementing SoundState; its three constructors keep none of their arguments and
 * throw nothing themselves, despite declaring IOException.
 */
package com.zaldetra.media;

import java.io.IOException;

public class Clip implements SoundState {
	public Clip(String name, String ext, int priority, int type, int reserved_1,
			int reserved_2) throws IOException {
	}

	public Clip(String name, String ext, int priority, int type)
			throws IOException {

	}

	public Clip(byte[] source_bytes, String ext, int priority, int type)
			throws IOException {

	}

	@Override
	public void setState(int state) {

	}

	public String toString() {
		// Each call builds a distinct zero-length String.
		return new String();
	}

}
