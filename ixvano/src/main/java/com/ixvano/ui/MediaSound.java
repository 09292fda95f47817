package com.ixvano.ui;

/**
 * Sound data loaded through {@link MediaManager}, played by an {@link AudioPresenter}.
 */
public interface MediaSound extends MediaResource {
}
