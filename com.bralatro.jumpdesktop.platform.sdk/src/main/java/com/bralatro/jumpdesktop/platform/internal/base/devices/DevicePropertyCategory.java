/*
 * Pairs a property category id with a display name, built from strings or from a service
 * PropertyCategoryValue.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.solviza.coreserv.jumpng.service.PropertyCategoryValue;

import java.io.Serializable;

public class DevicePropertyCategory implements Comparable<DevicePropertyCategory>, Serializable
{
	private static final long serialVersionUID = -4846321698356164285L;
	private String id = null;
	private String name = null;
	
	public DevicePropertyCategory(String id, String name)
	{
		this.id = id;
		this.name = name;
	}
	
	public DevicePropertyCategory(PropertyCategoryValue propertyCategoryValue)
	{
		this.id = propertyCategoryValue.getId();
		this.name = propertyCategoryValue.getName();
	}
	
	public int compareTo(DevicePropertyCategory devicePropertyCategory)
	{
		// Sorts lexicographically by name, not id, so two categories with the same name compare as
		// 0 even when their ids differ.
		return this.name.compareTo(devicePropertyCategory.name);
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
