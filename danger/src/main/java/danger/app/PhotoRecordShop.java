package danger.app;

import danger.ui.Bitmap;
import danger.ui.ImageCodec;
import danger.ui.Rect;
import danger.ui.Screen;
import danger.util.DEBUG;
import danger.util.Fixed;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Runs queued decode and rotate jobs on one background thread. The thread is started by postJob
 * only when none is running, and it ends as soon as the queue is empty.
 */
final class PhotoRecordShop
	implements Runnable
{
	private Vector mJobs;
	private boolean mThreadRunning = false;

	/* Thread body */
	public final void run()
	{
		while( true ) {
			/* Fetch the next job in the queue, if there is one */
			Job currentJob = null;
			// The job is read but left in the queue until it finishes. This keeps postJob's
			// duplicate check able to see it, so a decode posted for a record that is being
			// decoded right now is dropped.
			synchronized( mJobs ) {
				if ( mJobs.size() < 1 ) {
					// Queue is empty. Exit.
					mThreadRunning = false;
					return;
				}
				currentJob = (Job) mJobs.firstElement();
			}

			/* Process the job */
			try {
				// A job of any other type does nothing, but it is still removed in the finally
				// block.
				switch( currentJob.mType ) {
					case Job.DECODE_JOB:
						processDecodeJob( (DecodeJob) currentJob );
						break;
					case Job.ROTATE_JOB:
						processRotateJob( (RotateJob) currentJob );
						break;
				}
			} catch ( Throwable thrown ) {
				DEBUG.p( "PhotoRecordShop.run() caught throwable: " + thrown.toString() );
				thrown.printStackTrace();
			} finally {
				/* Whether we processed it or not, remove the job from the queue */
				synchronized( mJobs ) {
					// Job does not override equals, so this removes the exact object that was
					// processed, even if an equal-looking job was queued later.
					mJobs.removeElement( currentJob );
				}
			}
		}
	}

	/* If asynchronousLoad is true, posts a job on the queue and returns null.
	 * The bitmap-decoded image data will be loaded asynchronously on a
	 * separate thread, and placed into the record's decoded bitmap cache.
	 * If asynchronousLoad is false, decodes the record in the calling thread, and never places it in the cache.
	 * If the raw data isn't JPEG, returns a 1x1 bitmap; if an error occurs, returns null. */
	final Bitmap decodeRawDataToBitmap( PhotoRecord record, boolean asynchronousLoad, int desired_w, int desired_h )
	{
		// A null result here means "queued". The error path below also returns null, so a caller
		// cannot tell the two apart.
		if ( asynchronousLoad ) {
			/* Queue the decode request */
			postJob( new DecodeJob( record ) );
			return( null );
		}

		Bitmap bitmap = null;

		/* Use the raw bitmap data to create a bitmap */
		try {
			int type = record.getRawBitmapDataType();
			byte[] data = record.getRawBitmapData();

			if ( type == 2 ) {
				bitmap = ImageCodec.decodeJPEG( data, 0, data.length, 265, desired_w, desired_h );
			} else {
				// Any type other than 2 yields a 1x1 placeholder rather than null.
				bitmap = new Bitmap( 1, 1 );
			}

		} catch ( Throwable thrown ) {
			DEBUG.p( "PhotoRecordShop.decodeRawDataToBitmap() caught throwable: " + thrown.toString() );
			thrown.printStackTrace();
		}
		return( bitmap );
	}

	/* If asynchronousRotate is true, posts a job on the queue.
	 * Otherwise rotates the record's JPEG data in the calling thread. */
	final void rotatePhotoRecord( PhotoRecord record, int degrees, boolean asynchronousRotate )
	{
		/* If asynchronous, then enqueue the job to be processed later
		 * by the thread.
		 */
		if ( asynchronousRotate ) {
			postJob( new RotateJob( record, degrees ) );
			return;
		}

		try {
			int w = record.getWidth();
			int h = record.getHeight();
			// Only 90 and 270 swap width and height; every other value keeps them. For example,
			// 640x480 becomes 480x640.
			if ( degrees == 90 || degrees == 270 ) {
				w ^= h;
				h ^= w;
				w ^= h; // swap them
			}

			// Save off the raw bitmap data
			byte[] oldbytes = record.getRawBitmapData();

			// Set up new raw bitmap data
			byte[] newbytes = new byte[ ( (w * h) / 2 ) ]; // this _should_ be safe in almost every case.

			// Rotate it
			int rotatedLength = ImageCodec.rotateJPEG( oldbytes, 0, oldbytes.length, newbytes, degrees );

			// Replace raw bitmap data
			if ( rotatedLength > 0 ) { // rotation succeeded
				record.setRawBitmapData( newbytes, rotatedLength, 2, w, h );
			}

			// Update preview, if necessary
			if ( record.isSyncedWithObjectStore() ) {
				PhotoGallery.instance().rotateRecord( record, degrees );
			}

		} catch ( Throwable thrown ) {
			DEBUG.p( "PhotoRecordShop.rotatePhotoRecord() caught throwable: " + thrown.toString() );
			thrown.printStackTrace();
		}
	}

	/* Returns a new bitmap holding the given bitmap scaled to fit the rect */
	final Bitmap scaleBitmapToRect( Bitmap bitmap, Rect rect )
	{
		// If bitmap aspect ratio is uneven, then fit it into this rect maintaining the ratio.
		int w = bitmap.getWidth(), h = bitmap.getHeight(), dest_w, dest_h, aspect_ratio;
		// A square image takes the landscape path. The longer side fills the rect and the other
		// side keeps the ratio: 640x480 into a width of 240 gives 1.333 and a height of 180. A
		// landscape height above the rect's fills the height instead: into 240x160 gives 213x160.
		final boolean landscape = ( w >= h );
		if ( landscape ) {
			aspect_ratio = Fixed.divide( Fixed.fromInt( w ), Fixed.fromInt( h ) );
			dest_w = rect.getWidth();
			dest_h = Fixed.toInt( Fixed.divide( Fixed.fromInt( dest_w ), aspect_ratio ) );
			if ( dest_h > rect.getHeight() ) {
				dest_h = rect.getHeight();
				dest_w = ( dest_h * w ) / h;
			}
		} else {
			aspect_ratio = Fixed.divide( Fixed.fromInt( h ), Fixed.fromInt( w ) );
			dest_h = rect.getHeight();
			dest_w = Fixed.toInt( Fixed.divide( Fixed.fromInt( dest_h ), aspect_ratio ) );
		}

		Bitmap scaled = new Bitmap( dest_w, dest_h );
		scaled.copyScaled( bitmap );

		return( scaled );
	}

	/* Adds a job to the queue, but is careful not to add
	 * a job if the queue already contains a decode request
	 * for the same record.
	 */
	private final void postJob( Job job )
	{
		synchronized( mJobs ) {
			// If this job is already in the queue, don't add it.
			int count = mJobs.size();
			boolean addIt = true;
			// Only two decode jobs for the same record count as duplicates. Rotations stack, so
			// every rotate job is queued.
			for( int i = 0; ( i < count ) && addIt; i ++ ) {
				Job candidate = (Job) mJobs.elementAt( i );
				if ( (candidate.mRecordReference.get() == job.mRecordReference.get()) &&
					 (candidate.mType == Job.DECODE_JOB) &&
					 (job.mType == Job.DECODE_JOB) ) {
					addIt = false;
				}
			}

			if ( addIt ) {
				mJobs.addElement( job );

				if ( ! mThreadRunning ) {
					(new Thread( this, "PhotoRecordShop" )).start();
					mThreadRunning = true;
				}
			}
		}
	}

	private final void processDecodeJob( DecodeJob job )
	{
		PhotoRecord record = (PhotoRecord) job.mRecordReference.get();
		/* Decode the record into a bitmap */
		if ( record != null ) {
			DEBUG.p( "PhotoRecordShop: Decoding photo record '" + record.getName() + "'." );
			// Convert the thing!
			Bitmap decodedBitmap = decodeRawDataToBitmap( record, false, Screen.getWidth(), Screen.getHeight() );
			Bitmap scaled = scaleBitmapToRect( decodedBitmap, new Rect( 0, 0, Screen.getWidth(), Screen.getHeight() ) );
			// For example, a 240x180 bitmap gets a 44200-byte buffer.
			byte[] tmp = new byte[scaled.getWidth() * scaled.getHeight() + 1000];	// 1000 is a fudge factor.
			int len = ImageCodec.encodeJPEG( scaled, tmp, 75 );
			record.setDecodedBitmapData( tmp, len );
		} else {
			DEBUG.p( "PhotoRecord reference is null. Record must have been deleted. Will not decode it." );
		}
	}

	private final void processRotateJob( RotateJob job )
	{
		PhotoRecord record = (PhotoRecord) job.mRecordReference.get();
		/* Rotate the record */
		if ( record != null ) {

			DEBUG.p( "PhotoRecordShop: Rotating photo record '" + record.getName() + "'." );

			// Clear the cached decoded image to save memory
			record.clearDecodedBitmap();

			// Rotate it
			rotatePhotoRecord( record, job.mDegrees, false );

		} else {
			DEBUG.p( "PhotoRecord reference is null. Record must have been deleted. Will not rotate it." );
		}
	}

	PhotoRecordShop()
	{
		mJobs = new Vector();
	}

	private static class Job
	{
		private static final int DECODE_JOB = 1;
		private static final int ROTATE_JOB = 2;
		/**
		 * Held weakly so a queued job does not keep a deleted record alive. Once the reference is
		 * cleared, the processors skip the job.
		 */
		protected WeakReference mRecordReference;
		protected int mType;

		private Job( PhotoRecord record, int type )
		{
			mRecordReference = new WeakReference( record );
			mType = type;
		}
	}

	private final static class DecodeJob extends Job
	{
		private DecodeJob( PhotoRecord record )
		{
			super( record, Job.DECODE_JOB );
		}
	}

	private static class RotateJob extends Job
	{
		private int mDegrees;

		private RotateJob( PhotoRecord record, int degrees )
		{
			super( record, Job.ROTATE_JOB );
			mDegrees = degrees;
		}
	}
}
