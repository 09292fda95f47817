package com.bralatro.jumpdesktop.platform.core;

/**
 * Jump Engine super class.
 *
 */
public class AbstractJumpEngine {
}
