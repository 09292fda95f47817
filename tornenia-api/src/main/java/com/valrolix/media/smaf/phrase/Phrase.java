/*
 * Mirrors AudioPhrase for plain phrases built from a file name or bytes; each constructor and
 * method throws RuntimeException.
 */
package com.valrolix.media.smaf.phrase;

import java.io.IOException;

public class Phrase extends PhraseBase
{
	public Phrase(String fileName) throws IOException {
		throw new RuntimeException();
	}

	public Phrase(byte[] data) {
		throw new RuntimeException();
	}

	public int getSize() {
		throw new RuntimeException();
	}

	public int getUseTracks() {
		throw new RuntimeException();
	}
}
