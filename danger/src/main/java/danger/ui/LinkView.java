/*
 * Stacks URLButtons vertically inside a group box, one per addLink call, and counts them in
 * mLinkCount. Each added button grows the box's height, and clearLinks removes every child and
 * shrinks the box to zero height.
 */
package danger.ui;

import danger.app.Event;
import danger.internal.URLButton;
import danger.system.Bitmaps;

public class LinkView extends GroupBox {

	public static final Bitmap GLOBE_ICON = Bitmaps.get(-7030);
	public static final Bitmap PHONE_ICON = Bitmaps.get(-7330);
	public static final Bitmap EMAIL_ICON = Bitmaps.get(-7180);
	protected static final int FRAME_THICKNESS = 2;
	
	protected int mLinkCount;
	
	public LinkView() {
		super();
		mLinkCount = 0;
	}
	
	public int getLinkCount() {
		return mLinkCount;
	}
	
	public void addLink(Bitmap icon, String text, Event event) {
		// The cast picks the CharSequence overload, so the call does not recurse.
		addLink(icon, (CharSequence)text, event);
	}
	
	public void addLink(Bitmap icon, CharSequence text, Event event) {
		// The width leaves the frame on both sides plus 2; the height grows by the button's height
		// plus the same margin.
		URLButton linkButton = new URLButton(icon, text, this.getWidth() - (2 * LinkView.FRAME_THICKNESS) - 2);
		linkButton.setEvent(event);
		this.setSize(this.getWidth(), this.getHeight() + linkButton.getHeight() + (2 * LinkView.FRAME_THICKNESS) + 2);
		// Read before addChild, so it is the previous button. The new one goes 4 below it and
		// left-aligned with it, and the first goes just inside the frame.
		View lastChild = this.getLastChild();
		this.addChild(linkButton);
		linkButton.show();
		if ( mLinkCount > 0 ) {
			Layout.positionBelow(linkButton, lastChild, 4);
			Layout.alignLeft(linkButton, lastChild);
		}
		else {
			linkButton.setPosition(LinkView.FRAME_THICKNESS+1, LinkView.FRAME_THICKNESS+1);
		}
		this.mLinkCount++;
	}
	
	public void clearLinks() {
		this.removeAllChildren();
		this.mLinkCount = 0;
		this.setSize(this.getWidth(), 0);
	}
}
