/*
 * Holds the settings for one slide show: seconds per slide, whether to loop, an optional ring
 * tone, and the photo records to show. PhotoSlideShowDialog fills one and passes it on as an event
 * argument.
 */
package danger.ui.photopicker;

import danger.app.PhotoRecord;
import danger.audio.RingToneObject;

import java.util.Vector;

final class PhotoSlideShowContainer
{
public final int
getSlideDuration()
{
    return mSlideDuration;
}

public final void
setSlideDuration(int seconds)
{
    mSlideDuration = seconds;
}

public final boolean
getLoopSlideShow()
{
    return mLoopSlideShow;
}

public final void
setLoopSlideShow(boolean looping)
{
    mLoopSlideShow = looping;
}

public final RingToneObject
getRingTone()
{
    return mRingTone;
}

public final void
setRingTone(RingToneObject ringTone)
{
    mRingTone = ringTone;
}

public final Vector
getPhotoRecords()
{
    // Returns the stored Vector itself, so changes made by the caller change this container's
    // list.
    return mPhotoRecords;
}

public final void
setPhotoRecords(Vector records)
{
    mPhotoRecords = records;
}
	
public final void
addPhotoRecord(PhotoRecord record)
{
    // Recreates the list if setPhotoRecords was given null.
    if (mPhotoRecords == null) {
        mPhotoRecords = new Vector();
    }
    mPhotoRecords.addElement(record);
}

public final void
removePhotoRecord(PhotoRecord record)
{
    if (mPhotoRecords != null) 
        mPhotoRecords.removeElement(record);
}

public PhotoSlideShowContainer()
{
    mPhotoRecords = new Vector();
}

private int mSlideDuration = 2;
private boolean mLoopSlideShow = false;
private Vector mPhotoRecords;
private RingToneObject mRingTone = null;
    
}  // class PhotoSlideShowContainer
