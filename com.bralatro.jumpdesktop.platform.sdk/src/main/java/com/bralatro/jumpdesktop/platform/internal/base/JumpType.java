/*
 * The kinds of jump a build file can be written for. FULL_JUMP is the only one.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * The kind of jump a build file is written for.
 */
public enum JumpType {
	FULL_JUMP
}
