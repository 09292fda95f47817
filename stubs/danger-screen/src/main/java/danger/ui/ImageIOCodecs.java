/*
 * Stand-in for the Danger device's GIF, PNG and JPEG decoders (and JPEG encoder): javax.imageio.
 */
package danger.ui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/** Decodes with ImageIO into RGB32 ARGB bitmaps; a GIF animation is read frame by frame. */
final class ImageIOCodecs
{
    private ImageIOCodecs() { }

    /** Installs the decoders into ImageCodec. */
    static void install()
    {
        ImageCodec.installPNGImpl(new Png());
        ImageCodec.installGIFImpl(new Gif());
        ImageCodec.installJPEGImpl(new Jpeg());
    }

    static Bitmap decode(byte[] data, int offset, int len)
    {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data, offset, len));
            return img == null ? null : AwtBitmaps.fromImage(img);
        } catch (IOException e) {
            return null;
        }
    }

    static final class Png extends PNGCodecImpl
    {
        Bitmap decode(byte[] in, int offset, int len) { return ImageIOCodecs.decode(in, offset, len); }
    }

    static final class Jpeg extends JPEGCodecImpl
    {
        Bitmap decode(byte[] in, int offset, int len) { return ImageIOCodecs.decode(in, offset, len); }

        Bitmap decode(byte[] in, int offset, int len, int colorspace, int widthHint, int heightHint)
        {
            Bitmap b = ImageIOCodecs.decode(in, offset, len);
            if (b != null && widthHint > 0 && heightHint > 0)
                b = b.scaleTo(widthHint, heightHint);
            return b;
        }

        int encode(Bitmap image, byte[] out, int quality)
        {
            try {
                BufferedImage src = AwtBitmaps.source(image);
                BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
                rgb.getGraphics().drawImage(src, 0, 0, null);
                ImageWriter w = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
                ImageWriteParam p = w.getDefaultWriteParam();
                p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                p.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                MemoryCacheImageOutputStream os = new MemoryCacheImageOutputStream(bytes);
                w.setOutput(os);
                w.write(null, new IIOImage(rgb, null, null), p);
                os.close();
                byte[] jpeg = bytes.toByteArray();
                if (jpeg.length > out.length)
                    return -1;
                System.arraycopy(jpeg, 0, out, 0, jpeg.length);
                return jpeg.length;
            } catch (IOException e) {
                return -1;
            }
        }

        int rotate(byte[] in, int offset, int len, byte[] out, int degrees)
        {
            Bitmap b = ImageIOCodecs.decode(in, offset, len);
            return b == null ? -1 : encode(b.rotateBy(degrees), out, 90);
        }
    }

    static final class Gif extends GIFCodecImpl
    {
        /** The frames being read of each animation. */
        private static final java.util.Map sFrames = new java.util.WeakHashMap();

        Bitmap decode(byte[] in, int offset, int len) { return ImageIOCodecs.decode(in, offset, len); }

        AnimatedBitmap decodeAnimation(byte[] in, int offset, int len)
        {
            AnimatedBitmap ab = new AnimatedBitmap();
            decodeAnimation(ab, in, offset, len);
            return ab;
        }

        void decodeAnimation(AnimatedBitmap ab, byte[] in, int offset, int len)
        {
            decodeAnimationHeader(ab, in, offset, len);
        }

        void decodeAnimationHeader(AnimatedBitmap ab, byte[] in, int offset, int len)
        {
            byte[] copy = new byte[len];
            System.arraycopy(in, offset, copy, 0, len);
            synchronized (sFrames) {
                sFrames.put(ab, new Frames(copy));
            }
        }

        Bitmap decodeAnimationFrame(AnimatedBitmap ab)
        {
            Frames f;
            synchronized (sFrames) {
                f = (Frames) sFrames.get(ab);
            }
            return f == null ? null : f.next();
        }

        Point getDimensions(AnimatedBitmap ab, byte[] in, int offset, int len)
        {
            Bitmap b = ImageIOCodecs.decode(in, offset, len);
            return b == null ? new Point() : new Point(b.getWidth(), b.getHeight());
        }
    }

    /** The frames of a GIF, read one after the other and then from the start again. */
    static final class Frames
    {
        private final byte[] mData;
        private int mIndex;

        Frames(byte[] data) { mData = data; }

        Bitmap next()
        {
            try {
                ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(mData));
                Iterator readers = ImageIO.getImageReaders(in);
                if (!readers.hasNext())
                    return null;
                ImageReader r = (ImageReader) readers.next();
                r.setInput(in);
                int count = r.getNumImages(true);
                if (count <= 0)
                    return null;
                BufferedImage img = r.read(mIndex % count);
                mIndex++;
                return AwtBitmaps.fromImage(img);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
