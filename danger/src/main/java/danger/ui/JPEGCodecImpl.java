/*
 * Declares the JPEG encode, decode and rotate operations that ImageCodec forwards to once an
 * implementation is installed.
 */
package danger.ui;

public abstract class JPEGCodecImpl {

    abstract int encode(Bitmap inImage, byte[] outJPEG, int quality);

    abstract Bitmap decode(byte[] inJPEG, int offset, int len);

    abstract Bitmap decode(byte[] inJPEG, int offset, int len, int colorspace, int width_hint, int height_hint);

    abstract int rotate(byte[] inJPEG, int offset, int len, byte[] outJPEG, int degrees);
}
