/*
 * Maps a jumplet type number to the classpath path of its icon image through one switch.
 */
package com.bralatro.jumpdesktop.ui.utils;

/**
 * The icon of a jumplet by its type (1 resource, 2 source, 3 bytecode, 4 packaging); other
 * types show the source icon.
 */
public class JumpletIconResolver {

	public static String getJumpletIconName(int jumpletType) {
		switch (jumpletType) {
		case 1:
			return "/icons-cache/jumplets/resource_jumplet.gif";
		case 3:
			return "/icons-cache/jumplets/bytecode_jumplet.gif";
		case 4:
			return "/icons-cache/jumplets/packaging_jumplet.gif";
		// Type 2 has no case of its own and ends here, as does every unknown value.
		default:
			return "/icons-cache/jumplets/source_jumplet.gif";
		}
	}
}
