package danger.ui;

import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.app.SystemEventIds;
import danger.audio.Meta;
import danger.system.Bitmaps;
import danger.system.HardwareCapabilities;
import danger.system.Strings;
import danger.system.SysApp;
import danger.util.DEBUG;
import danger.util.StringUtils;

/**
*   A ScreenWindow is a top-level user-displayable window complete with title
*   text, subtitle, icon, and action menu.
*
*   While the window is active, its title, subtitle and icon are shown in the
*   title bar.
*
*   To display a custom string in the title area, use setTitle().  
*   To display a custom string in the subtitle area, use setSubTitle().
*
*   To display an icon, use setIcon().
*
*   ScreenWindow also establishes an "Actions" menu.  Use getActionMenu() to
*   access this menu when you want to add menu items.
*/

public class ScreenWindow extends Window {

    //// Full screen

    public  void    setFullScreen(boolean fullScreen)
    {
        WindowManager.setTitled(this, true);
        WindowManager.setFullScreen(this, fullScreen);
        super.setFullScreen(fullScreen);

        // Unless full screen, leave room for the title bar at the top
        if (fullScreen) {
            setHeight(Screen.getHeight());
            setTop(0);
        } else {

            final int titlebarHeight = TitleBar.getInstance().getHeight();
            setHeight(Screen.getHeight() - titlebarHeight);
            setTop(titlebarHeight);

        } 
    }

    //// Title bar parts

    public  void                setTitle(String inTitle)                        { setTitle(inTitle, getTitleFont()); }
    public  final void          setTitle(CharSequence inTitle)
    {
        if (null == inTitle)
            setTitle((String)null);
        else
            setTitle( inTitle.toString() );     // Update String version to maintain parallel state
        setTitleInner(inTitle, getTitleFont());
    }    
    public  void                setTitle(String inTitle, Font inFont)           { setTitleInner( inTitle, inFont ); }
    public  final void          setTitle(CharSequence inTitle, Font inFont)     
    {   if (null == inTitle)
            setTitle((String)null, inFont);
        else
            setTitle( inTitle.toString(), inFont );     // Update String version to maintain parallel state
        setTitleInner(inTitle, inFont);
    } 

    private final void setTitleInner(CharSequence inTitle, Font inFont)
    { 
        if (null == inTitle) // A null title becomes empty
        {
            mRealTitle = "";
            mTitle = mRealTitle.toString();
        }
        else
            mTitle = (mRealTitle = StringUtils.stringOrSpannedString(inTitle)).toString();

        mTitleFont = inFont; 

        if (Screen.getActiveAppWindow() == this)
        {
            TitleBar tb = TitleBar.getInstance();
            if (tb != null)
            {
                tb.setTitle(mRealTitle, mTitleFont);
            }
        }
    }

    public  void                setSubTitle(String inSubTitle)                  { setSubTitle(inSubTitle, getSubTitleFont());  }
    public  void                setSubTitle(CharSequence inSubTitle)                  
    {
        if (null == inSubTitle)
            setSubTitle((String)null);
        else
            setSubTitle( inSubTitle.toString() );     // Update String version to maintain parallel state
        setSubTitleInner(inSubTitle, getSubTitleFont());
    } 
    public  void                setSubTitle(String inSubTitle, Font inSubTitleFont)  { setSubTitleInner(inSubTitle, inSubTitleFont); }
    public  void                setSubTitle(CharSequence inSubTitle, Font inSubTitleFont)   
    {
        if (null == inSubTitle)
            setSubTitle((String)null, inSubTitleFont);
        else
            setSubTitle( inSubTitle.toString(), inSubTitleFont );     // Update String version to maintain parallel state
        setSubTitleInner(inSubTitle, inSubTitleFont);
    } 

    private final void setSubTitleInner(CharSequence inSubTitle, Font inSubTitleFont)
    {
        if (null == inSubTitle) // A null subtitle clears it
        {
            mSubTitle = null;
            mRealSubTitle = null;
        }
        else
            mSubTitle = (mRealSubTitle = StringUtils.stringOrSpannedString(inSubTitle)).toString();

        mSubTitleFont = inSubTitleFont; 
        if (Screen.getActiveAppWindow() == this)
        {
            TitleBar tb = TitleBar.getInstance();
            if (tb != null)
            {
                tb.setSubTitle(mRealSubTitle, mSubTitleFont);   
            }
        }
    }

    public  void                setIcon(Bitmap inIcon)                      
    { 
        mIcon = inIcon; 

        if (Screen.getActiveAppWindow() == this)
        {
            TitleBar tb = TitleBar.getInstance();
            if (tb != null)
            {
                tb.setIcon(mIcon);
            }
        }
    }
    
    public  String              getTitle()                                  { return mTitle; }
    public  final CharSequence  getTitleSequence()                          
    {   String  curTitle = getTitle();
        if (null == curTitle) 
            return curTitle;
        if (null == mRealTitle)
            return curTitle;
        if (curTitle != mRealTitle.toString()) // String and CharSequence state differ, so use the String
            return curTitle;
        return mRealTitle;          // Return the spannable version
    }

    final CharSequence  getmTitle()
    {   String  curTitle = mTitle;
        if (null == curTitle) 
            return curTitle;
        if (null == mRealTitle)
            return curTitle;
        if (curTitle != mRealTitle.toString()) // String and CharSequence state differ, so use the String
            return curTitle;
        return mRealTitle;          // Return the spannable version
    }

    protected Font              getTitleFont()                              { return mTitleFont; }
    public  String              getSubTitle()                               { return mSubTitle; }
    public  final CharSequence  getSubTitleSequence()                       
    {   String  curTitle = getSubTitle();
        if (null == curTitle) 
            return curTitle;
        if (null == mRealSubTitle)
            return curTitle;
        if (curTitle != mRealSubTitle.toString()) // String and CharSequence state differ, so use the String
            return curTitle;
        return mRealSubTitle;          // Return the spannable version
    }
    
    final CharSequence  getmSubTitle()
    {   String  curTitle = mSubTitle;
        if (null == curTitle) 
            return curTitle;
        if (null == mRealSubTitle)
            return curTitle;
        if (curTitle != mRealSubTitle.toString()) // String and CharSequence state differ, so use the String
            return curTitle;
        return mRealSubTitle;          // Return the spannable version
    }
    protected Font              getSubTitleFont()                           { return mSubTitleFont; }
    public  Bitmap              getIcon()                                   { return mIcon; }

    /**
    *   Returns the ScreenWindow's "Actions" menu, creating it on first use.
    */
    public  Menu                getActionMenu()
    {
        if (mActionMenu == null)
        {
            mActionMenu = new ActionMenu(this, "Actions");
            addChild(mActionMenu);
        }
        return mActionMenu;
    }

    public  boolean             isActionMenuVisible()   
    {
        return ((mActionMenu == null || mActionMenu.mOpenWindow == null) ? false : true);
    }


    // Shortcuts go to the action menu first.
    public  boolean     eventShortcut( char c , Event event)
    {
        Menu am = getActionMenu();
        adjustActionMenuState(am); 
        if (am.matchAndDispatchShortcut(c, event))
            return true;
        return super.eventShortcut(c, event);
    }


    protected final void     onShortcut( char c , Event event)
    {
        // A shortcut for a submenu enters that submenu directly.
        Menu am = getActionMenu();
        adjustActionMenuState(am); 
        if (am.isShortcutForSubmenu(c))
        {
            am.enterSubmenuForShortcut(c);
            return ; 
        }
        super.onShortcut(c, event);
    }


    public  boolean     eventKeyUp( char c , Event event)
    {
        // We only handle certain keys in ScreenWindow
        switch (c) 
        {
            case '\u0003':
            case '\u0004':
            case '\b':
                {
                    Menu am = getActionMenu();
                    adjustActionMenuState(am); 
                    boolean r = am.matchAndDispatchNonMenuShortcut(c, event);
                    if (r)
                        return true;
                }
                // Fall through
            default:
                return super.eventKeyUp(c, event);
        }
    }

    public  boolean     eventWidgetDown( int inWhichWidget , Event event)
    {
        // Menu widget events are not passed to the default handlers.
        if (event.isMenuEvent())
        {
            return true;
        }
        return super.eventWidgetDown(inWhichWidget, event);
    }

    public  boolean     eventWidgetUp( int inWhichWidget , Event event)
    {
        // Menu widget events open the action menu instead of going to the default handlers.
        if (event.isMenuEvent())
        {
            adjustActionMenuState(getActionMenu()); 
            showActionMenu();
            return true;
        }

        // Widgets that map to a shortcut character are forwarded to the action menu.
        char    c = Shortcut.shortcutCharFromWidget(inWhichWidget);
        if (c != '\0')
        {
            Menu am = getActionMenu();
            adjustActionMenuState(am); 
            boolean r = am.matchAndDispatchNonMenuShortcut(c, event);
            if (r)
                return true;
        }

        return super.eventWidgetUp(inWhichWidget, event); 
    }


    private final void  showActionMenu()
    {
        // Create the menu if system items are required
        if (mActionMenu == null && SysApp.requiredSystemMenuItemCount() > 0)
            getActionMenu();
        if (mActionMenu != null)
            mActionMenu.enterMenu();
        else
            Meta.play(1879048194);  // No menu to show
    }

    public void         adjustActionMenuState()
    {
        if (mActionMenu != null) {
            mActionMenu.updateTextEditItems(this);       // Text edit commands
            mActionMenu.updateLinkOptionItems(this);
        }
        // Reopen a visible menu so it reflects the new state
        if (isActionMenuVisible()){
            mActionMenu.exitMenu( false);
            mActionMenu.enterMenu();
        }

    }

    public void         adjustActionMenuState(Menu am)
    {
        adjustActionMenuState();
    }
    
    public  void    removeAllChildren() { mActionMenu = null; super.removeAllChildren(); }


    protected void  aboutToShowMenu() { }
    protected void  aboutToHideMenu() { }

    protected void onScreenWindowActivate() { }
    protected void onScreenWindowDeactivate() { }

    //// Creation
    private final void    initTitleFields()
    {
        mTitle = "";
        mRealTitle = "";
        mRealSubTitle = "";
    }

    public  ScreenWindow()  
    {
        this(false);
    }

    public  ScreenWindow(boolean fullScreen)        
    {
        initTitleFields();
        if (mTitleFont == null)  
            mTitleFont = Font.findBoldOutlineSystemFont();
        if (mSubTitleFont == null)
            mSubTitleFont = Font.findOutlineSystemFont();
        setFullScreen(fullScreen);  
        setReflowAdjustHeight(false);
    }

    public  ScreenWindow(String inTitle)
    {
        this(false);       // NOT FULLSCREEN
        setTitle(inTitle);
    }

    public  ScreenWindow(CharSequence inTitle)
    {
        this(false);
        setTitle(inTitle);
    }

    public  ScreenWindow(final String inTitle, Bitmap inIcon)
    {
        this(false);
        setTitle(inTitle);
        setIcon(inIcon);
    }

    public  ScreenWindow(final CharSequence inTitle, Bitmap inIcon)
    {
        this(false);
        setTitle(inTitle);
        setIcon(inIcon);
    }

    //// State
    protected Font                      mTitleFont;
    protected String                    mTitle;
    private CharSequence                mRealTitle;
    protected Font                      mSubTitleFont;
    protected String                    mSubTitle;
    private CharSequence                mRealSubTitle;
    protected Bitmap                    mIcon;

    private Menu                        mActionMenu;


    //// Special action menu for a ScreenWindow.
    private static class ActionMenu extends Menu
    {
        ActionMenu(final ScreenWindow window, final String name)
        {
            super(name);
            screenWindow = window;
            setActionMenu(true);
            setAcceptFocus(false);
        }

        private int         mSystemMenuItemCount;
        final ScreenWindow  screenWindow;

        protected void  onEnter()
        {
            int     numRequired = SysApp.requiredSystemMenuItemCount();
            int     numExisting = itemCount();

            mSystemMenuItemCount = 0;       // System items are added at the head of the menu

            if ( SysApp.enableHangupPhone() ) {
                // Add minimal required items
                if (! HardwareCapabilities.hasEndButton() ) {
                    MenuItem    item;
                    item = addSystemItem(Strings.get(-9186), SystemEventIds.SCREEN_WINDOW_PHONE_CALL_END);
                    item.setShortcut('\u0001', Strings.get(-9187));
                    item.setIcon(Bitmaps.get(-3050));
                    
                    if (SysApp.enableHangupAllCalls()) {
                         item = addSystemItem(Strings.get(-9000), SystemEventIds.SCREEN_WINDOW_PHONE_CALL_END_ALL);
                    }
                }

                if ( !HardwareCapabilities.hasVolumeButtons() ) {
                    addSystemItem(Strings.get(-9185), SystemEventIds.SCREEN_WINDOW_PHONE_CALL_VOLUME);
                }
            } 

	    if ( SysApp.enableReportConnectionSystemMenu() ) {
		addSystemItem("Report Connection States", SystemEventIds.SCREEN_WINDOW_REPORT_CONNECTION_STATE);
	    }
            
            if (numRequired > 0 && numExisting > 0)
                addSystemDivider();

            ((ScreenWindow) getWindow()).aboutToShowMenu();
        }

        protected void  onExit()
        {
            // Get rid of our added items
            for (int i = 0; i < mSystemMenuItemCount; i++)
                removeItem(0);      // remove from the top

            mSystemMenuItemCount = 0;

            ((ScreenWindow) getWindow()).aboutToHideMenu();
        }

        protected int  systemItemCount()                    { return mSystemMenuItemCount; }

        private final MenuItem addSystemItem(String title, int type)
        {
            MenuItem    item = new MenuItem( title, type, 0, null, this );
            addItemAtPosition(item, mSystemMenuItemCount++); 
            return item;
        }
        private final void    addSystemDivider()
        {   
            addDividerAtPosition( mSystemMenuItemCount++ ); 
        }

        public boolean      receiveEvent( Event event )
        {
            switch( event.type )
            {   

                case SystemEventIds.SCREEN_WINDOW_REPORT_CONNECTION_STATE: {
                    DEBUG.p("SCREEN_WINDOW_REPORT_CONNECTION_STATE");
                    IPCMessage msg = new IPCMessage();
                    msg.addItem("action", "report-connection-state-from-screen-window");
                    Registrar.sendMessage("syslog", msg, null);
                    return true;
                }
                
                case SystemEventIds.SCREEN_WINDOW_PHONE_CALL_END:
                    SysApp.endActiveVoiceCalls();
                    return true;
                case SystemEventIds.SCREEN_WINDOW_PHONE_CALL_END_ALL:
                    SysApp.endAllVoiceCalls(); 
                    return true;
                   
                case SystemEventIds.SCREEN_WINDOW_PHONE_CALL_VOLUME:
                    {
                        SliderWindow    win = new PhoneVolumeSliderWindow();
                        win.setPosition(Screen.getWidth() / 2 - win.getWidth() / 2, Screen.getHeight() - win.getHeight());
                        win.show();
                    }
                    return true;

                default:
                    return super.receiveEvent( event );
            }
        }
    }
}
