/* Stand-in: the remote Jump server's device catalogue service (not part of this code base), written from its callers. */
package com.solviza.coreserv.jumpng.service;

import java.util.List;
import java.util.Map;

public interface IDeviceService {

  List<ManufacturerValue> getManufacturers();

  List<DeviceValue> getDevicesByManufacturerId(String manufacturerId);

  List<DeviceValue> getRelatedDevices(String deviceId);

  List<RelatedDevicesValue> getRelatedDeviceMapForManufecturer(String manufacturerId);

  List<PropertyCategoryValue> getPropertyCategories();

  List<PropertyDefinitionValue> getPropertiesByCategoryId(String categoryId);

  String getDevicePropertiesInXml(String deviceId);

  Map<DeviceValue, String> getRelatedDevicePropertiesInXml(String deviceId);
}
