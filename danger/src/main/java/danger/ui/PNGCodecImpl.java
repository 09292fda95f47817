/*
 * Declares the single package-private decode hook a PNG backend subclass in danger.ui implements.
 */
package danger.ui;

/** The device's PNG decoder, installed into ImageCodec. */
public abstract class PNGCodecImpl {

    abstract Bitmap decode(byte[] inPNG, int offset, int len);
}
