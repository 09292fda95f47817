package com.valrolix.media.gui;

/**
 * 
 * Vender Customize Program <br>
 * 
 * 
 */
public interface VideoItemCreator {

	/**
	 * The return type is Object, so callers must cast the created item.
	 */
	Object createItem();

}
