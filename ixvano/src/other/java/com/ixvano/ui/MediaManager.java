/*
 * Static factory for image, sound and data media loaded by file path; each getter declares
 * SecurityException and UIException but throws RuntimeException, and the private constructor
 * blocks instantiation.
 */
package com.ixvano.ui;

public final class MediaManager {
   public static final MediaImage getImage(String file_path) throws SecurityException, com.ixvano.ui.UIException
   {
      throw new java.lang.RuntimeException();
   }

   public static final MediaSound getSound(String file_path) throws SecurityException, com.ixvano.ui.UIException
   {
      throw new java.lang.RuntimeException();
   }

   public static final MediaData getData(String file_path) throws SecurityException, com.ixvano.ui.UIException
   {
      throw new java.lang.RuntimeException();
   }

   private MediaManager()
   {
   }
}
