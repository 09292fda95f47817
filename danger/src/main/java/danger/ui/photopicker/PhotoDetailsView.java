/*
 * Shows one photo as a list row: a checkbox at the left, an embedded thumbnail view at x = 24, and
 * name, date and size labels to its right. setRecordContainer fills the labels, hands the same
 * container to the thumbnail and observes it; receiveEvent then either repaints or reloads
 * everything. setSize chooses how many labels fit in the row height and positions them around the
 * thumbnail. Focus changes switch the label text color to match the background paint chooses, and
 * releasing the wheel button opens the full-screen view.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoRecord;
import danger.system.Strings;
import danger.ui.Font;
import danger.ui.Layout;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.StaticText;
import danger.ui.Style;
import danger.util.StringUtils;
import danger.util.format.DateFormat;

final class PhotoDetailsView extends PhotoBaseView {

	public final void onAddedToParent() {
		super.onAddedToParent();

		// The thumbnail is a square of side height - 2 at (24, 1), leaving the left 24 pixels for
		// the checkbox; a 40-pixel row gives a 38x38 thumbnail.
		mContainerView.setSize(getHeight() - 2, getHeight() - 2);
		mContainerView.setPosition(24, 1);
		mContainerView.show();
		
		addChild(mContainerView);
		addChild(mNameLabel);
		addChild(mDateLabel);
		addChild(mSizeLabel);
	}
	
	public final void loseFocus() {
		// Style color 6 of each label gets the text color matching the unfocused background
		// painted in paint; takeFocus sets the focused variant.
		mNameLabel.setStyleColor(6, mStyle.getTextColor(true, false));
		mDateLabel.setStyleColor(6, mStyle.getTextColor(true, false));
		mSizeLabel.setStyleColor(6, mStyle.getTextColor(true, false));
		super.loseFocus();
	}
	
	public final void takeFocus(boolean fromAbove) {
		mNameLabel.setStyleColor(6, mStyle.getTextColor(true, true));
		mDateLabel.setStyleColor(6, mStyle.getTextColor(true, true));
		mSizeLabel.setStyleColor(6, mStyle.getTextColor(true, true));
		super.takeFocus(fromAbove);
	}

	public final void setSize(int width, int height) {
		super.setSize(width, height);
		
		final int kExtraInfoGap = 2;
		final int kContainerPadding = 6;
		
		mContainerView.setSize(getHeight() - 2, getHeight() - 2);
		mContainerView.setPosition(24, 1);

		// The labels start 8 pixels right of the thumbnail and stretch to 8 pixels from the view's
		// right edge.
		mNameLabel.setLeft(mContainerView.getFrame().right + 8);
		
		Layout.alignLeft(mDateLabel, mNameLabel);
		Layout.alignLeft(mSizeLabel, mNameLabel);

		mNameLabel.setWidth(getWidth() - mNameLabel.getFrame().left - 8);
		mDateLabel.setWidth(mNameLabel.getWidth());
		mSizeLabel.setWidth(mNameLabel.getWidth());
		
		// Show as many labels as fit into the available height
		if(height > mNameLabel.getHeight() + mDateLabel.getHeight() + mSizeLabel.getHeight() + kContainerPadding) {
			mNameLabel.show();
			mDateLabel.show();
			mSizeLabel.show();

			// The date label is centered against the thumbnail, with the name above it and the
			// size below it.
			Layout.alignVertical(mDateLabel, mContainerView);
			Layout.positionAbove(mNameLabel, mDateLabel, kExtraInfoGap);
			Layout.positionBelow(mSizeLabel, mDateLabel, kExtraInfoGap);
		} else if(height > mNameLabel.getHeight() + mDateLabel.getHeight() + kContainerPadding - 2) {
			mNameLabel.show();
			mDateLabel.show();
			mSizeLabel.hide();
						
			// The name's bottom sits at mid-height, with the date just under it.
			mNameLabel.setBottom(getHeight() / 2);
			Layout.positionBelow(mDateLabel, mNameLabel, kExtraInfoGap);
		} else if(height > mNameLabel.getHeight() + kExtraInfoGap) {
			mNameLabel.show();
			mDateLabel.hide();
			mSizeLabel.hide();

			Layout.alignVertical(mNameLabel, mContainerView);			
		} else {
			// Display nothing
			mNameLabel.hide();
			mDateLabel.hide();
			mSizeLabel.hide();
		}
	}
	
	/**
	 * Releasing the wheel button opens the full-screen view of this row's container; other widgets
	 * go to the base class.
	 */
	public final boolean eventWidgetUp(int widget, Event event) {
		switch(widget) {
			case Event.DEVICE_WHEEL_BUTTON:
				showFullScreenView(mRecordContainer);
				break;
			default:
				return super.eventWidgetUp(widget, event);
		}
		return true;
	}

	public final boolean receiveEvent(Event event) {
		if(event.type == Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER) {
			// For SELECTION_CHANGED, only a repaint is done. Any other value reloads the labels and
			// thumbnail from the container.
			if(event.what == Event.SELECTION_CHANGED) {
				invalidate();
			} else {
				setRecordContainer(mRecordContainer);
			}
			return true;
		}
		return super.receiveEvent(event);
	}

	public final void paint(Pen pen) {
		Rect bounds = getBounds();

		// The labels are transparent, so this focus-dependent fill shows behind them.
		pen.setColor((isFocused()) ? mStyle.getFrameColor(true) : mStyle.getColor(28)); 
		pen.fillRect(bounds);
		
		final int kCheckBoxSize = 10;
		
		int checkXPos = bounds.left + 2;
		// checkYPos is the bottom edge of the 10-pixel box, centering it vertically: with top 0
		// and height 40 the box spans 15 to 25.
		int checkYPos = (bounds.top + (bounds.getHeight() / 2)) + (kCheckBoxSize / 2);
		
		pen.setColor(mStyle.getBackgroundColor(true, false));
		pen.fillRect(checkXPos, checkYPos - kCheckBoxSize, checkXPos + kCheckBoxSize, checkYPos);
		pen.setColor(mStyle.getColor(30));
		pen.drawRect(checkXPos, checkYPos - kCheckBoxSize, checkXPos + kCheckBoxSize, checkYPos);
		
		if(mRecordContainer != null && mRecordContainer.isSelected()) {
			final int kBoxSize = 11;			
			// The 11-pixel check mark starts 11 pixels above that same bottom edge, shown only
			// while the container is selected.
			Style.drawCheckBox(pen, mStyle, checkXPos, checkYPos - kBoxSize, true, true, true);
		}
		
		// Children paint last, so the thumbnail and labels lie on top of the background and
		// checkbox.
		paintChildren(pen);
	}

	public final void setRecordContainer(PhotoGalleryProxyRecordContainer newRecordContainer) {
		// A null container is ignored, so the row keeps its previous record and observer.
		if(newRecordContainer == null) {
			return;
		}
		
		// The old container is no longer observed, so only the current one sends events to this
		// row.
		if(mRecordContainer != null) {
			mRecordContainer.removeObserver(this);
		}
		
		super.setRecordContainer(newRecordContainer);
		
		mPhotoRecord = newRecordContainer.getPhotoRecord();
		
		mContainerView.setRecordContainer(newRecordContainer);

		mNameLabel.setText(mPhotoRecord.getName());
		
		// The creation date is formatted twice, with two resource-defined formats, and the results
		// are joined by two spaces.
		String dateString = DateFormat.fromRsrc(-2049, mPhotoRecord.getDateCreated()) + "  " + DateFormat.fromRsrc(-2067, mPhotoRecord.getDateCreated());
		mDateLabel.setText(dateString);
		
		String sizeString = StringUtils.makeSizeString(mPhotoRecord.getRawBitmapDataSize()) + ' ';
		
		// The size text is the formatted byte size and a space, then a stored string for three
		// exact dimension pairs, or else "(w x h)", such as "(800 x 600)".
		if(mPhotoRecord.getWidth() == 160 && mPhotoRecord.getHeight() == 120) {
			sizeString += Strings.get(-9089);
		} else if(mPhotoRecord.getWidth() == 320 && mPhotoRecord.getHeight() == 240) {
			sizeString += Strings.get(-9091);
		} else if(mPhotoRecord.getWidth() == 640 && mPhotoRecord.getHeight() == 480) {
			sizeString += Strings.get(-9092);
		} else {
			sizeString += "(" + mPhotoRecord.getWidth() + " x " + mPhotoRecord.getHeight() + ")";
		}
		
		mSizeLabel.setText(sizeString);
				
		mRecordContainer.addObserver(this);
		
		invalidate();
	}

	/**
	 * The embedded thumbnail takes no focus, shows no selection boxes and draws its border; the
	 * row paints its own checkbox.
	 */
	PhotoDetailsView() {
		mContainerView.setAcceptFocus(false);
		mContainerView.setDisplaySelectionBox(false, false);
		mContainerView.setDisplayBorder(true);
		mContainerView.setStyleColor(0, mStyle.getColor(28));
		mContainerView.setStyleColor(16, mStyle.getFrameColor(true));
				
		mNameLabel = new StaticText("", mNameFont);
		mDateLabel = new StaticText("", mDetailsFont);
		mSizeLabel = new StaticText("", mDetailsFont);
		
		mNameLabel.setTransparent(true);
		mDateLabel.setTransparent(true);
		mSizeLabel.setTransparent(true);
	}
	
	private Font mNameFont = Font.findBoldSystemFont();
	private Font mDetailsFont = Font.findSystemFont();

	private StaticText mNameLabel;
	private StaticText mDateLabel;
	private StaticText mSizeLabel;
	
	private PhotoContainerView mContainerView = new PhotoContainerView();
	
	private PhotoRecord mPhotoRecord;
}
