/*
 * Gathers the UI images into one static holder: the public Image fields start null, and every
 * getter returns null no matter what any field holds. createExImage is the loading hook; it
 * declares IOException but throws none and returns null for any name. allImageNull takes no
 * action, so fields assigned by other code keep their references.
 */
package com.braberex.jam;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * This class is root of Resorce Manager.
 * it provide all image get method by UI component
 */
public class GrpRes
{
  /**
   * These cached images stay null until assigned elsewhere; getters with matching names, such as
   * getDownCheckImg, do not read these fields, so assigning a field leaves its getter's result
   * null.
   */
  public static Image controlSubTitleBackImg = null;
  public static Image controlSelectColumn = null;
  public static Image downSubTitleBackImg = null;
  public static Image downCheckImg = null;
  public static Image downCheckedImg = null;
  public static Image downBackImg = null;
  public static Image downProgressImg = null;
  public static Image downProgressBackImg = null;
  public static Image topTextDownImg = null;
  public static Image volumeSettingBackImg = null;
  public static Image volumeBarBackImg = null;
  public static Image volumeBarImg = null;
  public static Image textVolumeImg = null;
  public static Image decoOrangeImg = null;
  public static Image decoBlueImg = null;
  public static Image decoJadeImg = null;
  public static Image radioButtonSelected = null;
  public static Image radioButtonNotSelected = null;
  public static Image volumePlusImg = null;
  public static Image volumeMinusImg = null;
  public static Image popupBackImg = null;
  public static Image popupTopImg = null;
  public static Image popupSelectedImg = null;

  
//===============================================
// Image loading function
  
  protected static Image createExImage(String name) throws IOException{return null;}
// ============================================
// global img function

  public static Image getTopBackImg() {return null;}
  public static Image getBackImg() {return null;  }
  public static Image getTopMenuTextImg() {return null;  }
  public static Image getTopModeTextImg() {return null;  }

  /**
   * Icon and folder images for the content views, all returning null.
   */
  public static Image getDefaultIconImg() {return null;  }
  public static Image getSelectedIconImg() {return null;  }
  public static Image getFolderBackImg() {return null;  }
  public static Image getFolderIconImg() {return null;  }
  public static Image getFolderOpenIconImg() {return null;  }
  public static Image getFolderSmallIconImg() {return null;  }
  public static Image getFolderUpIconImg() {return null;  }
  public static Image getIconSubTitleBackImg() {return null;  }
  public static Image getSelectedBarImg() {return null;  }
 
  /**
   * Menu background, subtitle and button images, all returning null.
   */
  public static Image getMenuBackImg() {return null;  }
  public static Image getMenuSubTitleImg() {return null;  }
  public static Image getMenuButtonBackImg() {return null;  }

  public static Image getMenuTopImg() {return null;  }
//  Qbutton Menu image
  public static Image getTextMenuImg() {return null;  }
  
// Qbutton Menu Selected Bar image
  public static Image getMenuSelectedColumn() {return null;  }
  
// Qbutton Control Menu
  public static Image getTextControlMenuImg() {return null;  }
  public static Image getTextControlMenuPurpleImg() {return null;  }
    
  /**
   * These getters share names with the static fields above but return null instead of the field's
   * value.
   */
  public static Image getControlSubTitleBackImg() {return null;  }
  public static Image getControlSelectColumnImg() {return null;  }
  public static Image getDownSubTitleBackImg() {return null;  }
  public static Image getDownCheckImg() {return null;  }
  public static Image getDownCheckedImg() {return null;  }
  public static Image getDownBackImg() {return null;  }
  public static Image getDownProgressBarImg() {return null;  }
  public static Image getDownProgressBarBackImg() {return null;  }
  public static Image getTopTextDownImg() {return null;  }
  public static Image getVolumeBackImg() {return null;  }
  public static Image getVolumeBarBackImg() {return null;  }
  public static Image getVolumeBarImg() {return null;  }
  public static Image getTextVolumneImg() {return null;  }  
  /**
   * Soft-button images, all returning null.
   */
  public static Image getSoftButtonBackImg() {return null;  }
  public static Image getSoftButtonRunImg() {return null;  }
  public static Image getSoftButtonMenuImg() {return null;  }
  public static Image getSoftButtonBackStringImg() {return null;  }

  // number images
  public static Image[] getNumImageWidhBg() {return null;  }
  /**
   * Ignores num, so 0, 9 and an out-of-range value such as -1 all yield null.
   */
  public static Image getNumImage(int num) {return null;  }
  public static Image getNumBackImg() {return null;  }
  
  // arrow images
  public static Image getArrowRightImg() {return null;  }
  /**
   * Arrow images for scroll indicators, all returning null.
   */
  public static Image getArrowLeftImg() {return null;  }
  public static Image getArrowTopImg() {return null;  }
  public static Image getArrowBottomImg() {return null;  }
  
  // Deco image
  public static Image getDecoOrangeImg() {return null;  }
  /**
   * Deco images; these return null rather than decoOrangeImg, decoBlueImg or decoJadeImg.
   */
  public static Image getDecoBlueImg() {return null;  }
  public static Image getDecoJadeImg() {return null;  }

  // RadioButton Widget!
  public static Image getRadioButtonSelectedImg() {return null;}
  /**
   * Radio-button images, both returning null rather than the radioButton fields.
   */
  public static Image getRadioButtonNotSelectedImg() {return null;}
  
  // VolumeBar Control Widget!
  public static Image getVolumePlusImg() {return null;}
  /**
   * Volume buttons; both return null rather than volumePlusImg or volumeMinusImg.
   */
  public static Image getVolumeMinusImg() {return null;}
  
  // Menu Tab Widget!
  public static Image getpopupBackImg() {return null;}
  /**
   * Popup images; each returns null rather than its popup field.
   */
  public static Image getpopupTopImg() {return null;}
  public static Image getpopupSelectedImg() {return null;}
  
  /**
   * Does nothing, so every image field keeps whatever reference it holds.
   */
  public static void allImageNull() {}

}
