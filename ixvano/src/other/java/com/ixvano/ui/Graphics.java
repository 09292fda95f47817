/*
 * Drawing surface with sixteen named color codes. setColor, setFont, clearRect, drawRect,
 * drawString, drawChars, fillRect, drawPolyline, fillPolygon and drawImage each throw
 * RuntimeException. setOrigin, lock, unlock, setPictoColorEnabled, drawLine and dispose do
 * nothing. getColorOfName throws for any argument, and getColorOfRGB returns the shared static
 * color field. copy returns a fresh Graphics.
 */
package com.ixvano.ui;

public class Graphics {
   /**
    * Color-name codes are the consecutive small integers 0 through 15, not packed RGB values.
    */
   public static final int BLACK   = 0x00000000;
   public static final int BLUE    = 0x00000001;
   public static final int LIME    = 0x00000002;
   public static final int AQUA    = 0x00000003;
   public static final int RED     = 0x00000004;
   public static final int FUCHSIA = 0x00000005;
   public static final int YELLOW  = 0x00000006;
   public static final int WHITE   = 0x00000007;
   public static final int GRAY    = 0x00000008;
   public static final int NAVY    = 0x00000009;
   public static final int GREEN   = 0x0000000A;
   public static final int TEAL    = 0x0000000B;
   public static final int MAROON  = 0x0000000C;
   public static final int PURPLE  = 0x0000000D;
   public static final int OLIVE   = 0x0000000E;
   public static final int SILVER  = 0x0000000F;

   public static int getColorOfName(int color_name)
   {
      throw new java.lang.RuntimeException();
   }

   /**
    * Ignores red, green and blue and returns the static color field, so (0, 0, 0) and (255, 255,
    * 255) give the same result.
    */
   public static int getColorOfRGB(int red, int green, int blue)
   {
      return color;
   }

   public void setColor(int color)
   {
      throw new java.lang.RuntimeException();
   }

   public void setFont(Font font)
   {
      throw new java.lang.RuntimeException();
   }

   public void setOrigin(int x, int y)
   {
   }

   public void lock()
   {
   }

   public void unlock(boolean is_drawflush)
   {
   }

   public void setPictoColorEnabled(boolean enable)
   {
   }

   public void clearRect(int x, int y, int width, int height)
   {
      throw new java.lang.RuntimeException();
   }

   public void drawLine(int x1, int y1, int x2, int y2)
   {
   }

   public void drawRect(int x, int y, int width, int height)
   {
      throw new java.lang.RuntimeException();
   }

   public void drawString(String str, int x, int y)
   {
      throw new java.lang.RuntimeException();
   }

   public void drawChars(char[] data, int offset, int length, int x, int y)
   {
      throw new java.lang.RuntimeException();
   }

   public void fillRect(int x, int y, int width, int height)
   {
      throw new java.lang.RuntimeException();
   }

   public void drawPolyline(int xPoints[], int yPoints[], int nPoints)
   {
      throw new java.lang.RuntimeException();
   }

   public void fillPolygon(int xPoints[], int yPoints[], int nPoints)
   {
      throw new java.lang.RuntimeException();
   }

   public void drawImage(Image img, int x, int y) throws com.ixvano.ui.UIException
   {
      throw new java.lang.RuntimeException();
   }

   /**
    * Returns a new Graphics rather than this one; nothing carries over, since the class has no
    * instance fields.
    */
   public Graphics copy()
   {
      return new Graphics();
   }
    
   public void dispose()
   {
   }

   protected Graphics()
   {
   }

   /**
    * Static, so one color value is shared by every Graphics object and read by getColorOfRGB.
    */
   static int color;
}
