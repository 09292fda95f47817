/*
 * Resolves an image path inside an OSGi bundle and caches the result in the global JFace image
 * registry. The class-based methods find the class's bundle and delegate to the bundle-based ones.
 */
package com.bralatro.jump.common.ui.utils;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Images of the bundle a class belongs to, by their path in that bundle; kept in the JFace image
 * registry so each is made once.
 */
public class JumpCommonUIImageUtils {

	public static ImageDescriptor getImageDescriptor(Class<?> clazz, String path) {
		return getImageDescriptor(FrameworkUtil.getBundle(clazz), path);
	}

	public static Image getImage(Class<?> clazz, String path) {
		return getImage(FrameworkUtil.getBundle(clazz), path);
	}

	static ImageDescriptor getImageDescriptor(Bundle bundle, String path) {
		URL url = FileLocator.find(bundle, new Path(path), null);
		// A path not found in the bundle yields the missing-image descriptor rather than null, so
		// the registry still gets a descriptor.
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	static Image getImage(Bundle bundle, String path) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		// Symbolic name and path are joined with no separator: bundle "a.b" and path "icons/x.png"
		// give "a.bicons/x.png".
		String key = bundle.getSymbolicName() + path;
		Image image = registry.get(key);
		// The first request creates the image from the descriptor and later ones reuse it. The
		// registry owns the image, so callers must not dispose it.
		if (image == null) {
			registry.put(key, getImageDescriptor(bundle, path));
			image = registry.get(key);
		}
		return image;
	}
}
