/*
 * Tests PNG.deflate and PNG.manipulate, and error reporting in WirelessBitmap file writing. Inputs
 * are built with ImageIO in temporary files, and results are read as raw PNG bytes through a
 * ByteBuffer.
 */
package com.solviza.coreserv.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PNGTest {

    /** A 4x3 palette PNG, rewritten by PNG.deflate with stored zlib blocks as manipulate reads them. */
    private static byte[] storedPng() throws Exception {
        File in = File.createTempFile("png", ".png"), out = File.createTempFile("png", ".png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_INDEXED), "png", in);
        PNG.deflate(in.getPath(), out.getPath());
        byte[] png = Files.readAllBytes(out.toPath());
        in.delete();
        out.delete();
        return png;
    }

    @Test
    public void writtenChunkChecksumIsCrc32() throws Exception {
        ByteBuffer png = ByteBuffer.wrap(storedPng());
        // Chunks start after the 8-byte signature, and each holds a length, a type, its data and a
        // CRC, so the next chunk is 12 + length bytes on.
        int pos = 8;
        while (png.getInt(pos + 4) != PNG.CHUNK_TYPE_IDAT) {
            pos += 12 + png.getInt(pos);
        }
        int len = png.getInt(pos);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data (len + 4 bytes from pos + 4); getValue is an
        // unsigned long, so it is cast to match the signed int stored after the data.
        crc.update(png.array(), pos + 4, len + 4);
        assertEquals((int) crc.getValue(), png.getInt(pos + 8 + len));
    }

    @Test
    public void deflateJoinsAZlibStreamSplitOverSeveralIdatChunks() throws Exception {
        // Seeded random samples are nearly incompressible and repeat on every run, giving a large
        // stream for 160000 pixels.
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_BYTE_GRAY);
        Random random = new Random(1);
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 400; x++)
                img.getRaster().setSample(x, y, 0, random.nextInt(256));
        File in = File.createTempFile("png", ".png"), out = File.createTempFile("png", ".png");
        ImageIO.write(img, "png", in);
        assertEquals(true, PNG.deflate(in.getPath(), out.getPath()));
        BufferedImage read = ImageIO.read(out);
        in.delete();
        out.delete();
        assertEquals(img.getRaster().getSample(399, 399, 0), read.getRaster().getSample(399, 399, 0));
    }

    @Test
    public void rotating180KeepsTheSides() throws Exception {
        ByteBuffer png = ByteBuffer.wrap(PNG.manipulate(storedPng(), PNG.ROTATE_180));
        // IHDR width and height sit at bytes 16 and 20; rotating 4x3 by 180 degrees must keep 4
        // wide and 3 high.
        assertEquals(4, png.getInt(16));
        assertEquals(3, png.getInt(20));
    }

    @Test
    public void wbmpFileThatCannotBeWrittenIsReported() throws Exception {
        // Deleting the fresh temporary file leaves a unique path with no folder behind it.
        File dir = File.createTempFile("wbmp", "");
        dir.delete();
        try {
            new WirelessBitmap(8, 2).writeWBMPCodeToFile(new File(dir, "a.wbmp").getPath());
            fail("no error for a file in a missing folder");
        } catch (Exception e) {
            assertEquals(FileNotFoundException.class, e.getClass());
        }
    }
}
