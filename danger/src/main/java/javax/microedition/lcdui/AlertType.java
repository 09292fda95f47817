/*
 * Pairs each alert kind with a feedback beep from Meta; playSound checks its display argument,
 * then plays the stored beep through Meta.play.
 */
package javax.microedition.lcdui;

import danger.audio.Meta;

/** The kind of an Alert (MIDP 2.0); each plays its own feedback sound. */
public class AlertType {
	public static final AlertType INFO = new AlertType(Meta.BEEP_COMMAND_ACCEPTED);
	public static final AlertType WARNING = new AlertType(Meta.BEEP_ACTION_FAIL);
	public static final AlertType ERROR = new AlertType(Meta.BEEP_COMMAND_REJECTED);
	public static final AlertType ALARM = new AlertType(Meta.BEEP_COMMAND_ACCEPTED);
	public static final AlertType CONFIRMATION = new AlertType(Meta.BEEP_ACTION_SUCCESS);

	private final int mSound;

	/**
	 * Subclasses get Meta.INVALID as their sound, so playSound returns false for them without
	 * playing anything.
	 */
	protected AlertType() {
		this(Meta.INVALID);
	}

	private AlertType(int sound) {
		mSound = sound;
	}

	/** Plays this type's sound; false when there is no display or no sound. */
	public boolean playSound(Display display) {
		// A null display is rejected with NullPointerException before the sound is looked at.
		if (display == null) {
			throw new NullPointerException();
		}
		if (mSound == Meta.INVALID) {
			return false;
		}
		Meta.play(mSound);
		return true;
	}
}
