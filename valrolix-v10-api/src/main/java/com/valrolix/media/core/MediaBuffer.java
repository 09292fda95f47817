package com.valrolix.media.core;

/**
 * Media data handed to a {@link MediaControl} or {@link RealtimeMIDIControl}: a resource, a storage, a
 * stream or an input device.
 */
public abstract class MediaBuffer {
}
