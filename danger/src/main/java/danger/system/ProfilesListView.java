/*
 * Draws each row of a sound-profile list: a dot marks the current profile, then the profile name
 * in bold, then a speaker icon scaled to the loudest of its three volumes, then a buzz or flash
 * icon; all bitmaps come from the parent window.
 */
package danger.system;

import danger.app.Event;
import danger.audio.Profile;
import danger.audio.ProfileGallery;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.ListView;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;

class ProfilesListView extends ListView {
	/**
	 * Owning window that supplies the shared dot, mute, speaker, buzz and flash bitmaps.
	 */
	SoundControlsWindow mParent;
	
	public void drawListItem(Pen pen, MenuItem inItem, Rect inRect, boolean isSelected) {
		pen.setColor(mStyle.getLabelColor(isEnabled(), isSelected));
		
		Event e = inItem.getEvent();
		// Each item's event argument must be a Profile, or this cast throws ClassCastException.
		Profile pf = (Profile) e.argument;
		int xLoc = inRect.left;
		if (pf.compareTo(ProfileGallery.getCurrent())) {
			pen.drawBitmap(xLoc, inRect.top + 4, mParent.mIconDot, isSelected);
		}
		// The name starts 7 pixels in even when no dot is drawn, so names stay aligned.
		xLoc += 7;  // width of icon.
		pen.drawText(xLoc, inRect.top + mFont.getAscent(), pf.getName());
		
		// Draw the volume icons as an inset from the right hand side of the draw Rect.
		xLoc = (inRect.right - inRect.left) - 50;
		int highestVol = Math.max(pf.getForegroundVolume(),
								   Math.max(pf.getBackgroundVolume(),
		                                    pf.getSystemVolume()));
		Bitmap volIcon;
		if (highestVol == 0) {
			volIcon = mParent.mIconMute;
		}
		else {
			// With 4 speaker icons and a max of 10, volume 10 gives 40/11 = 3 and volume 2 gives
			// 8/11 = 0; the +1 keeps the index in range when volume equals the max.
			int iconIndex = highestVol * mParent.mSpeakerIcons.length / (pf.getMaxVolume() + 1);
			volIcon = mParent.mSpeakerIcons[iconIndex];
		}
		pen.drawBitmap(xLoc, inRect.top + 1, volIcon, isSelected);
		
		xLoc += 30; // width of icons.
		// Buzz takes precedence, so at most one of the two icons is drawn.
		if (pf.allowBuzz()) {
			pen.drawBitmap(xLoc, inRect.top, mParent.mIconBuzz, isSelected);
		}
		else if (pf.allowFlash()) {
			pen.drawBitmap(xLoc, inRect.top, mParent.mIconFlash, isSelected);
		}
	}
	
	ProfilesListView(SoundControlsWindow inParent)
	{
		mParent = inParent;
		Font font = Font.findBoldSystemFont();
		setFont(font);
		setLineHeight(font.getAscent() + font.getDescent() + 2);
	}
}
