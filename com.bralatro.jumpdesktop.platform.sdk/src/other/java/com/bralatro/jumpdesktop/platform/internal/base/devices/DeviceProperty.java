package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.solviza.coreserv.jumpng.service.PropertyDefinitionValue;

import java.io.Serializable;

/**
 * This class represents a single device property instance used by ONLY to represent
 * a simple readable device property.
 *
 */
public class DeviceProperty implements Comparable<DeviceProperty>, Serializable {
	
	/**
	 * Type codes are compared with the int returned by PropertyDefinitionValue.getType.
	 */
	public static final int PROPERTY_TYPE_LIST=0;
	public static final int PROPERTY_TYPE_RANGE=1;
	public static final int PROPERTY_TYPE_BOOLEAN=2;
	
	
	/**
	 * TODO should be moved to some place common for app and server
	 */
	private static final long serialVersionUID = -109688913365396530L;

	private String id = null;	
	private String name = null;
	private DevicePropertyCategory category = null;
	private int devicePropertyType;
	private String description = null;
	private String[] values = null;
	
	// note the following attributes are non-final - so they can be changed easily
	private int min = Integer.MIN_VALUE;
	/**
	 * min and max default to the full int range, so a RANGE property without two parseable bounds
	 * reports all ints.
	 */
	private int max = Integer.MAX_VALUE;
	

	
	/**
	 * Default constructor used to create the device property.
	 * 
	 * @param propertyDefinitionValue
	 * @param devicePropertyCategory
	 */
	public DeviceProperty(
			final PropertyDefinitionValue propertyDefinitionValue,
			final DevicePropertyCategory devicePropertyCategory) {
				
		category = devicePropertyCategory;
		name = propertyDefinitionValue.getName();		
		// The supported values become the array that getValues returns and SelectedDeviceProperty
		// indexes into.
		values = (String[]) propertyDefinitionValue.getSupportedValues().toArray(new String[0]);
		devicePropertyType = propertyDefinitionValue.getType();
		id = propertyDefinitionValue.getId();
		description = propertyDefinitionValue.getDescription();
				
		// Must run after values and devicePropertyType are assigned, because it reads both.
		initProperty();
	}
	private String extractId(String originalId) {
		if (originalId == null) {
			return null;
		}
		
		int index = originalId.indexOf('#');
	
		if (index != -1) {
			return originalId.substring(index+1);
			
		}
		
		return originalId;
	}
	
	/**
	 * Bounds are taken only for a RANGE property with exactly two values, e.g. {"10","200"} gives
	 * min 10 and max 200. If the second value fails to parse, min is kept and max stays
	 * Integer.MAX_VALUE.
	 */
	private void initProperty() {		
		if (devicePropertyType == PROPERTY_TYPE_RANGE) {
			if (values != null && values.length == 2) {
				try {
					this.min = Integer.parseInt(values[0]);
					this.max = Integer.parseInt(values[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	/**
	 * Gets the name of the property
	 * @return the name value of the property
	 */
	public String getName() {
		return name;
	}
	

	/**
	 * Gets the description of the property
	 * @return the description of the property
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the category of the property
	 * @return property category
	 */
	public DevicePropertyCategory getCategory() {
		return category;
	}

	/**
	 * Gets the type of the property
	 * @return the property type.
	 */
	public int getType() {
		return devicePropertyType;
	}

	/**
	 * Gets the maximum value of the property
	 * @return the maximal value
	 */
	public int getMax() {
		return max;
	}

	/**
	 * Gets the minimum value of the property
	 * @return the minimal value
	 */
	public int getMin() {
		return min;
	}

	/**
	 * Gets the array list of values of this property
	 * @return string array of values
	 */
	public String[] getValues() {
		return values;
	}
	
	/**
	 * Gets the id that identifies the device property
	 * @return property id
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof DeviceProperty) {
		   if (o != null && (this.name == null ? ((DeviceProperty) o).name == null : this.name.equals(((DeviceProperty) o).name)))
		      return true;
		   return false;
		}
		return false;
	}
	
	/**
	 * Orders properties by name alone.
	 */
	public int compareTo(DeviceProperty p) {
        return this.name.compareTo(p.name);	
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name);
		sb.append('[');
		String type = null;
		if (devicePropertyType == PROPERTY_TYPE_RANGE) {
			type = "Range";
		} else if (devicePropertyType == PROPERTY_TYPE_BOOLEAN) {
			type = "Boolean";
		} else if (devicePropertyType == PROPERTY_TYPE_LIST) {
			type = "List";
		}
		// A type code matching none of the constants prints as "Type: null".
		sb.append("Type: ").append(type).append(" {");
		if (devicePropertyType == PROPERTY_TYPE_RANGE) {
			sb.append("MAX=").append(max).append(',').append("MIN=").append(min);
		}
		sb.append("}]");
		return sb.toString();
	}
}
