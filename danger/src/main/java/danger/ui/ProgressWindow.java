package danger.ui;

import danger.app.Event;
import danger.app.Timer;

/**
	A window that displays a message and an animated progress indicator, to
	inform the user of the system's progress during some operation.
	
	@see	ProgressBar
	@see	MessageWindow
 */
public final class ProgressWindow extends DialogWindow {
	final static int GAP = 4;
	final static int LEFT_MARGIN = 5;
	final static int TOP_MARGIN = 10;
	final static int RIGHT_MARGIN = 5;
	final static int BOTTOM_MARGIN = 5;
	
	ProgressBar	mProgressbar;
	StaticText mProgressText;
	Timer mTimer;
	
	public final boolean receiveEvent(Event e) {
		switch(e.type) {
			// timer tick: animate the progress bar
			case Event.EVENT_TIMER:
				mProgressbar.advanceState();
				// advanceState skips invalidate on the wrap step and at the maximum. This call
				// repaints on every tick regardless.
				mProgressbar.invalidate();
				return true;
			default:
				return super.receiveEvent(e);
		}
	}
	
	/**
		Set the window's progress text.
		@see	ProgressWindow#setProgressText(CharSequence)
	 */
	public final void setProgressText(String msg) {
		mProgressText.setText(msg);
	}
	
	/**
		Set the window's progress text.
	
		@param	msg	the progress text
		@see		#setProgressText(String)
	 */
	public final void setProgressText(CharSequence msg) {
		mProgressText.setText(msg);
	}
	
	/**
	 * Sets the bar to percent of its range (0-100); a negative value makes it a throbber again.
	 */
	public final void setProgress(int percent) {
		mProgressbar.setValue(percent);
		mProgressbar.invalidate();
	}

	/**
	 * Lays the window out again after its contents changed.
	 */
	public final void layout() {
		layoutFrameButtons();
	}

	/**
		Stop progress bar.
	 */
	public final void stop() {
		// mTimer is created in show(), so this requires show() to have been called first.
		mTimer.stop();
	}
	
	/**
	 *  Show the progress window.
	 *  The progress bar will start animating by automatically advancing until stop is called
	 *  @see	#stop()
	 */
	public final void show() {
		super.show();
		// The timer is created once, on the first show, and reused on later shows.
		if (mTimer == null) {
			mTimer = new Timer(200, true, this);
		}
		mTimer.start();
	}
	
	/**
	 *  Hide the progress window.
	 *  Stops the progress bar from advancing
	 */
	public final void hide() {
		super.hide();
		// Hiding stops the timer, so a hidden window no longer animates.
		mTimer.stop();
	}
	
	public final String getSleepScreenMessage() {
		return mProgressText.toString();
	}
	
	/**
		Create a progress window.
		<p><b>Example</b><blockquote><pre>
		  ProgressWindow progressWindow=new ProgressWindow("Loading...");
		  progressWindow.showCentered();
		  while(loading)
		  {
		    ... do some loading stuff
		  }
          ... when done
		  progressWindow.stop();
		  progressWindow.hide();
		  progressWindow=null;
		</pre></blockquote>
		@param	title		the text of the window title
	 */
	public ProgressWindow(String title) {
		this(title, 0);
	}
	
	public ProgressWindow(String title, int windowStyle) {
		super(title, windowStyle, true);
		Font font = Font.findBoldSystemFont();
		
		int w = Screen.getWidth();
		// The bar takes 70% of the screen width minus the margins. On a 240-pixel screen that is
		// 168 - 10 = 158.
		int barWidth = ((w * 70) / 100) - LEFT_MARGIN - RIGHT_MARGIN;
		
		// create the progress bar
		int def = 100;
		mProgressbar = new ProgressBar(0, 0, def);
		mProgressbar.setWidth(barWidth);
		mProgressbar.setPosition(0, 0);
		// A negative value switches the bar to throbber mode. setValue widens the bar if it is
		// under 21 pixels.
		mProgressbar.setValue(-1);
		addChild(mProgressbar);
		mProgressbar.show();
		
		// add progress text
		mProgressText = new StaticText("");
		Layout.positionBelow(mProgressText, mProgressbar, GAP);
		mProgressText.setLeft(LEFT_MARGIN);
		// The text area is one bold line tall and as wide as the bar.
		mProgressText.setSize(barWidth, font.getAscent() + font.getDescent());
		addChild(mProgressText);
		mProgressText.show();

		// set the window's borders around the content
		setBorders(LEFT_MARGIN, TOP_MARGIN, RIGHT_MARGIN, BOTTOM_MARGIN);
	}

}
