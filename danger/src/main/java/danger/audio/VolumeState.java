package danger.audio;

 /*
	a setting for a logical sound class
*/
/* package */
final class VolumeState
{
	/**
	 * Fields are read and written directly by VolumeManager, and every entry starts unmuted.
	 */
	VolumeState( int idClass, int level ) {
		mLevel = level;
		mMuted = false;
		mIDClass = idClass;
	}
	int mLevel;
	boolean mMuted;
	int mIDClass;
};
