package danger.ui;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.SystemEventIds;
import danger.app.Timer;
import danger.audio.AudioManager;
import danger.audio.PreviewTone;
import danger.audio.RingToneObject;
import danger.audio.ToneGallery;
import danger.system.Strings;

import java.util.Vector;

/**
 * A menu offering the ring tones of the gallery, grouped in submenus,
 * with preview and an optional "Record..." item.
 */
public class RingTonePickerMenu extends Menu
{
	private Timer mPreviewTimer;
	private Event mSelectEvent;
	private int mGroupFilter;

	protected void onEnter()
	{
		AudioManager.registerForAudioEvents(this);
		super.onEnter();
	}

	protected void onExit()
	{
		AudioManager.unregisterForAudioEvents(this);
		super.onExit();
	}

	Menu createSubmenuForGroup(String name, int filter, int rights)
	{
		Vector tonenames = ToneGallery.getNamesFromGroup(name, filter, rights);
		int n = tonenames.size();
		if (n == 0) return null;
		Menu m = new RingTonePickerSubMenu(this, this);
		m.setAutoHideIfIdle(false);
		m.setSelectionChangedListener(this, SELECTION_CHANGE);

		for (int i=0;i<n;i++)
		{
			String tonename = (String)tonenames.elementAt(i);
			int id = ToneGallery.getIDFromNameAndGroup(tonename, name);
			RingToneObject rto = new RingToneObject(id);
			MenuItem mi = m.addItem(tonename, SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE, 0, rto, this);
			mi.setUserData(rto);
		}
		return m;
	}

    public boolean receiveEvent(Event e)
	{
		MenuItem mi = null;
		Event ret;

        switch (e.type)
		{
			case RECORD_RING_TONE_EXIT:
			{
				stopTonePlaybackTimer();
				stopPreview();
				// The caller's select event is copied, so the original is reused unchanged for
				// each selection; the copy carries the recording.
				ret = new Event(mSelectEvent);
				ret.argument = ((AudioRecordWindow)e.argument).getRingToneObject();
				sendEvent(ret);
				return true;
			}
            case RECORD_RING_TONE:
            {
                stopTonePlaybackTimer();
                stopPreview();
				ret = new Event(this, RECORD_RING_TONE_EXIT);
				AudioRecordWindow arw = AudioRecordWindow.create(ret, null, false);
				ret.argument = arw;
                arw.show();
				return true;
            }
			case SELECTION_CHANGE:
			{
				mi = (MenuItem)e.argument;
				RingToneObject rto = (RingToneObject)mi.getUserData();
				if(rto != null) startTonePlaybackTimer(rto);
				else
                {
					stopTonePlaybackTimer();
					stopPreview();
                }
				return true;
			}
			case SystemEventIds.RING_TONE_PICKER_MENU_LOST_FOCUS:	// focus lost
			{
				stopTonePlaybackTimer();
				stopPreview();
				return true;
			}
			case SystemEventIds.RING_TONE_PICKER_SELECT_RING_TONE:	// ring tone selected
			{
				stopTonePlaybackTimer();
				stopPreview();
				// The copy carries the RingToneObject of the chosen gallery item.
				ret = new Event(mSelectEvent);
				ret.argument = e.argument;
				sendEvent(ret);
				return true;
			}
			case Event.EVENT_TIMER:	// preview timer fired
			{
				startPreview((RingToneObject)e.argument);
				return true;
			}
			// Keys other than -5 and -6 fall out of the switch and go to the superclass.
			case -18:	// key event
			{
				switch (e.what)
				{
					case -6:
					case -5:
					{
						stopTonePlaybackTimer();
						stopPreview();
						exitMenu(false);
						return true;
					}
				}
			}
		}
        return super.receiveEvent(e);
	}

	private static final int RECORD_RING_TONE = -33070;
	private static final int RECORD_RING_TONE_EXIT = -33071;
	private static final int SELECTION_CHANGE = -33069;

	static final int TIME_BEFORE_PLAYBACK = 700;

	private final void startTonePlaybackTimer(Object o)
	{
		stopTonePlaybackTimer();
		// A new timer is made per selection and carries the tone itself, which the -26 case casts
		// back to a RingToneObject.
		mPreviewTimer = new Timer(TIME_BEFORE_PLAYBACK, false, this, o);
		mPreviewTimer.start();
	}

	private final void stopTonePlaybackTimer()
	{
		if(mPreviewTimer != null)
		{
			mPreviewTimer.stop();
			// Clearing the reference makes repeated stops do nothing, since the check above is
			// then false.
			mPreviewTimer = null;
		}
	}

	private final void startPreview(RingToneObject rto)
	{
		int loop = 2;
		stopPreview();

		/*
		 * the loop mode depends on the group filter
		 */
		if ((mGroupFilter & 1) == 1) loop = 3;
		if ((mGroupFilter & 2) == 2) loop = 0;
		PreviewTone.play(rto, null, loop);
	}

	public void stopPreview()
	{
		PreviewTone.stop();
	}

	/**
	 * Creates a menu without a record item.
	 */
	public RingTonePickerMenu(Event event)
	{
		this(event, false);
	}

	/**
	 * Creates a menu with the default group filter.
	 */
	public RingTonePickerMenu(Event event, boolean canRecord)
	{
		this(event, canRecord, 138, 0x0);
	}

	/**
	 * Use this form when instantiating a menu with class so that you can set
	 * the group filter correctly.
	 *
	 * @param event      Event delivered when item is hit.
	 * @param canRecord  true if the menu should contain a "Record..." item
	 * @param filter     Specifies which groups are desired
	 * @param rights     Specifies the rights filter
	 */
	public RingTonePickerMenu(Event event, boolean canRecord, int filter, int rights)
	{
		super("");

		mSelectEvent = event;
		// Only the filter is kept, since startPreview needs it for the loop mode; rights are used
		// only while building the items.
		mGroupFilter = filter;

		if (canRecord)
		{
			MenuItem m = addItem(Strings.get(-9386), RECORD_RING_TONE, 0,
                                                                null, this);
			m.setIcon(ResourceDatabase.getSysBitmap(-7608));
			m.setShortcut('\u0011');
            // The divider is added only together with the record item.
            addDivider();
		}

		Vector groupnames = ToneGallery.getGroupNames(filter, rights);
		int n = groupnames.size();
		boolean imports = false;
		String importgroupname = Strings.get(-9096);
		for (int i=0;i<n;i++)
		{
			String groupname = (String)groupnames.elementAt(i);
			if (groupname.equals(importgroupname))
				imports = true;
			else
			{
				// make the submenu for this group, then
				// add a normal item, then add the submenu
				// to the item.
				Menu submenu = createSubmenuForGroup(groupname, filter, rights);
				if (submenu != null)
					addItem(groupname).addSubMenu(submenu);
			}
		}
		// The import group is added after all other groups.
		if (imports)
		{
			// make the "imported gallery"
			Menu submenu = createSubmenuForGroup(importgroupname, filter, rights);
			if (submenu != null)
				addItem(importgroupname).addSubMenu(submenu);
		}
	}

	/***********************************************************
	 * PRIVATE INNER CLASS RingTonePickerSubMenu
	 */
	private static class RingTonePickerSubMenu extends Menu
	{
		private Control mParent;
		final RingTonePickerMenu owner;

		public void onExit()
		{
            // mParent is the RingTonePickerMenu, so closing a submenu stops its preview.
            mParent.sendEventToWindow(new Event(mParent, SystemEventIds.RING_TONE_PICKER_MENU_LOST_FOCUS));
		}

		public RingTonePickerSubMenu(RingTonePickerMenu menu, Control inParent)
		{
			super("");
			owner = menu;
			mParent = inParent;
			enablePrefixHilite(true);
		}
	}
}
