/*
 * Passcode lock screen. The user picks digits on a dial with the wheel or arrows, or types them,
 * and each chosen digit goes to Security.keyEntry. When that asks for verification, a timer event
 * later runs doValidateCode, which either unlocks or shows WrongPasscodeWindow and clears the
 * entry. A jump and menu chord arms an emergency trigger whose release opens the phone's emergency
 * screen, polling behind a please-wait alert while the phone is unavailable. Typed sequences
 * starting with '*' are collected separately, and "*#06#" shows the IMEI.
 */
package danger.sleep;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.EventType;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.Timer;
import danger.audio.Meta;
import danger.system.Hardware;
import danger.system.Security;
import danger.system.Strings;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Pen;
import danger.ui.Point;
import danger.ui.StaticTextBox;
import danger.util.format.StringFormat;

class SecurityScreen extends SleepBaseWindow {
    
    /**
     * Centre of the digit dial; buildPositionsTable places the digits relative to it.
     */
    private final static int DIALER_CENTER_X = 207;
    private final static int DIALER_CENTER_Y = 56;
    private final static int SUPER_SIZE_DIGIT_X = 176;
    private final static int SUPER_SIZE_DIGIT_Y = 56;
    
    /**
     * IDs carried as Integer timer arguments, which handleTimer dispatches on.
     */
    private final static int TIMER_VALIDATE_CODE = 1000;
    private final static int TIMER_CHECK_FOR_EMERGENCY_PHONE = 1010;
    
    // The inner diameter of the code entry box
    private final static int PASSCODE_COMBO_BUTTON_INNER_DIAMATER = 23;
    
    private final static boolean DRAW_HIPTOP_LOGO = false;
    
    // This is used to position the "Enter Password To Unlock" text
    private final static int UNLOCK_TEXT_POSITION_Y = 52;
    
    // variables
    
    private int  mCurrentSelection;
    
    /**
     * Per-position text colour and centre point for the dial. Index 0 is the selected digit and
     * 1..4 and 6..9 are its neighbours; buildPositionsTable fills both arrays.
     */
    private int[] mDigitColors;
    private Point mDigitPositions[];

    private Bitmap sComboWidget;
    private Bitmap sPasswordOvalBitmap;
    private Bitmap sLargeAsterisk;
    private Bitmap sDigits[];
    private Security mSecurity;
    private WrongPasscodeWindow mAlertWindow;
    /**
     * Set only when the emergency chord is pressed while the emergency phone is available, and
     * cleared when the phone is shown.
     */
    private boolean mEmergencyScreenTrigger;
    /**
     * Null when no '*' sequence is being collected; otherwise holds the characters typed since the
     * '*'.
     */
    private String mMMIKey;
    
    private StaticTextBox mEmergencyText;
    private StaticTextBox mUnlockText;
    
    private AlertWindow mEmergencyPleaseWaitAlert;
    /**
     * Non-null only while polling for the emergency phone.
     */
    private Timer mEmergencyCheckTimer;
    
    /**
     * Top-left corner of the passcode widget bitmap, set once in the constructor.
     */
    private int mComboWidget_x;
    private int mComboWidget_y;
    
    // INITIALIZATION
    
    void initBitmaps()
    {
        // Loads only once; the constructor relies on sComboWidget being set before it measures the
        // widget's height.
        if (sComboWidget == null) {
            sComboWidget = ResourceDatabase.getSysBitmap(-1376);
            sPasswordOvalBitmap = ResourceDatabase.getSysBitmap(-1377);
            sLargeAsterisk = ResourceDatabase.getSysBitmap(-1373);
            sDigits = new Bitmap[10];
            sDigits[0] = ResourceDatabase.getSysBitmap(-1350);
            sDigits[1] = ResourceDatabase.getSysBitmap(-1351);
            sDigits[2] = ResourceDatabase.getSysBitmap(-1352);
            sDigits[3] = ResourceDatabase.getSysBitmap(-1353);
            sDigits[4] = ResourceDatabase.getSysBitmap(-1354);
            sDigits[5] = ResourceDatabase.getSysBitmap(-1355);
            sDigits[6] = ResourceDatabase.getSysBitmap(-1356);
            sDigits[7] = ResourceDatabase.getSysBitmap(-1357);
            sDigits[8] = ResourceDatabase.getSysBitmap(-1358);
            sDigits[9] = ResourceDatabase.getSysBitmap(-1359);
        }
    }
    
    
    void reset()
    {
        // Refreshes the title and returns the dial to digit 0; the passcode itself is reset
        // separately through mSecurity.
        updateStatus();
        mCurrentSelection = 0;
    }
    
    // EVENT METHODS
    
    public boolean receiveEvent(Event e) {
        switch (e.type) {
        // Timers started here carry their ID as an Integer argument, which is unboxed and passed
        // to handleTimer.
        case EventType.EVENT_TIMER: handleTimer(((Integer)e.argument).intValue()); return true;
        default: return super.receiveEvent(e);
        }
    }

    private final void handleTimer(int timerID)
    {

        switch(timerID){
        case TIMER_VALIDATE_CODE: doValidateCode(); break;
        case TIMER_CHECK_FOR_EMERGENCY_PHONE: checkEmergencyPhoneStatus(); break;
        default: break;
        }
    }
    
    /**
     * Runs on each tick of the polling timer. Once the phone is available, it stops and clears the
     * timer so a later chord can start a fresh one. It then hides the wait alert and opens the
     * phone directly, without needing the trigger.
     */
    private final void checkEmergencyPhoneStatus() {
        if (Sleep.isEmergencyPhoneAvailable()) {
            mEmergencyCheckTimer.stop();
            mEmergencyCheckTimer = null;
            hideEmergencyPleaseWaitAlert();
            showEmergencyPhone();
        }
    }
    
    /**
     * Discards the partial entry and dial selection before leaving; the screen hides even when no
     * phone bundle is found.
     */
    private final void showEmergencyPhone() {
        mEmergencyScreenTrigger = false;
        mSecurity.reset();
        reset();
        
        Bundle phoneBundle = Registrar.getPhoneBundle();
        if (phoneBundle != null) {
            Application.launchApp(phoneBundle);
            Registrar.bringToForeground(phoneBundle, true);
            // Launches the app, brings it to the front, then sends the event asking it for its
            // emergency screen.
            phoneBundle.sysSendEvent(new Event(EventType.EVENT_SHOW_EMERGENCY_SCREEN));
        }

        hide();
    }
    
    public boolean eventWidgetUp(int which, Event event)
    {
        switch (which) {
            // scrollwheel
            case EventType.DEVICE_MULTIPLE_WHEEL:
            case EventType.DEVICE_WHEEL: {
                // A count of 0 is treated as 1 so each wheel event moves at least one digit. The
                // release advances the dial and the press (eventWidgetDown) reverses it.
                int s = event.getWheelCount();
                if (s == 0)
                    s = 1;
                advanceHilite(s);
                return true;
            }
            case EventType.DEVICE_BUTTON_JUMP:
            case EventType.DEVICE_BUTTON_MENU:
                // The trigger is armed only by a press with the matching modifier (see eventWidgetDown).
                // Releasing DEVICE_BUTTON_JUMP without it plays the same sound as an unrecognised key.
                // Releasing DEVICE_BUTTON_MENU without it falls through to the superclass.
                if(mEmergencyScreenTrigger) {
                    // Releasing either button of the armed chord opens the emergency phone.
                    showEmergencyPhone();
                    return true;                    
                }
                else
                    //Not on emergency screen
                    if (which == EventType.DEVICE_BUTTON_JUMP) {
                        Meta.play(1879048194);
                        return true;
                    }
                break;
            case EventType.DEVICE_BUTTON_BACK:{
                // With nothing entered and a call off-hook or ringing, BACK returns to the phone
                // without unlocking; otherwise it deletes the last entered character.
                if(mSecurity.isEmpty()  && Hardware.getPhoneInterface().isOffHookOrRinging()){
                    Registrar.bringToForeground(Registrar.getPhoneBundle(), true);
                    hide();
                }
                else{
                    Meta.play(1879048193);
                    mSecurity.removeLastChar();
                    invalidate();
                }
                    return true;
            }
            // Pressing the wheel submits the digit currently selected on the dial.
            case EventType.DEVICE_WHEEL_BUTTON: {
                Meta.play(1879048193);
                invalidate();
                validateCode();
                return true;
            }
        }
        return super.eventWidgetUp(which, event);
    }
    
    
    public boolean eventWidgetDown(int widget, Event event)
    {
        switch (widget) {
            // scrollwheel
            case EventType.DEVICE_MULTIPLE_WHEEL:
            case EventType.DEVICE_WHEEL: {
                int s = event.getWheelCount();
                if (s == 0)
                    s = 1;
                reverseHilite(s);
                return true;
            }
            case EventType.DEVICE_ARROW_DOWN: {
                reverseHilite(1);
                return true;
            }
            case EventType.DEVICE_ARROW_UP: {
                advanceHilite(1);
                return true;
            }
            // The jump press arms only while the menu modifier is active, and the menu press only
            // while the jump modifier is active, so the chord works in either order.
            case EventType.DEVICE_BUTTON_JUMP:{
                // DEVICE_BUTTON_JUMP arms the emergency trigger only with modifier 16, and
                // DEVICE_BUTTON_MENU only with modifier 32.
                if (event.modifierIsActive(EventType.EVENT_MODIFIER_MENU_BUTTON)) {
                    turnOnEmergencyTrigger();
                }
                return true;
            }
            case EventType.DEVICE_BUTTON_MENU: {
                if (event.modifierIsActive(EventType.EVENT_MODIFIER_JUMP_BUTTON)) {
                    turnOnEmergencyTrigger();
                }
                return true;
            }
        }        
        return super.eventWidgetDown(widget, event);
    }
    
    /**
     * If the phone is unavailable, shows the wait alert and starts polling unless a poll is
     * already running. The trigger is armed only when the phone is ready at press time.
     */
    private final void turnOnEmergencyTrigger() {
        if (!Sleep.isEmergencyPhoneAvailable()) {
            showEmergencyPleaseWaitAlert();
            if (mEmergencyCheckTimer == null) {
                mEmergencyCheckTimer = new Timer(500, true, this, new Integer(TIMER_CHECK_FOR_EMERGENCY_PHONE));
                mEmergencyCheckTimer.start();
            }
        }
        else {
            mEmergencyScreenTrigger = true;
        }
    }
    
    public boolean eventKeyUp(char c, Event event)
    {
        if (c < 0) {
            return false;
        }
        // While a '*' sequence is open every key is consumed: backspace or enter abandons it,
        // another '*' restarts it, and anything else is appended.
        if(mMMIKey != null){
            if(c == '\b' || c == '\r')
                mMMIKey = null;
            else if( c == '*') {
                mMMIKey = new String();
                mMMIKey = mMMIKey + c;
            }
            else {
                mMMIKey = mMMIKey + c;
                // Typing *, #, 0, 6, # builds "*#06#" and shows the IMEI alert; a '#' ending any
                // other sequence leaves collection running.
                if(c == '#' && mMMIKey.equals("*#06#")) {
                    String imei = null;
                    imei = Hardware.getPhoneInterface().getIMEI();
                    AlertWindow ad = ResourceDatabase.getSysAlert(-8002);
                    // The alert is shown even when no IMEI is returned, with its message left as
                    // loaded.
                    if(imei != null)
                        ad.setMessage(imei);
                    ad.show();
                    mMMIKey = null;
                }
            }
            return true;
        }
        if (c == '\b') {
            mSecurity.removeLastChar();
            invalidate();
        }
        else if (Character.isDigit(c)) {
            int oldSelection = mCurrentSelection;
            // A typed digit jumps the dial straight to that digit and enters it, so '4' makes the
            // selection 4 before validateCode.
            mCurrentSelection = c - '0';
            Meta.play(1879048193);
            invalidate();
            validateCode();
        }
        else if (c == '\r') {
            Meta.play(1879048193);
            invalidate();
            validateCode();
        }
        else if( c == '*') {
            mMMIKey = new String();
            mMMIKey = mMMIKey + c;
        }        
        else {
            // Any other key only plays a sound.
            Meta.play(1879048194);
        }
        
        return true;
    }
    
    // SUPPORT
    
    void advanceHilite(int step) {
        // Steps above 10 are reduced mod 10 so that one subtraction wraps the result into 0..9.
        // For example, selection 7 with step 4 gives 11, then 1; step 23 acts as 3; and a step of
        // exactly 10 gives 17, then 7.
        int oldSelection = mCurrentSelection;
        if (step > 10)
            step = step % 10;
        mCurrentSelection += step;
        if (mCurrentSelection > 9)
            mCurrentSelection -= 10;
        updateDigits(oldSelection, mCurrentSelection);
    }
    
    
    /**
     * Mirror of advanceHilite: selection 2 with step 5 gives -3, which wraps to 7.
     */
    void reverseHilite(int step)
    {
        int oldSelection = mCurrentSelection;
        if (step > 10)
            step = step % 10;
        mCurrentSelection -= step;
        if (mCurrentSelection < 0)
            mCurrentSelection += 10;
        updateDigits(oldSelection, mCurrentSelection);
    }
    
    
    /**
     * keyEntry records the selected digit and reports whether the entry is ready to check. The
     * check itself runs later in doValidateCode, when the TIMER_VALIDATE_CODE event arrives.
     */
    void validateCode()
    {
        boolean doVerify = mSecurity.keyEntry(mCurrentSelection);
        if (doVerify) {
            // verify after a short delay
            Timer t = new Timer(300, false, this, new Integer(TIMER_VALIDATE_CODE));
            t.start();
        }
    }
    
    
    void doValidateCode()
    {
        // On success, the dial, the title and the Security entry are reset and key-guard mode is
        // exited.
        if (mSecurity.verifyCode()) {
            reset();
            hide();
            mSecurity.reset();
            Sleep.sMe.exitKeyGuardMode();
        }
        else {
            // On failure the title is refreshed from the attempt count, and the alert reads the
            // last entered passcode and the delay. Only after that is the passcode cleared.
            updateStatus();
            showAlertWindow();
            mSecurity.clearPasscode();
        }
    }
    
    void showAlertWindow()
    {
        // Created on first use and reused, with a reset before each showing.
        if (mAlertWindow == null) {
            mAlertWindow = new WrongPasscodeWindow();
        }
        mAlertWindow.setPasscode(mSecurity.getLastPassCodeEntered());
        mAlertWindow.reset();
        mAlertWindow.setDelay(mSecurity.computeDelay());
        mAlertWindow.show();
    }
    
    
    // WINDOW METHODS
    
    public void show()
    {
        updateStatus();
        // Showing the screen abandons any partly typed '*' sequence.
        mMMIKey = null;
        super.show();
    }
    
    public void hide()
    {
        // The wrong-passcode alert is hidden along with the screen.
        if (mAlertWindow != null) {
            if (mAlertWindow.isVisible()) {
                mAlertWindow.hide();
            }
        }
        super.hide();
    }
    
    
    /**
     * Ignores both arguments and repaints the whole window.
     */
    void updateDigits(int oldSelection, int newSelection)
    {
        invalidate();
    }
    
    
    void updateStatus()
    {
        int attempts = mSecurity.getPasscodeAttempts();
        // From the second recorded attempt the title shows the count through a formatted resource
        // string; before that a fixed title is used.
        if ( attempts >= 2) {
            setTitle(StringFormat.fromRsrc(-9277, String.valueOf(attempts)));
        }
        else {
            setTitle(Strings.get(-9206));
        }
    }
    
    
    // DRAWING METHODS
    
    public void paint(Pen pen)
    {
        super.paint(pen);
        pen.setFont(sBoldFont);
        drawPasscodeWidget(pen);
        drawDialerDigits(pen);
    }
    
    
    void drawPasscodeWidget(Pen pen)
    {
        
        pen.drawBitmap(mComboWidget_x, mComboWidget_y, sComboWidget);
        
        String passwordEntered = mSecurity.getLastPassCodeEntered();
        int passwordLen = passwordEntered.length();
        // Slot left edges are 15, 45 and 76 pixels from the widget's left, all 13 pixels down.
        int l = mComboWidget_x + 15;
        int t = mComboWidget_y + 13;
        for (int i = 0; i < 3; i++) {
            if (i == 1)
                l += 30;
            else if (i == 2)
                l += 31;
            // Slots fill from the right: with one character entered, slots 0 and 1 show ovals and
            // slot 2 an asterisk. Three or more characters show three asterisks.
            if (i < (3-passwordLen))
                pen.drawBitmap(l, t, sPasswordOvalBitmap);
            else {
                int x = l + 7;
                int y = t + 6;
                pen.drawBitmap(x, y, sLargeAsterisk);                  
            }
        }
        
    }
    
    
    void drawDialerDigits(Pen pen)
    {
        // subtle quickdial digits
        
        int digit = mCurrentSelection;
        
        // The selected digit is drawn as a bitmap centred on position 0. Positions 1-4 then show
        // the next four digits as text, position 5 is skipped, and 6-9 show the four after that,
        // wrapping past 9. With selection 7: bitmap 7, upper 8, 9, 0, 1, skipped 2, lower 3, 4, 5,
        // 6.
        Bitmap dbitmap = sDigits[digit];
        int x,y;
        
        // draw the on-deck digit in bold
        x = mDigitPositions[0].h - dbitmap.getWidth() / 2;
        y = mDigitPositions[0].v - dbitmap.getHeight() / 2;
        pen.drawBitmap(x, y, dbitmap);
        // draw the upper digits in grayscale
        
        if (++digit > 9)
            digit = 0;
        pen.setFont(sBoldFont);
        
        int i;
        String str;
        int width;
        
        for (i =1; i < 5; i++) {
            str = ""+digit;
            width = sBoldFont.getWidth(str);
            x = mDigitPositions[i].h - width / 2;
            // Centres the text vertically on the position, using the font's ascent to turn that
            // centre into a drawing y.
            y = mDigitPositions[i].v - sBoldFontHeight / 2 + sBoldFontAscent - 1;
            pen.setColor(mDigitColors[i]);
            pen.drawText(x, y, str);
            
            if (++digit > 9)
                digit = 0;
        }
        
        // skip one digit; position 5 is not drawn
        
        if (++digit > 9)
            digit = 0;
        
        // draw the lower digits in grayscale
        
        for (i = 6; i < 10; i++) {
            str = ""+digit;
            width = sBoldFont.getWidth(str);
            x = mDigitPositions[i].h - width / 2;
            y = mDigitPositions[i].v - sBoldFontHeight / 2 + sBoldFontAscent - 1;
            pen.setColor(mDigitColors[i]);
            pen.drawText(x, y, str);
            
            if (++digit > 9)
                digit = 0;
        }
        
    }
    
    void buildPositionsTable()
    {
        mDigitPositions = new Point[10];
        
        // With DIALER_CENTER_X at 207 this is simply (176, 56), the spot for the large selected
        // digit.
        mDigitPositions[0] = new Point(DIALER_CENTER_X + SUPER_SIZE_DIGIT_X - 207, SUPER_SIZE_DIGIT_Y);
        mDigitPositions[1] = new Point(DIALER_CENTER_X - 25,                       DIALER_CENTER_Y - 35);
        mDigitPositions[2] = new Point(DIALER_CENTER_X - 7,                        DIALER_CENTER_Y - 40);
        mDigitPositions[3] = new Point(DIALER_CENTER_X + 13,                       DIALER_CENTER_Y - 41);
        mDigitPositions[4] = new Point(DIALER_CENTER_X + 29,                       DIALER_CENTER_Y - 32);
        // Position 5 lies 100 pixels right of centre and is never drawn by drawDialerDigits.
        mDigitPositions[5] = new Point(DIALER_CENTER_X + 100,                      DIALER_CENTER_Y);
        mDigitPositions[6] = new Point(DIALER_CENTER_X + 29,                       DIALER_CENTER_Y + 32);
        mDigitPositions[7] = new Point(DIALER_CENTER_X + 13,                       DIALER_CENTER_Y + 41);
        mDigitPositions[8] = new Point(DIALER_CENTER_X - 7,                        DIALER_CENTER_Y + 40);
        mDigitPositions[9] = new Point(DIALER_CENTER_X - 25,                       DIALER_CENTER_Y + 35);
        
        mDigitColors = new int[10];
        
        // Colours pair index k with 9 - k, so 1 and 8 share 0x444444; only indexes 1-4 and 6-9 are
        // used for text.
        mDigitColors[0] = 0x222222;
        mDigitColors[1] = 0x444444;
        mDigitColors[2] = 0x666666;
        mDigitColors[3] = 0x888888;
        mDigitColors[4] = 0xaaaaaa;
        mDigitColors[5] = 0xaaaaaa;
        mDigitColors[6] = 0x888888;
        mDigitColors[7] = 0x666666;
        mDigitColors[8] = 0x444444;
        mDigitColors[9] = 0x222222;
    }
    
    public boolean blocksChooser() { return true; }

    
    /**
     * Loaded once on first use and shown again on later calls.
     */
    private final void showEmergencyPleaseWaitAlert()
    {
        if (mEmergencyPleaseWaitAlert == null) {
            mEmergencyPleaseWaitAlert = ResourceDatabase.getSysAlert(-8132);
        }
        mEmergencyPleaseWaitAlert.show();
    }
    
    
    private final void hideEmergencyPleaseWaitAlert()
    {
        // The alert exists only if it has been shown before.
        if (mEmergencyPleaseWaitAlert != null)
            mEmergencyPleaseWaitAlert.hide();
    }
    
    
    public SecurityScreen()
    {
        super();
        // Bitmaps are loaded first because the widget position below uses sComboWidget's height.
        initBitmaps();
        setIcon(ResourceDatabase.getSysBitmap(-1602));
        
        mSecurity = new Security();
        buildPositionsTable();
        
        int height = getHeight();
        
        // calculate the position of the password widget
        
        mComboWidget_x = 5;
        // Centres the widget vertically, then lifts it 11 pixels.
        mComboWidget_y = (height - sComboWidget.getHeight())/2
            - 11; // visually correct
        
        mUnlockText = new StaticTextBox();
        mUnlockText.setWidth(getWidth());
        mUnlockText.setHasBorder(false);
        mUnlockText.setText(Strings.get(-9334));
        mUnlockText.setFont(sBoldFont);
        mUnlockText.setAutoResize(true);
        mUnlockText.setAlignment(1);
        mUnlockText.show();
        // The unlock text sits the widget's height plus UNLOCK_TEXT_POSITION_Y from the top, while
        // the emergency text below is pinned to the bottom edge.
        mUnlockText.setPosition(0, sComboWidget.getHeight() + UNLOCK_TEXT_POSITION_Y);
        addChild(mUnlockText);
        
        mEmergencyText = new StaticTextBox();
        mEmergencyText.setWidth(getWidth());
        mEmergencyText.setHasBorder(false);
        mEmergencyText.setText(Strings.get(-9074));
        mEmergencyText.setFont(sBoldFont);
        mEmergencyText.setAutoResize(true);
        mEmergencyText.setAlignment(1);
        mEmergencyText.setStyleColor(6, mStyle.getLabelColor(false, false));
        mEmergencyText.show();
        mEmergencyText.setPosition(0, getHeight() - mEmergencyText.getHeight());
        addChild(mEmergencyText);
        
        
        // Sets the initial title and dial selection before recalcSize.
        reset();
        
        recalcSize();
    }
    
    
}
