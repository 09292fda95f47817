/*
 * Mutable name-value holder that Ant fills through its setters or nested text. The required flag
 * defaults to false. It is Serializable, so its two strings and the flag can be written out with
 * it.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets;

import com.bralatro.jumpdesktop.platform.sdk.jumplets.IJumpletArgs;

import java.io.Serializable;

/**
 * The nested &lt;arg name=".." value=".." required=".."/&gt; element of a jumplet task.
 */
public class JumpletArgs implements IJumpletArgs, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private boolean required;

	/**
	 * Ant needs this no-argument constructor to create the nested element before it calls the
	 * setters.
	 */
	public JumpletArgs() {
	}

	public JumpletArgs(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Ant hands an &lt;arg&gt;'s nested text here: it is the value.
	 */
	public void addText(String text) {
		// Replaces the value rather than appending to it, so when both a value attribute and
		// nested text are given, whichever call comes later wins.
		this.value = text;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String toString() {
		// For example, name key, value MIDlet-X and required true give "key=MIDlet-X (required)".
		// A null value prints as null.
		return name + "=" + value + (required ? " (required)" : "");
	}
}
