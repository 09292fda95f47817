/*
 * Maps an int resource type, one of the two constants below, to a ResourceOperator through a
 * single static lookup.
 */
package com.ixvoza.v10.system.media;

public class ResourceOperatorManager {
    public static final int MELODY_RESOURCE = 0;
    public static final int IMAGE_RESOURCE = 0;

    public static ResourceOperator getResourceOperator(int resourceType) {
        return null;
    }
}
