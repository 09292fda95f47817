package javax.microedition.lcdui;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.View;
import danger.ui.WindowManager;
import danger.util.VectorUtils;

import java.util.Vector;

public abstract class Displayable {

	public String getTitle() {
		synchronized(getDisplayLock()) {
			return mTitle;
		}
	}

	public void setTitle(String s) {
		synchronized(getDisplayLock()) {
			mTitle = s;
			displayableChanged();
		}
	}

	public void setTicker(Ticker ticker) {
		synchronized(getDisplayLock()) {
			mTicker = ticker;
			displayableChanged();
		}
	}

	public Ticker getTicker() {
		synchronized(getDisplayLock()) {
			return mTicker;
		}
	}

	public boolean isShown() {
		synchronized(getDisplayLock()) {
			return mDisplay != null &&
			this == mDisplay.getUnsafeCurrent() &&
			getDangerViewNoRebuild() != null && 
			getDangerViewNoRebuild().isVisible() &&
			WindowManager.isApplicationActive(Application.getCurrentApp());
		}
	}

	public void addCommand(Command cmd) {
		if (cmd == null) {
			throw new NullPointerException();
		}

		synchronized(getDisplayLock()) {
			if (VectorUtils.insertUniqueSorted(mCommands, cmd, Command.COMPARATOR) >= 0) {
				displayableChanged();
			}
		}
	}

	public void removeCommand(Command cmd) {
		synchronized(getDisplayLock()) {		
			if (cmd != null &&
					VectorUtils.eqRemoveElement(mCommands, cmd) >= 0) {
				displayableChanged();
			}
		}
	}

	public void setCommandListener(CommandListener l) {
		synchronized(getDisplayLock()) {
			mCommandListener = l;
		}
	}

	public int getWidth() {
		synchronized(getDisplayLock()) {
			return Display.getWidth(mDisplay);
		}
	}

	public int getHeight() {
		synchronized(getDisplayLock()) {
			return Display.getHeight(mDisplay, mFullScreen);
		}
	}

	protected void sizeChanged(int w, int h) {
	}

	/////////////////////////////////////////////////////////////////////////////
	//  package
	//

	final Object getDisplayLock() {
		return (mDisplay != null) ? mDisplay.DISPLAY_LOCK : Application.getCurrentApp();
	}

	final void maybeSizeChanged() {
		final int newWidth = getWidth();
		final int newHeight = getHeight();
		if (mLastWidth != newWidth ||
				mLastHeight != newHeight) {
			mLastWidth = newWidth;
			mLastHeight = newHeight;

			sizeChanged(newWidth, newHeight);
		}
	}

	final void setDisplay(Display display) {
		mDisplay = display;
	}

	void displayableChanged() {
		if (mDisplay != null) {
			mDisplay.displayableChanged(this);
		}
	}

	void addCommandsToMenu(Menu menu) {
		addCommandsToMenu(menu, mCommands);
	}


	final void addCommandsToMenu(Menu menu, Vector commands) {
		boolean backAllocated = false;
		boolean cancelAllocated = false;
		boolean xAllocated = false;
		boolean pAllocated = false;				

		final int size = commands.size();

		for(int i = 0; i < size; i++) {
			final Command cmd = (Command)commands.elementAt(i);

			final MenuItem mi = menu.addItem(cmd.getBestLabel(), cmd.getCommandType(), 0, cmd, mListener);

			switch (cmd.getCommandType()) {
			case Command.BACK:
			case Command.OK:
				if (!backAllocated) {
					mi.setShortcut('\u0002');
					backAllocated = true;
				}
				break;
			case Command.CANCEL:
			case Command.STOP:
				if (!cancelAllocated) {
					mi.setShortcut('\u0010');
					cancelAllocated = true;
				}
				break;
			case Command.HELP:
				if (!pAllocated) {
					mi.setShortcut('P');
					pAllocated = true;
				}
				break;		
			case Command.EXIT:
				if (!xAllocated) {
					mi.setShortcut('Q');
					xAllocated = true;
				}
				break;
			}
		}
	}

	void setFullScreenMode(boolean mode) {
		if (mFullScreen != mode) {
			mFullScreen = mode;
			sizeChanged(getWidth(), getHeight());
			displayableChanged();
		}
	}

	boolean getFullScreenMode() {
		return mFullScreen;
	}

	/////////////////////////////////////////////////////////////////////////////
	// package constructor
	//

	Displayable() {
		init();
	}

	/////////////////////////////////////////////////////////////////////////////
	// side-specific subclass responsibility
	//

	abstract View getDangerView();

	View getDangerViewNoRebuild() {
		return getDangerView();
	}

	void tearDown() {
	}

	void adjustActionMenuState(Menu actionMenu) {
	}

	/////////////////////////////////////////////////////////////////////////////
	// private
	//

	private final void init() {
		mLastWidth = Integer.MIN_VALUE;
		mLastHeight = Integer.MIN_VALUE;
		mCommands = new Vector();

		mListener = new Listener() {
			public final boolean receiveEvent(Event e) {
				synchronized(getDisplayLock()) {
					if (mCommandListener != null) {
						mCommandListener.commandAction((Command)e.argument, Displayable.this);
						return true;
					} else {
						return false;
					}
				}
			}
		};		
	}

	Display mDisplay;
	private boolean mFullScreen;

	private String mTitle;
	private Ticker mTicker;
	CommandListener mCommandListener;
	private int mLastWidth;
	private int mLastHeight;

	Vector mCommands;
	Listener mListener;
}
