/*
 * Loads a properties file at the given path into an Apache Commons Configuration.
 */
package com.bralatro.jumpdesktop.common.utils;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class ConfigurationUtils {

	public static Configuration load(String filepath) {

		PropertiesConfiguration config;
		try {
			config = new PropertiesConfiguration(filepath);

			return config;
		} catch (ConfigurationException e) {
			e.printStackTrace();

			return null;
		}
	}
}
