package com.bralatro.jumpdesktop.platform.core;

/**
 *
 * Utility methods for working with JumpTarget configuration.
 *
 */
public class JumpTargetConfigUtil {

}
