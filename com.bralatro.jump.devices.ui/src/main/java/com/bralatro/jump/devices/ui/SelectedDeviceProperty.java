/*
 * Holds a user's choice for one device property, which is a boolean, a min-max range or a subset
 * of the property's listed values, depending on the property's type. It converts chosen strings to
 * and from their indexes in the property's values, and converts itself to and from the repository
 * model, where list choices travel as one pipe-joined string. Reading a repository entry back
 * needs the cache manager, which resolves the category by name and then the property by id within
 * it.
 */
package com.bralatro.jump.devices.ui;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

import java.io.Serializable;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;

/*
 * Contains selected properties by the user
 */
public class SelectedDeviceProperty implements
		Comparable<SelectedDeviceProperty>, Serializable {

	/**
	 * Joins list selections in the repository string, and is split back with Pattern.quote because
	 * the bar is a regex metacharacter.
	 */
	public final static String DEFAULT_PIPE = "|";

	private DeviceProperty deviceProperty = null;
	/**
	 * The min, max, bool and list fields each matter only for the matching property type, and the
	 * others keep their defaults.
	 */
	private int selectedMinValue = 0;
	private int selectedMaxValue = 0;
	private boolean selectedBoolValue = false;
	private String[] selectedList = null;

	private static final long serialVersionUID = 2208695818552500789L;

	/**
	 * Creates a selection for the given {@link DeviceProperty}; a min-max
	 * property (type 1) starts with its full range selected.
	 * 
	 * @param deviceProperty
	 */
	public SelectedDeviceProperty(DeviceProperty deviceProperty) {
		this.deviceProperty = deviceProperty;
		if (deviceProperty.getType() == DeviceProperty.PROPERTY_TYPE_RANGE) {
			selectedMinValue = deviceProperty.getMin();
			selectedMaxValue = deviceProperty.getMax();
		}
	}

	public SelectedDeviceProperty(DeviceProperty deviceProperty,
			String[] selectedList) {
		this.deviceProperty = deviceProperty;
		this.selectedList = selectedList;
	}

	/**
	 * Stores the bounds as given, without checking them against the property's own min and max.
	 */
	public SelectedDeviceProperty(DeviceProperty deviceProperty,
			int selectedMinValue, int selectedMaxValue) {
		this.deviceProperty = deviceProperty;
		this.selectedMinValue = selectedMinValue;
		this.selectedMaxValue = selectedMaxValue;
	}

	public SelectedDeviceProperty(DeviceProperty deviceProperty,
			boolean selectedBoolValue) {
		this.deviceProperty = deviceProperty;
		this.selectedBoolValue = selectedBoolValue;
	}

	@Override
	public int compareTo(SelectedDeviceProperty o) {
		// Ordering comes entirely from the wrapped DeviceProperty, so sorting selections sorts
		// them by property.
		return deviceProperty.compareTo(o.deviceProperty);
	}

	public boolean isSelectedBoolValue() {
		return selectedBoolValue;
	}

	public void setSelectedBoolValue(boolean boolValue) {
		this.selectedBoolValue = boolValue;
	}

	public DeviceProperty getDeviceProperty() {
		return deviceProperty;
	}

	public String[] getSelectedList() {
		return selectedList;
	}

	public int[] getSelectedListAsIndex() {
		// Maps the selected values to their indexes in the property's values
		int[] ret = new int[selectedList.length];
		int retIndex = 0;
		// The outer loop runs over the property's values, so indexes come out in the property's
		// order rather than the selection's: with values [a, b, c] and selection [c, a] the result
		// is [0, 2]. The selection must not be null.
		for (int i = 0; i < deviceProperty.getValues().length; i++) {
			for (int j = 0; j < selectedList.length; j++) {
				if (deviceProperty.getValues()[i].equals(selectedList[j])) {
					ret[retIndex++] = i;
				}
			}
		}
		// Trims the array to the matches found, so selected strings that are absent from the
		// property's values are dropped: with values [a, b, c], the selection [a, z] gives [0].
		return Arrays.copyOf(ret, retIndex);
	}

	public void setSelectedList(String[] selectedList) {
		this.selectedList = selectedList;
	}

	public void setSelectedValuesAsIndex(int[] selectedListIndex) {
		String[] string = new String[selectedListIndex.length];
		for (int i = 0; i < selectedListIndex.length; i++) {
			// Each index must lie within the property's values or an
			// ArrayIndexOutOfBoundsException is thrown; [2, 0] over [a, b, c] yields [c, a].
			string[i] = deviceProperty.getValues()[selectedListIndex[i]];
		}
		setSelectedList(string);
	}

	public int getSelectedMaxValue() {
		return selectedMaxValue;
	}

	public void setSelectedMaxValue(int selectedMaxValue) {
		this.selectedMaxValue = selectedMaxValue;
	}

	public int getSelectedMinValue() {
		return selectedMinValue;
	}

	public void setSelectedMinValue(int selectedMinValue) {
		this.selectedMinValue = selectedMinValue;
	}

	// Helper Methods for conversions from and to Repository
	public static com.solviza.coreserv.repository.model.DeviceProperty toRepositoryObject(
			SelectedDeviceProperty prop) {
		com.solviza.coreserv.repository.model.DeviceProperty newProp = new com.solviza.coreserv.repository.model.DeviceProperty();
		newProp.setCategory(prop.getDeviceProperty().getCategory().getName());
		newProp.setType(prop.getDeviceProperty().getType());
		newProp.setKey(prop.getDeviceProperty().getId());
		// Blank by default, so boolean and range entries carry an empty string value; only list
		// types overwrite it.
		newProp.setStringValue("");
		if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_BOOLEAN) {
			newProp.setBooleanValue(prop.isSelectedBoolValue());
		} else if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_RANGE) {
			newProp.setMinIntValue(prop.getSelectedMinValue());
			newProp.setMaxIntValue(prop.getSelectedMaxValue());
		} else if (prop.getDeviceProperty().getType() == DeviceProperty.PROPERTY_TYPE_LIST) {
			// A selection [a, b] is stored as "a|b", and a null or empty selection stores null.
			newProp.setStringValue(toPipedString(prop.getSelectedList(),
					DEFAULT_PIPE));
		}
		return newProp;
	}

	public static SelectedDeviceProperty fromRepositoryObject(
			com.solviza.coreserv.repository.model.DeviceProperty prop,
			IJumpDevicesCacheManager deviceCacheManager, IProgressMonitor monitor) {

		DevicePropertyCategory newPropCategory = null;
		DeviceProperty newProp = null;
		SelectedDeviceProperty selectedDeviceProperty = null;

		IJumpCommonCoreProgressMonitor coreMonitor = new JumpCommonUIProgressMonitorAdapter(
				monitor);

		try {
			// The category is resolved first because the property lookup takes it as its scope.
			newPropCategory = deviceCacheManager
					.getDevicePropertyCategoryByName(prop.getCategory(),
							coreMonitor);
			newProp = deviceCacheManager.getDevicePropertyById(newPropCategory,
					prop.getKey(), coreMonitor);

			// A type that matches none of the cases leaves the result null.
			switch (newProp.getType()) {
			case DeviceProperty.PROPERTY_TYPE_BOOLEAN:
				selectedDeviceProperty = new SelectedDeviceProperty(newProp,
						prop.isBooleanValue());
				break;
			case DeviceProperty.PROPERTY_TYPE_LIST:
				selectedDeviceProperty = new SelectedDeviceProperty(newProp,
						fromPipedString(prop.getStringValue(), DEFAULT_PIPE));
				break;
			case DeviceProperty.PROPERTY_TYPE_RANGE:
				// Uses the stored bounds, not the property's full range that the one-argument
				// constructor would apply.
				int selectedMin = prop.getMinIntValue();
				int selectedMax = prop.getMaxIntValue();

				selectedDeviceProperty = new SelectedDeviceProperty(newProp,
						selectedMin, selectedMax);
				break;
			default:
				break;
			}
		} catch (DeviceException e) {
			// A lookup failure is only printed, so callers then receive null and must check for
			// it.
			e.printStackTrace();
		}
		return selectedDeviceProperty;
	}

	private static String toPipedString(String[] list, String delim) {
		StringBuffer sb = new StringBuffer();
		// Returns null, not an empty string, for a missing or empty list.
		if (list == null || list.length < 1)
			return null;
		boolean first = true;
		for (String string : list) {
			if (!first)
				sb.append(delim);
			else
				first = false;
			sb.append(string);
		}
		return sb.toString();
	}

	private static String[] fromPipedString(String string, String delim) {
		if (string == null)
			return null;
		// Quoting makes split treat the delimiter literally; unquoted, "|" is an empty alternation
		// that matches between every character.
		return string.split(Pattern.quote(delim));
	}

}
