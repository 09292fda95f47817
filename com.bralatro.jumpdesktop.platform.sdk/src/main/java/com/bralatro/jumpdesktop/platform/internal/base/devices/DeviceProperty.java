/*
 * Builds a device property from a PropertyDefinitionValue by copying its name, id, description,
 * type code and supported values, then initProperty turns the two values of a range property into
 * min and max. Equality, hashing and ordering all use the name alone, so properties that differ
 * only in category or values are equal. toString shows the type label and, for ranges, the bounds.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.solviza.coreserv.jumpng.service.PropertyDefinitionValue;

import java.io.Serializable;

public class DeviceProperty implements Comparable<DeviceProperty>, Serializable
{
	/**
	 * Type codes compared against the definition value's getType.
	 */
	public static final int PROPERTY_TYPE_LIST = 0;
	public static final int PROPERTY_TYPE_RANGE = 1;
	public static final int PROPERTY_TYPE_BOOLEAN = 2;
	
	private static final long serialVersionUID = -109688913365396530L;
	private String id = null;
	private String name = null;
	private DevicePropertyCategory category = null;
	private int devicePropertyType;
	private String description = null;
	private String[] values = null;
	/**
	 * Defaults span the whole int range and stay unless a range definition parses.
	 */
	private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;
	
	public DeviceProperty(PropertyDefinitionValue propertyDefinitionValue, DevicePropertyCategory devicePropertyCategory)
	{
		category = devicePropertyCategory;
		name = propertyDefinitionValue.getName();
		// A fresh array sized to the list; a null list would throw NullPointerException here.
		values = propertyDefinitionValue.getSupportedValues().toArray(new String[0]);
		devicePropertyType = propertyDefinitionValue.getType();
		id = propertyDefinitionValue.getId();
		description =  propertyDefinitionValue.getDescription();
		initProperty();
	}
	
	private void initProperty()
	{
		// Only the range type is parsed; list and boolean properties keep the full int defaults.
		if (devicePropertyType == PROPERTY_TYPE_RANGE)
		{
			/* range defines min, max */
			if (values != null && values.length == 2)
			{
				// A failed parse is printed and construction continues, so values {"3","x"} leave
				// min 3 and max Integer.MAX_VALUE.
				try	{
					min = Integer.parseInt(values[0]);
					max = Integer.parseInt(values[1]);
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDescription()
	{
	  return description;
	}
	
	public DevicePropertyCategory getCategory()
	{
		return category;
	}
	
	public int getType()
	{
		return devicePropertyType;
	}

	public int getMax()
	{
		return max;
	}

	public int getMin()
	{
		return min;
	}

	/**
	 * Returns the field's own array, so changes a caller makes to it show through.
	 */
	public String[] getValues()
	{
		return values;
	}

  public String getId()
  {
    return id;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }

	@Override
	public boolean equals(Object o)
	{
		// instanceof is false for null, so null gives false; two null names count as equal.
		if (o instanceof DeviceProperty)
		{
			if (o != null && (name == null ? ((DeviceProperty)o).name == null : name.equals(((DeviceProperty)o).name)))
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public int hashCode()
	{
		// Matches equals: a null name hashes to 0.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public int compareTo(DeviceProperty p)
	{
		// Ordered by name; name must be non-null.
		return name.compareTo(p.name);
	}
	
	@Override
	public String toString()
	{
		// StringBuilder throws NullPointerException on a null name.
		StringBuilder sb = new StringBuilder(name);
		sb.append('[');
		String type = null;
		
		if (devicePropertyType == PROPERTY_TYPE_RANGE)
		{
			type = "Range";
		}
		else if (devicePropertyType == PROPERTY_TYPE_BOOLEAN)
		{
			type = "Boolean";
		}
		else if (devicePropertyType == PROPERTY_TYPE_LIST)
		{
			type = "List";
		}
		
		// An unknown type code appends "null", giving "Foo[Type: null {}]".
		sb.append("Type: ").append(type).append(" {");
		
		if (devicePropertyType == PROPERTY_TYPE_RANGE)
		{
			// A range 0..10 named Foo gives "Foo[Type: Range {MAX=10,MIN=0}]".
			sb.append("MAX=").append(max).append(',').append("MIN=").append(min);
		}
		
		sb.append("}]");
		
		return sb.toString();
	}
	

}
