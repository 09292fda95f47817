/*
 * Checks the device cache manager end to end against a local JumpServer loaded from sample data.
 * One server and one cache manager are built before all tests and shared by them. The tests check
 * that the catalogue is fetched and written to the cache file, that a damaged cache file is
 * rebuilt, and that property lookups by category and id resolve. Every monitor argument is null,
 * so these calls must work without progress reporting.
 */
package com.bralatro.jump.devices.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.devices.core.cache.JumpDevicesCacheManager;
import com.bralatro.jump.devices.core.properties.JumpDevicesPropertiesOperations;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceProperty;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DevicePropertyCategory;
import com.solviza.coreserv.jumpng.service.IDeviceService;

import standin.jumpserver.JumpServer;

/** The device catalogue fetched from the server stand-in into the device cache. */
public class JumpDevicesCacheManagerTest {

	private static JumpServer _server;

	private static JumpDevicesCacheManager _cache;

	@BeforeClass
	public static void startServer() throws Exception {
		// the cache lives under user.home
		System.setProperty("user.home", Files.createTempDirectory("devices").toString());
		// Port 0 is passed at construction, and the URL below reads the port from getPort only
		// after start has run.
		_server = new JumpServer(new File("../stubs/jump-server/data/sample-data.properties"), 0);
		_server.start();
		IDeviceService service = (IDeviceService) JumpCommonCoreSpringUtils.getServiceProxy(
				new ServicePreference("http://127.0.0.1:" + _server.getPort(), "demo", "acme", "secret", false, null, 0),
				"remoting/deviceService", IDeviceService.class);
		// Both operation objects share one service proxy, so catalogue calls and property calls go
		// to the same server.
		_cache = new JumpDevicesCacheManager(new JumpDevicesMainOperations(service),
				new JumpDevicesPropertiesOperations(service));
	}

	@AfterClass
	public static void stopServer() {
		_server.stop();
	}

	@Test
	public void fetchesAndCachesTheCatalogue() throws Exception {
		_cache.initializeDeviceCache(null);
		assertEquals(2, _cache.getAllDeviceManufacturers(null).size());
		assertEquals(4, _cache.getAllDevices(null).size());
		// Initialisation must also leave the catalogue written to device-cache.xml under the cache
		// directory.
		assertTrue(new File(JumpDevicesCacheManager.TIRA_DEVICE_CACHE_DIR, "device-cache.xml").isFile());

		Device device = _cache.getDeviceByID("nokia6230", null);
		assertEquals("Nokia 6230", device.getFriendlyName());
		Set<Device> related = _cache.getRelatedDevices(device, null);
		assertEquals(2, related.size());
	}

	@Test
	public void rebuildsATruncatedCacheFile() throws Exception {
		File file = new File(JumpDevicesCacheManager.TIRA_DEVICE_CACHE_DIR, "device-cache.xml");
		file.getParentFile().mkdirs();
		// Writes only the opening element, which gives a cache file that cannot be read back;
		// initialisation must replace it and still find both manufacturers.
		Files.write(file.toPath(), "<com.bralatro.jump.devices.core.model.ManufacturerDeviceCache>".getBytes("UTF-8"));
		_cache.initializeDeviceCache(null);
		assertEquals(2, _cache.getAllDeviceManufacturers(null).size());
	}

	@Test
	public void fetchesDevicePropertiesByCategory() throws Exception {
		DevicePropertyCategory media = _cache.getDevicePropertyCategoryByName("Media", null);
		DeviceProperty format = _cache.getDevicePropertyById(media, "audioFormat", null);
		assertEquals("AUDIO_FORMAT", format.getName());
		assertEquals(3, format.getValues().length);
	}
}
