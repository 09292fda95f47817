/*
 * Checks that STRRes_m takes MAIN_TITLE from the system property com.skt.Jam.MainTitle.
 */
package com.braberex.jam;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class STRRes_mTest {

	/** The JAM main title follows the device's MainTitle setting. */
	@Test
	public void mainTitleComesFromTheDeviceSetting() {
		System.setProperty("com.skt.Jam.MainTitle", "My Phone Apps");
		try {
			assertEquals("My Phone Apps", new STRRes_m(null, "en").MAIN_TITLE);
		} finally {
			// Cleared in finally, so the property does not leak into later tests even when the
			// assertion fails.
			System.clearProperty("com.skt.Jam.MainTitle");
		}
	}
}
