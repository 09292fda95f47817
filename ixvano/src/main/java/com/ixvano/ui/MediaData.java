package com.ixvano.ui;

/**
 * Media data (image, sound or other) loaded through {@link MediaManager}.
 */
public interface MediaData extends MediaResource {
}
