/*
 * Creates photo picker views and dialogs from their fully qualified class names. createView
 * compares the name against each known class in turn and returns a new instance on the first
 * match. Any other name is passed to the base Factory. instance hands out one shared factory,
 * created on the first call.
 */
package danger.ui.photopicker;

import danger.ui.Factory;
import danger.ui.View;

final class PhotoPickerFactory extends Factory
{
	
public final View
createView(String classname)
{
    // Names must match exactly, package included; a name that differs only in letter case falls
    // through to super.createView.
    if (classname.equals("danger.ui.photopicker.PhotoPicker"))
        return new PhotoPicker();
    if (classname.equals("danger.ui.photopicker.PhotoExplorerView"))
        return new PhotoExplorerView();
    if (classname.equals("danger.ui.photopicker.PhotoZoomView"))
        return new PhotoZoomView();
    if (classname.equals("danger.ui.photopicker.PhotoReviewView"))
        return new PhotoReviewView();
    if (classname.equals("danger.ui.photopicker.PhotoImaxView"))
        return new PhotoImaxView();
    if (classname.equals("danger.ui.photopicker.PhotoImageCounterView"))
        return new PhotoImageCounterView();
    if (classname.equals("danger.ui.photopicker.PhotoCaptureView"))
        return new PhotoCaptureView();
	if (classname.equals("danger.ui.photopicker.PhotoSlideShowView"))
		return new PhotoSlideShowView();
	if (classname.equals("danger.ui.photopicker.PhotoThumbnailScrollbar"))
		return new PhotoThumbnailScrollbar();
	if (classname.equals("danger.ui.photopicker.PhotoTitleBarView"))
		return new PhotoTitleBarView();
    if (classname.equals("danger.ui.photopicker.PhotoPickerButton"))
        return new PhotoPickerButton();
    if (classname.equals("danger.ui.photopicker.EditPhotoInfoDialog"))
        return new EditPhotoInfoDialog();
	if (classname.equals("danger.ui.photopicker.RotatePhotoDialog"))
		return new RotatePhotoDialog();
	if (classname.equals("danger.ui.photopicker.PhotoSlideShowDialog"))
		return new PhotoSlideShowDialog();
    if (classname.equals("danger.ui.photopicker.PhotoPickerDiscardAlert"))
        return new PhotoPickerDiscardAlert();
    if (classname.equals("danger.ui.photopicker.FlickrDialog"))
        return new FlickrDialog();

    // Names not listed above, such as classes outside this package, are resolved by the base
    // factory.
    return super.createView(classname);
}

static final PhotoPickerFactory
instance()
{
    // Created lazily on first use and kept in a static field for all later calls.
    if (sInstance == null) {
        sInstance = new PhotoPickerFactory();
    }
    return sInstance;
}
   
private static PhotoPickerFactory  sInstance;

}
