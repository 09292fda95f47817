/*
 * Three plain constants with no data or behaviour.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

/**
 * How the jumplet-execute task runs a jumplet.
 */
public enum JumpletExecutionMode {
	EXECUTE_FULLY, EXECUTE_FROM_CACHE, SKIP_EXECUTION
}
