package com.ixvoza.v10.system.media;

/**
 * Access to the melody or image resources of the handset, got from
 * {@link ResourceOperatorManager#getResourceOperator(int)}.
 */
public interface ResourceOperator {
}
