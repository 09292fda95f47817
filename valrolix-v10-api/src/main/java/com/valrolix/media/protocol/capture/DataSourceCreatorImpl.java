/*
 * Implements DataSourceCreator; createDataSource returns null whatever the locator.
 */
package com.valrolix.media.protocol.capture;

import com.valrolix.media.protocol.DataSourceCreator;

import javax.microedition.media.protocol.DataSource;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public class DataSourceCreatorImpl implements DataSourceCreator {

	public DataSourceCreatorImpl() {
	}

	public DataSource createDataSource(String locator) {
		// Null for every locator, including null, so callers must handle it.
		return null;
	}

}
