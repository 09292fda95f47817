package com.motorola.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class to manage a collection of player characters using the <code>Image
 * </code> class.  <code>Sprite</code>s can be used to represent moving 
 * "actors" like player characters, enemies, etc. Multiple <code>Sprite
 * </code>s can be grouped together to create complex characters or objects.
 * 
 */
public class Sprite {
   private int x;
   private int y;
   private int depth;
   /**
    * Index into frameSeq when a sequence is set, otherwise a raw frame number on the sheet.
    */
   private int currFrame;
   private boolean visible;
   int frameCols;

   /**
    * Image used by this <code>Sprite</code>.
    */
   Image image;
   private int frameRows;
   /**
    * Null means the default order 0 .. getNumRawFrames() - 1; otherwise each entry is a raw frame
    * index checked against the sheet.
    */
   private int[] frameSeq;

   static {
      // Any failed check here aborts loading of the class, so no Sprite can be created on a device
      // without gaming support.
      if (!GameScreen.hasGamingSupport())
         throw new RuntimeException("Gaming API not supported");
   }

   /**
    * Reads this.image, so createSpriteImage must run first. Both dimensions must divide the image
    * exactly, so getWidth and getHeight recover the frame size without remainder.
    */
   private void setupFrames(int frameWidth, int frameHeight)
      throws IllegalArgumentException {
      if ((frameWidth < 1) || (frameHeight < 1) ||
          ((image.getWidth() % frameWidth) != 0) ||
          ((image.getHeight() % frameHeight) != 0))
         throw new IllegalArgumentException();

      // Number of frame columns and rows on the animation sheet.
      this.frameCols = image.getWidth() / frameWidth;
      // A 64x32 sheet with 16x16 frames gives 4 columns and 2 rows, so 8 raw frames numbered row
      // by row.
      this.frameRows = image.getHeight() / frameHeight;
   }

   private void createSpriteImage(Image image)
      throws NullPointerException {
      if (image == null) throw new NullPointerException();

      // A mutable image is copied so that later drawing into the caller's image cannot change this
      // sprite's frames; an immutable image can be shared as is.
      if (image.isMutable())
         this.image = Image.createImage(image);
      else this.image = image;
   }

   /**
    * Creates a new <code>Sprite</code> from a specified animation
    * sheet. The sprite will treat the input image as a complete
    * animation sheet (only one frame).  The sprite is initially
    * visible.
    * 
    * @param image Image containing the animation frames for this 
    * <code>Sprite</code>.
    * @exception NullPointerException Indicates that <code>image</code> 
    * is <code>null</code>.
    */
   public Sprite (Image image) throws NullPointerException {
      this.createSpriteImage(image);
      this.frameRows = 1;
      this.frameCols = 1;
      this.visible = true;
   }


   /**
    * Constructor for multi frame sprite
    * 
    * @param image Image containing the animation frames for this sprite.
    * @param frameWidth Width of a single frame in the animation sheet.
    * @param frameHeight Height of a single frame in the animation sheet.
    * @exception NullPointerException Indicates that <code>image</code> 
    * is <code>null</code>.
    * @exception IllegalArgumentException Indicates that either 
    * <code>frameWidth</code> or <code>frameHeight</code> is less than 1,
    * or the image width or height is not a multiple of it.
    */
   public Sprite (Image image, int frameWidth, int frameHeight) 
      throws NullPointerException, IllegalArgumentException {
      this.createSpriteImage(image);
      this.setupFrames(frameWidth, frameHeight);
      this.visible = true;
   }

   /** 
    * Constructor for the copy of a sprite
    * 
    * @param s The sprite to copy
    * @exception NullPointerException Indicates that <code>s</code> 
    * is <code>null</code>.
    */
   public Sprite (Sprite s) throws NullPointerException {
      if (s == null) throw new NullPointerException();

      x = s.x;
      y = s.y;
      depth = s.depth;

      this.currFrame = s.currFrame;
      this.visible = s.visible;

      this.image = s.image;

      this.frameRows = s.frameRows;
      this.frameCols = s.frameCols;

      if (s.frameSeq == null) {
         this.frameSeq = null;
      } else {
         // Copied through getFrameSequence so the two sprites never share one array. The null case
         // is kept apart because getFrameSequence would return the default order as an explicit
         // sequence.
         this.frameSeq = s.getFrameSequence();
      }
   }

   /**
    * Defines the sprite's new location. A sprite's origin is 
    * defined as the upper-left corner of the sprite's current frame. 
    * It is located relative to the upper-left corner of 
    * the GameScreen.
    * 
    * @param x the x coordinate of the new location.
    * @param y the y coordinate of the new location.
    * @see #getX
    * @see #getY
    */
   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Defines the sprite's new depth. The depth is the "vertical" offset
    * from Z-Axis.
    *
    * @param depth the depth of the new location.
    * @see #getDepth
    */
   public void setDepth(int depth) {
      this.depth = depth;
   }


   /**
    * Defines the sprite's new location. A sprite's origin is 
    * defined as the upper-left corner of the sprite's current frame. 
    * It is located relative to the origin of the <code>Graphics</code> 
    * associated with the <code>GameScreen</code>.
    * This two-argument method is useful for moving sprites relative to
    * their current position. For example, calling <code>s.move(-4, 2)
    * </code> will move a sprite left four pixels and down two pixels.
    * 
    * @param dx the amount to relatively move along the x axis.
    * @param dy the amount to relatively move along the y axis.
    * @see #getX
    * @see #getY
    */
   public void move(int dx, int dy) {
      this.x += dx;
      this.y += dy;
   }

   /**
    * Gets the <code>Sprite</code>'s x position.
    * A sprite's position is defined as the location of the upper-left
    * corner of the current frame. It is located relative to the upper-left
    * corner of the <code>GameScreen</code>.
    * 
    * @return an integer representing the x coordinate
    * of the <code>Sprite</code>'s position.
    */
   public int getX() {
      return this.x;
   }

   /**
    * Gets the <code>Sprite</code>'s y position.
    * A sprite's position is defined as the location of the upper-left
    * corner of the current frame. It is located relative to the upper-left
    * corner of the <code>GameScreen</code>.
    * 
    * @return an integer representing the y coordinate
    * of the <code>Sprite</code>'s position.
    */
   public int getY() {
      return this.y;
   }

   /**
    * Gets the <code>Sprite</code>'s depth position.
    * A sprite's depth position is defined as the offset from the
    * plane perpendicular to Z-axis.
    *
    * @return an integer representing the depth
    * of the <code>Sprite</code>'s position.
    */
   public int getDepth() {
      return this.depth;
   }

   /**
    * Returns the height of a single frame in the <code>Sprite</code>. Note
    * that this value may not be the height of the image in 
    * the call to {@link #setImage(Image, int, int) setImage}.
    *
    * @return the height of a single frame.
    */
   public int getHeight() {
      // Exact because setupFrames accepted only frame sizes that divide the image height.
      return this.image.getHeight() / this.frameRows;
   }

   /**
    * Returns the width of a single frame in the <code>Sprite</code>. Note
    * that this value may not be the width of the 
    * image in the call to {@link #setImage(Image, int, int) setImage}.
    *
    * @return the width of a single frame.
    */
   public int getWidth() {
      return this.image.getWidth() / this.frameCols;
   }

   /**
    * Checks for collision between this sprite and the given sprite.
    * If <code>pixelLevel</code> is <code>false</code>,
    * a collision is detected if the rectangular regions of this 
    * <code>Sprite</code> and the specified <code>Sprite</code> overlap.
    * If <code>pixelLevel</code> is <code>true</code>, 
    * a collision is detected if any
    * non-transparent pixel in this <code>Sprite</code> overlaps a non-transparent
    * pixel in the specified <code>Sprite</code>. Visibility of the sprites
    * is not taken into account.
    * @param other The other sprite.
    * @param pixelLevel if <code>true</code>, collision must
    * be determined on a per-pixel basis. If <code>false</code>, the intersection of the
    * rectangular regions of this <code>Sprite</code> and the specified
    * <code>Sprite</code> will be used and per-pixel tests will not be required.
    * @return <code>true</code> if the sprites collide; <code>false</code> 
    * otherwise.
    * @exception NullPointerException if <code>other</code> is 
    * <code>null</code>.
    */
   public boolean collidesWith(Sprite other, boolean pixelLevel) 
      throws NullPointerException {
      if (other == null) throw new NullPointerException();

      // Determine bounds of valid regions of both sprites on screen.
      int left1 = this.x;
      // Edges are inclusive pixel coordinates: x = 10 with width 8 gives right1 = 17.
      int right1 = left1 + this.getWidth() - 1;
      int top1 = this.y;
      int bottom1 = top1 + this.getHeight() - 1;

      int left2 = other.getX();
      int right2 = left2 + other.getWidth() - 1;
      int top2 = other.getY();
      int bottom2 = top2 + other.getHeight() - 1;

      // Check if sprite regions intersect.
      if ((left2 > right1) || (right2 < left1) ||
          (top2 > bottom1) || (bottom2 < top1))
         return false;

      // Only position and frame size are compared up to here; visibility is never checked.
      if (!pixelLevel) return true;

      // Offsets of the intersection region within each frame, and its size.
      int iLeft1, iLeft2, iWidth, iTop1, iTop2, iHeight;

      // With left1 = 10, right1 = 17, left2 = 14 and right2 = 21, the overlap starts 4 pixels into
      // this frame and 0 into the other, and is min(17, 21) - 14 + 1 = 4 pixels wide.
      if (left1 < left2) {
         iLeft1 = left2 - left1;
         iLeft2 = 0;
         iWidth = Math.min(right1, right2) - left2 + 1;
      } else {
         iLeft1 = 0;
         iLeft2 = left1 - left2;
         iWidth = Math.min(right1, right2) - left1 + 1; 
      }

      if (top1 < top2) {
         iTop1 = top2 - top1;
         iTop2 = 0;
         iHeight = Math.min(bottom1, bottom2) - top2 + 1;
      } else {
         iTop1 = 0;
         iTop2 = top1 - top2;
         iHeight = Math.min(bottom1, bottom2) - top1 + 1; 
      }

      // Coordinates of the frames on their respective images.
      int frame1, frame2;

      // If a frame sequence is specified, determine actual frame #.
      if (this.frameSeq == null) {
         frame1 = this.currFrame;
      } else {
         frame1 = this.frameSeq[this.currFrame];
      }

      // Find x-y coordinates of frame on image.
      int x1 = iLeft1 + (frame1 % this.frameCols) * this.getWidth();
      // Column is frame % frameCols and row is frame / frameCols: with 4 columns of 16x16 frames,
      // frame 5 sits at column 1, row 1, so its cell starts at (16, 16) on the sheet before the
      // overlap offset is added.
      int y1 = iTop1 + (frame1 / this.frameCols) * this.getHeight();

      // If a frame sequence is specified, determine actual frame #.
      if (other.frameSeq == null) {
         frame2 = other.currFrame;
      } else {
         frame2 = other.frameSeq[other.currFrame];
      }

      // Find x-y coordinates of frame on image.
      int x2 = iLeft2 + (frame2 % other.frameCols) * other.getWidth();
      int y2 = iTop2 + (frame2 / other.frameCols) * other.getHeight();

      // Do the pixel-level collision test.
      return Image.collidesWith(this.image, x1, y1,
                                other.image, x2, y2,
                                iWidth, iHeight);
   }
	

   /**
    * Gets the current frame of the <code>Sprite</code>.
    * The returned value is the index within this <code>Sprite</code>'s
    * frame sequence, in the range
    * <code>0 <= frm < getFrameSequence().length</code>.
    * 
    * @return the current frame number <code>frm</code>.
    */
   public int getFrame() {
      return currFrame;
   }

   /**
    * Sets the current frame of the <code>Sprite</code>.
    * 
    * If no frame sequence is 
    * defined for this <code>Sprite</code>, then requesting the frame 
    * number <code>N</code> <code>Sprite</code> will display the 
    * <code>N</code>'th frame.
    * 
    * <p>If a frame sequence <code>s</code> is defined, then requesting
    * frame <code>N</code> displays frame sequence element <code>s[N]</code>.
    * 
    * <p>Frame numbers are zero-based. The call
    * <code>setFrame(0)</code> will request the <code>Sprite</code>'s 
    * 0-th frame.
    * 
    * @param frmIndex the new frame number.
    * @exception ArrayIndexOutOfBoundsException Indicates that
    * <code>(frmIndex < 0 || frmIndex >= getFrameSequence().length)</code>.
    * @see #getFrame
    */
   public void setFrame(int frmIndex) throws ArrayIndexOutOfBoundsException {
      // getFrameSequence().length is frameSeq.length when a sequence is set and the raw frame
      // count otherwise, so one bound covers both cases.
      if ((frmIndex >= 0) && (frmIndex < this.getFrameSequence().length))
         this.currFrame = frmIndex;
      else throw new ArrayIndexOutOfBoundsException();
   }

   /**
    * Returns the total number of frames defined by this <code>Sprite</code>.
    * This is the number of cells in the 
    * image passed in {@link #Sprite(Image, int, int) Sprite} 
    * or  {@link #setImage(Image, int, int) setImage}. Note 
    * that this is the count of all animation frames, not just those 
    * in the custom {@link #setFrameSequence(int[]) frame sequence}.
    * 
    * @return the number of frames in this <code>Sprite</code>.
    * @see #setFrame
    */
   public int getNumRawFrames() {
      return frameRows * frameCols;
   }

   /**
    * Advances the sprite to the next frame.
    * If the sprite is at its last frame, then this method sets the sprite 
    * frame to 0. This method is equivalent to the following statement:
    * <blockquote>
    * <code>setFrame((getFrame() + 1) %
    * (getFrameSequence().length)); </code>
    * </blockquote>
    * 
    * @see #setFrame
    * @see #getFrame
    */
   public void nextFrame() {
      // Wraps to 0 past the end of the sequence, or of the raw frames when none is set.
      this.currFrame++;
      if (this.frameSeq == null) {
         if (this.currFrame >= this.getNumRawFrames())
            this.currFrame = 0;
      } else {
         if (this.currFrame >= this.frameSeq.length)
            this.currFrame = 0; 
      }
   }

   /**
    * Advances the sprite to the next previous frame. If the sprite 
    * is at frame 0, then this method sets the sprite frame to the 
    * index of the last frame. This method is equivalent to the following stment:
    * <blockquote><code>
    * setFrame((getFrame() - 1 + (getFrameSequence().length)) %
    * (getFrameSequence().length));
    * </code></blockquote>
    * @see #setFrame
    * @see #getFrame
    */
   public void prevFrame() {
      // Wraps from 0 to the last index of the same range nextFrame uses.
      if (--this.currFrame < 0) {
         if (this.frameSeq == null) {
            this.currFrame = this.getNumRawFrames() - 1;
         } else {
            this.currFrame = this.frameSeq.length - 1;
         }
      }
   }

   /**
    * Sets the visiblity of the <code>Sprite</code>.
    * Only visible sprites will be drawn when calling {@link #draw(Graphics) draw}.
    * <code>Sprite</code>s are initially visible.
    * @param visible <code>true</code> to make the sprite visible; 
    * <code>false</code> to hide the sprite.
    * @see #draw
    * @see #isVisible
    */
   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   /**
    * Returns the visibility state of this sprite.
    * @return <code>true</code> if this sprite is visible; 
    * <code>false</code> otherwise.
    * <code>Sprite</code>s are initially visible.
    * @see #setVisible
    */
   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Draws the current frame of this <code>Sprite</code> at its position.
    * Nothing is drawn if the sprite is not visible.
    * Drawing is clipped to the sprite's current frame; the previous
    * clip region of <code>g</code> is restored afterwards.
    * 
    * @param g the Graphics object to render to.
    * @exception NullPointerException Exception that occurs if g is null
    * @see #getWidth
    * @see #getHeight
    * @see #getX
    * @see #getY
    */
   public final void draw(Graphics g) throws NullPointerException {
      if (g == null)
         throw new NullPointerException();

      // A hidden sprite leaves the clip of g untouched.
      if (!this.visible || (this.image == null))
         return;

      // Save old clipping region of graphics.
      int oldClipX = g.getClipX();
      int oldClipY = g.getClipY();
      int oldClipW = g.getClipWidth();
      int oldClipH = g.getClipHeight();

      // Find source x-y coordinates of this Sprite's actual frame.
      int actFrame;
      if (this.frameSeq == null) {
         actFrame = this.currFrame;
      } else {
         actFrame = this.frameSeq[this.currFrame];
      }
      // clipRect intersects with the current clip, so the frame is drawn only where both regions
      // overlap.
      g.clipRect(this.x, this.y, this.getWidth(), this.getHeight());

      // The whole sheet is drawn shifted so the wanted cell lands at (x, y) and the clip hides the
      // rest: frame 5 of a 4-column sheet of 16x16 frames puts the sheet at (x - 16, y - 16).
      g.drawImage(this.image, this.x -(actFrame % this.frameCols) * 
                  this.getWidth(),
                  this.y - (actFrame / this.frameCols) * this.getHeight(),
                  Graphics.TOP | Graphics.LEFT);

      // Restore old clipping region.
      g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
   }

   /** 
    * Sets the frame sequence of this <code>Sprite</code>.
    * If <code>sequence</code> is <code>null</code>, then the animation 
    * sequence is reset to the default sequence: the ordered sequence of
    * all frames in increasing order. The current frame is reset to 0.
    *
    * @param sequence the new sequence of frames, specified as 
    * indexes of the original animation sheet.
    * @see #getFrameSequence
    * @see #setFrame
    * @exception ArrayIndexOutOfBoundsException Exception that occurs if an
    * element is outside the range of raw frames
    */
   public void setFrameSequence(int[] sequence) 
      throws ArrayIndexOutOfBoundsException {
      if (sequence != null) {
         int seqLen = sequence.length;
         // Highest valid raw frame index; entries equal to it are accepted.
         int rawLen = this.getNumRawFrames() - 1;
         int[] tmp = new int[sequence.length];

         // Every entry is checked before frameSeq is replaced, so a rejected sequence leaves the
         // old one in place.
         while (seqLen-- > 0) {
            if ((sequence[seqLen] < 0) || (sequence[seqLen] > rawLen))
               throw new ArrayIndexOutOfBoundsException();
            tmp[seqLen] = sequence[seqLen];
         }

         // The caller's array is copied, so changing it afterwards does not change the animation.
         this.frameSeq = tmp;
      } else this.frameSeq = null;

      // Reset because the old index may lie beyond the new sequence.
      this.currFrame = 0;
   }

   /**
    * Gets the frame sequence of this <code>Sprite</code>.
    * The value returned is a copy of the list of frame indexes into the raw
    * frames of the animation sheet for this <code>Sprite</code>.
    * When no custom frame sequence has been applied, the default sequence
    * <code>0, 1, ..., getNumRawFrames() - 1</code> is returned.
    * 
    * <p>The frame sequence can be set by calling {@link #setFrameSequence(int[]) setFrameSequence}.
    * 
    * @return the sequence of frames for this <code>Sprite</code>.
    * @see #setFrameSequence
    */ 
   public int[] getFrameSequence() {
      int[] getseq;

      if (this.frameSeq == null) {
         // The default order is built on each call, and a set sequence is copied, so callers can
         // never alter frameSeq through the result.
         int len = this.getNumRawFrames();
         getseq = new int[len];
         while (len-- > 0) getseq[len] = len;
         return getseq;
      } else {
         getseq = new int[this.frameSeq.length];
      }

      System.arraycopy(this.frameSeq, 0, getseq, 0, this.frameSeq.length);
      return getseq;
   }

   /**
    * Sets a new image for this sprite. If the new image has fewer raw
    * frames than the previous one, the current frame is reset to 0 and
    * the custom frame sequence is removed.
    * 
    * @param image the new image for the sprite.
    * @param frameWidth Width of a single frame in the animation sheet.
    * @param frameHeight Height of a single frame in the animation sheet.
    * @exception NullPointerException Exception that occurs if image is null
    * @exception IllegalArgumentException if <code>frameWidth</code> and 
    * <code>frameHeight</code> are inconsistent with the dimensions of 
    * <code>image</code> 
    * @see #getWidth
    * @see #getHeight
    */
   public void setImage(Image image, int frameWidth, int frameHeight) 
      throws NullPointerException, IllegalArgumentException {
      // Taken before setupFrames changes frameCols and frameRows.
      int oldRawFrames = this.getNumRawFrames();

      this.createSpriteImage(image);
      this.setupFrames(frameWidth, frameHeight);

      // Sequence entries and the current frame were bounded by the old count; when the new count
      // is not smaller they all stay in range, otherwise both are reset.
      if (this.getNumRawFrames() < oldRawFrames) {
         this.currFrame = 0;
         this.frameSeq = null;
      }
   }
}
