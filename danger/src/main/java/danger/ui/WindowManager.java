/*
 * Keeps the windows on screen in circular, doubly linked lists of Shadow records: one list per
 * application, whose head is the application's own shadow with a null window, plus one list for
 * the system. A shown window gets an offscreen Bitmap cache. invalidate widens the window's dirty
 * rectangle and posts a single assemble event, and the window paints into its cache between
 * startPaint and endPaint. assemble then copies every cache to the screen from back to front,
 * application list first and system list second, with the title bar drawn just before title_under.
 * Switching applications drops the old list's caches and gives the new list fresh ones. One static
 * lock guards list and flag changes, and boot must run first because every walk starts from the
 * heads it makes.
 */
package danger.ui;

import danger.app.Application;
import danger.app.Dispatcher;
import danger.app.Listener;

/* hidden */
public final class WindowManager
{
  static final boolean DEBUG = false;
  
  private static Shadow title;
  /**
   * The shadow the title bar is drawn just before; adjust_title picks it, falling back to the
   * application list's back window.
   */
  private static Shadow title_under;
  /**
   * app_wlist is the head of the application on screen and sys_wlist the system application's
   * head; boot points all three at one empty head.
   */
  private static Shadow app_wlist,sys_wlist,null_wlist;
  
  /* menu window strips as (height, left inset, right inset);
     a negative height extends the strip to that far above the bottom */
  static int menurlist[] = {
    1, 5, 7,
    1, 3, 5,
    1, 2, 4,
    2, 1, 3,
    2, 0, 1,
    -6, 0, 0,
    1, 1, 0,
    1, 2, 1,
    1, 3, 1,
    1, 4, 2,
    1, 5, 3,
    1, 7, 5,
  };
  
  /**
   * Pen on the screen root through which assemble copies every cache; created in boot.
   */
  private static Pen spen;
  /**
   * Guards the lists, flags, dirty rectangles and caches across the threads that show, hide and
   * paint windows.
   */
  private static Object LOCK = new Object();
  
  public static final void attach (Window w, boolean is_system)
  {
    // A window is attached only once. Later calls keep its first application.
    if (w.mShadow != null) return;
    synchronized (LOCK)
    {
      // With no current application the window belongs to SYSAPP.
      Application app = Application.getCurrentApp();
      if (app == null) app = SYSAPP;
      
      Shadow s = new Shadow();
      s.current = RectCache.zeroed();
      app.getShadow();
      s.app = app;
      s.handler = app;
      s.window = w;
      w.mShadow = s;
            
      // Self-links mark a shadow that show() has not yet placed in any list.
      s.above = s;
      s.below = s;
        
      if (is_system) makeSystem(w);
    }
  }
  
  public static final void makeSystem(Window w)
  { 
    /* 0x100: system level window */
    synchronized (LOCK) { w.mShadow.flags |= 0x100; }
  }
  
  public static final void attach (Application a) 
  {
    Shadow s;
    // An application whose shadow cannot be obtained is left unattached.
    try { s = a.getShadow(); } catch (Throwable t) { return; }
    s.app = a;
    s.handler = a;
    // The application's shadow becomes an empty list head.
    s.above = s;
    s.below = s;
  }

  /* hidden */
  public static final void detach (Application a) 
  {
    try
    {
      a.getShadow();
    }
    catch (Throwable t) {}
  }
    
  public static final void invalidate(Window w, int x1, int y1, int x2, int y2)
  {
    Shadow s = w.mShadow;
    synchronized (LOCK) {
    // A window without a cache is not on screen, so there is nothing to mark dirty.
    if (s.cache == null) return;
    
    // The new rectangle is joined with the pending one. For example, pending (10,10)-(50,50) and
    // new (40,0)-(60,20) give (10,0)-(60,50).
    if (x1 < s.dLeft)   s.dLeft = x1;
    if (x2 > s.dRight)  s.dRight = x2;
    if (y1 < s.dTop)    s.dTop = y1;
    if (y2 > s.dBottom) s.dBottom = y2;
    
    /* 0x10: dirty, 0x400: assemble event already posted */
    s.flags |= 0x10;
    // Only one assemble event is posted until startPaint clears 0x400. Later calls only widen the
    // dirty rectangle.
    if ((s.flags & 0x400) == 0)
    {
      s.flags |= 0x400;
      s.window.sendEvent(-32);
    }}
  }
  
  public static final void hide(Window w)
  {
    Shadow s;
    // The catch turns a null window into a no-op.
    try { s = w.mShadow; } catch (Throwable t) { return; }
    
    synchronized (LOCK)
    {
    // Unlinking and then self-linking marks the shadow as in no list. For a shadow that is already
    // self-linked, these four assignments change nothing.
    s.above.below = s.below;
    s.below.above = s.above;
    s.above = s;
    s.below = s;
    // Only a window with a cache was on screen, so only then is the title chosen again and the
    // screen put together without it, before the cache is dropped.
    if (s.cache != null) {
      adjust_title();
      assemble();
    }
    s.cache = null;
    }
  }
  
  public static final void show(Window w)
  {
    Shadow s;
    try { s = w.mShadow; } catch (Throwable t) { return; }
    
    synchronized (LOCK)
    {
    Shadow wlist; boolean needs_cache = false;
    
    if (w instanceof MenuWindow) {
      int len = menurlist.length;
      int y = 0;
      int ptr = 0;
      
      // Each (height, left inset, right inset) triple becomes a (left, top, right, bottom) strip,
      // so 12 triples give 48 ints. With width W: the first strip is (5, 0, W-7, 1). The heights
      // above the -6 entry add up to 7, so that strip is (0, 7, W, mHeight-6). The six one-pixel
      // strips after it end at exactly mHeight.
      s.rlist = new int [len / 3 * 4];
      for (int i = 0; i < len; i += 3) {
        if (menurlist[i] < 0) {
          s.rlist[ptr + 0] = 0;
          s.rlist[ptr + 1] = y;
          s.rlist[ptr + 2] = w.mWidth;
          y = w.mHeight + menurlist[i];
          s.rlist[ptr + 3] = y;
        } else {
          s.rlist[ptr + 0] = menurlist[i+1];
          s.rlist[ptr + 1] = y;
          s.rlist[ptr + 2] = w.mWidth - menurlist[i+2];
          y += menurlist[i];
          s.rlist[ptr + 3] = y;
        }
        ptr += 4;
      }
    }
    
    // A shadow linked to itself is not in any list. Otherwise unlink it first, so showing it again
    // moves it to the front instead of linking it twice.
    if (s.above != s) {
      s.below.above = s.above; s.above.below = s.below;
    }
    
    // System windows go into the system list and are always cached.
    if ((s.flags & 0x100) != 0)
    {
      wlist = sys_wlist;
      needs_cache = true;
    } else {
      wlist = s.app.getShadow();
      // Only windows of the shown application or the system get a cache now. Others wait in their
      // application's list until show(Application) caches them.
      if (wlist == app_wlist) needs_cache = true;
      else if (wlist == sys_wlist)
      {
        needs_cache = true;
      }
    }
    
    // Linking right after the list head makes this the front window, because walking "below" from
    // the head goes from front to back.
    s.above = wlist;
    s.below = wlist.below;
    wlist.below.above = s;
    wlist.below = s;
    
    // adjust_title runs after linking, so a titled window just shown can take the title bar before
    // its cache is made and marked dirty.
    if (needs_cache)
    {
      adjust_title();
      cache_and_invalidate(s);
    }
    }
  }
  
  public static final void setSize(Window w, int width, int height)
  {
    synchronized (LOCK)
    {
    // Only the fields change. A cached window keeps a bitmap of its old size until
    // cache_and_invalidate runs for it again.
    w.mWidth = width; w.mHeight = height;
    }
  }

  public static final void setPosition(Window w, int x, int y)
  {
    synchronized (LOCK)
    {
    w.mLeft = x; w.mTop = y;
    }
  }
  
  public static final Pen startPaint(Window win, Pen pen)
  {
    Shadow s = win.mShadow;
    synchronized (LOCK)
    {
      // Callers must handle null, which means the window is not currently displayed.
      if (s.cache == null) return null;
      /* clear the posted flag and mark painting in progress (0x200) */
      s.flags = (s.flags & ~0x400) | 0x200;
      
      // The pen starts at the cache's origin, so the window draws in its own coordinates.
      return s.cache.createPen(0, 0);
    }
  }
  
  public static final void endPaint(Window win)
  {
    Shadow s = win.mShadow;
    
    synchronized (LOCK)
    {
      // Clears the painting flag; the screen is put together again only while the window still has
      // a cache.
      s.flags &= ~0x200;
      if (s.cache != null) assemble();
    }
  }
  
  public static final void assemble_list(Shadow s)
  {
    // Starts at the back window and walks toward the front, stopping at the list head (window
    // null). Later windows are drawn over earlier ones.
    while (s.window != null)
    {
      // The title is drawn just before this window, so it and every window in front of it cover
      // the title.
      if (title_under == s) {
        // Copies the title cache to the screen's top-left corner; a missing title cache is only
        // logged, so the rest of the screen is still drawn.
        try { spen.drawBitmap(0, 0, title.cache, 0, 0, 240, 24); }
        catch (Throwable t) { System.err.println("no title cache!"); }
      }
      
      if (s.rlist != null) {
        int[] rlist = s.rlist;
        int len = rlist.length;
        int top = s.window.mTop;
        int left = s.window.mLeft;
        for (int i = 0; i < len; i += 4) {
          // Each strip of the cache is copied to the window's position plus the strip's offset.
          // Pixels outside the strips are not drawn, so whatever lies behind them shows through.
          spen.drawBitmap(left+rlist[i+0], top+rlist[i+1], s.cache,
                    rlist[i+0], rlist[i+1], rlist[i+2], rlist[i+3]);
        }
      } else {
        // Windows without strips are copied whole at their position.
        spen.drawBitmap(s.window.mLeft, s.window.mTop, s.cache);
      }
      s = s.above;
    }
  }
  
  public static final void assemble()
  {
    // The system list is drawn after the application list, so system windows always appear in
    // front.
    assemble_list(app_wlist.above);
    assemble_list(sys_wlist.above);
    Screen.sRoot.off2On();
    // Read by hasPainted.
    sPainted = true;
  }

  public static final void show (Application app)
  {
    /* dont switch to a system application */
    if (app == SYSAPP) return;
    
    synchronized (LOCK)
    {
      Shadow new_wlist;
      try { new_wlist = app.getShadow(); } catch (Throwable t) { return; }
      
      /* we're already showing that application */
      if (new_wlist == app_wlist) return;
      
      // Caches of the outgoing application are dropped. Each incoming window gets a fresh cache,
      // and each is invalidated, which posts its repaint.
      Shadow s = app_wlist.below;
      // Walks the outgoing application from front to back, stopping at its head.
      while (s.window != null) {
        s.cache = null; /* release the cache */
        s = s.below;
      }
      
      s = new_wlist.below;
      while (s.window != null) {
        cache_and_invalidate(s);
        s = s.below;
      }
      
      // adjust_title reads app_wlist, so the switch must happen before it runs.
      app_wlist = new_wlist;
      adjust_title();
    }
  }

  private static final void cache_and_invalidate(Shadow s)
  {
    Window w = s.window;
    
    // A new bitmap sized to the window's current width and height. The whole window rectangle is
    // then marked dirty, which posts a repaint if none is pending.
    s.cache = new Bitmap(w.mWidth,w.mHeight);
    invalidate(w,w.mLeft,w.mTop,w.mLeft+w.mWidth,w.mTop+w.mHeight);
  }
  
  private static final void adjust_title()
  {
    // Picks the front-most window that wants the titlebar. If none does, the title goes under the
    // back window, beneath everything.
    Shadow s = app_wlist.below;
    title_under = null;
    while (s.window != null) {
      /* 8: window wants the titlebar */
      if ((s.flags & 8) != 0)
      {
        /* update the titlebar */
        title_under = s;
        try
        { /* we don't care if it fails */
          TitleBar t = TitleBar.getInstance();
          // A titled window that is not a ScreenWindow throws at this cast; the catch keeps it as
          // title_under without updating the title bar.
          ScreenWindow win = (ScreenWindow)(s.window);
          t.setTitle(win.mTitle, win.mTitleFont);
          t.setIcon(win.mIcon);
          t.setSubTitle(win.mSubTitle, win.mSubTitleFont);
        }
        catch (Throwable t) {}
        break;
      }
      s = s.below;
    }
    if (title_under == null) title_under = app_wlist.above;
  }
  
  public static final void setTitled(Window w, boolean is_titled)
  {
    synchronized (LOCK)
    {
    Shadow s = w.mShadow;
    
    if (is_titled) s.flags |= 8;
    else           s.flags &= ~8;
    
    // A window without a cache is not on screen. Its flag takes effect the next time adjust_title
    // runs with it in the shown list.
    if (s.cache != null)
    {
      adjust_title();
      assemble();
    }
    }
  }

  public static final void setFullScreen(Window w, boolean is_fullscreen)
  {
    synchronized (LOCK)
    {
    Shadow s = w.mShadow;
    
    if (is_fullscreen) s.flags |= 2;
    else               s.flags &= ~2;
    
    if (s.cache != null)
    {
      // As in setTitled, only a window on screen causes the title to be chosen again and the
      // screen to be rebuilt.
      adjust_title();
      assemble();
    }
    }
  }
  
  public static final Window getActiveWindow()
  {
    //check sys
    synchronized (LOCK)
    {
    // System windows take priority over the application's front window.
    Shadow s = sys_wlist.below;
    if (s.window != null) return s.window;
    
    //return apps
    s = app_wlist.below;
    if (s.window != null) return s.window;
    return null;
    }
  }
  
  public static final ScreenWindow getActiveScreenWindow()
  {
    //check sys
    synchronized (LOCK)
    {
    Shadow s = sys_wlist.below;
    // Unlike getActiveWindow, this skips windows that are not ScreenWindows, such as a menu in
    // front. It keeps looking further back, then in the application list.
    while (s.window != null)
    {
      if (s.window instanceof ScreenWindow) return (ScreenWindow) s.window;
      s = s.below;
    }
    
    //check app
    s = app_wlist.below;
    while (s.window != null)
    {
      if (s.window instanceof ScreenWindow) return (ScreenWindow) s.window;
      s = s.below;
    }
    return null;
    }
  }

  public static final boolean isApplicationActive(Application app)
  {
    boolean v = false;
    // True only for the owner of the list now on screen. SYSAPP never owns it, because
    // show(Application) refuses to switch to it.
    if (app_wlist.app == app) v = true;
    return v;
  }
  
  private static Dispatcher title_dispatcher;
  
  public static final void installTitleWindow(Window window)
  {
    System.err.println("[title] " + window);
    if (title == null) {
      // Only the first call installs a title window; later calls are ignored.
      title = window.mShadow;
      // Replaces all flags with 2 (full screen). The title is never linked into a list and gets
      // its own cache and painter thread.
      title.flags = 2;
      
      // start a dispatcher thread for the title window
      title_dispatcher = new Dispatcher();
      new Thread(title_dispatcher,"Title Painter").start();
      // The title's handler is a Listener on its own dispatcher rather than an application.
      title.handler = new Listener(title_dispatcher);
      title.above = title;
      title.below = title;
      
        // allocate a bitmap for the cache
      title.cache = new Bitmap(window.mWidth,window.mHeight);
    }
  }

  public static final void installSystemApp(Application system)
  {
    System.err.println("[sysapp] " + system);
    // Only the first call takes effect.
    if (SYSAPP == null) {
      SYSAPP = system;
      // The system application's shadow becomes an empty head; from here on sys_wlist differs from
      // the boot head, while app_wlist stays on that head until show(Application).
      sys_wlist = system.getShadow();
      sys_wlist.above = sys_wlist;
      sys_wlist.below = sys_wlist;
    }
  }
  
  /* hidden */
  public static final Window getFrontWindow(Application app)
  {
    try
    {
      // The head's below is the front window; an empty list gives the head's own null window.
      return app.getShadow().below.window;
    }
    catch (Throwable t) { return null; }
  }
  
  /* hidden */
  public static final ScreenWindow getFrontScreenWindow (Application app)
  {
    synchronized (LOCK)
    {
    try
    {
      Shadow s = app.getShadow().below;
      while (s.window != null)
      {
        if (s.window instanceof ScreenWindow) return (ScreenWindow) s.window;
        s = s.below;
      }
    }
    catch (Throwable t) {}
    
    return null;
    }
  }
  
  private static Application SYSAPP;
  
  public static final void boot()
  {
    System.err.println("[boot] WindowManager Startup");
    // All three lists start as one empty self-linked head. Walks over them end at once until a
    // system app and applications are installed.
    app_wlist = sys_wlist = null_wlist = new Shadow();
    null_wlist.above = null_wlist;
    null_wlist.below = null_wlist;

    // Screen.sRoot must exist before boot.
    spen = Screen.sRoot.createPen(0,0);
  }

  public static final void dump(boolean active)
  {
    Shadow s;
    
    System.err.println("-- system --");
    s = sys_wlist.below;
    while (s.window != null)
    {
      System.err.println(" "+s.window+" @ "+s.window.mLeft+","+s.window.mTop);
      s = s.below;
    }

    System.err.println("-- application --");
    s = app_wlist.below;
    while (s.window != null)
    {
      System.err.println(" "+s.window+" @ "+s.window.mLeft+","+s.window.mTop);
      s = s.below;
    }
    System.err.println("-- end --");
  }
  

  private static boolean sPainted;

  /** Whether the screen has been put together at least once since boot. */
  public static final boolean hasPainted()
  {
    return sPainted;
  }

  public static final boolean isWindowActive(Window w)
  {
    return w != null && getActiveWindow() == w;
  }

  public static final boolean isScreenWindowActive(ScreenWindow w)
  {
    return w != null && getActiveScreenWindow() == w;
  }

  public static final String getActiveScreenWindowName()
  {
    ScreenWindow w = getActiveScreenWindow();
    return w == null ? null : w.getClass().getName();
  }

  /** Whether the front window belongs to the system list. */
  public static final boolean sysAppWindowIsFrontWindow()
  {
    synchronized (LOCK)
    {
      // A non-null window right after the system head means at least one system window is shown.
      return sys_wlist != null && sys_wlist.below.window != null;
    }
  }

  /** Marks every shown window dirty, so the whole screen is repainted. */
  public static final void invalidateEverything()
  {
    synchronized (LOCK)
    {
      invalidateList(app_wlist);
      // Before installSystemApp both names point at the boot head, so this avoids walking one list
      // twice.
      if (sys_wlist != app_wlist) invalidateList(sys_wlist);
    }
  }

  private static final void invalidateList(Shadow head)
  {
    if (head == null) return;
    Shadow s = head.below;
    while (s.window != null)
    {
      Window w = s.window;
      invalidate(w, w.mLeft, w.mTop, w.mLeft + w.mWidth, w.mTop + w.mHeight);
      s = s.below;
    }
  }

  /** An application that had stopped answering answers again: its windows are repainted. */
  public static final void noLongerUnresponsive(Application app)
  {
    synchronized (LOCK)
    {
      Shadow head = app.getShadow();
      // Windows of other applications hold no cache, so invalidate would return early for each of
      // them anyway.
      if (head == app_wlist || head == sys_wlist) invalidateList(head);
    }
  }

  /** The title bar's painter answers again: the screen is put together anew. */
  public static final void titleBarNoLongerUnresponsive()
  {
    synchronized (LOCK)
    {
      // app_wlist is null only before boot.
      if (app_wlist != null) assemble();
    }
  }

  public static final void dumpWindowInfo(boolean active)
  {
    dump(active);
  }
}
