/*
 * Makes a span of text act as a link: clicking it either jumps to an in-document anchor or opens
 * the URL. It draws the link as an underline, or as a box when the text is a bitmap, and builds a
 * context menu from a system menu resource chosen by the URL's protocol (phone, mailto or other).
 * Menu items are rewired through setArg so their events reach a Handler bound to this span. The
 * Handler then dispatches by event type to click, copyLink, contact helpers, or IPC messages to
 * send-via providers or the bookmarks provider.
 */
package danger.text.span;

import danger.app.Event;
import danger.app.EventType;
import danger.app.IPCMessage;
import danger.app.IPCRegistryRecord;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.app.ResourceIDs;
import danger.helpers.AddToContactsHelper;
import danger.parsing.Mailto;
import danger.ui.AlertWindow;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.util.Pasteboard;
import danger.util.StringUtils;
import danger.util.URLHelper;
import danger.util.format.StringFormat;

import java.net.MalformedURLException;
import java.util.Hashtable;

public class URLSpan implements ClickableSpan, OverlaySpan
{
    public URLSpan(String url) {
        mURL = url;
    }
    
	public boolean click(Spanned span) {
		// A leading '#' is treated as an anchor name only when the text implements Anchored;
		// otherwise the whole "#name" string goes to click(String).
		if (span instanceof Anchored && mURL.startsWith("#")) {
			return ((Anchored)span).moveToAnchor(mURL.substring(1));
		} else {
			return click(mURL);
		}
	}
	
    /**
     * Always returns true, even when the URL is malformed, because that failure is reported to the
     * user through a system alert showing the URL.
     */
    private final boolean click(String URL) {
        
        try {
            URLHelper.gotoURL(URL);
        } catch (MalformedURLException ue) {
            ue.printStackTrace();
            AlertWindow aw = ResourceDatabase.getSysAlert(ResourceIDs.ID_LINK_FOLLOW_FAILED);
            aw.setMessageFormatText(URL);
            aw.show();
        }
        return true;
    }
    
    /*
     * Draw a line under text, or a border around a text block
     */
	public void overlay(Pen pen, int x, int width, int top, int baseline, int bottom, Object[] spans)
	{
	    // The pen's color is saved here and restored at the end, so drawing the link does not
	    // change the color used for later text.
	    int oldColor = pen.getColor();
	    int urlColor = 0xff;
	    int k;
	    boolean hasBitmap = false;
	    if (spans != null) {
            int n = spans.length;
            // Scans every span covering the run; if several ColorSpans set a foreground, the last
            // one wins, and any BitmapSpan switches to the box style.
            for (k = 0; k < n; k++) {
                if (spans[k] instanceof ColorSpan) {
                    ColorSpan cs = (ColorSpan)spans[k];
                    if (cs.hasForeground()) urlColor = cs.getForeground();
                }
                if (spans[k] instanceof BitmapSpan) hasBitmap = true;
            }
	    }
	    pen.setColor(urlColor);
	    if (hasBitmap) {
	        pen.drawRect(x, top, x + width - 1, bottom - 1);
	    } else {
    	    // Draws one pixel below the baseline so the underline does not overlap glyphs that sit
    	    // on it.
    	    pen.drawLine(x, baseline + 1, x + width - 1, baseline + 1);
	    }
        pen.setColor(oldColor);
	}

	/**
     * Return URL associated with the span
     */
    public String getURL() 
    {
        return mURL;
    }
    
    /**
     * Loads the array class named by the string and, since the second argument is false, loadClass
     * returns its component type, the URLSpan class.
     */
    public final static Class URL_SPAN_TYPE = loadClass("[Ldanger.text.span.URLSpan;", false);
    
    private final static String URL_PROTOCOL_PHONE = "phone:";
    private final static String URL_PROTOCOL_EMAIL = "mailto:";
    private final static String URL_PROTOCOL_SMS = "sms:";
    private final static String URL_PROTOCOL_MMS = "mms:";
    
    private String mURL;
    
    /*
     * A context menu for the link; its items depend on the link's protocol.
     */
    public Menu getContextMenu(Spanned text)
    {
		Handler listener = new Handler(this);
        String URL = getURL();
        /*
         * Is there a MMS provider installed? If not, we want to reduce the menu
         * using removeItemWithID(int id)
         */
        boolean mmsInstalled = false;
        if (Registrar.getProvider("mms") != null) mmsInstalled = true;
        
        int id;
        Menu m;
        
        String protocol = URLHelper.getProtocol(URL);
        // Everything after the first colon, e.g. "phone:5551234" becomes "5551234"; this feeds the
        // sms:, mms: and add-contact arguments.
        String address = stripProtocol(URL);
        if (protocol.equals(URL_PROTOCOL_PHONE)) {
        	id = ResourceIDs.ID_LINK_PHONE_CONTEXT_MENU; // Phone menu
        } else if (protocol.equals(URL_PROTOCOL_EMAIL)) {
        	id = ResourceIDs.ID_LINK_EMAIL_CONTEXT_MENU; // mailto menu
        } else {
        	id = ResourceIDs.ID_LINK_URL_CONTEXT_MENU; // other links
        }
        
        // m = link menu
        m = ResourceDatabase.getSystemResources().getMenu(id);
        // Items 1 and 4 get the text as their argument in every menu; the mailto branch may later
        // replace item 4's argument with a single address.
        setArg(listener, m, 1, text);
        setArg(listener, m, 4, text);
        if (id == ResourceIDs.ID_LINK_PHONE_CONTEXT_MENU) { // Phone menu
        	setArg(listener, m, 2, URL_PROTOCOL_SMS + address);
        	if (mmsInstalled) {
        		setArg(listener, m, 3, URL_PROTOCOL_MMS + address);
        	} else {
        		// Without an "mms" provider item 3 is removed rather than disabled, so it is never
        		// given an argument.
        		m.removeItemWithID(3);
        	}
        	setArg(listener, m, 5, address);
        } else if (id == ResourceIDs.ID_LINK_EMAIL_CONTEXT_MENU) { // mailto menu
         	if (mmsInstalled) {
        		setArg(listener, m, 3, URL_PROTOCOL_MMS + address);
        	} else {
        		m.removeItemWithID(3);
        	}
         	// Insert e-mail addresses into sub-menu
         	Hashtable parsed = Mailto.parse(URL);
         	String[][] to = (String [][])parsed.get("to");
            String[][] cc = (String [][])parsed.get("cc");
            String[][] bcc = (String [][])parsed.get("bcc");
            int count = 0;
            if (to != null) count += to.length;
            if (cc != null) count += cc.length;
            if (bcc != null) count += bcc.length;
            String[][][] list = { to, cc, bcc};
            
            setArg(listener, m, 2, URL);
            // Counts entries across to, cc and bcc; none disables item 2, one puts that address on
            // item 4, more builds a submenu on item 4.
            if (count == 0) { // no (valid) address?
                m.enableItemWithID(2, false);
            } else if (count == 1) { 
                // Starts from the text so addr has a value, but with count 1 one of the three
                // lists holds the single address, taken from column 1 of its row.
                Object addr = text;
                if (to != null && to.length > 0) { addr = to[0][1];
                }  else if (cc != null && cc.length > 0 ) { addr = cc[0][1];
                }  else if (bcc != null && bcc.length > 0 ) { addr = bcc[0][1];
                }
                setArg(listener, m, 4, addr);
            } else {
                Menu sm = new Menu("");
                for (int i=0; i<list.length; i++) {
                    String[][] sub = list[i];
                    if (sub != null) {
                        for (int j=0; j<sub.length; j++) {
                            // Each submenu item carries its address string, which copyLink copies
                            // as is.
                            sm.addItem(sub[j][1], EventType.EVENT_COPY_LINK, 0, sub[j][1], listener); // "Copy Link"
                        }
                    }
                }
                m.getItemWithID(4).addSubMenu(sm);
            }
        }
        
        /*
         * Offer the send-via providers and bookmarking
         */
        if (id == ResourceIDs.ID_LINK_URL_CONTEXT_MENU) {
            MenuItem sendItem = m.getItemWithID(2);
            IPCRegistryRecord[] mails = Registrar.getProviderList("send-via");
            // With exactly one provider, item 2 itself targets it; otherwise, including when none
            // are registered, item 2 gets a submenu with one entry per provider.
            if (mails.length == 1) {
                setArg(listener, m, 2, mails[0]); // provider itself as arg
                sendItem.setTitle(StringFormat.fromRsrc(ResourceIDs.ID_LINK_SEND_URL_VIA, mails[0].getMenuItemName()));
                sendItem.setIcon(mails[0].getMenuItemIcon());
            } else {
                Menu mm = new Menu("");
                MenuItem mi;
                for (int i=0; i<mails.length; i++) {
                    mi = new MenuItem(StringFormat.fromRsrc(ResourceIDs.ID_LINK_SEND_VIA,mails[i].getMenuItemName()), EventType.EVENT_SEND_LINK, 0, mails[i], listener);
                    mi.setIcon(mails[i].getMenuItemIcon());
                    mm.addItem(mi);
                }
                sendItem.addSubMenu(mm);
            }
            String[] namedURL = new String[2];
            // Title and URL are packed into a two-element array that the EVENT_ADD_LINK handler
            // unpacks in this order.
            namedURL[0] = getFriendlyName(text, getURL());
            namedURL[1] = getURL();
            setArg(listener, m, 3, namedURL);
        } 
    	return m;
    }

	/**
	 * Keeps the item's event type, what and data from the resource, replaces only the argument,
	 * and routes the event to the given listener. The item with this id must exist in the menu.
	 */
	private final void setArg(Listener listener, Menu m, int id, Object arg) {
		MenuItem mi = m.getItemWithID(id);
		Event e = mi.getEvent();
		e.argument = arg;
		mi.setEvent(listener, e.type, e.what, e.data, e.argument);
	}

	private final void copyLink(Event e) {
		String link = "";
		
		// get the link:
		if (e.argument instanceof Spanned) {
			// A Spanned argument means the menu was opened on this span, so the span's own URL is
			// copied.
			link = mURL;
		} else if (e.argument instanceof String) {
			link = (String)e.argument;
		}
		
		// Strip "phone:"
		String protocol = URLHelper.getProtocol(link);
		if (protocol.equals(URL_PROTOCOL_PHONE)) {
			link = stripProtocol(link);
		}
		
		// Nothing is put on the pasteboard when the argument was neither Spanned nor String, or
		// the stripped link is empty.
		if (!StringUtils.isEmpty(link)) {
			Pasteboard.setString(link);
		}
	}
	
    private final static String stripProtocol(String url) {
    	int index = url.indexOf(':');
    	String result;
    	// With no colon the input is returned unchanged.
    	if (index == -1) {
    		result = url;
    	} else {
    		result = url.substring(index+1);
    	}
    	return result;
    }
    
	/**
	 * Static nested class holding its span explicitly; it can call the span's private copyLink and
	 * read mURL.
	 */
	private static class Handler extends Listener {
		final URLSpan span;

		public boolean receiveEvent(Event e) {
			switch (e.type) {
    	      case EventType.EVENT_OPEN_LINK: /* Click */
	              if (e.argument instanceof Spanned) {
	                	// A Spanned argument goes through the anchor-aware click; a String is
	                	// opened directly as a URL.
	                	return span.click((Spanned) e.argument);
	              } else if (e.argument instanceof String) {
	            	  return span.click((String)e.argument);
	              } else {
	            	  return false;
	              }
          	      
		case EventType.EVENT_SEND_LINK: { /* Send link via some e-mail or other provider */
		    IPCMessage m = new IPCMessage();
		    m.addItem("action", "send");
		    m.addItem("body", span.mURL);
		    // The argument must be the provider record stored by getContextMenu for this event.
		    Registrar.sendMessage((IPCRegistryRecord)e.argument, m, null);
		    return true;
		  }
		  case EventType.EVENT_MAILTO_LINK_ADD_CONTACT: { /* Add to Contacts from mailto */
			  Mailto.addToContactsFrom((String)e.argument).show();
			  return true;
		  }
		  case EventType.EVENT_PHONE_LINK_ADD_CONTACT: { /* Add to Contacts from phone number */
			  AddToContactsHelper helper = AddToContactsHelper.newPhoneInterface(1);
			  String address = (String)e.argument;
			  helper.setPhone(0, address);
			  helper.show();
			  return true;
		  }
		  case EventType.EVENT_COPY_LINK: { /* Copy Link */
			  span.copyLink(e);
			  return true;
		  }
		  case EventType.EVENT_ADD_LINK: { /* Bookmark link */
			  IPCMessage m = new IPCMessage();
			  // Expects the two-element title and URL array built in getContextMenu.
			  String[] namedURL = (String[])e.argument; 
			  m.addItem("action", "add");
			  m.addItem("title", namedURL[0]);
			  m.addItem("url", namedURL[1]);
			  Registrar.sendMessage("bookmarks", m, null);
			  return true;
		  }
		  default: {
			  return super.receiveEvent(e);
		  }
		}
	  }
		private Handler(URLSpan span) {
			this.span = span;
		}
	}
    
    private final String getFriendlyName(Spanned text, String url) {
        // Looks up where this span sits in the text to read the visible link text.
        int start = text.getSpanStart(URLSpan.this);
        int end = text.getSpanEnd(URLSpan.this);
        String friendlyName = StringUtils.substring(text, start, end);

    	// A label that only repeats the URL, ignoring any fragment, becomes an empty title, so the
    	// bookmark is not named after its own URL.
    	if (URLHelper.equalURLNoFragment(url, friendlyName)) {
    		friendlyName = "";
    	}
    	return friendlyName;
    }
    
    static Class loadClass(String name, boolean noMagic) {
	Class result;
	try {
	    result = Class.forName(name);
	} catch (ClassNotFoundException e) {
	    // Rethrown as an Error, so a missing class fails during static initialisation rather than
	    // returning null.
	    throw new NoClassDefFoundError(e.getMessage());
	}
	if (!noMagic)
	    result = result.getComponentType();
	return result;
    }
}
