/*
 * Field counterpart of PhoneNumberEditText that reformats directly in afterTextChanged instead of
 * posting an event. It also defines PhoneNumberFilter, the input filter both classes attach when
 * formatting is disabled. The filter strips every character except digits, '#', '*', '+' and
 * post-dial separators, then hands the result to the next filter in its chain.
 */
package danger.internal;

import danger.ui.TextField;
import danger.util.TextInputFilter;

public class PhoneNumberTextField extends TextField {
  private static final int CMD_REFORMAT = 7623;

  public void setEnablePhoneNumberFormatting(boolean enableFormatting) {
    mFormatingEnabled = enableFormatting;
    
    if (false == mFormatingEnabled) {
      attachInputFilter(new PhoneNumberFilter());
    }
  }
  
  public boolean getEnablePhoneNumberFormatting() {
    return mFormatingEnabled;
  }
  
  public void setDashesAreReallyInTheBuffer(boolean enabled) {
    mDashesAreReallyInTheBuffer = enabled;
  }
  
  public void setPhoneNumber(String phone) {
    setText(phone);
  }
  
  public void afterTextChanged() {
    if (mFormatingEnabled) {
      // Reformatting runs before the superclass hook, so super.afterTextChanged sees the formatted
      // text.
      reformat();
    }
    
    super.afterTextChanged();
  }
  
  private final void reformat() {
    // When dashes are not really in the buffer, PhoneNumberFormatter.format works on the field
    // itself; otherwise the formatted string replaces the text and the caret is remapped.
    if (false == mDashesAreReallyInTheBuffer) {
      PhoneNumberFormatter.format(this);
    } else {      
      String inText = this.toString();
      int ip = this.getInsertionPoint();
      String outText = PhoneNumberFormatter.formatPhoneNumber(inText);

      if (!inText.equals(outText)) {
        setText(outText);

        setInsertionPoint(PhoneNumberFormatter.findNewInsertionPoint(inText, ip, outText));
      }
    }    
  }
  
  private final void init() {
    mFormatingEnabled = true;
    mDashesAreReallyInTheBuffer = true;
  }
  
  public PhoneNumberTextField() {
    super();
    init();
  }
  
  /// internal class
  
  static class PhoneNumberFilter extends TextInputFilter {
    /**
     * Returns 0 for a rejected character; an accepted one goes on to mNext when present, so later
     * filters can still change or reject it. Unlike processString, this does not turn lowercase
     * 'x' into uppercase.
     */
    public char processChar(char inChar) {
      char outChar;
      
      // only allow digits, '#', '*', '+' and post-dial separators through.
      
      if (Character.isDigit(inChar) ||
          (inChar == '#') ||
          (inChar == '*') ||
          (inChar == '+') ||
          PhoneUtils.isPostDialSeparator(inChar) ) {
        if (mNext != null) {
          outChar = mNext.processChar(inChar);
        } else {
          outChar = inChar;
        }
      } else {
        // disallowed character
        
        outChar = 0;
      }
            
      return outChar;
    }
    
    public String processString(String inString) {
      StringBuffer outString;
      String result;
      
      {
        char c;
        int n;
        int i;
        
        outString = new StringBuffer();
        n = inString.length();
        i = 0;
        
        while (i < n) {
          c = inString.charAt(i);
          
          // Lowercase 'x' becomes 'X' before the check, so it survives only if
          // PhoneUtils.isPostDialSeparator accepts 'X'; for example, "+1 (555) 0199" becomes
          // "+15550199".
          if (c == 'x') {
            c = 'X';
          }
          
          if (Character.isDigit(c) ||
              (c == '#') ||
              (c == '*') ||
              (c == '+') ||
              PhoneUtils.isPostDialSeparator(c)) {
            outString.append(c);
          }
          
          ++i;
        }
        
        inString = outString.toString();
      }
      
      // The next filter receives the stripped string, not the original.
      if (mNext != null) {
        result = mNext.processString(inString);
      } else {
        result = inString;
      }
      
      return result;
    }
  }
  
  boolean mFormatingEnabled;
  private boolean mDashesAreReallyInTheBuffer;
}
