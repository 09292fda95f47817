package danger.ui;

import danger.internal.PhoneNumberFormatter;
import danger.internal.PhoneUtils;
import danger.util.TextInputFilter;

/**
 * A text field which automatically formats the number as you type.
 * See {@link PhoneNumberFormatter} for details of the formatting process.
 */
public class PhoneNumberTextField extends TextField {

    /**
     * This is a hardcoded input filter for the textfield.  It allows digits '0' to '9',
     * the characters '#', '*', '+', and post-dial separators. In strings, 'x' is
     * remapped to 'X' before filtering.
     */
    public static class PhoneNumberFilter extends TextInputFilter {
        
        public char processChar(char inChar)
        {
        // Returning '\0' rejects the character. Unlike processString, lowercase 'x' is not
        // remapped here.
        if(!(Character.isDigit(inChar) || inChar == '#' || inChar == '*' || inChar == '+' || PhoneUtils.isPostDialSeparator(inChar)))
            return '\0';
        
        return mNext == null ? inChar : mNext.processChar(inChar);
        }
        
        public String processString(String string)
        {
        StringBuffer sb;
        int          i, n;
        char         ch;
        
        sb = new StringBuffer();
        for(i = 0,n = string.length();i < n;i++)
        {
            ch = string.charAt(i);
            // The remap happens before the test, so 'x' is kept only if 'X' is accepted. For
            // example, "(555) 123-4567" becomes "5551234567".
            if(ch == 'x') ch = 'X';
            
            if(Character.isDigit(ch) || ch == '#' || ch == '*' || ch == '+' || PhoneUtils.isPostDialSeparator(ch))
            sb.append(ch);
        }
        string = sb.toString();
        
        // The filtered result is passed to the next filter in the chain, if any.
        return mNext == null ? string : mNext.processString(string);
        }
        
    }

    boolean mFormatingEnabled;
    private boolean mDashesAreReallyInTheBuffer;
    
    /**
     * Enable automatic phone number formatting while typing. This option is
     * enabled for the field by default.
     *
     * <P>If you disable phone number formatting, then a {@link PhoneNumberFilter} is
     * attached to the field.
     */
    public void setEnablePhoneNumberFormatting(boolean f)
    {
        mFormatingEnabled = f;

        if(!mFormatingEnabled)
            {
            // The filter is attached only when formatting is turned off.
            attachInputFilter(new PhoneNumberFilter());
            }
    }

    /**
     * Determine if phone number formatting is enabled.
     *
     * @see #setEnablePhoneNumberFormatting
     */
    public boolean getEnablePhoneNumberFormatting()
    {
        return mFormatingEnabled;
    }

    /**
     * Configure whether dashes are actually part of this text field's buffer. Default is true.
     * If they are not, the field is formatted through {@link PhoneNumberFormatter#format}
     * instead of rewriting the text.
     */
    public void setDashesAreReallyInTheBuffer(boolean whether)
    {
        mDashesAreReallyInTheBuffer = whether;
    }
    
    /**
     ** Set the text of a phone number.
     **
     ** @param phoneNumber the phone number
     */

    public void setPhoneNumber(String phoneNumber)
    {
        setText(phoneNumber);
    }
    
    /**
     * Format the number as the user types it. 
     */
    
    public void afterTextChanged()
    {
        // Formatting runs before the superclass hook, so the superclass sees the formatted text.
        if(mFormatingEnabled) reformat();
        super.afterTextChanged();
    }
        
    private final void reformat()
        {
        if(!mDashesAreReallyInTheBuffer)
            {
            // The buffer doesn't have dashes; let the formatter handle the field.
            PhoneNumberFormatter.format(this);
            }
        else
            {
            // the string is in the buffer with dashes
            String number   = toString();
            // The position is captured before setText, which may move it.
            int    position = getInsertionPoint();
            String newNumber = PhoneNumberFormatter.formatPhoneNumber(number);

            // When the text is already formatted, neither the text nor the insertion point is
            // touched.
            if(!number.equals(newNumber))
                {
                setText(newNumber);
                // The insertion point is mapped from the old text to the new one, since inserted
                // separators shift the positions.
                setInsertionPoint(PhoneNumberFormatter.findNewInsertionPoint(number, position, newNumber));
                }
            }
        }
    
    /**
     ** Set defaults.
     */
    
    private final void initialize()
    {
        mFormatingEnabled           = true;
        mDashesAreReallyInTheBuffer = true;
    }
    
    /**
     ** Make a new phone number text field.
     */
    
    public PhoneNumberTextField()
    {
        super();
        initialize();
    }

}
