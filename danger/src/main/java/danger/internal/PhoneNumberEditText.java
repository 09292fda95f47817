/*
 * Text editor variant that keeps a phone number formatted. Each text change posts a CMD_REFORMAT
 * event, and receiveEvent then reformats the text in one of two ways. It either calls
 * PhoneNumberFormatter.format on the editor itself, or formats the whole string and restores the
 * caret. Turning formatting off attaches the phone-number input filter defined in
 * PhoneNumberTextField.
 */
package danger.internal;

import danger.app.Event;
import danger.ui.EditText;

public class PhoneNumberEditText extends EditText {
  private static final int CMD_REFORMAT = 7623;
  
  public void setEnablePhoneNumberFormatting(boolean enableFormatting) {
    mFormatingEnabled = enableFormatting;
    
    if (false == mFormatingEnabled) {
      attachInputFilter(new PhoneNumberTextField.PhoneNumberFilter());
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
  
  public void onTextChanged(int offset, int before, int after) {
    super.onTextChanged(offset, before, after);
    
    if (mFormatingEnabled) {
      // Reformatting waits for the CMD_REFORMAT handler in receiveEvent instead of running inside
      // this change callback.
      sendEvent(CMD_REFORMAT);
    }
  }
  
  public boolean receiveEvent(Event event) {
    boolean handled;
    
    handled = true;
    if (event.type == CMD_REFORMAT) {
      if (false == mDashesAreReallyInTheBuffer) {
        PhoneNumberFormatter.format(this);
      } else {      
        String inText = this.toString();
        int ip = this.getInsertionPoint();
        String outText = PhoneNumberFormatter.formatPhoneNumber(inText);
    
        // The text is replaced only when formatting changed it; the caret offset read before
        // setText is mapped onto the new string by findNewInsertionPoint.
        if (!inText.equals(outText)) {
          setText(outText);
          
          setInsertionPoint(PhoneNumberFormatter.findNewInsertionPoint(inText, ip, outText));
        }
      }      
    } else {
      handled = super.receiveEvent(event);
    }
    
    return handled;
  }
  
  private final void init() {
    mFormatingEnabled = true;
    mDashesAreReallyInTheBuffer = true;
  }
  
  public PhoneNumberEditText() {
    super();
    init();
  }
  
  boolean mFormatingEnabled;
  private boolean mDashesAreReallyInTheBuffer;
}
