package com.nokia.mid.impl.isa.ui;

import javax.microedition.lcdui.Image;

/**
 * <p>ImageDatabase class is responsible to provide few default images from the platform to the KJAVA 
 * application. These images can be used by the developer wherever they are required. </p>
 * <p>Following are the images that can be fetched from the Image Database: 
 * <li> Java List (icon_list_java) </li>
 * <li> Alarm Note (icon_note_alarm) </li>
 * <li> Info note (icon_note_info) </li> 
 * <li> Confirmation note (icon_note_confirmation) </li>
 * <li> Error note (icon_note_error) </li>
 * <li> Warning Note (icon_note_warning) </li>
 * <li> Globe icon (icon_canvas_globe) </li>
 * <br>
 * You can select these icon by passing the <b>icon_list_java, icon_note_alarm, 
 * icon_note_info, icon_note_confirmation, icon_note_error, icon_note_warning, icon_canvas_globe 
 * </b> parameters respectively to the getImage method of this class.
 * icon_kjava_last marks the end of the supported icons.
 * </p>
 */

public final class ImageDatabase {
    
    /**
     * Java Icon
     */
    public static final int icon_list_java = 0;

    /**
     * Alarm Icon
     */
    public static final int icon_note_alarm = 1;

    /**
     * Information Icon
     */
    public static final int icon_note_info = 2;

    /**
     * Confirmation Icon
     */
    public static final int icon_note_confirmation = 3;

    /**
     * Error Icon
     */
    public static final int icon_note_error = 4;

    /**
     * Warning Icon
     */
    public static final int icon_note_warning = 5;

    /**
     * Globe Icon
     */
    public static final int icon_canvas_globe = 6;

    /**
     * End of the Icon
     */
    public static final int icon_kjava_last = 7;

	/**
     * Database to store most used images
     */
	private static Image[] usedImages = new Image[icon_kjava_last];

    
    
    /**
     * <p>Returns one of the default images of the platform.</p>
     * <p>Following are the images that can be fetched from the Image Database: 
     * <li> Java List (icon_list_java) </li>
     * <li> Alarm Note (icon_note_alarm) </li>
     * <li> Information Note (icon_note_info) </li> 
     * <li> Confirmation Note (icon_note_confirmation) </li>
     * <li> Error Note (icon_note_error) </li>
     * <li> Warning Note (icon_note_warning) </li>
     * <li> Globe icon (icon_canvas_globe) </li>
     * <br>
     * You can select these icon by passing the <b>icon_list_java, icon_note_alarm, 
     * icon_note_info, icon_note_confirmation, icon_note_error, icon_note_warning, icon_canvas_globe 
     * </b> parameters respectively to this method
     * </p><p> Otherwise a null value will be returned for normal behaviour.
     * 
     * @param imageID selection of an image from the database, for which this method should be called.
     * 
     * @return depends on the imageID it will return the corresponding image. Otherwise a null value will be 
     * returned for normal behaviour.
     * 
     * @throws IllegalArgumentException if the passed imageID is unsupported
     *  
     */
    public static Image getImage(int imageID) {
        // The native call fills this as {width, height}. It starts at {0, 0}, so if nothing is
        // written the image creation below fails.
        int[] dimension = {0, 0};
        Image result = null;
        
        // Valid IDs are 0 to 6. icon_kjava_last (7) is itself rejected. The check sits outside the
        // try, so the IllegalArgumentException reaches the caller instead of becoming null.
        if (imageID < 0 || imageID >= icon_kjava_last) {
            throw new IllegalArgumentException("ImageDatabase: unsupported icons");
        }
        
        try {
            if (usedImages[imageID] == null) { // create new image
                // Only a return value of exactly 1 counts as success. Any other value leaves
                // result null.
                if (getImageDimensions(imageID, dimension) == 1) {
                    try {
                        // Image.createImage rejects a width or height of 0 or less. That case is
                        // swallowed here, so result stays null.
                        result = Image.createImage(dimension[0], dimension[1]);
                    } catch (IllegalArgumentException e) {
					}
                }
                // Short-circuit evaluation means getImageData runs only when an image was created.
                // A return of 0 drops the unfilled image.
                if (result != null && getImageData(imageID, result) == 0) {
                    result = null;
				}
            } else {
                // An image already stored for this ID is returned as-is, without another native
                // call.
                result = usedImages[imageID];
			}
        } catch (Exception e) {
            // Any other failure from the native calls yields null, so callers must handle null
            // even for a valid ID.
            result = null;
        }
        return result;
    }


    /**
     * Generates the image data for the specified image 
     * 
     * @param imageID the unique ID of the image that maps the image that should be 
     *                returned
     * @param image   image that receives the data generated on the native side
     * @return 0 on failure, otherwise the image data was generated
     */
    private static native int getImageData(int imageID, Image image);
    
    
    /**
     * Provides the dimensions of the specified image 
     *  
     * @param imageID    unique ID of the image to be created, stored in the predefined 
     *                   image database
     * @param dimensions this array is used by the native method to return the width and 
     *                   height of the image
     * @return           1 if the image dimensions were determined
     */
    private static native int getImageDimensions(int imageID, int[] dimensions);
    
                
    /**
     * The constructor is private to ensure that only static methods should be used
     */
    private ImageDatabase() {
    }
}
