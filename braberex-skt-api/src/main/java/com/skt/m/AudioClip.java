package com.skt.m;

import java.io.IOException;

/**
 * An audio clip got from {@link AudioSystem#getAudioClip(String)}: opened on sound data, then
 * played once or in a loop.
 */
public interface AudioClip
{
	public void open(int type, byte[] data, int offset, int length) throws UnsupportedFormatException, ResourceAllocException;

	public void open(byte[] data, int offset, int length) throws UnsupportedFormatException, ResourceAllocException;

	public void close() throws IOException;

	public void play() throws UserStopException, IOException;

	public void loop() throws UserStopException, IOException;

	public void stop() throws IOException;

	public void pause() throws IOException;

	public void resume() throws IOException;
}
