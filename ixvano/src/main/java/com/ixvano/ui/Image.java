/*
 * Abstract image; getHeight and getWidth both return the one size field, and subclasses implement
 * dispose.
 */
package com.ixvano.ui;

public abstract class Image {
   public int getHeight()
   {
      return size;
   }

   public int getWidth()
   {
      return size;
   }

   public abstract void dispose();

   protected Image()
   {
   }

   int size;
}
