/* Stand-in for the remote Jump server's device catalogue: manufacturers, devices, related devices and device
   properties read from the data file. */
package standin.jumpserver;

import com.solviza.coreserv.jumpng.service.DeviceValue;
import com.solviza.coreserv.jumpng.service.IDeviceService;
import com.solviza.coreserv.jumpng.service.ManufacturerValue;
import com.solviza.coreserv.jumpng.service.PropertyCategoryValue;
import com.solviza.coreserv.jumpng.service.PropertyDefinitionValue;
import com.solviza.coreserv.jumpng.service.RelatedDevicesValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeviceService implements IDeviceService {
  private final Map<String, ManufacturerValue> manufacturers = new LinkedHashMap<>();
  private final Map<String, DeviceValue> devices = new LinkedHashMap<>();
  private final Map<String, String[]> related;
  private final List<PropertyCategoryValue> categories = new ArrayList<>();
  private final Map<String, String[]> properties;
  private final Map<String, String[]> deviceProperties;

  DeviceService(DataFile data) {
    data.entries("manufacturer").forEach((id, f) -> manufacturers.put(id, new ManufacturerValue(id, f[0])));
    // device.<id> = manufacturer id | model name | friendly name
    data.entries("device").forEach((id, f) ->
        devices.put(id, new DeviceValue(id, f[1], f[2], f[0], manufacturers.get(f[0]).getName())));
    related = data.entries("related");
    data.entries("category").forEach((id, f) -> categories.add(new PropertyCategoryValue(id, f[0])));
    // property.<id> = category id | name | type | description | supported values...
    properties = data.entries("property");
    // deviceproperties.<device id> = the device's transformation properties as XML
    deviceProperties = data.entries("deviceproperties");
  }

  public List<ManufacturerValue> getManufacturers() {
    return new ArrayList<>(manufacturers.values());
  }

  public List<DeviceValue> getDevicesByManufacturerId(String manufacturerId) {
    List<DeviceValue> result = new ArrayList<>();
    for (DeviceValue device : devices.values()) {
      if (device.getManufecturerId().equals(manufacturerId)) {
        result.add(device);
      }
    }
    return result;
  }

  public List<DeviceValue> getRelatedDevices(String deviceId) {
    List<DeviceValue> result = new ArrayList<>();
    for (String id : related.getOrDefault(deviceId, new String[0])) {
      if (devices.containsKey(id)) {
        result.add(devices.get(id));
      }
    }
    return result;
  }

  public List<RelatedDevicesValue> getRelatedDeviceMapForManufecturer(String manufacturerId) {
    List<RelatedDevicesValue> result = new ArrayList<>();
    for (DeviceValue device : getDevicesByManufacturerId(manufacturerId)) {
      result.add(new RelatedDevicesValue(device, getRelatedDevices(device.getId())));
    }
    return result;
  }

  public List<PropertyCategoryValue> getPropertyCategories() {
    return new ArrayList<>(categories);
  }

  public List<PropertyDefinitionValue> getPropertiesByCategoryId(String categoryId) {
    List<PropertyDefinitionValue> result = new ArrayList<>();
    properties.forEach((id, f) -> {
      if (f[0].equals(categoryId)) {
        result.add(new PropertyDefinitionValue(id, f[1], Integer.parseInt(f[2]), f[3],
            new ArrayList<>(Arrays.asList(f).subList(4, f.length))));
      }
    });
    return result;
  }

  public String getDevicePropertiesInXml(String deviceId) {
    String[] xml = deviceProperties.get(deviceId);
    return xml == null ? null : String.join("|", xml);
  }

  public Map<DeviceValue, String> getRelatedDevicePropertiesInXml(String deviceId) {
    Map<DeviceValue, String> result = new LinkedHashMap<>();
    for (DeviceValue device : getRelatedDevices(deviceId)) {
      result.put(device, getDevicePropertiesInXml(device.getId()));
    }
    return result;
  }
}
