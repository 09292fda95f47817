/*
 * Declares one method that maps a locator string to a DataSource.
 */
package com.valrolix.media.protocol;

import javax.microedition.media.protocol.DataSource;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface DataSourceCreator {

	DataSource createDataSource(String locator);

}
