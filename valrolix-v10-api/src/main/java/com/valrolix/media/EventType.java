/*
 * Names player event types, among them start, stop, end of media, duration, device, volume and
 * size changes, errors, closing, recording and buffering; interface fields are implicitly public
 * static final, and each is null.
 */
package com.valrolix.media;

public interface EventType {
    static final String STARTED = null;
    static final String STOPPED = null;
    static final String STOPPED_AT_TIME = null;
    static final String END_OF_MEDIA = null;
    static final String DURATION_UPDATED = null;
    static final String DEVICE_UNAVAILABLE = null;
    static final String DEVICE_AVAILABLE = null;
    static final String VOLUME_CHANGED = null;
    static final String SIZE_CHANGED = null;
    static final String ERROR = null;
    static final String CLOSED = null;
    static final String RECORD_STARTED = null;
    static final String RECORD_STOPPED = null;
    static final String RECORD_ERROR = null;
    static final String BUFFERING_STARTED = null;
    static final String BUFFERING_STOPPED = null;
}
