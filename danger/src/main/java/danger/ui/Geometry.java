package danger.ui;

/** Geometry: A view with a frame color and a fill color that can each be turned on or off.
 */
public class Geometry extends View
{
  /** Set the background fill color */
  public void setFillColor(int inColor)
  {
    // The fill color is the view's background color, so getFillColor and getBackgroundColor always
    // agree.
    setBackgroundColor(inColor);
  }

  public int getFillColor()
  {
    return (getBackgroundColor());
  }

  /** Set the foreground frame color */
  public void setFrameColor(int inColor)
  {
    mFrameColor = inColor;
  }

  public int getFrameColor()
  {
    return (mFrameColor);
  }

  /** Set whether or not to draw a border around the object */
  public void setFramed(boolean flag)
  {
    mFramed = flag;
  }

  public boolean isFramed()
  {
    return (mFramed);
  }

  /** Set whether or not to fill the object with the fill color */
  public void setFilled(boolean flag)
  {
    mFilled = flag;
  }

  public boolean isFilled()
  {
    return (mFilled);
  }

  public Geometry()
  {
    // Both colors start from the view style, and a new Geometry is framed and filled until told
    // otherwise.
    setFrameColor(mStyle.getFrameColor(false));
    setFillColor(mStyle.getBackgroundColor(false));
    mFramed = true;
    mFilled = true;
  }

  private int              mFrameColor;
  private boolean          mFramed;
  private boolean          mFilled;
}
