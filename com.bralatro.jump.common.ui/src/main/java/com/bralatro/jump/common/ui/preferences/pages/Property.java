/*
 * Mutable pair with public fields and identity equality, so removing it from a list needs the same
 * instance.
 */
package com.bralatro.jump.common.ui.preferences.pages;

/**
 * One entry of a list preference page: its name and its value.
 */
public class Property {

	public String key;

	public String value;

	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
