/*
 * Lets text be read and set on a control without knowing its concrete class.
 */
package danger.ui;

/** A control showing text that Container.setFormatText... can fill in. */
public interface TextControl
{
    public CharSequence getTextSequence();

    public void setText(CharSequence inText);
}
