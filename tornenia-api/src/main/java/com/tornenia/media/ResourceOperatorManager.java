package com.tornenia.media;

/**
 * Provides an instance of {@link ResourceOperator}.
 * The resource operator defines the following two types:
 * <ul>
 *     <li>melody</li>
 *     <li>image</li>
 * </ul>
 *
 * @see ResourceOperator
 */
public class ResourceOperatorManager {

    /**
     * Media resource type constant.
     * The resource type of instance of
     * {@link ResourceOperator} returned from
     * {@link ResourceOperatorManager#getResourceOperator(int)}.
     */
    public static final int MELODY_RESOURCE = 0;

    /**
     * Media resource type constant.
     * The resource type of instance of
     * {@link ResourceOperator} returned from
     * {@link ResourceOperatorManager#getResourceOperator(int)}.
     */
    public static final int IMAGE_RESOURCE = 1;

    /**
     * Default constructor.
     */
    public ResourceOperatorManager() {
        // Throws, so new ResourceOperatorManager() never yields an object. The static method below
        // needs none.
        throw new RuntimeException();
    }

    /**
     * Returns an instance of {@link ResourceOperator} specified by resource type.
     *
     * @param resourceType the media resource type
     * @return the resource operator specified by resource type
     * @throws IllegalArgumentException if resourceType is other than
     *                                  {@link ResourceOperatorManager#MELODY_RESOURCE} or
     *                                  {@link ResourceOperatorManager#IMAGE_RESOURCE}.
     */
    public static ResourceOperator getResourceOperator(int resourceType) {
        // Throws RuntimeException for every resourceType, MELODY_RESOURCE (0) and IMAGE_RESOURCE
        // (1) included. IllegalArgumentException is a subclass of RuntimeException, so a catch for
        // IllegalArgumentException alone misses this.
        throw new RuntimeException();

    }

}
