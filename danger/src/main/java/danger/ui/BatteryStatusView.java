package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.app.Timer;
import danger.system.Bitmaps;
import danger.system.Hardware;
import danger.util.DEBUG;

// ===========================================================================
//
// class BatteryStatusView
//
// This is a broken-out flyweight View subclass that shows the battery icon
// (bars/charging/full), the too-hot/too-cold icons, or the "low battery"
// warning icon (if the battery is critically low).  The BatteryStatusView
// does not keep track of the state of the battery, it merely reflects that
// state.  It listens for battery-level events and updates itself from them.
//
// ===========================================================================

public class BatteryStatusView extends StatusView
{

	// -----------------------------------------------------------------------
	// consts
	private static final int STATUS_VIEW_WIDTH = 24;
	private static final int STATUS_VIEW_HEIGHT = 11;

	private static final int BATTERY_BAR_WIDTH = 2;
	private static final int BATTERY_BAR_HEIGHT = 5;

	private static final int MAX_BATTERY_BARS = 5;

	private static final int ANIMATION_DELAY = 1000;
											// milliseconds between animation frams

	private static final int OUTSIDE_CHOOSER = 0;
	private static final int INSIDE_CHOOSER = 1;

	private static final int VISIBILITY_CHECK_DELAY = 5000;
											// 5 seconds between checks to see 
											// if we're on-screen.  (Don't 
											// animate if we're invisible.)
	private static final int ANIMATION_TIMER = 100;
	private static final int VISIBILITY_TIMER = 101;

	public static final boolean DEBUG_BATTERY_STATUS_VIEW = false;

	// -----------------------------------------------------------------------
	// private vars
	private int mChargingBarCount;
	private boolean mShowBatteryLowIcon;
	private Timer mAnimationTimer;

	private Timer mVisibilityTimer;
	private boolean mVisibleInHierarchy;

	private int mBatteryState;
	private int mBatteryLevel;
	private int mBatteryBars;
	private int mLowBatteryWarningThreshold;

	private int[] mBatteryFrameIcons;
	private int[] mBatteryChargingIcons;
	private int[] mBatteryLowIcons;
	private int[] mBatteryHotIcons;
	private int[] mBatteryColdIcons;

	private boolean mInChooser;
	private int mColor;

	// -----------------------------------------------------------------------
	// public interface
	// refresh the bar color when the style changes
	public void onStyleChanged(int flags)
	{
		// mColor is the bar color used by drawBatteryBars.
		mColor = mStyle.getFrameColor(true, true);
	}

	// -----------------------------------------------------------------------
	// we can't be made any other size
	public void setSize(int width, int height)
	{
		// The size is fixed at 24x11; the constructor calls super.setSize to get past these
		// overrides.
		DEBUG.p("ERROR: Cannot call setSize(width, height) on a BatteryStatusView!");
	}

	public void setWidth(int width)
	{
		DEBUG.p("ERROR: Cannot call setWidth(width) on a BatteryStatusView!");
	}

	public void setHeight(int height)
	{
		DEBUG.p("ERROR: Cannot call setHeight(height) on a BatteryStatusView!");
	}

	// -----------------------------------------------------------------------
	// paint
	public void paint(Pen p)
	{
		// Paint is how the view notices it has become visible, because the visibility timer only
		// runs while it is visible.
		onVisibilityUpdate();

		try
		{
			// too hot / too cold
			if (mBatteryState == 275 || mBatteryState == 531)
			{
				// The hot and cold icons replace the frame and bars entirely.
				p.drawBitmap(1, 0, mBatteryState == 275
					? Bitmaps.get(mBatteryHotIcons[getIconIndex()]) : Bitmaps.get(mBatteryColdIcons[getIconIndex()]));
			}
			else
			{
				// flat portion
				drawBatteryFrame(p);

				switch (mBatteryState)
				{
					// charging
					case 7:
						drawBatteryBars(p, mChargingBarCount);
						p.drawBitmap(1, 0, Bitmaps.get(mBatteryChargingIcons[getIconIndex()]));

						break;

					// fully charged
					case 15:
						drawBatteryBars(p, MAX_BATTERY_BARS);

						break;

					default:
					{
						if (mBatteryLevel < mLowBatteryWarningThreshold)
						{
							if (mShowBatteryLowIcon)
							{
								// Centers the low-battery icon on x = 12, half of the 24-pixel
								// view width.
								p.drawBitmap(12 - Bitmaps.get(mBatteryLowIcons[getIconIndex()]).getWidth() / 2, 0,
									Bitmaps.get(mBatteryLowIcons[getIconIndex()]));
							}
						}
						else
						{
							// Rounds to the nearest multiple of 200, e.g. level 500 gives 600 /
							// 200 = 3 bars and level 1000 gives 5 bars.
							mBatteryBars = (mBatteryLevel + 100) / 200;
							drawBatteryBars(p, mBatteryBars);
						}

						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions during paint are logged here and do not propagate to the caller.
			DEBUG.p("EXCEPTION in BatteryStatusView! = " + e);
			DEBUG.p("*** SHOW ALEX ***");
			e.printStackTrace();
		}
	}

	// -----------------------------------------------------------------------
	// receiveEvent
	public boolean receiveEvent(Event event)
	{
		int eventType = event.type;

		switch (eventType)
		{
			// timer
			case Event.EVENT_TIMER:
			{
				// Other timer data values are ignored, but the event is still consumed.
				if (event.data == ANIMATION_TIMER)
				{
					mShowBatteryLowIcon = !mShowBatteryLowIcon;

					// From 0 the count runs 1, 2, 3, 4, 5 and then cycles 2, 3, 4, 5, so the
					// charging animation never drops below two bars.
					if (++mChargingBarCount > MAX_BATTERY_BARS)
					{
						mChargingBarCount = 2;
					}

					// The low icon toggles and the charging bars advance once per 1000 ms tick.
					invalidate();
				}
				else if (event.data == VISIBILITY_TIMER)
				{
					onVisibilityUpdate();
				}

				return true;
			}

			// battery level: state in the high 16 bits, level in the low 16 bits
			case Event.EVENT_POWER:
			{
				final int lvl = event.what & 0xFFFF;
				// The unsigned shift keeps the state from being sign-extended; what = 0x000703E8
				// gives state 7 and level 1000.
				final int state = event.what >>> 16;

				setBatteryStateAndLevel(state, lvl);
	
				return true;
			}

			default:
				return super.receiveEvent(event);
		}
	}

	// -----------------------------------------------------------------------
	// setBatteryStateAndLevel

	private final void setBatteryStateAndLevel()
	{
		setBatteryStateAndLevel(Hardware.getBatteryState(), Hardware.getBatteryLevel());
	}
	
	private final void setBatteryStateAndLevel(int state, int lvl)
	{
		// set up variables
		if (mBatteryLevel != lvl || mBatteryState != state)
		{
			mBatteryLevel = lvl;
			mBatteryState = state;

			updateAnimationTimer();
		}

		// then redraw.  (:
		invalidate();
	}

	private final void updateAnimationTimer()
	{
		// The animation runs only for the charging state or a low level, and only while visible,
		// so an off-screen view keeps no one-second timer.
		if ((mBatteryState == 7 || mBatteryLevel < mLowBatteryWarningThreshold)
						&& isVisibleInHierarchy())
		{
			// start timer
			if (mAnimationTimer == null)
			{
				mAnimationTimer = new Timer(ANIMATION_DELAY, true, this, ANIMATION_TIMER, null);
				mAnimationTimer.start();
			}
		}
		else
		{
			// nuke the timer, if it exists
			if (mAnimationTimer != null)
			{
				mAnimationTimer.stop();
				mAnimationTimer = null;
			}
		}
	}

	// -----------------------------------------------------------------------
	// private interface

	// -----------------------------------------------------------------------
	// drawBatteryFrame - draw the battery frame region

	private final void drawBatteryFrame(Pen p)
	{
		p.drawBitmap(0, 0, Bitmaps.get(mBatteryFrameIcons[getIconIndex()]));
	}

	// -----------------------------------------------------------------------
	// drawBatteryBars - draw the battery status bars

	private final void drawBatteryBars(Pen p, int numberOfBars)
	{
		int left = 4;

		p.setColor(mColor);

		for (int i = 0; i < numberOfBars; left += BATTERY_BAR_WIDTH + 1, i++)
		{
			// Each bar is 2 px wide with a 1 px gap, so five bars start at x = 4, 7, 10, 13 and
			// 16.
			p.fillRect(left, 3, left + BATTERY_BAR_WIDTH, 8);
		}
	}

	// -----------------------------------------------------------------------
	// debugBatteryStatusView - the straight and narrow

	public static void debugBatteryStatusView()
	{
		// first the window
		Window w = new Window(0, 0, 48, 22);
		w.centerOnScreen();

		// the window's contents
		BatteryStatusView bsv = new BatteryStatusView();
		bsv.setPosition(12, 5);
		bsv.show();
		w.addChild(bsv);
		w.show();
	}

	// -----------------------------------------------------------------------
	// onVisibilityUpdate -- called from paint() and the visibility timer
	private final void onVisibilityUpdate()
	{
		final boolean visible = isVisibleInHierarchy();

		if (visible != mVisibleInHierarchy)
		{
			// visibility has changed
			mVisibleInHierarchy = visible;

			// update 
			if (visible)
			{
				setBatteryStateAndLevel();
			}

			// so check to see if we mess with the animation timer
			updateAnimationTimer();

			if (visible)
			{
				// check to see if we mess with the visibility timer
				if (mVisibilityTimer == null)
				{
					// While visible, the view rechecks every 5 seconds, since paint may not be
					// called once it is hidden.
					mVisibilityTimer = new Timer(VISIBILITY_CHECK_DELAY, true, this, VISIBILITY_TIMER, null);
					mVisibilityTimer.start();
				}
			}
			else
			{
				// The visibility timer exists exactly while mVisibleInHierarchy is true, so it is
				// non-null here.
				mVisibilityTimer.stop();
				mVisibilityTimer = null;
			}
		}
	}

	// -----------------------------------------------------------------------
	// getIconIndex -- returns the index of the icon to use
	private final int getIconIndex()
	{
		// Selects slot 0 or 1 in each of the two-element icon arrays.
		return mInChooser ? INSIDE_CHOOSER : OUTSIDE_CHOOSER;
	}

	// -----------------------------------------------------------------------
	// set to true if IN the ChooseMenu
	public void setInChooser(boolean inChooseMenu)
	{
		mInChooser = inChooseMenu;
	}

	// -----------------------------------------------------------------------
	// constructor
	public BatteryStatusView()
	{
		// cool-dude 24x11 is our height and width for now
		super.setSize(STATUS_VIEW_WIDTH, STATUS_VIEW_HEIGHT);

		// and we can't have the focus, so there!
		setAcceptFocus(false);
		mAnimationTimer = null;

		// nafup
		mBatteryFrameIcons = new int[2];
		// Index 0 is the icon for outside the chooser, index 1 for inside, as chosen by
		// getIconIndex.
		mBatteryFrameIcons[OUTSIDE_CHOOSER] = -1106;
		mBatteryFrameIcons[INSIDE_CHOOSER] = -1107;

		mBatteryChargingIcons = new int[2];
		mBatteryChargingIcons[OUTSIDE_CHOOSER] = -1112;
		mBatteryChargingIcons[INSIDE_CHOOSER] = -1113;

		mBatteryLowIcons = new int[2];
		mBatteryLowIcons[OUTSIDE_CHOOSER] = -1114;
		mBatteryLowIcons[INSIDE_CHOOSER] = -1115;

		mBatteryHotIcons = new int[2];
		mBatteryHotIcons[OUTSIDE_CHOOSER] = -1108;
		mBatteryHotIcons[INSIDE_CHOOSER] = -1109;

		mBatteryColdIcons = new int[2];
		mBatteryColdIcons[OUTSIDE_CHOOSER] = -1110;
		mBatteryColdIcons[INSIDE_CHOOSER] = -1111;

		// get the current battery stuff
		setBatteryStateAndLevel();

		// get battery low warning level
		mLowBatteryWarningThreshold = ResourceDatabase.getSysInt(-8086);

		// register for battery-level events
		Application.registerForEvent(this, -15);

		// get the color
		mColor = mStyle.getFrameColor(true, true);
	}
}
