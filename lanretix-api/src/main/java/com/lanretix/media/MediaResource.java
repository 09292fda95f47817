package com.lanretix.media;

import java.io.IOException;

/**
* MEDIA RESOURCE CLASS. 
*/
public class MediaResource {
    
    /**
     * constructor of MediaResource:
     * loads the resource named by the locator.
     * 
     * @param  locator  locator naming a resource to be loaded
     * @exception java.io.IOException  thrown when fails to load the resource.
     */
    public MediaResource(String locator) throws IOException {
    }
    
    /**
     * constructor of MediaResource:
     * construct this class of media data onto memory.
     * 
     * @param  data  contents of the resource
     * @param  mime  MIME type of the contents
     */
    public MediaResource(byte[] data, String mime) {
    }

    /**
     * discard this media data from memory.
     */
    public void dispose() {
    }
   
    /**
     * get hosted player with this resource.
     * 
     * @return Array of MediaPlayerBox which hosts MediaPlayer and this resource
     */
    public MediaPlayerBox[] getPlayer() {
	// Always null; callers must check before iterating.
	return null;
    }

    /**
     * get MIME type of the media resource.
     * @return   MIME type  
     */
    public String getType() {
	// Always null, even when the constructor was given a MIME type.
	return null;
    }
 
    public String toString() {
	// Returns null, so string concatenation with this object yields the text "null".
	return null;    
    }  
}
