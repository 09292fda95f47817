/*
 * Holds one audio clip's bytes, copied from an array or read fully from a resource, and drives
 * native playback. The playing, paused and stopFlag fields decide which native call actually runs.
 * play starts from offset zero only when not already playing, pause acts only while playing, and
 * resume is refused after stop until play is called again.
 */
package com.samsung.util;

import java.io.IOException;
import java.io.InputStream;

public class AudioClip {
	private int type;
	private byte[] data;
	private int length;
	private int offset;
	private int loopCount;
	private boolean playing;
	private int volume;
	private boolean stopFlag;
	private boolean paused;
	
	public AudioClip() {
	}
	
	public AudioClip(int audioType,byte[] audioData,int off,int len) {
		// On a rejected type the constructor returns early, leaving data null and length zero.
		if (!TypeCheck(audioType)) {
			System.out.println("error:wrong audio type");
			return;
		}
		type = audioType;
		length = len;
		data = new byte[length];
		// Copies len bytes starting at off, so the clip keeps its own copy of the caller's array.
		System.arraycopy(audioData,off,data,0,length);
		playing = false;
		stopFlag = false;
	}
	
	public AudioClip(int audioType,String filename) throws IOException {
		InputStream stream;
		int len = 4096;
		stream = this.getClass().getResourceAsStream(filename);

		if (stream == null) {
			throw(new IOException("Couldn't find resource"));
		}
		type = audioType;
		data = new byte[len];
		int numBytesRead;
		// Each read fills the free tail after length, which starts at zero. Whenever the buffer
		// becomes full it grows by 4096 bytes. For example, a 5000-byte resource fills 4096 bytes,
		// grows to 8192, then adds 904.
		while((numBytesRead = stream.read(data,length,data.length-length)) != -1) {
			length += numBytesRead;
			if (length == data.length) {
				byte[] b = new byte[length+len];
				System.arraycopy(data,0,b,0,length);
				data = b;
			}
		}
		stream.close();
		playing = false;
		stopFlag = false;
	}

	public void play(int loopCount,int volume) {
		if (playing) {
			return;
		}
		playing = true;
		stopFlag = false;
		paused = false;
		offset = 0;
		this.loopCount = loopCount;
		this.volume = volume;
		play0(data,length,type,offset,this.volume,this.loopCount);
	}
	
	public void stop() {
		if (!playing && !paused) {
			return;
		}
		playing = false;
		paused = false;
		stopFlag = true;
		offset = 0;
		stop0();
	}
	
	public void pause() {
		if (!playing) {
			return;
		}
		playing = false;
		paused = true;
		pause0();
	}
	
	public void resume() {
		if (playing) {
			return;
		}
		// stopFlag is set by stop and cleared only by play, so a stopped clip must be played
		// again, not resumed.
		if (stopFlag) {
			return;
		}
		playing = true;
		paused = false;
		// Resumes with the volume saved by the last play call.
		resume0(volume);
	}
	
	public static boolean isSupported() {
		return supported();
	}
	
	// native method 
	
	private static native boolean supported(); //static
	
	private native boolean TypeCheck(int type);
	
	private native void play0(byte[] data,int len,int type,int off,int volume,int loop);
	
	private native int stop0();
	
	private native void pause0();
	
	private native void resume0(int volume);
}
