/*
 * Holds the chosen value for one DeviceProperty: a min/max pair for range properties, a subset of
 * the property's string values for list properties, or a flag for boolean properties. Only the
 * field that matches the property type carries meaning, and the others keep their defaults. Static
 * converters map an instance to and from the repository model. The property id becomes the key,
 * the category travels by name, and list selections are joined with a pipe.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.bralatro.jumpdesktop.platform.internal.base.IDeviceManager;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.DeviceException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * This class represents a single selected device property instance.  
 */
public class SelectedDeviceProperty implements Comparable<SelectedDeviceProperty>, Serializable {
	
    /**
     * Used to join and split list selections. fromPipedString quotes it because a bare | means
     * alternation in a String.split pattern.
     */
    public static final String DEFAULT_PIPE = "|";
	private DeviceProperty deviceProperty = null;
	private int selectedMinValue = 0;
	private int selectedMaxValue = 0;
	private boolean selectedBoolValue = false;
	
	private String [] selectedList = null;
	private static final long serialVersionUID = 2208695818552500789L;
	
	public SelectedDeviceProperty(DeviceProperty deviceProperty) {
		this.deviceProperty = deviceProperty;
		// Only range properties seed the selection, taking the full min/max span of the property.
		// Other types leave min and max at 0.
		if (deviceProperty.getType() == DeviceProperty.PROPERTY_TYPE_RANGE) {
			selectedMinValue = deviceProperty.getMin();
			selectedMaxValue = deviceProperty.getMax();
		}
	}
	
	public SelectedDeviceProperty(DeviceProperty deviceProperty, String[] selectedList) {
		this.deviceProperty = deviceProperty;
		this.selectedList = selectedList;
	}
	
	public SelectedDeviceProperty(DeviceProperty deviceProperty, int selectedMinValue,
			int selectedMaxValue) {
		this.deviceProperty = deviceProperty;
		this.selectedMinValue = selectedMinValue;
		this.selectedMaxValue = selectedMaxValue;
	}
	
	public SelectedDeviceProperty(DeviceProperty deviceProperty, boolean selectedBoolValue) {
		this.deviceProperty = deviceProperty;
		this.selectedBoolValue = selectedBoolValue;
	}
	
	/**
	 * Ordering follows DeviceProperty.compareTo, which compares property names; the selected
	 * values play no part.
	 */
	public int compareTo(SelectedDeviceProperty o) {
		// Compare the mapped deviceProperty
        return this.deviceProperty.compareTo(o.deviceProperty);	
	}

	/**
	 * @return the selectedBoolValue
	 */
	public boolean isSelectedBoolValue() {
		return selectedBoolValue;
	}
	/**
	 * @param boolValue the selectedBoolValue to set
	 */
	public void setSelectedBoolValue(boolean boolValue) {
		this.selectedBoolValue = boolValue;
	}
	/**
	 * @return the deviceProperty
	 */
	public DeviceProperty getDeviceProperty() {
		return deviceProperty;
	}
	/**
	 * @return the selectedList
	 */
	public String[] getSelectedList() {
		return selectedList;
	}
	/**
	 * @return the selectedList as int index into deviceProperty.values
	 */
	public int[] getSelectedListAsIndex() {
		// Sized for the case where every selected entry matches once, then trimmed to the number
		// of matches.
		int [] ret = new int[selectedList.length];
		int retIndex=0;
		// The property's values drive the outer loop, so indexes come out in value order rather
		// than selection order. Example: values [a,b,c] with selection [c,a,x] match at 0 and 2,
		// so ret [0,2,0] is trimmed to [0,2], and x, which has no match, is dropped.
		for (int i = 0; i < deviceProperty.getValues().length; i++) {
			for (int j = 0; j < selectedList.length; j++) {
				if (deviceProperty.getValues()[i].equals(selectedList[j]))
					ret[retIndex++] = i;
			}
		}
		return Arrays.copyOf(ret, retIndex);
	}
	/**
	 * @param selectedList the selectedList to set
	 */
	public void setSelectedList(String[] selectedList) {
		this.selectedList = selectedList;
	}
	
	/**
	 * @param selectedListIndex the selectedList to set as int index into deviceProperty.values
	 */
	public void setSelectedValuesAsIndex(int []selectedListIndex) {
		// The inverse of getSelectedListAsIndex: each index is looked up in the property's values.
		// An index outside 0 to values.length-1 throws ArrayIndexOutOfBoundsException.
		String [] string = new String[selectedListIndex.length];
		for (int i = 0; i < selectedListIndex.length; i++) {
			string[i] = deviceProperty.getValues()[selectedListIndex[i]];
		}
		setSelectedList(string);
	}

	/**
	 * @return the selectedMaxValue
	 */
	public int getSelectedMaxValue() {
		return selectedMaxValue;
	}

	/**
	 * @param selectedMaxValue the selectedMaxValue to set
	 */
	public void setSelectedMaxValue(int selectedMaxValue) {
		this.selectedMaxValue = selectedMaxValue;
	}

	/**
	 * @return the selectedMinValue
	 */
	public int getSelectedMinValue() {
		return selectedMinValue;
	}

	/**
	 * @param selectedMinValue the selectedMinValue to set
	 */
	public void setSelectedMinValue(int selectedMinValue) {
		this.selectedMinValue = selectedMinValue;
	}
	
	public static com.solviza.coreserv.repository.model.DeviceProperty toRepositoryObject(SelectedDeviceProperty prop) {
	    com.solviza.coreserv.repository.model.DeviceProperty newProp = new com.solviza.coreserv.repository.model.DeviceProperty();
	    // The category is stored by name and the property by its id, the pair that
	    // fromRepositoryObject uses to look the property up again.
	    newProp.setCategory(prop.getDeviceProperty().getCategory().getName());
	    newProp.setType(prop.getDeviceProperty().getType());
	    newProp.setKey(prop.getDeviceProperty().getId());
	    // Defaults to the empty string, so boolean and range records carry "". The list branch
	    // overwrites it, with null when nothing is selected.
	    newProp.setStringValue("");
	    if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_BOOLEAN) {
	        newProp.setBooleanValue(prop.isSelectedBoolValue());
	    } else if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_RANGE) {
	        newProp.setMinIntValue(prop.getSelectedMinValue());
	        newProp.setMaxIntValue(prop.getSelectedMaxValue());
	    } else if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_LIST) {
	        // For example, a selection of [red, blue] is stored as "red|blue".
	        newProp.setStringValue(toPipedString(prop.getSelectedList(), DEFAULT_PIPE));
	    }
	    return newProp;
	}
	
	/**
	 * Create a SelectedDeviceProperty from a repository object
	 * 
	 * @param prop
	 * @param deviceManager
	 * @return
	 */
	public static SelectedDeviceProperty fromRepositoryObject(com.solviza.coreserv.repository.model.DeviceProperty prop,
	        IDeviceManager deviceManager) {
	    DevicePropertyCategory newPropCategory = null;
	    DeviceProperty newProp = null;
	    SelectedDeviceProperty selectedDeviceProperty = null;
        try {
            // The category is resolved first because the id lookup on the next line is scoped to
            // that category.
            newPropCategory = deviceManager.getDevicePropertyCategoryByName(prop.getCategory());
            newProp = deviceManager.getDevicePropertyById(newPropCategory, prop.getKey());
            int selectedMin;
            int selectedMax;
            
            // A type other than the three constants leaves the result null.
            switch(newProp.getType()) {
            case DeviceProperty.PROPERTY_TYPE_LIST:
                  selectedDeviceProperty = new SelectedDeviceProperty(newProp, fromPipedString(prop.getStringValue(), DEFAULT_PIPE));
                  break;
            
            case DeviceProperty.PROPERTY_TYPE_RANGE:
                selectedMin = prop.getMinIntValue();
                selectedMax = prop.getMaxIntValue();
                selectedDeviceProperty = new SelectedDeviceProperty(newProp, selectedMin, selectedMax);
                break;
                
            case DeviceProperty.PROPERTY_TYPE_BOOLEAN:
                  selectedDeviceProperty = new SelectedDeviceProperty(newProp, prop.isBooleanValue());
                  break;
            }
            
            
            
        } catch (DeviceException e) {
            // A DeviceException from either lookup is printed and the method falls through to
            // return null, so callers must expect null.
            e.printStackTrace();
        }
        return selectedDeviceProperty;
	}
	
    private static String toPipedString(String[] list, String delim) {
        StringBuffer sb = new StringBuffer();
        // Null or empty input yields null rather than an empty string, and fromPipedString turns
        // that null back into a null list.
        if (list == null || list.length < 1) {
            return null;
        }
        
        boolean first = true;
        for (String string : list) {
            if (!first) {
                sb.append(delim);
            } else {
                first = false;
            }
            sb.append(string);
        }
        
        return sb.toString();
    }
    
    
    private static String[] fromPipedString(String string, String delim) {
    	if (string == null) {
			return null;
		}
    	
        // split drops trailing empty strings, so "a|b|" gives [a,b], while an empty input string
        // gives a one-element array that holds the empty string.
        String [] strings = string.split(Pattern.quote(delim));
        return strings;
    }
	
}
