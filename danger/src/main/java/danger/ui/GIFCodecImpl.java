/*
 * Declares the hooks a GIF backend supplies: whole-image decoding to a Bitmap, and animation
 * decoding that fills an AnimatedBitmap and returns its frames. The abstract methods are
 * package-private, so only a subclass in danger.ui can implement them.
 */
package danger.ui;

/** The device's GIF decoder, installed into ImageCodec. */
public abstract class GIFCodecImpl {

    abstract Bitmap decode(byte[] inGIF, int offset, int len);

    abstract AnimatedBitmap decodeAnimation(byte[] inGIF, int offset, int len);

    abstract void decodeAnimation(AnimatedBitmap ab, byte[] inGIF, int offset, int len);

    abstract void decodeAnimationHeader(AnimatedBitmap ab, byte[] inGIF, int offset, int len);

    abstract Bitmap decodeAnimationFrame(AnimatedBitmap ab);

    abstract Point getDimensions(AnimatedBitmap ab, byte[] inGIF, int offset, int len);
}
