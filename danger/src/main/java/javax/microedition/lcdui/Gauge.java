/*
 * Holds the gauge's maximum and value and builds one of two Danger controls on demand.
 * setMaxValueImpl and setValueImpl enforce the ranges. The public setters run under the display
 * lock and push a new value into an existing control, while a change of maximum drops the control
 * so that getDangerView rebuilds it with the new range.
 */
package javax.microedition.lcdui;

import danger.ui.Control;
import danger.ui.ProgressBar;
import danger.ui.Slider;
import danger.ui.View;

/**
 * A bar graph of a value in 0..maxValue (MIDP 2.0). An interactive gauge is a Slider the user
 * moves, telling the Form's ItemStateListener; a non-interactive one is a ProgressBar, which
 * with an INDEFINITE maximum shows a throbber.
 */
public class Gauge extends LabelledItem {
	public static final int INDEFINITE = -1;
	public static final int CONTINUOUS_IDLE = 0;
	public static final int INCREMENTAL_IDLE = 1;
	public static final int CONTINUOUS_RUNNING = 2;
	public static final int INCREMENTAL_UPDATING = 3;

	private final boolean mInteractive;
	private int mMaxValue;
	private int mValue;
	private Control mView;

	public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
		// Must be set before setMaxValueImpl, which reads it to allow INDEFINITE only for
		// non-interactive gauges.
		mInteractive = interactive;
		setMaxValueImpl(maxValue);
		setValueImpl(initialValue);
		setLabel(label);
	}

	public void setValue(int value) {
		synchronized (getDisplayLock()) {
			setValueImpl(value);
			if (mView instanceof ProgressBar) {
				// Incremental updating on an indefinite bar advances the throbber one step per
				// call instead of setting a value.
				if (mValue == INCREMENTAL_UPDATING && mMaxValue == INDEFINITE) {
					((ProgressBar) mView).advanceState();
				} else {
					mView.setValue(barValue());
				}
			} else if (mView != null) {
				mView.setValue(mValue);
			}
		}
	}

	public int getValue() {
		synchronized (getDisplayLock()) {
			if (mView instanceof Slider) {
				// The user may have moved the slider, so its position is copied back before
				// returning.
				mValue = ((Slider) mView).getValue();
			}
			return mValue;
		}
	}

	public void setMaxValue(int maxValue) {
		synchronized (getDisplayLock()) {
			boolean wasIndefinite = mMaxValue == INDEFINITE;
			setMaxValueImpl(maxValue);
			// If the bar stays definite, the old value is clamped to the new maximum, so 80
			// becomes 50 under a maximum of 50. A switch between definite and indefinite resets
			// the value to 0, which is also CONTINUOUS_IDLE.
			if (wasIndefinite == (maxValue == INDEFINITE)) {
				setValueImpl(mValue);
			} else {
				setValueImpl(maxValue == INDEFINITE ? CONTINUOUS_IDLE : 0);
			}
			mView = null;
			itemLayoutChanged();
		}
	}

	public int getMaxValue() {
		synchronized (getDisplayLock()) {
			return mMaxValue;
		}
	}

	public boolean isInteractive() {
		return mInteractive;
	}

	View getDangerView() {
		if (mView == null) {
			if (mInteractive) {
				Slider slider = new Slider(0, mValue, mMaxValue);
				Form form = getForm();
				if (form != null) {
					// Slider moves are reported only if the gauge is already in a Form when the
					// control is built.
					slider.setEvent(form.mItemListener, 1, 0, this);
				}
				mView = slider;
			} else {
				// An indefinite bar gets a range of 0..100, since barValue then only yields -1 or
				// 0.
				mView = new ProgressBar(0, barValue(), mMaxValue == INDEFINITE ? 100 : mMaxValue);
			}
		}
		return mView;
	}

	/** The ProgressBar value: a negative one makes it a throbber (running indefinite gauge). */
	private final int barValue() {
		if (mMaxValue != INDEFINITE) {
			return mValue;
		}
		return (mValue == CONTINUOUS_RUNNING || mValue == INCREMENTAL_UPDATING) ? -1 : 0;
	}

	private final void setMaxValueImpl(int maxValue) {
		if (maxValue <= 0 && !(maxValue == INDEFINITE && !mInteractive)) {
			throw new IllegalArgumentException("invalid maxValue");
		}
		mMaxValue = maxValue;
	}

	private final void setValueImpl(int value) {
		if (mMaxValue == INDEFINITE) {
			if (value < CONTINUOUS_IDLE || value > INCREMENTAL_UPDATING) {
				throw new IllegalArgumentException("invalid value for an indefinite gauge");
			}
			mValue = value;
		} else {
			// A definite gauge clamps instead of throwing: with a maximum of 10, 15 becomes 10 and
			// -3 becomes 0.
			mValue = value < 0 ? 0 : (value > mMaxValue ? mMaxValue : value);
		}
	}
}
