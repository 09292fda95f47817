package com.ixvano.opt.device;

import com.ixvano.device.Camera;

/**
 * <p>
 * Camera class.
 * </p>
 * 
 */
public class Camera2 extends Camera {

	/** Device specification. (Use as an argument to the setAttribute.) */
	public static final int DEV_IMAGE_ENCODER = 128;

	/* Attribute value. (Use with the setAttribute.) */
	/** Acquires an image with a predetermined encoding method.  */
	public static final int ATTR_DEFAULT_IMAGE_ENCODER = 0;
	/** Acquires an image without encoding it. */
	public static final int ATTR_RAW_IMAGE_ENCODER = 1;
	/** Acquires an image encoded for JPEG. */
	public static final int ATTR_JPEG_IMAGE_ENCODER = 2;

	/**
	 * Constructor of Camera2
	 */
	protected Camera2() {
	}

}
