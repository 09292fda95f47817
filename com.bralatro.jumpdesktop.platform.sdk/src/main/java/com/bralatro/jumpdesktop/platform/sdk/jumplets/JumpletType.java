/*
 * Three plain constants, one per kind of material a jumplet transforms.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

/**
 * What a jumplet transforms (the types of the jumplet documents).
 */
public enum JumpletType {
	RESOURCE, SOURCE, BYTECODE
}
