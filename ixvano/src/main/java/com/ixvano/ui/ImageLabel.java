/*
 * Component holding an image; both constructors ignore their input, and setImage always throws
 * RuntimeException.
 */
package com.ixvano.ui;

public final class ImageLabel extends Component {
   public ImageLabel() {
   }

   public ImageLabel(Image img)
   {
   }

   public void setImage(Image img) throws com.ixvano.ui.UIException
   {
      throw new java.lang.RuntimeException();
   }
}
