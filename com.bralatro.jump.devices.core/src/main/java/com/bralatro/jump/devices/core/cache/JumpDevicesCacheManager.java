/*
 * Caches device manufacturers, their devices, related devices and device property categories
 * fetched through the main and properties operation services, so repeated lookups avoid service
 * calls. The manufacturer-to-devices map and the category-to-properties map are each saved as
 * XStream XML files under the user's home directory and reused while younger than a time-to-live
 * in days read from a preference store extension. Nearly every public getter first calls
 * initializeDeviceCache or initializeDevicePropertiesCache, so callers need not initialize first.
 * Devices are fetched per manufacturer on demand, and the flat list and ID index are built from
 * the main map on first use. A completed device initialization fires an initialization event
 * through InitializationListenerManager.
 */
package com.bralatro.jump.devices.core.cache;

import com.thoughtworks.xstream.XStream;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.core.initialization.InitializationEvent;
import com.bralatro.jump.common.core.initialization.InitializationEventSource;
import com.bralatro.jump.common.core.initialization.InitializationListenerManager;
import com.bralatro.jump.devices.core.IJumpDevicesMainOperations;
import com.bralatro.jump.devices.core.exceptions.DeviceException;
import com.bralatro.jump.devices.core.exceptions.JumpDeviceServiceException;
import com.bralatro.jump.devices.core.extensions.IPreferenceStoreProvider;
import com.bralatro.jump.devices.core.model.DevicePropertiesCache;
import com.bralatro.jump.devices.core.model.ManufacturerDeviceCache;
import com.bralatro.jump.devices.core.properties.IJumpDevicesPropertiesOperations;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;

public class JumpDevicesCacheManager implements IJumpDevicesCacheManager, InitializationEventSource {
	
	/**
	 * Root directory for cached data, under the user's home directory.
	 */
	public static final String TIRA_CACHE_DIR = System.getProperty("user.home") + 
			File.separator + ".bralatro"+ File.separator + "jump";

	/**
	 * Both XML cache files live in this subdirectory, which checkCacheDir creates before each
	 * load.
	 */
	public static final String TIRA_DEVICE_CACHE_DIR = TIRA_CACHE_DIR + File.separator +
			"device-cache";
	
	/**
	 * Equals 86,400,000; the product fits in an int before widening to long.
	 */
	public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;	// 24 hrs/1 day * 60 min/hr * 60 sec/min * 1000 millisec/sec
	
	private static final String JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME = "device.property";
	private static final String MANUFACTURER_DEVICE_CACHE_FILENAME = "device-cache.xml";
	private static final String DEVICE_PROPERTIES_CACHE_FILENAME = "deviceProperties-cache.xml";

	private static Logger logger = Logger.getLogger(JumpDevicesCacheManager.class);
	
	private IJumpDevicesMainOperations _mainOperations;
	private IJumpDevicesPropertiesOperations _propertiesOperations;
	
	/**
	 * Manufacturer to its devices; a null value means that manufacturer's devices have not been
	 * fetched yet, and getDevices fills it in.
	 */
	private Map<DeviceManufacturer, Set<Device>> _mainDeviceCache = null;
	/**
	 * Index from device ID to device, built on the first getDeviceByID call and reused while it
	 * has entries.
	 */
	private Map<String, Device> _deviceCacheByDeviceID = null;
	/**
	 * Union of every manufacturer's devices, built by getAllDevices and rebuilt only when null or
	 * empty.
	 */
	private Set<Device> _flatDeviceList = null;
	/**
	 * Category to its properties; categories whose property set was null or empty are never
	 * stored.
	 */
	private Map<DevicePropertyCategory,Set<DeviceProperty>> _mainDevicePropertiesCache = null;
	/**
	 * Memoized related devices per device; never written to disk and replaced with an empty map at
	 * the start of each non-short-circuited initializeDeviceCache.
	 */
	private Map<Device, Set<Device>> _relatedDevicesCache = null;
	
	private boolean _mainDeviceCacheInitialized = false;
	/**
	 * True only while initializeDeviceCache is running, so the nested calls it triggers return at
	 * once instead of recursing.
	 */
	private boolean _mainDeviceCacheInitializing = false;
	
	private boolean _mainDevicePropertiesCacheInitialized = false;
	
	public JumpDevicesCacheManager(IJumpDevicesMainOperations mainOperations, IJumpDevicesPropertiesOperations propertiesOperations) {
		_mainOperations = mainOperations;
		_propertiesOperations = propertiesOperations;
	}
	
	@Override
	public void initializeDeviceCache(IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		// Also stops recursion: getAllDevices, called below while _mainDeviceCacheInitialized is
		// still false, calls back into this method and returns here.
		if (_mainDeviceCacheInitializing) return;		// short-circuit concurrent initializations
		_relatedDevicesCache = new HashMap<Device, Set<Device>>();
		
		checkCacheDir(TIRA_DEVICE_CACHE_DIR);
		File deviceCache = new File(TIRA_DEVICE_CACHE_DIR,MANUFACTURER_DEVICE_CACHE_FILENAME);
		
		ManufacturerDeviceCache manDevCache = loadCache(deviceCache, new ManufacturerDeviceCache());
		// A null result means the file was missing or unreadable; either that or a stale timestamp
		// leads to a full refetch.
		if(manDevCache != null && !isCacheStale(manDevCache.getCreationTime(), getTimeToLivePreferenceValue())){
			_mainDeviceCacheInitializing = true;
			_mainDeviceCacheInitialized = false;
			_mainDeviceCache = manDevCache.getMainDeviceCache();
			_mainDeviceCacheInitialized = true;
			_mainDeviceCacheInitializing = false;
			fireInitialized();
		}else{
			_mainDeviceCacheInitializing = true;
			_mainDeviceCacheInitialized = false;
			
			Set<DeviceManufacturer> serviceDeviceManufacturers = null;
			try {
				if(monitor != null){
					monitor.subTask("Getting all manufacturers");
				}
				serviceDeviceManufacturers = _mainOperations.getAllDeviceManufacturers();
				
				// Every manufacturer starts with a null device set as a "not fetched" marker.
				_mainDeviceCache = new HashMap<DeviceManufacturer, Set<Device>>();
				
				if (serviceDeviceManufacturers != null) {
					for (DeviceManufacturer deviceManufacturer : serviceDeviceManufacturers) {
						_mainDeviceCache.put(deviceManufacturer, null);
					}
				}
				
				// Fills every null placeholder via getDevices; replacing the value of an existing
				// HashMap key is not a structural change, so the keySet iteration inside
				// getAllDevices is not disturbed.
				getAllDevices(monitor);
				_mainDeviceCacheInitialized = true;
				// Saved only after all manufacturers are filled, so a later load needs no service
				// calls; the timestamp is what isCacheStale compares against.
				saveCache(deviceCache, new ManufacturerDeviceCache(_mainDeviceCache, Calendar.getInstance().getTimeInMillis()));
				fireInitialized();
			}catch (JumpDeviceServiceException e) {
				throw new DeviceException(e);
			}finally {
				// Cleared on success and on failure; after a failure _mainDeviceCacheInitialized
				// stays false, so the next getter retries initialization.
				_mainDeviceCacheInitializing = false;
			}
		}
	}
	
	/**
	 * Fresh while creation time plus TTL is still in the future: a TTL of 7 gives 604,800,000 ms,
	 * so a file written at time T is reused until T + 604,800,000. A TTL of 0 makes any cache not
	 * stamped in the future stale.
	 */
	private boolean isCacheStale(long creationTime, int ttlInDays){
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long ttlInMilis = (ttlInDays*MILLIS_PER_DAY);
		if((creationTime + ttlInMilis) > currentTime){
			return false;
		}
		return true;//cache is stale
	}
	
	/**
	 * Reads the TTL in days from the single preference store provider extension; any other number
	 * of extensions, a wrong type or a CoreException yields 0, which forces a refetch.
	 */
	private int getTimeToLivePreferenceValue(){
		try {
			Object[] extensions = PluginUtils.getExecutableExtensions("com.bralatro.jump.devices.core.preferenceStoreProvider");
			if(extensions == null || extensions.length != 1
					|| !(extensions[0] instanceof IPreferenceStoreProvider)) {
				return 0;	// return 0 days as the default ttl. Forces refreshes
			}

			IPreferenceStoreProvider preferenceStoreProvider = (IPreferenceStoreProvider) extensions[0];
			return preferenceStoreProvider.getPreferenceStore().getInt("device.cache.ttl");
			
		}catch (CoreException e) {
			logger.debug("Could not retrieve device cache time to live preference. Device property cache will not be used.", e);
		}
		return 0;
	}
	
	private void checkCacheDir(String cacheDirPath) {
		File cacheDir = new File(cacheDirPath);
		if(!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
	
	/**
	 * Writes the object as XStream XML, replacing the file's content; an IOException is only
	 * logged at debug level and reported by the false result, so initialization still finishes
	 * with in-memory data.
	 */
	private boolean saveCache(File cacheFile, Object cache){

		XStream stream = new XStream();
		OutputStream out = null;
		try {
			if(!cacheFile.exists()) {
				cacheFile.createNewFile();
			}
			out = new BufferedOutputStream(new FileOutputStream(cacheFile));
			stream.toXML(cache, out);
			
		}catch (IOException e) {
			logger.debug("Could not persist device cache. Device properties are not cached.", e);
			return false;
		}finally {
			if(out != null) {
				try {
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	private <T> T loadCache(File fileCache, T cache){
		
		XStream stream = new XStream();

		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(fileCache));
			cache = (T) stream.fromXML(in);

		}catch (FileNotFoundException e) {
			return null;
		}catch (RuntimeException e) {
			logger.debug("Could not read device cache file. The cache will be rebuilt.", e);
			return null;
		}finally {
			if(in != null){
				try {
					in.close();
					
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cache;
	}

	@Override
	public void initializeDevicePropertiesCache(IJumpCommonCoreProgressMonitor monitor, boolean force) throws DeviceException {
		if(!force && _mainDevicePropertiesCacheInitialized){//shortcircuit re-initialization
			return;
		}
		
		checkCacheDir(TIRA_DEVICE_CACHE_DIR);
		File devicePropertiesCache = new File(TIRA_DEVICE_CACHE_DIR,DEVICE_PROPERTIES_CACHE_FILENAME);
		
		DevicePropertiesCache propertiesCache = loadCache(devicePropertiesCache, new DevicePropertiesCache());
		if(propertiesCache != null && !isCacheStale(propertiesCache.getCreationTime(), getTimeToLivePreferenceValue())){
			_mainDevicePropertiesCache = propertiesCache.getMainDevicePropertiesCache();
		}else{
			
			// If a service call below fails, the flag stays false and nothing is saved, so the
			// next call refetches.
			_mainDevicePropertiesCacheInitialized = false;
			
			Set<DevicePropertyCategory> devicePropertyCategories = null;
			try {
				devicePropertyCategories = _propertiesOperations.getDevicePropertyCategories();
				
				_mainDevicePropertiesCache = new HashMap<DevicePropertyCategory,Set<DeviceProperty>>();
				
				if (devicePropertyCategories != null) {
					for (DevicePropertyCategory devicePropertyCategory : devicePropertyCategories) {
					
						Set<DeviceProperty> allDevices = null;
						try {
							allDevices = _propertiesOperations.getDevicePropertyByCategory(devicePropertyCategory);
						}catch (JumpDeviceServiceException e) {
							throw new DeviceException(e);
						}
						
						// Empty or null categories are left out, so getDevicePropertyCategories
						// never lists a category without properties.
						if (allDevices != null && !allDevices.isEmpty()) {
							_mainDevicePropertiesCache.put(devicePropertyCategory, allDevices);
						}
					}
				}
				saveCache(devicePropertiesCache, new DevicePropertiesCache(_mainDevicePropertiesCache, Calendar.getInstance().getTimeInMillis()));
			}catch (JumpDeviceServiceException e) {
				throw new DeviceException(e);
			}
		}
		
		_mainDevicePropertiesCacheInitialized = true;
	}


	/**
	 * Returns null only when no device map exists; getDevices never returns null for a non-null
	 * manufacturer once the map exists, so addAll is safe.
	 */
	public Set<Device> getAllDevices(IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}

		if ((_flatDeviceList == null) || (_flatDeviceList.size() < 1)) {
			HashSet<Device> returnSet = null;

			if (_mainDeviceCache != null) {
				returnSet = new HashSet<Device>();

				for (DeviceManufacturer deviceManufacturer : _mainDeviceCache.keySet()) {
					Set<Device> devices = _mainDeviceCache.get(deviceManufacturer);

					if (devices == null) {
						devices = getDevices(deviceManufacturer, monitor);
					}
					returnSet.addAll(devices);
				}
				_flatDeviceList = returnSet;
			}
		}
		return _flatDeviceList;
	}
	
	/**
	 * Asks the service once per device and remembers the answer; a null answer is not stored, so
	 * it is asked again next time, and a service failure returns null.
	 */
	public Set<Device> getRelatedDevices(Device device, IJumpCommonCoreProgressMonitor monitor) throws DeviceException{
		if(!_mainDeviceCacheInitialized){
			initializeDeviceCache(monitor);
		}
		
		if(_relatedDevicesCache != null){
			if(!_relatedDevicesCache.containsKey(device)){
				try {
					Set<Device> relatedDevices = _mainOperations.getRelatedDevices(device);
					if(relatedDevices != null){
						_relatedDevicesCache.put(device, relatedDevices);
					}
				}catch (JumpDeviceServiceException e) {
					e.printStackTrace();
					return null;
				}
			}
			return _relatedDevicesCache.get(device);
		}
		return null;
		
	}

	@Override
	public Map<Device, Set<Device>> getRelatedDevices(
			DeviceManufacturer deviceManufacturer,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		
		Map<Device, Set<Device>> relatedDevices = null;
		
		try{
			monitor.subTask("Getting data for all "+deviceManufacturer.getFriendlyName()+" devices");
			relatedDevices = _mainOperations.getAllRelatedDevicesByManufacturer(deviceManufacturer);
		}catch (JumpDeviceServiceException e) {
			logger.error("Failed to get related devices for "+deviceManufacturer.getFriendlyName(), e);
			throw new DeviceException(e);
		}
		
		if(relatedDevices != null){
			if(_relatedDevicesCache == null){
				_relatedDevicesCache = new HashMap<Device, Set<Device>>();
			}
			_relatedDevicesCache.putAll(relatedDevices);
		}
		return relatedDevices;
	}
	
	public boolean relatedDevicesAreCached(DeviceManufacturer deviceManufacturer, IJumpCommonCoreProgressMonitor monitor){
		return false;
	}

	/**
	 * Builds the ID index from every manufacturer on first use, fetching unfilled ones; if two
	 * devices share an ID, the one iterated last wins.
	 */
	public Device getDeviceByID(String deviceID, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}

		Device ret = null;
		if (_mainDeviceCache != null) {
			if ((_deviceCacheByDeviceID == null) || (_deviceCacheByDeviceID.size() < 1)) {

				_deviceCacheByDeviceID = new HashMap<String, Device>();
				for (DeviceManufacturer deviceManufacturer : _mainDeviceCache.keySet()) {
					Set<Device> devices = _mainDeviceCache.get(deviceManufacturer);

					if (devices == null) {
						devices = getDevices(deviceManufacturer, monitor);
					}
					for (Device device : devices) {
						_deviceCacheByDeviceID.put(device.getDeviceId(), device);
					}
				}
			}
			ret = _deviceCacheByDeviceID.get(deviceID);
		}

		return ret;
	}
	
	public Set<DeviceManufacturer> getAllDeviceManufacturers(IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}

		Set<DeviceManufacturer> deviceManufacturers = null;
		if (_mainDeviceCache != null) {
			// This is the map's live key view, not a copy, so removing from it removes
			// manufacturers from the cache.
			deviceManufacturers = _mainDeviceCache.keySet();
		}

		return deviceManufacturers;
	}

	/**
	 * Returns null when the manufacturer is null or no device map exists; otherwise the stored
	 * set, fetching and storing it when the entry is null or absent.
	 */
	public Set<Device> getDevices(DeviceManufacturer manufacturer, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}

		Set<Device> returnSet = null;

		if ((_mainDeviceCache != null) && (manufacturer != null)) {
			returnSet = _mainDeviceCache.get(manufacturer);

			if (returnSet == null) {
				try {

					returnSet = _mainOperations.getAllDevicesByManufacturer(manufacturer);

				} catch (JumpDeviceServiceException e) {
					logger.error("Failed to get all devices for " + manufacturer.getFriendlyName(), e);
					throw new DeviceException(e);
				}

				if (returnSet == null) {
					// An empty set replaces a null service result so the map no longer holds null
					// for this manufacturer and the service is not asked again.
					returnSet = new TreeSet<Device>();
				}

				_mainDeviceCache.put(manufacturer, returnSet);
			}
		}
		return returnSet;
	}

	@Override
	public void saveDeviceAndRelatedDeviceTransformationPropertiesToFiles(
			Device device, File transformationPropertyDir,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		
		File devicePropertyFile = new File(transformationPropertyDir,
				JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME);
		saveTransformationPropertiesToFile(device, devicePropertyFile, monitor);

		try {
			monitor.beginTask("Getting device properties", -1);	// indicate we have no idea how long this will take

			Map<String, String> relatedDeviceTransformationProperties = _propertiesOperations
					.getRelatedDeviceTransformationProperties(device.getDeviceId(), monitor);

			writeRelatedTransformationPropertyToFile(relatedDeviceTransformationProperties, transformationPropertyDir, monitor);

		}catch (JumpDeviceServiceException e) {
			// A service failure for related devices is printed and not rethrown, so the device's
			// own file, already written, is kept.
			e.printStackTrace();
		}
	}

	public void saveTransformationPropertiesToFile(Device device, File fileName, IJumpCommonCoreProgressMonitor monitor)
			throws DeviceException {

		String properties = getTransformationPropertiesAsXML(device, monitor);

		// No file is written when the service has no properties for the device.
		if (properties != null) {

			byte[] content = properties.getBytes();

			try {
				FileUtils.writeByteArrayToFile(fileName, content);
			}catch (IOException e) {
				throw new DeviceException(e);
			}
		}

	}
	
	/**
	 * Map keys become file name prefixes, so each target is checked to resolve inside the
	 * directory before writing; null values produce no file.
	 */
	private void writeRelatedTransformationPropertyToFile(
			Map<String, String> relatedDeviceTransformationProperties,
			File transformationPropertyDir, IJumpCommonCoreProgressMonitor monitor)
					throws DeviceException {
		
		Set<String> deviceFriendlyNames = relatedDeviceTransformationProperties.keySet();
		for (String devName : deviceFriendlyNames) {
			
			File propFile = new File(transformationPropertyDir,
					devName + "." + JUMP_DEVICE_DEFAULT_DEVICE_PROPERTY_FILE_NAME);
			
			try {
				if (!isInsideDirectory(transformationPropertyDir, propFile)) {
					logger.warn("Skipping transformation properties for device with invalid name: " + devName);
					continue;
				}
			}catch (IOException e) {
				throw new DeviceException(e);
			}
			
			String prop = relatedDeviceTransformationProperties.get(devName);
			if (prop != null){
				String properties = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" 
						+ prop;
				byte[] content = properties.getBytes();
				try {
					FileUtils.writeByteArrayToFile(propFile, content);
				}catch (IOException e) {
					throw new DeviceException(e);
				}
			}
		}
	}

	/**
	 * Compares canonical paths after adding a trailing separator: for directory /out, name "../x"
	 * resolves to /x.device.property and is rejected, and the separator keeps a sibling such as
	 * /output from matching. A null directory means the current working directory.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		File base = (dir != null) ? dir : new File("");
		String dirPath = base.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Prepends an XML declaration to the service's text; returns null when the service returns
	 * null.
	 */
	public String getTransformationPropertiesAsXML(Device device, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {

		try {
			String tranformProps = _propertiesOperations.getDeviceTransformationProperties(device.getDeviceId());
			if (tranformProps == null) {
				return null;
			}
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + tranformProps;
		}catch (JumpDeviceServiceException e) {
			logger.error("Failed to get Transformation Properties ", e);
			throw new DeviceException(e);
		}
	}

	/**
	 * Prefix matching on property IDs is case-insensitive after trimming: " Scr " becomes "scr"
	 * and matches "ScreenWidth". A null or blank prefix returns every property, ordered by
	 * DeviceProperty's natural ordering.
	 */
	public SortedSet<DeviceProperty> getAllDeviceProperties(String prefix, IJumpCommonCoreProgressMonitor monitor)
			throws DeviceException {
		String lowerPrefix = (prefix == null) ? null : prefix.trim().toLowerCase();
		Collection<DevicePropertyCategory> deviceCategories = getDevicePropertyCategories(monitor);
		SortedSet<DeviceProperty> sortedDeviceProperties = new TreeSet<DeviceProperty>();

		for (DevicePropertyCategory category : deviceCategories) {
			Collection<DeviceProperty> rawDeviceProperties = getDeviceProperties(category, monitor);

			if (rawDeviceProperties != null) {
				if (!StringUtils.isBlank(lowerPrefix)) {
					for (DeviceProperty deviceProperty : rawDeviceProperties) {
						if (deviceProperty.getId().toLowerCase().startsWith(lowerPrefix)) {
							sortedDeviceProperties.add(deviceProperty);
						}
					}
				}else {
					sortedDeviceProperties.addAll(rawDeviceProperties);
				}
			}
		}
		return sortedDeviceProperties;
	}
	
	/**
	 * Returns a new list copied from the cached set, empty for an unknown category, and null only
	 * when the property cache was never built.
	 */
	public Collection<DeviceProperty> getDeviceProperties(DevicePropertyCategory categoryName,
			IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		
		ArrayList<DeviceProperty> list = null;
		initializeDevicePropertiesCache(monitor, false);
		
		Set<DeviceProperty> deviceProperty = null;
		
		if(_mainDevicePropertiesCache != null){
			deviceProperty = _mainDevicePropertiesCache.get(categoryName);
			
			list = new ArrayList<DeviceProperty>();
			if(deviceProperty != null){
				for(DeviceProperty property : deviceProperty){
					list.add(property);
				}
				return list;
			}
		}
		
		return list;
	}
	
	@Override
	public SortedSet<DevicePropertyCategory> getDevicePropertyCategories(IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		TreeSet<DevicePropertyCategory> retDevicePropertyCategories = null;
		initializeDevicePropertiesCache(monitor, false);
		
		if(_mainDevicePropertiesCache != null){
			retDevicePropertyCategories = new TreeSet<DevicePropertyCategory>();

			retDevicePropertyCategories.addAll(_mainDevicePropertiesCache.keySet());
		}
		return retDevicePropertyCategories;
	}
	
	/**
	 * Matches the friendly name ignoring case and returns the first hit in HashMap iteration
	 * order, fetching devices for unfilled manufacturers as it goes.
	 */
	public Device getDeviceByFullName(String fullName, IJumpCommonCoreProgressMonitor monitor) throws DeviceException{
		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}
		if(_mainDeviceCache == null){
			return null;
		}
		
		for(DeviceManufacturer manufacturer : _mainDeviceCache.keySet()){
			
			Set<Device> devices = _mainDeviceCache.get(manufacturer);
			if(devices == null) {
				devices = getDevices(manufacturer, monitor);
			}
			for(Device device : devices){
				if(fullName.equalsIgnoreCase(device.getFriendlyName())){
					return device;
				}
			}
		}
		return null;
	}
	
	/**
	 * Both manufacturer name and model compare case-sensitively; only the matching manufacturer's
	 * devices are fetched.
	 */
	public Device getDeviceByManufacturerAndDeviceModel(String manufacturerName,
			String deviceModel, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {

		if (!_mainDeviceCacheInitialized) {
			initializeDeviceCache(monitor);
		}

		Device ret = null;
		if (_mainDeviceCache != null) {
			for (DeviceManufacturer deviceManufacturer : _mainDeviceCache.keySet()) {
				if (deviceManufacturer.getFriendlyName().equals(manufacturerName)) {
					Set<Device> devices = _mainDeviceCache.get(deviceManufacturer);

					if (devices == null) {
						devices = getDevices(deviceManufacturer, monitor);
					}
					for (Device device : devices) {
						if (device.getModel().equals(deviceModel)) {
							ret = device;
							return ret;
						}
					}
				}
			}
		}

		return ret;
	}
	
	@Override
	public DevicePropertyCategory getDevicePropertyCategoryByName(
			String categoryName, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		initializeDevicePropertiesCache(monitor, false);
		SortedSet<DevicePropertyCategory> devicePropertyCategories = getDevicePropertyCategories(monitor);
		
		DevicePropertyCategory retDevicePropertyCategory = null;
		
		for(DevicePropertyCategory category : devicePropertyCategories){
			if(category.getName().equals(categoryName)){
				retDevicePropertyCategory = category;
				break;
			}
		}
		
		return retDevicePropertyCategory;
	}
	
	/**
	 * Exact ID match within the category; an unknown category gives an empty list and so a null
	 * result.
	 */
	public DeviceProperty getDevicePropertyById(
			DevicePropertyCategory devicePropertyCategory, String propertyId, IJumpCommonCoreProgressMonitor monitor) throws DeviceException {
		
		initializeDevicePropertiesCache(monitor, false);
		Collection<DeviceProperty> deviceProperties = getDeviceProperties(devicePropertyCategory, monitor);
		
		DeviceProperty retDeviceProperty = null;
		
		for(DeviceProperty property : deviceProperties){
			if(property.getId().equals(propertyId)){
				retDeviceProperty = property;
				break;
			}
		}
		
		return retDeviceProperty;
	}

	/**
	 * Listeners receive the event through the shared InitializationListenerManager, keyed by this
	 * object's runtime class.
	 */
	protected void fireInitialized(){
		InitializationEvent event = new InitializationEvent(this, "devicesInitialized");//TODO: Convert event source to constants
		fireEvent(getClass(), event);
	}
	
	public IJumpDevicesMainOperations getMainOperations() {
		return _mainOperations;
	}

	/**
	 * Replacing the service does not clear data already cached from the previous one.
	 */
	public void setMainOperations(IJumpDevicesMainOperations deviceService) {
		_mainOperations = deviceService;
	}
	
	
	public IJumpDevicesPropertiesOperations getPropertiesOperations() {
		return _propertiesOperations;
	}

	public void setPropertiesOperations(
			IJumpDevicesPropertiesOperations operations) {
		_propertiesOperations = operations;
	}

	public void fireEvent(Class clazz, InitializationEvent event) {
		InitializationListenerManager.getInstance().fireEvent(clazz, event);
	}
	
	
}
