package com.bralatro.jumpdesktop.ui.repository;

/**
 * Interface defining constants for JUMP Repository Browser bundle.
 */
public interface IJumpRepositoryBrowserConstants {
    
    /**
     * Paths are absolute within the plug-in bundle and point into its icon cache folder.
     */
    public static final String ORGANIZATION_ICON_PATH = "/icons-cache/other/organization.gif";
    public static final String ARROW_UP_PATH = "/icons-cache/other/arrowUp.png";
    public static final String ARROW_DOWN_PATH = "/icons-cache/other/arrowDown.png";
}
