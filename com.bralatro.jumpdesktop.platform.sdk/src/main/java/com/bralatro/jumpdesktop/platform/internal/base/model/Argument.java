/*
 * Holds one named argument: its string value, its input type from the Attribute schema, an
 * optional list of allowed values, a description and a required flag. The shorter constructors all
 * delegate to the full one. For whatever they are not given, they fill in an empty value and
 * description, TEXT type, no options and required false.
 */
package com.bralatro.jumpdesktop.platform.internal.base.model;

import com.solviza.jump.doc.config.xml.Attribute;

import java.util.List;

public class Argument {

	public static final byte TYPE_TEXT = 1;
	public static final byte TYPE_DROPDOWN = 2;
	
	private String name;
	private String value;
	private Attribute.Type.Enum type;
	private String descr;
	private boolean required;
	private List<Attribute.Options.Value> valueOptions;
	
	public Argument(String name) {
		this(name, "", Attribute.Type.TEXT, null, "", false);
	}

	public Argument(String name, List<Attribute.Options.Value> valueOptions) {
		// The first option's string becomes the starting value while the type stays TEXT; an empty
		// list throws IndexOutOfBoundsException and a null list throws NullPointerException.
		this(name, valueOptions.get(0).getStringValue(), Attribute.Type.TEXT, valueOptions, "", false);
	}

	public Argument(String name, String value) {
		this(name, value, Attribute.Type.TEXT, null, "", false);
	}
	
	public Argument(String name, String value, Attribute.Type.Enum type) {
		this(name, value, type, null, "", false);
	}
	
	public Argument(String name, String value, Attribute.Type.Enum type, List<Attribute.Options.Value> valueOptions, String description, boolean required) {
		this.name = name;
		this.value = value;
		this.type = type;
		this.valueOptions = valueOptions;
		this.descr = description;
		this.required = required;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Attribute.Type.Enum getType() {
		return type;
	}
	public void setType(Attribute.Type.Enum type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public List<Attribute.Options.Value> getValueOptions() {
		return valueOptions;
	}

	public void setValueOptions(List<Attribute.Options.Value> valueOptions) {
		this.valueOptions = valueOptions;
	}

	public String getDescription() {
		return descr;
	}

	public void setDescription(String description) {
		this.descr = description;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * The hash comes from the name alone, so arguments with equal names hash alike whatever their
	 * values; a null name throws NullPointerException here.
	 */
	public int hashCode() {
		return getName().hashCode();
	}
	
}
