/*
 * Plays tone sequences through the tone device: realize installs a built-in default sequence as
 * the player's data, and an anonymous ToneControl lets the caller replace that data while the
 * player is realized. getControl checks the superclass first and falls back to the ToneControl.
 * close drops it.
 */
package javax.microedition.media;

import danger.audio.Format;

import javax.microedition.media.control.ToneControl;

final class ToneDevicePlayer extends AbstractPlayer
{
	// Default tone sequence, used until one is set through the ToneControl.
	private static final byte[] NO_SONG = {
		(byte)0xFE, (byte)0x01, (byte)0xF8, (byte)0x00,
	};
	
	private ToneControl mToneControl;

	@Override
	public final void realize()
	{
		ensureNotClosed();
		// The default is installed only on the first realize, so a later call cannot overwrite a
		// sequence already set through the ToneControl.
		if (getState() == UNREALIZED) {
			setData(NO_SONG);
			setState(REALIZED);
		}
	}
	
	@Override
	public final void close()
	{
		super.close();
		mToneControl = null;
	}
	
	@Override
	public final Control[] getControls()
	{
		ensureNotClosedOrUnrealized();
		return new Control[] {
			getControl("VolumeControl"),
			mToneControl,
		};
	}
	
	@Override
	public final Control getControl(String controlType)
	{
		Control retval = super.getControl(controlType);
		if (retval == null) {
			// Both the short name and the fully qualified interface name select the tone control.
			if (controlType.equals("ToneControl")
				|| controlType.equals(ToneControl.class.getName())) {
				retval = mToneControl;
			}
		}
		return retval;
	}
	
	private final void initToneControl()
	{
		mToneControl = new ToneControl() {
			@Override
			public final void setSequence(byte[] sequence)
			{
				// A sequence may only be set while realized, and it must
				// be recognized as a tone sequence.
				final int state = getState();
				if (state != REALIZED) {
					throw new IllegalStateException();
				} else if ((sequence == null)
					|| !Manager.MIDP.equalsIgnoreCase(
						Format.determineMimeType(sequence))) {
					throw new IllegalArgumentException("invalid sequence");
				}
				// The array is cloned, so later changes to the caller's array do not alter the
				// player's data.
				setData(sequence.clone());
			}
		};
	}

	ToneDevicePlayer() throws MediaException
	{
		// The tone-sequence content type is fixed for this player.
		super(Manager.MIDP);
		initToneControl();
	}
}
