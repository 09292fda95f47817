package danger.ui;

import danger.app.Listener;

import java.util.Vector;

/** An object that stores multiple bitmaps.
  * AnimatedBitmap is not a Drawable because it needs to share data with
  * the AnimatedBitmapView.
 */
public class AnimatedBitmap {	

	/** Decode all the frames right away when the object is created and store all the frames of the object
	 *	 in memory. It uses a lot of memory but you don't have to worry about 
	 *  frames not decoding in time.
	 */
	public static final int CREATE_FLAG_PRE_DECODE = 0x01;
	  
	/** Decode only a couple of frames of the object at a time. The disadvantage
	 * is that frames may show late if the decoding is not able to keep up. 
	 */
	public static final int CREATE_FLAG_CONSERVE_MEM = 0x02;
	

	/** The frame is drawn on top of the frames before it instead of
	  * replacing them.
	 */
	public static final int FLAG_DO_NOT_RESTORE = 0x01;
	
	/** Restore to background color. */
	public static final int FLAG_RESTORE_BACKGROUND = 0x02;
	/** Restore to previous bitmap. */
	public static final int FLAG_RESTORE_PREVIOUS = 0x04;
	/** The frame waits for user input. */
	public static final int FLAG_USER_INPUT_EXPECTED = 0x08;
	
	/** Bitmap frames should be converted to screen color space. */
	private static final int BITMAP_FLAG_USE_NATIVE_COLORS = 0x01;
	/** Stores the data to this animated bitmap, to be decoded later by startDecoding().
	*/
	private final void setData(byte[] data) {
		mData = data;
	}

	/** Returns the dimensions of this bitmap in pixels. */
	public Point getDimensions() {
		// The size is parsed from the raw data on first use and cached; scaleTo replaces the
		// cached value, so later calls return the scaled size.
		if (mDimensions == null)
			mDimensions = ImageCodec.getAnimationDimensions(this, mData);
		return mDimensions;
	}

	/** Converts all the frames of this bitmap to screen color space.
	 * This is ideal to prevent conversions every time a frame is drawn. Any
	 * action that scales an image must be performed before calling this.
	*/
	public void convertToScreenColorSpace() {
		// The flag is set before the loop so that frames added later through addFrame are
		// converted too.
		mBitmapFlags |= BITMAP_FLAG_USE_NATIVE_COLORS;		

		// need to convert ALL frames
		for (int i = 0; i < mFrames.size(); i++) {
			ABFrame frame = (ABFrame)mFrames.elementAt(i);
			frame.convertToScreenColorSpace();			
		}
	}
	
	/** Scales all the frames of this bitmap to the given size.
	  * Frames that are decoded later are scaled to the same size.
	 */
	public void scaleTo(int width, int height) {
		// This is the size before scaling; the loop below and mScaledFromDimensions need it.
		Point d = getDimensions();
		// don't do any work if the bitmap is already the correct size
		if (width == d.h && height == d.v)
			return;
		// frames decoded later have to be scaled too,
		// so we have to save the original dimensions
		if ((mCreateFlags & CREATE_FLAG_PRE_DECODE) == 0)
			mScaledFromDimensions = d;
		// scale each frame
		for (int i = 0; i < mFrames.size(); i++) {
			ABFrame frame = (ABFrame)mFrames.elementAt(i);
			// Each frame keeps its share of the full size. For example, a 40x30 frame in an 80x60
			// animation scaled to 160x120 becomes 40*160/80 = 80 by 30*120/60 = 60.
			frame.scale(width, height, d.h, d.v);		
		}
		// The cached size is updated only after the loop, because addFrame uses mDimensions as the
		// target size for frames decoded later.
		mDimensions = new Point(width, height);
	}
	
	/** Only for use with create() and ImageCodec.		  */
	private final void setCreateFlags(int flag) {
		mCreateFlags |= flag;
	}
	
	/** Starts the decoding process to run in a background thread,
	 * enabling the UI to remain interactive while the gif is being decoded.
	 * If decoding is in progress, it does nothing.
	 */
	private final void startDecoding(int createFlags) {
		// The check and the set happen under one lock, so two callers cannot both start a decoder.
		synchronized(this) {
			if (mDecoding) return;
			mDecoding = true;
		}
		// These flags replace any flags set earlier instead of being added to them.
		mCreateFlags = createFlags;
		mDecodingFrameNum = 0;
		// In conserve-memory mode a frame is decoded only on demand, one thread per frame;
		// otherwise one thread decodes the whole GIF through addFrame.
		if ((createFlags & CREATE_FLAG_CONSERVE_MEM) != 0) {
			mConserveMemHelper = new ConserveMemHelper(this);
			mConserveMemHelper.start();			// start at frame 0
		} else {
			mDecoderThread = new DecoderThread(this);
			mDecoderThread.start(); 	
		}
	}
	
	/** Called from the decoder when decoding has been completed.
	 */
	private final void doneDecoding() {
		// -1 means every frame is ready to sendWaitEvent and waitForFrame. mNumFramesSet fixes
		// mNumFrames, so getFrameNum starts wrapping frame numbers.
		mDecodingFrameNum = -1;
		mNumFramesSet = true;
		synchronized(this) {
			mDecoding = false;
		}	
		// mDecoding is cleared first, so a waitForFrame call made in response can start decoding
		// again.
		sendWaitEvent();
		synchronized(this) {
			// Any accessor clears this request, so frames are released only if nothing has used
			// the animation since releaseFrames was called.
			if (mReleaseWhenDoneDecoding) {// a release was requested while decoding
				mReleaseWhenDoneDecoding = false;
				releaseFrames();	// delayed releasing of resources
			}
		}	
	}
	
	/** Called by the conserve memory helper when the decoder has reached the last frame,
	 * so decoding starts over at the first frame.
	 */
	private final void resetDecoding() {
		// The frame count is now fixed, so frame numbers wrap while decoding restarts at frame 0.
		mDecodingFrameNum = 0;
		mNumFramesSet = true;
		sendWaitEvent();
	}
	
	/****************************************** DECODING HELPER METHODS ******************************************/
	/** Returns the bitmap of the spare frame that is no longer needed, so it can be reused,
	 * or null if there is none.
	*/
	public Bitmap getBlankBitmap() {
		// Only conserve-memory mode has a spare frame: the one pushed out of the current and next
		// pair.
		if (mConserveMemHelper != null) {
			ABFrame ab = mConserveMemHelper.getSpareFrame();
			if (ab != null)
				return ab.getBitmap();
		}
		return null;
	}
	
	/** Wraps the frame number around once the total number of frames is known. */
	public int getFrameNum(int frameNum) {
		// For example, with 5 frames known, frame 7 maps to 2. Before the count is fixed, numbers
		// pass through unchanged.
		if (mNumFramesSet == true)
			return (frameNum % mNumFrames);
		else
			return frameNum;
	}

	/** Returns true if the specified frame has been decoded. */
	public boolean decodedFrame(int frameNum) {
		// Every accessor clears a pending release, because the animation is still in use.
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
		}
		// this frame number has not been decoded
		if (frameNum >= mNumFrames)
			return false;
		// the frame may not be held in memory
		if (getFrame(frameNum) == null)
			return false;
		return true;
	}
	
	/** Returns the number of the frame currently being decoded, or -1 when decoding is done.
	 */
	public int decodingFrameNum() {
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
		}
		// This equals the number of frames added so far, or -1 when decoding is complete.
		return mDecodingFrameNum;
	}
	
	/** Enables a listener to wait on a particular frame to be decoded.
	 *	The listener is sent the given event type once the frame is ready,
	 *	and decoding is started if it is not running.
	 *	A later call replaces the listener that is waiting.
	 */
	public void waitForFrame(Listener listener, int eventType, int frameNum) {
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
			mWaitListener = listener;
			mWaitEventType = eventType;
			mWaitFrameNum = frameNum;
		}
		// If the frame is already past the decoder, the event is sent at once. For example,
		// waiting on frame 3 while frame 5 is decoding.
		if (mDecodingFrameNum == -1 || mDecodingFrameNum > mWaitFrameNum)
			sendWaitEvent();
		// In conserve-memory mode the helper is only steered to the wanted frame. Otherwise a full
		// decode starts if none is running, such as after releaseFrames emptied the frames.
		if (mConserveMemHelper != null)
			mConserveMemHelper.setFrameToDecode(frameNum);
		else if (mDecoding == false) 
			startDecoding(mCreateFlags);
	}
		
	/** Adds a new frame to the animation. The data will be scaled if scaleTo() was called
	  * prior to the decoding of these frames. Each frame is converted to screen colors
	  * if convertToScreenColorSpace() was called prior to the decoding of these frames.
	  * 	@param bitmap may be stored as a reference to the bitmap object
	  * 	@param delayInMillis delay in milliseconds
	*/
	public void addFrame(Bitmap bitmap, int delayInMillis, int frameFlags) {
		// the incoming frame has to be scaled
		// if the animation was scaled before it was decoded
		if (mScaledFromDimensions != null) {			
			// For example, an animation of 100x80 scaled to 50x40 turns an incoming 20x10 frame
			// into 20*50/100 = 10 by 10*40/80 = 5. Integer division truncates.
			int newWidth = bitmap.getWidth() * mDimensions.h / mScaledFromDimensions.h;
			int newHeight = bitmap.getHeight() * mDimensions.v / mScaledFromDimensions.v;
			bitmap = bitmap.scaleTo(newWidth, newHeight);
		}
		// convert the object to screen colors
		if ((mBitmapFlags & BITMAP_FLAG_USE_NATIVE_COLORS) != 0)
			bitmap = Bitmap.convertToScreenColorSpace(bitmap);
		ABFrame newFrame = new ABFrame(bitmap, delayInMillis, frameFlags);
		// add this frame to the queue if the object needs to release memory
		if ((mCreateFlags & CREATE_FLAG_CONSERVE_MEM) != 0) {
			// The helper keeps only the current and next frames; mFrames stays empty in this mode.
			mConserveMemHelper.addFrame(newFrame);
		} else {
			mFrames.addElement(newFrame);
		}
		// Frames are counted only on the first pass; after a wrap the count stays fixed.
		if (mNumFramesSet == false)
			mNumFrames++;
		// Moving past this frame's index lets sendWaitEvent release a listener waiting on it.
		mDecodingFrameNum++;
		sendWaitEvent();
	}
	
	/** This tells the object that there are no more frames to be added.
	 *	The frames are then kept as pre-decoded and are not released.
	*/
	public void doneAddingFrames() {
		// The pre-decode flag makes releaseFrames return at once, so frames added by hand are
		// kept.
		setCreateFlags(CREATE_FLAG_PRE_DECODE);
		doneDecoding();
	}
	
	/** @returns the number of frames of this animation.	*/
	public int getNumFrames() {
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
		}
		return mNumFrames;
	}

	/** Returns the frame delay in milliseconds for the given frame number. */
	public int getFrameDelay(int frameNum) {
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
		}
		ABFrame frame = getFrame(frameNum);
		// In conserve-memory mode the frame is null if it is not held, so callers check
		// decodedFrame first.
		return frame.getDelay();
	}
	
	/** Returns the frame for the given frame number.
	 *	When conserving memory, this returns null for frames that are not held in memory.
	 */
	private final ABFrame getFrame(int frameNum) {
		if ((mCreateFlags & CREATE_FLAG_CONSERVE_MEM) != 0) {
			return mConserveMemHelper.getFrame(frameNum);
		} else {
			return (ABFrame)mFrames.elementAt(frameNum);
		}
	}

	/** Draws the given frame number at the x,y coordinate of the pen.
	 *	No null checks are made, so the frame must have been decoded.
	 */
	public void drawFrame(Pen pen, int frameNum, int penX, int penY) {
		synchronized(this) {
			mReleaseWhenDoneDecoding = false;
		}
		// thisFrame must not be null. It is also read before the helper is told to keep this frame
		// and the next one.
		ABFrame thisFrame = getFrame(frameNum);
		// let the decoder know that this and the next frame need to be kept
		if (mConserveMemHelper != null)
			mConserveMemHelper.setFrameToDecode(frameNum + 1);
		// this frame is drawn on top of the previous frames
		if ((thisFrame.getFlags() & FLAG_DO_NOT_RESTORE) != 0) {
			// The combined bitmap is created once from a screen-space copy of frame 0 and reused
			// by all later non-restoring frames.
			if (mCurrBitmap == null) {
				// the bitmap is null, so start from the beginning
				ABFrame initialFrame = getFrame(0);
				mCurrBitmap = Bitmap.convertToScreenColorSpace(initialFrame.getBitmap());
				mCurrBitmapIndex = 0;
			} else if (frameNum == 0) {
				/* we are at frame 0, so erase the current bitmap
				 * so we dont see out of date frames from the last animation.
				*/
				Pen bpen = mCurrBitmap.createPen(0, 0);
				// The whole combined bitmap is filled so frames from the previous loop do not show
				// under frame 0.
				bpen.setColor(0x00FFFFFF);
				bpen.fillRect(0, 0, mCurrBitmap.getWidth(), mCurrBitmap.getHeight());
				thisFrame.draw(bpen, 0, 0);
				mCurrBitmapIndex = 0;
			}
			// so we just have to go from the last frame displayed
			// not from the last frame of the entire GIF.
			if (frameNum > mCurrBitmapIndex) {
				// Skipped frames are drawn in order, since each non-restoring frame builds on
				// those before it. For example, if frame 2 was drawn last and frame 5 is
				// requested, frames 3 and 4 are drawn before frame 5.
				Pen bpen = mCurrBitmap.createPen(0, 0);
				// draw the frames between the last one drawn and this one
				for (int i = mCurrBitmapIndex + 1; i < frameNum; i++) {
					ABFrame tmpFrame = getFrame(i);
					// just draw to the current bitmap
					tmpFrame.draw(bpen, 0, 0);
				}
				// now draw the frame we actually want to see
				thisFrame.draw(bpen, 0, 0);
				mCurrBitmapIndex = frameNum;
			}
			// draw the current bitmap, we are done with this method
			pen.drawBitmap(penX, penY, mCurrBitmap);
		} else {
			// this frame replaces the previous ones
			// wipe out the combined bitmap, if we had previously used FLAG_DO_NOT_RESTORE
			if (mCurrBitmap != null) {
				// A replacing frame goes straight to the pen; the combined bitmap is cleared so a
				// later non-restoring frame does not show stale content.
				Pen bpen2 = mCurrBitmap.createPen(0, 0);
				bpen2.setColor(0x00FFFFFF);
				bpen2.fillRect(0, 0, mCurrBitmap.getWidth(), mCurrBitmap.getHeight());
				mCurrBitmapIndex = frameNum;
			}
			thisFrame.draw(pen, penX, penY);
		}
	}
	
	/** @param a is an arbitrary Object. Set this if you have any data to associate with this bitmap.	*/	
	public void setDecodeContext(Object a) {
		mDecodeContext = a;
	}	
	/** @returns an arbitrary Object that you may have set earlier.	*/
	public Object getDecodeContext() {
		return mDecodeContext;
	}

	/** Deallocates all memory used to store the frames.	*/
	public void releaseFrames() {
		// Pre-decoded frames are never released.
		if ((mCreateFlags & CREATE_FLAG_PRE_DECODE) != 0)
			return;
		synchronized(this) {
			// While a decoder runs, the release is deferred; doneDecoding carries it out.
			if (mDecoding) {
				mReleaseWhenDoneDecoding = true;
				return;	// can't do anything if currently processing.. 
									// especially with conserve mem helper on!
			}
		}
		// In conserve-memory mode nothing is removed. Otherwise the counters reset, so a later
		// waitForFrame starts decoding again from frame 0.
		if (mConserveMemHelper == null) {
			mFrames.removeAllElements();
			mDecodingFrameNum = 0;
			mNumFrames = 0;
			mNumFramesSet = false;
		}
	}

	/** Sends the wait event to the waiting listener once the frame it waits on
	  * has been decoded.		
	 */
	private final void sendWaitEvent() {
		synchronized(this) {
			// The listener is cleared after sending, so one wait yields at most one event.
			if (mWaitListener != null && (mDecodingFrameNum == -1 || mDecodingFrameNum > mWaitFrameNum)) {
				mWaitListener.sendEvent(mWaitEventType);
				mWaitListener = null;
			}
		}		
	}
	
	private final void init() {
		// Until decoding starts, -1 makes every frame count as ready.
		mDecodingFrameNum = -1;
	}
	
	public AnimatedBitmap() {
		init();
		mFrames = new Vector();		
	}
	
	/** Returns the animated bitmap from the given GIF data
	 * or from the given image data as a single image.
	 */
	public static AnimatedBitmap create(byte[] mData, int createFlags) {
		AnimatedBitmap newBitmap;
		// Non-GIF data is decoded at once into a single frame with delay 0.
		if (!ImageCodec.isGIF(mData)) {
			// we decode this as a single frame
			newBitmap = new AnimatedBitmap();
			Bitmap bitmap = ImageCodec.decodeImage(mData);
			newBitmap.addFrame(bitmap, 0, 0);
			newBitmap.doneAddingFrames();			
			// The size is set directly because no data is stored for getDimensions to parse.
			newBitmap.mDimensions = new Point(bitmap.getWidth(), bitmap.getHeight());
		} else {
			if ((createFlags & CREATE_FLAG_PRE_DECODE) != 0) {
				// decodes all the frames at once
				newBitmap = ImageCodec.decodeAnimatedGIF(mData);
				// The flags are added to any flags the codec already set.
				newBitmap.setCreateFlags(createFlags);
			} else {
				// decodes the frames in the background
				newBitmap = new AnimatedBitmap();
				// The data must be stored before startDecoding, since the decoder threads read
				// mData.
				newBitmap.setData(mData);
				newBitmap.startDecoding(createFlags);
			}
		}
		return newBitmap;
	}
	
	private boolean mNumFramesSet, mDecoding;
	private boolean mReleaseWhenDoneDecoding;
	private Vector mFrames;
	private int mDecodingFrameNum, mNumFrames;
	private int mCreateFlags;
	private byte[] mData;
	/** Bitmap that frames flagged FLAG_DO_NOT_RESTORE are combined on,
	 * and the index of the last frame drawn on it.
	*/
	private int mCurrBitmapIndex;
	private Bitmap mCurrBitmap;
	private ConserveMemHelper mConserveMemHelper;
	private DecoderThread mDecoderThread;
	/** Information to specify colors on the animation and corresponding bitmaps. */
	private int mBitmapFlags;
	/** Listener that waits for a frame to be decoded. */
	private Listener mWaitListener;
	private int mWaitEventType, mWaitFrameNum;
	private Object mDecodeContext;
	private Point mDimensions;
	private Point mScaledFromDimensions;
	
	/*************************************** A SUBCLASS/HELPER TO HANDLE THE FRAMES *****************************************/
	/** A bitmap frame together with its delay and drawing flags.
	*/
	private class ABFrame {
		/** Flags for drawing this frame. */
		int mFlags;
		Bitmap mBitmap;
		/** Delay in milliseconds for the next frame. */
		int mDelay;
		int getFlags() { return mFlags; }
		void draw(Pen pen, int left, int top) { 
			pen.drawBitmap(left, top, mBitmap);
		}
		int getDelay() { return mDelay; }
		Bitmap getBitmap() { return mBitmap; }		
		void scale(int newWidth, int newHeight, int origWidth, int origHeight) {			
			// Same share-of-size rule as in scaleTo; integer division truncates.
			int iWidth = (mBitmap.getWidth() * newWidth) / origWidth;
			int iHeight = (mBitmap.getHeight() * newHeight) / origHeight;
			mBitmap = mBitmap.scaleTo(iWidth, iHeight);
		}
		void convertToScreenColorSpace() {
			mBitmap = Bitmap.convertToScreenColorSpace(mBitmap);
		}
		public ABFrame(Bitmap bitmap, int delay, int flags) {
			mBitmap = bitmap; mDelay = delay; mFlags = flags;
		}
	}
	
	private static class DecoderThread extends Thread {
		AnimatedBitmap mAnimatedBitmap;
		public void run() {
			byte[] data = mAnimatedBitmap.mData;
			// decode all the frames into the animated bitmap
			ImageCodec.decodeAnimatedGIF(mAnimatedBitmap, data);
			// This runs on the decoder thread, so the wait event and any deferred release happen
			// there.
			mAnimatedBitmap.doneDecoding();
		}
		DecoderThread(AnimatedBitmap animatedbitmap) {
			mAnimatedBitmap = animatedbitmap;
		}
	}
	/** Keeps only a few decoded frames in memory and decodes
	 * the following frames on demand, one frame per thread.
	*/
	private class ConserveMemHelper {
		AnimatedBitmap mAnimatedBitmap;
		/**
		 * mDecodedFrameNum is the index of the last decoded frame, or -1 for none; mFrameToDecode
		 * is the target frame.
		 */
		int mDecodedFrameNum, mFrameToDecode;
		/* True while a frame is being decoded. */
		boolean mDecodingFrame;
		/** These variables describe the queue of frames being decoded. */
		private int mCurrFrameNum, mNextFrameNum;
		private ABFrame mCurrFrame, mSpareFrame, mNextFrame;		
		void start() {
			setFrameToDecode(0);			
		}
		
		void addFrame(ABFrame newFrame) {
			// Frames arrive in order, so the counter gives this frame's index.
			mDecodedFrameNum++;
			// The first frame fills only the next slot. After that each frame shifts next to
			// current and the old current becomes spare. For example, after frames 0, 1 and 2:
			// current 1, next 2, spare 0.
			if (mNextFrame == null) {
				mNextFrame = newFrame;
				mNextFrameNum = mDecodedFrameNum;
			} else {
				mSpareFrame = mCurrFrame;
				mCurrFrame = mNextFrame;
				mCurrFrameNum = mNextFrameNum;
				mNextFrame = newFrame;
				mNextFrameNum = mDecodedFrameNum;
			}
			// The flag is cleared before setFrameToDecode so it can start the thread for the next
			// frame.
			mDecodingFrame = false;
			setFrameToDecode(mFrameToDecode);			
		}
		
		ABFrame getSpareFrame() {
			return mSpareFrame;
		}
		
		ABFrame getFrame(int frameNum) {
			if (frameNum == mCurrFrameNum) return mCurrFrame;
			else if (frameNum == mNextFrameNum) return mNextFrame;
			return null;
		}
		
		synchronized void setFrameToDecode(int frameNum)
		{
			// Set the global frame number variables so that the decoder won't decode more than neccessary.
			frameNum = mAnimatedBitmap.getFrameNum(frameNum);
			// When the target wraps to 0 after the last frame was decoded, the count resets to -1
			// so decoding restarts at frame 0.
			mFrameToDecode = frameNum;
			// wrapping around to the first frame after the last one was decoded,
			// so start decoding from the beginning again
			if (frameNum == 0 && mDecodedFrameNum + 1 == mAnimatedBitmap.getNumFrames())
				mDecodedFrameNum = -1;
			// if the decoded frame number is less than the frame to decode,
			// then lets get a new thread started, if needed
			if (mDecodedFrameNum < mFrameToDecode && mDecodingFrame == false) {
				// Only one frame thread runs at a time, and it decodes the frame after the last
				// decoded one. For example, with frame 3 decoded and a target of 5, it decodes
				// frame 4; that frame's addFrame comes back here and starts frame 5.
				mDecodingFrame = true;
				FrameDecoderThread frameDecoder = new FrameDecoderThread(this, mAnimatedBitmap, mDecodedFrameNum+1);
				frameDecoder.start();
			}
		}
		
		/** Called when the last frame has been decoded; resets all decode counts. */
		void doneDecoding() {
			// After the reset to -1, the next thread decodes frame 0, which sets up the header
			// again.
			mDecodedFrameNum = -1;
			mDecodingFrame = false;
			mDecoding = false;			
			mAnimatedBitmap.resetDecoding();
			// if the frame to decode is greater than or equal to the number of frames WE know about,
			// or if the frame to decode is 0, restart decoding from the first frame
			if (mFrameToDecode >= mAnimatedBitmap.getNumFrames() || mFrameToDecode == 0)
				setFrameToDecode(0);
		}
		
		private final void init() {
			mCurrFrameNum = -1;
			mNextFrameNum = -1;
			mDecodedFrameNum = -1;
			mFrameToDecode = 0;
			mDecodingFrame = false;
		}
		ConserveMemHelper(AnimatedBitmap animatedbitmap) {
			init();
			mAnimatedBitmap = animatedbitmap;
		}		
	}	
	private static class FrameDecoderThread extends Thread {
		ConserveMemHelper mConserveMemHelper;
		AnimatedBitmap mAnimatedBitmap;
		int mFrameNum;
		public void run() {
			byte[] data = mAnimatedBitmap.mData;
			// Frame 0 needs the header decoded first; later frames continue from the codec's
			// state.
			if (mFrameNum == 0) {
				// setup the decoder
				ImageCodec.decodeAnimatedGIFHeader(mAnimatedBitmap, data);
			}
			// Actually load the data of this GIF frame.
			if (ImageCodec.decodeAnimatedGIFFrame(mAnimatedBitmap) == null) {
				// A null frame means there are no more frames.
				mConserveMemHelper.doneDecoding();
			}
		}
		FrameDecoderThread(ConserveMemHelper conservememhelper, AnimatedBitmap animatedbitmap, int framenum) {
			mConserveMemHelper = conservememhelper;
			mAnimatedBitmap = animatedbitmap;
			mFrameNum = framenum;
		}
	}
}
