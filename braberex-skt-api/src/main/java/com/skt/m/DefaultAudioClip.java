package com.skt.m;

import java.io.IOException;

/**
 * Package-private AudioClip implementation; every instance method returns normally without
 * throwing its declared exceptions.
 */
class DefaultAudioClip implements AudioClip
{
	/**
	 * Returns null for every URL, including null, so callers must check before calling open or
	 * play.
	 */
	static AudioClip createAudioClip(String url) throws UnsupportedFormatException
	{
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#open(int, byte[], int, int)
	 */
	public void open(int type, byte[] data, int offset, int length) throws UnsupportedFormatException, ResourceAllocException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#open(byte[], int, int)
	 */
	public void open(byte[] data, int offset, int length) throws UnsupportedFormatException, ResourceAllocException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#close()
	 */
	public void close() throws IOException
	{
	}
	
	private void play(boolean repeat) throws UserStopException, IOException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#play()
	 */
	public void play() throws UserStopException, IOException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#loop()
	 */
	public void loop() throws UserStopException, IOException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#stop()
	 */
	public void stop() throws IOException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#pause()
	 */
	public void pause() throws IOException
	{
	}
	
	/* (non-Javadoc)
	 * @see com.skt.m.AudioClip#resume()
	 */
	public void resume() throws IOException
	{
	}
}
