/*
 * Checks that an AudioClip built from a classpath resource keeps its type and all of its bytes. It
 * writes a 10000-byte file into the root of the test classes, then reads the clip's private fields
 * by reflection.
 */
package com.samsung.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class AudioClipTest {

	/** A clip read from a JAR resource keeps every byte of it, also past the first read. */
	@Test
	public void resourceClipKeepsAllBytes() throws Exception {
		byte[] bytes = new byte[10000];
		for (int i = 0; i < bytes.length; i++) {
			// The byte cast wraps, so the values cycle through the file; for example, i = 40 gives
			// 280, stored as 24.
			bytes[i] = (byte) (i * 7);
		}
		File res = new File(new File(AudioClipTest.class.getResource("/").toURI()), "clip-test.mmf");
		FileOutputStream out = new FileOutputStream(res);
		out.write(bytes);
		out.close();

		AudioClip clip = new AudioClip(3, "/clip-test.mmf");

		assertEquals(bytes.length, field(clip, "length"));
		byte[] data = (byte[]) field(clip, "data");
		byte[] kept = new byte[bytes.length];
		// Only the first length bytes are compared, so a larger data buffer still passes.
		System.arraycopy(data, 0, kept, 0, kept.length);
		assertArrayEquals(bytes, kept);
		assertEquals(3, field(clip, "type"));
	}

	private static Object field(AudioClip clip, String name) throws Exception {
		Field f = AudioClip.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(clip);
	}
}
