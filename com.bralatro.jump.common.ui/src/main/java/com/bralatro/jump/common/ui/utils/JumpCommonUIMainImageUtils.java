/*
 * Prefers the main UI bundle's copy of an image, so shared icons look the same across plug-ins. It
 * falls back to the caller's own bundle when the main bundle is absent or lacks that path.
 */
package com.bralatro.jump.common.ui.utils;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

import com.bralatro.jump.common.ui.help.ContextHelpManager;

/**
 * Images shared by the Jump plug-ins, kept in the main Jump Desktop UI bundle; a path that bundle
 * lacks is looked up in the caller's bundle.
 */
public class JumpCommonUIMainImageUtils {

	public static Image getImage(Class<?> clazz, String path) {
		Bundle main = Platform.getBundle(ContextHelpManager.MAIN_UI_BUNDLE_ID);
		if (main != null && main.getEntry(path) != null) {
			return JumpCommonUIImageUtils.getImage(main, path);
		}
		return JumpCommonUIImageUtils.getImage(clazz, path);
	}
}
