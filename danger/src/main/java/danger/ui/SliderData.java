package danger.ui;

/** This class stores all the information that is needed to format a slider
 *  The actual Control class uses this to get all information 
 */

class SliderData implements ISliderData {

   /** 
    * set the title of the slider
    */
   public void setTitle(String inTitle) {
      mTitle = inTitle;
   }

   /** 
    * set the current value of the slider:
    * negative values become zero
    */
   public void setValue(int inValue) {
      // Only negatives are clamped here; clamping to min and max is done by Slider.setValue.
      if (inValue < 0)
         inValue = 0;
      mValue = inValue;
   }
    
   /** 
    * set the min value for this slider
    */
   public void setMinValue(int inMinValue) {
      if (inMinValue < 0)
         inMinValue = 0;
      mMinValue = inMinValue;
   }
    
   /** 
    * set the max value for this slider
    */
     
   public void setMaxValue(int inMaxValue) {
      if (inMaxValue < 0)
         inMaxValue = 0;
      mMaxValue = inMaxValue;
   }
    
   /** 
    * set the width of the slider portion
    */
   public void setSliderPortionWidth(int inWidth) {
      mSliderPortionWidth = inWidth;
   }
    
   /** 
    * set the type of this slider
    */
   public void setSliderType(int inType) {
      mType = inType;
   }
    
   /** 
    * set the bitmaps for this slider and record their maximum width and height.
    * The bitmap shown is picked from the current value; you can give the slider
    * just one bitmap or several bitmaps spread over the range of values.
    */
    
    public void setBitmaps(Bitmap [] inBitmaps) {
        // Requires a non-null array without null entries. The maxima restart from zero, so a
        // smaller new set shrinks them.
        mBitmaps = inBitmaps;
        mMaxBitmapHeight = mMaxBitmapWidth = 0;
        Bitmap b;
        for(int i = 0; i < mBitmaps.length; i++) {
            b = mBitmaps[i];
            if (b.getWidth() > mMaxBitmapWidth)
                mMaxBitmapWidth = b.getWidth();
            if (b.getHeight() > mMaxBitmapHeight)
                mMaxBitmapHeight = b.getHeight();
        }
    }
    
    public void setDescription(String inText) {
        mDescription = inText;
    }

    public String getTitle() {
        return mTitle;
    }
    
    public  int getValue() {
        return mValue;
    }
    
   public  int getMinValue() {
       return mMinValue;
   }
 
   public  int getMaxValue() {
       return mMaxValue;
   }
 
   public  int getSliderPortionWidth() {
       return mSliderPortionWidth;
   }
 
   public  int getSliderType() {
       return mType;
   }
 
   public  Bitmap [] getBitmaps() {
       return mBitmaps;
   }
    
   /**
    *  <b>Get the current Bitmap for the slider. Depending on 
    *  the set value of the slider and the number of bitmaps this slider
    *  has it will return a bitmap <br>
    *  <b>Use getBitmaps for all other bitmap routines!</b>
    */
    protected Bitmap getCurrentBitmap() {
        Bitmap bitmap = null;
        if (mBitmaps != null) {
            int count = mBitmaps.length;
            
            // With two or more bitmaps, the first is kept for the min value and the last for the
            // max. Values strictly between spread over the middle count-2 bitmaps; with exactly
            // two, they all pick the second. Example: five bitmaps, range 0..10, value 5 give
            // 5*3/11 = 1, so index 2.
            if (count >= 2) {
                if (mValue == mMinValue)
                    return mBitmaps[0];
                else if (mValue == mMaxValue)
                    return mBitmaps[count-1];
                else {
                    int bucket = ((mValue - mMinValue) * (count - 2)) /
                                            (mMaxValue - mMinValue + 1); 
                    bitmap = mBitmaps[bucket+1];
                }
            }
            else {
                // With one bitmap, dividing by range+1 keeps the bucket at 0 for any value within
                // the range.
                int bucket = ((mValue - mMinValue) * count) /
                                        (mMaxValue - mMinValue + 1); 
                bitmap = mBitmaps[bucket];
            }
        }

        return bitmap;
    }
    
   /**
    *  <b>Get the maximum width of the bitmaps set on this slider.<br>
    */
   public int getMaxBitmapWidth() {
       return mMaxBitmapWidth;
   }
    
   /**
    *  <b>Get the maximum height of the bitmaps set on this slider.<br>
    */
   public int getMaxBitmapHeight() {
       return mMaxBitmapHeight;
   }

   /**
    * set the Titles spacing, aka insets
    */
   public void setTitleSpacing(int inTitleSpacing) {
      mTitleSpacing = inTitleSpacing;
   }
    
   /**
    * get the Titles spacing, aka insets
    */
   public int getTitleSpacing() {
      return mTitleSpacing;
   }
   
	public String getDescription() {
		return mDescription;
	}

	int mValue;
	int mMinValue;
	int mMaxValue;
    String mTitle;
	int mType;
	int mSliderPortionWidth;
	int mTitleSpacing;  // used to describe the left and right insets of the title.
	String mDescription; // a description of the slider. For example: "Temprature" or "Volume".

	// maximum sizes of a bitmaps drawn in this slider
	int mMaxBitmapWidth, mMaxBitmapHeight;
    
    Bitmap [] mBitmaps;
         
    SliderData() {
    }
	
    /**
     * Min and max are set before the value, in the same order as Slider's constructor.
     */
    SliderData(int type, String title, int min, int cur, int max, String desc) {
        mType = type;
        mTitle = title;
        setMinValue( min );
        setMaxValue( max );
        setValue( cur );
        setDescription( desc );
    }
}
