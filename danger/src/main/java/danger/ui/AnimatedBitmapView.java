package danger.ui;

import danger.app.Event;
import danger.app.Timer;

/**
 * A View that animates a set of frames stored in an AnimatedBitmap.
 * All of the heavy lifting is done in the AnimatedBitmap class.
 *
 */	
public class AnimatedBitmapView extends View {		
	
	/**
	 * These are private event types for frame waits. FRAME_READY_EVENT continues from the current
	 * frame, and FIRST_FRAME_READY_EVENT restarts play.
	 */
	private static final int FRAME_READY_EVENT = -32768;
	private static final int FIRST_FRAME_READY_EVENT = -32769;
	/** Set the AnimatedBitmap to animate into this View. */
	public void setAnimation(final AnimatedBitmap animation) {
		mAnimatedBitmap = animation;
		Point p = animation.getDimensions();
		setSize(p.h, p.v);
		play();
		invalidate();
	}

	public void setLoop(boolean loop) { mLoop = loop; }
	
	private final void playNextFrame() {
		// After stopPlaying, mFrameNum is -1, so this asks for frame 0. Without looping, play
		// stops at the last frame known so far.
		int frameNum = mFrameNum+1;
		if (mLoop) playFrame(frameNum);
		else if (frameNum < mAnimatedBitmap.getNumFrames())
			playFrame(frameNum);
	}

	/** Shows the given frame if it has been decoded, otherwise waits for it to be decoded. */
	private final void playFrame(int frameNum) {
		// When not on screen, playing stops and frames are released; show() starts again.
		if (!isVisibleOnScreen() || getWindow() == null) {
			stopPlaying();
			return; 
		}
		mPlaying = true;
		frameNum = mAnimatedBitmap.getFrameNum(frameNum);
		if (mAnimatedBitmap.decodedFrame(frameNum) == false) {
			// do not draw this new frame, it is not ready to be drawn.
			// instead wait for it to be decoded.
			mAnimatedBitmap.waitForFrame(this, FRAME_READY_EVENT, frameNum);
			return;
		}
		mFrameNum = frameNum;
		invalidate();
		int delay = mAnimatedBitmap.getFrameDelay(mFrameNum);
		if (mFrameTimer != null) {
			mFrameTimer.resetDelay(delay);
		} else {
			mFrameTimer = new Timer(delay, false, this);
			mFrameTimer.start();
		}
	}
	
	public boolean receiveEvent(Event e) {
		switch (e.type) {
			case Event.EVENT_TIMER : // the frame timer fired
				playNextFrame();
				return true;
			case FRAME_READY_EVENT :
				playNextFrame();
				return true;
			case FIRST_FRAME_READY_EVENT :
				play();
				return true;
			default :
				return super.receiveEvent(e);
		}
	}
	
	public void stopPlaying() {
		if (mFrameTimer != null) 
			mFrameTimer.stop();
		mPlaying = false;
		mFrameNum = -1;
		if (mAnimatedBitmap != null)
			mAnimatedBitmap.releaseFrames();
	}
	
	public void play() {
		// if there is no animation, then there is nothing to play
		if (mAnimatedBitmap == null) 
			return;
		if (mAnimatedBitmap.getNumFrames() > 0) {
			playFrame(0);	
		} else {
			mAnimatedBitmap.waitForFrame(this, FIRST_FRAME_READY_EVENT, 0);
		}
	}

	public void paint(Pen g) {
		// start playing the animation when it is first painted
		if (mPlaying == false) play();
		if (mFrameNum >= 0 && mAnimatedBitmap != null)
			mAnimatedBitmap.drawFrame(g, mFrameNum, 0, 0);
	}
	
	public void show() {
		super.show();
		play();
	}
	public void hide() {
		stopPlaying();
		super.hide();		
	}
	private final void init() {
		mFrameNum = -1;
	}
	
	public AnimatedBitmapView() {
		init();
	}
	private Timer mFrameTimer;
	private AnimatedBitmap mAnimatedBitmap;
	private int mFrameNum;
	private boolean mLoop;
	/** True while this view causes the animation to play. */
	private boolean mPlaying;
}
