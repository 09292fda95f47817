/*
 * Declares getter and setter pairs for a slider's value, minimum, maximum, slider-portion width
 * and type code. Implementers hold the state, so several slider classes can share one source of
 * it.
 */
package danger.ui;

/** The value range a slider shows: Slider, SliderWindow and their SliderData. */
public interface ISliderData
{
    public int getValue();
    public void setValue(int inValue);
    public int getMinValue();
    public void setMinValue(int inMinValue);
    public int getMaxValue();
    public void setMaxValue(int inMaxValue);
    public int getSliderPortionWidth();
    public void setSliderPortionWidth(int inWidth);
    public int getSliderType();
    public void setSliderType(int inType);
}
