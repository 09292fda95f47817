/*
 * Reads, trims, re-encodes and transforms PNG byte streams chunk by chunk. deflate inflates the
 * IDAT data and rewrites it as one IDAT holding a zlib stream of stored (level 0) blocks.
 * manipulate relies on that layout: it reads each scanline's raw bytes straight out of the stored
 * blocks, unpacks pixels one per byte, flips and turns them, and writes a fresh stored-block IDAT
 * with its own Adler-32 and CRC. removeUnusedChunks and deflate keep only IHDR, PLTE, tRNS, IDAT
 * and IEND, while chunk_viewer and idat_viewer only log what they find. The CRC state, the
 * Adler-32 state and manipulate's read cursor are static fields shared by every caller; manipulate
 * is synchronized on the class and the other methods are not.
 */
package com.solviza.coreserv.bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.log4j.Logger;

public class PNG {

	static Logger logger = Logger.getLogger(PNG.class);

	/**
	 * Flip flags sit in bits 13 and 14 so they can be OR-ed with an angle held in the low 12 bits;
	 * manipulate separates the two with & 0xfff.
	 */
	public static final int FLIP_HORIZONTAL = 8192, FLIP_VERTICAL = 16384,
			ROTATE_90 = 90, ROTATE_180 = 180, ROTATE_270 = 270;

    /**
     * Packs the first four characters big-endian into an int, which matches how a chunk type reads
     * as a 4-byte integer from the stream; name must hold at least four characters.
     */
    static int chunkNameToInt(String name) {
            char c0 = name.charAt(0);
            char c1 = name.charAt(1);
            char c2 = name.charAt(2);
            char c3 = name.charAt(3);
            return ((c0 << 24) | (c1 << 16) | (c2 << 8) | c3);
    }

	static final int CHUNK_TYPE_IDAT = chunkNameToInt("IDAT");
	static final int CHUNK_TYPE_IEND = chunkNameToInt("IEND");

	/**
	 * Read cursor into the encoded array, shared by manipulate and readBlockHeader; manipulate
	 * resets it to 0 on entry.
	 */
	static int ptr;

	/**
	 * Logs the image size, then each chunk's name and length, walking the chunks until IEND.
	 */
	public static void chunk_viewer(String file) throws IOException {
		logger.debug("viewing chunk info of " + file);
		byte[] tempBuf = new byte[500000];
		DataInputStream is = new DataInputStream(new FileInputStream(file));
		is.read(tempBuf, 0, 12);
		
		// read the IHDR chunk
		int ihdr_chunk_len = 13, chunk_type;
		// The first read took the 8-byte signature plus IHDR's length field, so this buffer starts
		// at IHDR's type. Bytes 6-7 and 10-11 are therefore the low 16 bits of width and height.
		is.read(tempBuf, 0, ihdr_chunk_len + 8);
		int oriWidth = (tempBuf[6] << 8) + (tempBuf[7] & 0xff);
		int oriHeight = (tempBuf[10] << 8) + (tempBuf[11] & 0xff);
		logger.debug("w=" + oriWidth + " h=" + oriHeight);
		do {
			int chunk_len = is.readInt();
			chunk_type = is.readInt();
			StringBuffer chunk_name = new StringBuffer();
			chunk_name.append((char) (chunk_type >> 24));
			chunk_name.append((char) ((chunk_type >> 16) & 0xff));
			chunk_name.append((char) ((chunk_type >> 8) & 0xff));
			chunk_name.append((char) (chunk_type & 0xff));
			logger.debug("name=" + chunk_name + " len=" + chunk_len);
			// Zero-length chunks such as IEND have no data to read; the buffer grows when a chunk
			// is larger than it.
			if (chunk_len > 0) {
				if (chunk_len > tempBuf.length)
					tempBuf = new byte[chunk_len];
				is.read(tempBuf, 0, chunk_len);
				// Only IDAT data is passed on, so idat_viewer sees the zlib stream starting at its
				// 2-byte header.
				if ("IDAT".equals(chunk_name.toString())) {
					idat_viewer(tempBuf);
				}
			}
			// Skips the 4-byte CRC that follows each chunk's data.
			is.read(tempBuf, 0, 4);
		} while (chunk_type != CHUNK_TYPE_IEND);
		is.close();
		logger.debug("");
	}

	/**
	 * Walks a zlib stream as a chain of stored deflate blocks, logging each block's final flag and
	 * length; the values mean something only when every block is stored, as deflate writes them.
	 * Each block costs 5 header bytes (flag byte, LEN, NLEN) plus LEN data bytes.
	 */
	public static void idat_viewer(byte[] idat) throws IOException {
		int offset = 2; // 2 bytes header of zlib stream
		boolean isFinal;
		int blklen;
		do {
			isFinal = (idat[offset] & 1) > 0;
			// LEN is little-endian: bytes 0x10 0x27 give 0x2710 = 10000.
			blklen = (((char) idat[offset + 2] & 0xff) << 8)
					+ ((char) idat[offset + 1] & 0xff);
			logger.debug("  final=" + isFinal);
			logger.debug("  block len=" + blklen);
			offset += 5;
			offset += blklen;
		} while (!isFinal);
	}

	/**
	 * Copies the signature, then only the IHDR, PLTE, tRNS, IDAT and IEND chunks, stopping after
	 * IEND or at end of input.
	 */
	public static void removeUnusedChunks(String inputFileName,
			String outputFileName) throws IOException {
		DataInputStream is = new DataInputStream(
				new FileInputStream(inputFileName));
		DataOutputStream os = new DataOutputStream(new FileOutputStream(
				outputFileName));
		byte[] buffer1 = new byte[500000];
		byte[] chunk_type = new byte[4];
		is.read(buffer1, 0, 8);
		os.write(buffer1, 0, 8);
		do {
			int chunk_len;
			try {
				chunk_len = is.readInt();
			} catch (EOFException eof) {
				break;
			}
			is.read(chunk_type);
			if (chunk_len + 4 > buffer1.length)
				buffer1 = new byte[chunk_len + 4];
			// chunk_len + 4 takes the chunk data together with its trailing CRC, so kept chunks
			// are copied unchanged with their original CRC.
			is.read(buffer1, 0, chunk_len + 4);
			if ((chunk_type[0] == 'P' && chunk_type[1] == 'L'
					&& chunk_type[2] == 'T' && chunk_type[3] == 'E')
					|| (chunk_type[0] == 't' && chunk_type[1] == 'R'
							&& chunk_type[2] == 'N' && chunk_type[3] == 'S')
					|| (chunk_type[0] == 'I' && chunk_type[1] == 'H'
							&& chunk_type[2] == 'D' && chunk_type[3] == 'R')
					|| (chunk_type[0] == 'I' && chunk_type[1] == 'D'
							&& chunk_type[2] == 'A' && chunk_type[3] == 'T')
					|| (chunk_type[0] == 'I' && chunk_type[1] == 'E'
							&& chunk_type[2] == 'N' && chunk_type[3] == 'D')) {
				os.writeInt(chunk_len);
				os.write(chunk_type);
				os.write(buffer1, 0, chunk_len + 4);
			}
			if (chunk_type[0] == 'I' && chunk_type[1] == 'E'
					&& chunk_type[2] == 'N' && chunk_type[3] == 'D')
				break;
		} while (true);
		is.close();
		os.close();
	}

	/**
	 * Rewrites the PNG so its image data sits in a single IDAT of stored (uncompressed) deflate
	 * blocks, applying the same chunk filter as removeUnusedChunks. Returns false, after closing
	 * both files, if the IDAT data fails to inflate.
	 */
	public static boolean deflate(String inputFileName, String outputFileName)
			throws IOException {
		DataInputStream is = new DataInputStream(
				new FileInputStream(inputFileName));
		DataOutputStream os = new DataOutputStream(new FileOutputStream(
				outputFileName));
		byte[] buffer1 = new byte[500000];
		byte[] buffer2 = new byte[500000];
		byte[] chunk_type = new byte[4];
		is.read(buffer1, 0, 8);
		os.write(buffer1, 0, 8);
		int new_len = 0;
		// One Inflater spans all IDAT chunks because a zlib stream may be split across several of
		// them; inflated collects the raw scanline bytes.
		Inflater inf = new Inflater();
		ByteArrayOutputStream inflated = new ByteArrayOutputStream();
		do {
			int chunk_len;
			try {
				chunk_len = is.readInt();
			} catch (EOFException eof) {
				break;
			}
			is.read(chunk_type);
			if (chunk_type[0] == 'I' && chunk_type[1] == 'D'
					&& chunk_type[2] == 'A' && chunk_type[3] == 'T')
			{
				byte[] idatData = new byte[chunk_len];
				is.readFully(idatData);
				inf.setInput(idatData, 0, chunk_len);
				try {
					// Stops when this chunk's data is used up; needsInput leaves the rest of the
					// stream for the next IDAT.
					while (!inf.finished() && !inf.needsInput()
							&& !inf.needsDictionary()) {
						new_len = inf.inflate(buffer2);
						inflated.write(buffer2, 0, new_len);
					}
				} catch (DataFormatException dfe) {
					is.close();
					os.close();
					return false;
				}
				// Drops the old CRC; a new one is computed for the rewritten chunk.
				is.skipBytes(4);
				// Nothing is written until the stream ends, so several input IDATs collapse into
				// the one chunk written below.
				if (!inf.finished())
					continue;
				// Level 0 makes Deflater emit stored blocks inside a zlib wrapper, the layout that
				// manipulate and idat_viewer read directly.
				Deflater def = new Deflater(0);
				def.setInput(inflated.toByteArray());
				def.finish();
				ByteArrayOutputStream deflated = new ByteArrayOutputStream();
				while (!def.finished()) {
					new_len = def.deflate(buffer1);
					deflated.write(buffer1, 0, new_len);
				}
				byte[] deflatedData = deflated.toByteArray();
				new_len = deflatedData.length;
				// The chunk CRC covers the type and the data but not the length field.
				resetCRC();
				os.writeInt(new_len);
				os.write(chunk_type);
				updateCRC(chunk_type, 0, 4);
				os.write(deflatedData, 0, new_len);
				updateCRC(deflatedData, 0, new_len);
				os.writeInt(getCRC());
				continue;
			}
			is.read(buffer1, 0, chunk_len + 4);
			if ((chunk_type[0] == 'P' && chunk_type[1] == 'L'
					&& chunk_type[2] == 'T' && chunk_type[3] == 'E')
					|| (chunk_type[0] == 't' && chunk_type[1] == 'R'
							&& chunk_type[2] == 'N' && chunk_type[3] == 'S')
					|| (chunk_type[0] == 'I' && chunk_type[1] == 'H'
							&& chunk_type[2] == 'D' && chunk_type[3] == 'R')

					|| (chunk_type[0] == 'I' && chunk_type[1] == 'E'
							&& chunk_type[2] == 'N' && chunk_type[3] == 'D')) {
				os.writeInt(chunk_len);
				os.write(chunk_type);
				os.write(buffer1, 0, chunk_len + 4);
			}
			if (chunk_type[0] == 'I' && chunk_type[1] == 'E'
					&& chunk_type[2] == 'N' && chunk_type[3] == 'D')
				break;
		} while (true);
		is.close();
		os.close();
		return true;
	}

	/**
	 * Lookup table for the CRC-32 that PNG chunks carry, built from the reflected polynomial
	 * 0xedb88320; entry n is the CRC of the single byte n.
	 */
	private static int[] crcTable = new int[256];
	/**
	 * Running CRC shared across calls: call resetCRC, then updateCRC over each part in order, then
	 * getCRC.
	 */
	private static int crc = 0xffffffff;

	static {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++) {
				if ((c & 1) == 1)
					c = 0xedb88320 ^ (c >>> 1);
				else
					c = c >>> 1;
				crcTable[n] = c;
			}
		}
	}

	public static void resetCRC() {
		crc = 0xffffffff;
	}

	public static void updateCRC(byte[] data, int off, int len) {
		for (int n = 0; n < len; n++) {
			// Each byte indexes the table with the low 8 bits of the running value XOR the byte,
			// and the rest of the value shifts down 8 bits.
			crc = crcTable[(int) ((crc ^ (data[off + n] & 0xff)) & 0xffL)]
					^ (crc >>> 8);
		}
	}

	public static int getCRC() {
		// The final XOR with all ones yields the value stored after a chunk.
		return crc ^ 0xffffffff;
	}

    /**
     * Reads a stored block header at ptr: it skips the flag byte, returns the little-endian LEN
     * and skips the 2-byte NLEN, leaving ptr at the block's first data byte.
     */
    private static int readBlockHeader(byte[] encoded) {
        ptr++;
        byte blk1 = encoded[ptr++];
        byte blk2 = encoded[ptr++];
        ptr+=2;
        return (((char)blk2&0xff)<<8) + ((char)blk1&0xff);

    }	
	
    /**
     * Returns a new PNG with the image flipped and/or turned. The angle (0, 90, 180 or 270) sits
     * in the low 12 bits and may be combined with FLIP_HORIZONTAL and FLIP_VERTICAL. It expects an
     * IDAT of stored blocks with unfiltered rows and treats the IHDR bit depth as bits per pixel.
     * It throws when a chunk runs past the input, when IDAT is too short for the declared size, or
     * when no IEND is reached.
     */
    public static synchronized byte[] manipulate(byte[] encoded, int manipulation) throws IOException, Exception {
        int
            bpp,                // bits per pixel
            oriWidth,           // original width
            width,              // width of the output image
            oriHeight,          // original height
            height,             // height of the output image
            ppb,                // pixels per byte
            padded_width,       // width padded so that a new byte starts on a new row
            cur_byte = 0,       // storage for current byte 
            count,          
            block_len,          // length of current block
            total;              // total bytes of the zlib stream consumed so far
        byte[] tempBuf = new byte[1000], decoded, newEncoded;
        byte b;
        long new_crc;

        boolean iENDChunkFound = false;
        
        ptr = 0;
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    DataOutputStream os = new DataOutputStream(bos);

        // Copies the 8-byte signature and IHDR's 4-byte length unchanged.
        System.arraycopy(encoded, ptr, tempBuf, 0, 12);
        ptr += 12;
        os.write(tempBuf, 0, 12);
        
        // read the IHDR chunk
        int ihdr_chunk_len = 13, chunk_len, chunk_type;
        // tempBuf now starts at IHDR's type: bytes 4-7 hold width, 8-11 height, 12 bit depth and
        // 17-20 the CRC. Only the low 16 bits of each size are read.
        System.arraycopy(encoded, ptr, tempBuf, 0, ihdr_chunk_len + 8);
        ptr += ihdr_chunk_len + 8;
        oriWidth = (tempBuf[6] << 8) + (tempBuf[7] & 0xff);
        oriHeight = (tempBuf[10] << 8) + (tempBuf[11] & 0xff);
        bpp = (int)tempBuf[12];
        // Only 90 and 270 swap width and height; 180 does not.
        boolean rotated = (manipulation & 0xfff) % 180 != 0;
        if (rotated) {
            // modify the width and height fields in tempBuf
            b = tempBuf[6]; tempBuf[6] = tempBuf[10]; tempBuf[10] = b;
            b = tempBuf[7]; tempBuf[7] = tempBuf[11]; tempBuf[11] = b;
            // update the CRC of the IHDR chunk
            resetCRC();
            // Recomputes the CRC over the type and the 13 data bytes, since the swapped sizes
            // invalidate the old one.
            updateCRC(tempBuf, 0, ihdr_chunk_len + 4);
            new_crc = getCRC();
            tempBuf[ihdr_chunk_len + 4] = (byte)(new_crc >> 24);
            tempBuf[ihdr_chunk_len + 5] = (byte)(new_crc >> 16);
            tempBuf[ihdr_chunk_len + 6] = (byte)(new_crc >> 8);
            tempBuf[ihdr_chunk_len + 7] = (byte)new_crc;
        }
        os.write(tempBuf, 0, ihdr_chunk_len + 8);

        // read chunk headers and copy to new file
        while (ptr < encoded.length - 9) {
            chunk_len = (encoded[ptr++]<<24) | (encoded[ptr++]<<16)&0xff0000 | (encoded[ptr++]<<8)&0xff00 | encoded[ptr++]&0xff;
            chunk_type = (encoded[ptr++]<<24) | (encoded[ptr++]<<16)&0xff0000 | (encoded[ptr++]<<8)&0xff00 | encoded[ptr++]&0xff;
            
            
            // The chunk data and its 4-byte CRC must lie inside the input.
            if(ptr+chunk_len  >= encoded.length){               
            	throw new Exception("IEND png chunk not found");
            }
            // if we find an IDAT chunk...
            logger.debug("chunk type = " + chunk_type);
            if (chunk_type == CHUNK_TYPE_IDAT) {
                // read header
                System.arraycopy(encoded, ptr, tempBuf, 0, 2);
                ptr += 2;
                // read image data
                width = oriWidth;
                height = oriHeight;
                // Each row needs a filter byte plus ceil(width*bpp/8) data bytes, and the chunk
                // must hold height such rows; for example, width 100 at 1 bpp needs 14 bytes a
                // row.
                if (oriWidth <= 0 || oriHeight <= 0 || bpp <= 0
                        || (long) oriHeight * (((long) oriWidth * bpp + 7) / 8 + 1) > chunk_len) {
                    throw new Exception("png image size does not match IDAT chunk");
                }
                // Holds one pixel per byte, oriWidth by oriHeight, row-major.
                decoded = new byte[width * height];
                int index1 = 0, index2;
                int shift, mask, x, y, pos;
                // read all the zlib block headers
                width = rotated ? oriHeight : oriWidth;
                height = rotated ? oriWidth : oriHeight;
                // Row sizes are for the output image. Width 5 at 2 bpp gives row_length 2, ppb 4
                // and padded_width 8, so three zero pixels pad each row.
                int row_length = (width * bpp + 7) / 8;
                ppb = 8 / bpp;
                padded_width = row_length * ppb;
                shift = 8 - bpp;
                // shift brings the top pixel of a byte down to the bottom and mask keeps bpp bits;
                // bpp 2 gives shift 6 and mask 3.
                mask = 255 >> shift;
                
                block_len = readBlockHeader(encoded);
                count = 0;
                // total counts zlib bytes consumed: 2 for the header, then 5 header bytes plus LEN
                // for each block.
                total = 7 + block_len;
                
                for (y = 0; y < oriHeight; y++) {
                    // A row or a byte can begin in the next stored block, so block boundaries are
                    // checked both before the filter byte and before each data byte.
                    if (count == block_len) {
                        block_len = readBlockHeader(encoded);
                        count = 0;
                        total += 5 + block_len;
                    }
                    // Skips the filter byte; rows are read as if unfiltered.
                    ptr++;
                    count++;
                    index1 = y * oriWidth;
                    for (x = 0; x < oriWidth; x++) {
                        // A new source byte is fetched every ppb pixels; in between, cur_byte
                        // shifts left so the next pixel reaches the top bits.
                        if (x % ppb == 0) {
                            if (count == block_len) {
                                block_len = readBlockHeader(encoded);
                                count = 0;
                                total += 5 + block_len;
                            }
                            if (block_len > 0) {
                                cur_byte = (int)encoded[ptr++];
                                count++;
                            }
                        }
                        decoded[index1++] = (byte)((cur_byte >> shift) & mask);
                        cur_byte <<= bpp;
                    }
                }
                // skip blocks
                while(total + 4 < chunk_len) {
                    readBlockHeader(encoded);
                    total += 5;
                }
                ptr+= 4; // skip adler32 checksum of the zlib stream
                ptr+= 4; // for crc
                
                // A half turn equals both flips, so XOR 0x6000 toggles the two flip bits and 180
                // is subtracted; ROTATE_270 becomes both flips plus 90.
                if ((manipulation&0xfff) >= 180) {
                    // rotate 180 means flipping both horizontal and vertical 
                    manipulation = (manipulation & 0xf000^0x6000) + (manipulation & 0xfff) - 180;
                }
                if ((manipulation & FLIP_HORIZONTAL) > 0) {
                    for (y = 0; y < oriHeight; y++) {
                        index1 = y * oriWidth;
                        index2 = (y + 1) * oriWidth - 1;
                        for (x = 0; x < oriWidth / 2; x++) {
                            byte cur_pixel = decoded[index1];                                                                      
                            decoded[index1] = decoded[index2];
                            decoded[index2] = cur_pixel;
                            index1++; index2--;
                        }
                    }                   
                }
                if ((manipulation & FLIP_VERTICAL) > 0) {
                    for (y = 0; y < oriHeight / 2; y++) {
                        index1 = y * oriWidth;
                        index2 = (oriHeight - y - 1) * oriWidth;
                        for (x = 0; x < oriWidth; x++) {
                            byte cur_pixel = decoded[index1];
                            decoded[index1] = decoded[index2];
                            decoded[index2] = cur_pixel;
                            index1++; index2++;
                        }
                    }               
                }               
                // Any remaining angle is 90. Source pixel (x, y) lands at row oriWidth-1-x, column
                // y of an oriHeight-wide image, a quarter turn counterclockwise. In a 3x2 image,
                // pixel (0,0) goes to index 4, which is row 2, column 0.
                if ((manipulation & 0xfff)>0) {
                    byte[] newDecoded = new byte[oriHeight * oriWidth];
                    for (y = 0; y < oriHeight; y++) {
                        index1 = (oriWidth - 1) * oriHeight + y;
                        index2 = y * oriWidth;
                        for (x = 0; x < oriWidth; x++) {
                            newDecoded[index1] = decoded[index2++];
                            index1 -= oriHeight;
                        }
                    }
                    decoded = newDecoded;
                }
                // Repacks rows at the output size: a 0 filter byte, then pixels shifted in bpp
                // bits at a time, with a byte emitted each time ppb of them fill it; positions
                // past width are 0.
                int imgdatalen = height * (row_length + 1);
                newEncoded = new byte[imgdatalen];
                byte[] crcArray= new byte[4];
                pos = 0;
                for (y = 0; y < height; y++) {
                    newEncoded[pos++] = 0;
                    cur_byte = 0;
                    for (x = 0; x < padded_width; x++) {
                        byte cur_pixel = x < width? decoded[y * width + x] : 0; 
                                cur_byte = (cur_byte << bpp) | cur_pixel;
                        if (x % ppb  == ppb - 1) {  
                            newEncoded[pos++] = (byte)(cur_byte & 255);
                        }
                    }
                }
                decoded = null;
                // write IDAT
                resetCRC();
                // The IDAT CRC starts with the type bytes, then covers everything written into the
                // chunk after its length.
                updateCRC(new byte[] {'I','D','A','T'}, 0, 4);

                // A stored block carries at most 65535 bytes, so the data is split into 64000-byte
                // blocks; 130000 bytes gives 3 blocks, the last holding 2000.
                final int maxBlockSz = 64000;
                int blockNum = (imgdatalen - 1) / maxBlockSz + 1;
                int blockSz, lastBlockSz = imgdatalen % maxBlockSz;
                if (lastBlockSz == 0) lastBlockSz = maxBlockSz;
                // The chunk length is the zlib header, the data, 5 header bytes per block and the
                // 4-byte Adler-32.
                os.writeInt(2 + imgdatalen + blockNum * 5 + 4);
                os.writeInt(chunk_type);
                os.write(tempBuf, 0, 2);
                updateCRC(tempBuf, 0, 2);
                resetAdler32();
                for (int i = 1; i <= blockNum; i++) {
                    // Block header: the final flag is set on the last block only, then LEN
                    // little-endian, then NLEN as its one's complement.
                    tempBuf[0] = (byte) (i != blockNum ? 0 : 1);
                    blockSz = i == blockNum ? lastBlockSz : maxBlockSz;
                    tempBuf[1] = (byte) (blockSz & 255);
                    tempBuf[2] = (byte) (blockSz >> 8);
                    tempBuf[3] = (byte) (255 - tempBuf[1]);
                    tempBuf[4] = (byte) (255 - tempBuf[2]);
                    os.write(tempBuf, 0, 5);
                    updateCRC(tempBuf, 0, 5);
                    os.write(newEncoded, (i - 1) * maxBlockSz, blockSz);
                    updateAdler32(newEncoded, (i - 1) * maxBlockSz, blockSz);
                    updateCRC(newEncoded, (i - 1) * maxBlockSz, blockSz);
                }
                // The Adler-32 covers only the uncompressed data, goes big-endian after the last
                // block and is also included in the chunk CRC.
                new_crc = getAdler32();
                // lastAdler and lastIDATcrc keep the values from the most recent call for
                // getLastAdler and getLastIDATcrc.
                lastAdler = (int)new_crc;
                crcArray[0] = (byte)(new_crc >> 24);
                crcArray[1] = (byte)(new_crc >> 16);
                crcArray[2] = (byte)(new_crc >> 8);
                crcArray[3] = (byte)new_crc; 
                updateCRC(crcArray, 0, 4);
                os.write(crcArray, 0, 4);
                new_crc = getCRC();
                lastIDATcrc = (int)new_crc;
                crcArray[0] = (byte)(new_crc >> 24);
                crcArray[1] = (byte)(new_crc >> 16);
                crcArray[2] = (byte)(new_crc >> 8);
                crcArray[3] = (byte)new_crc; 
                os.write(crcArray, 0, 4);
            } else {
                // read other chunk
                os.writeInt(chunk_len);
                os.writeInt(chunk_type);
                System.arraycopy(encoded, ptr, tempBuf, 0, chunk_len + 4);
                ptr += chunk_len + 4;
                os.write(tempBuf, 0, chunk_len + 4);
			    if (chunk_type == CHUNK_TYPE_IEND) {
					logger.debug("found IEND png chunk");
					iENDChunkFound = true;
                    break;
			    }
            }
        }
        
		 // Reaching the end of input without an IEND is an error, even if an IDAT was rewritten.
		 if(iENDChunkFound==false){        
			 throw new Exception("IEND png chunk not found");
		}            
                
        byte[] rtn = bos.toByteArray();
        bos.close();
        os.close();
        decoded = null;
        tempBuf = null;
        return rtn;
    }
    public static int lastAdler;
    public static int lastIDATcrc;
    
    /**
     * Running Adler-32, starting at 1: call resetAdler32, then updateAdler32 for each span, then
     * getAdler32 for the result.
     */
    private static long adler32 = 1;
    private static final int BASE = 65521;
    private static final int NMAX = 5552;
    /**
     * s1 sums the bytes and s2 sums the successive s1 values, both modulo BASE; reducing after at
     * most NMAX bytes keeps the sums bounded. The result packs s2 into the high 16 bits and s1
     * into the low 16.
     */
    public static void updateAdler32(byte[] b, int off, int len) {
        long s1 = adler32 & 0xffff;
        long s2 = (adler32 >> 16) & 0xffff;

        while (len > 0) {
            long k = len < NMAX ? len : NMAX;
            len -= k;
            while (k-- > 0) {
                s1 += (b[off++] & 0xff);
                s2 += s1;
            }
            s1 %= BASE;
            s2 %= BASE;
        }

        adler32 = (s2 << 16) | s1;
    }

    public static void resetAdler32() {
        adler32 = 1;
    }

    public static long getAdler32() {
        return adler32 & 0xffffffffl;
    }    

    public static int getLastAdler(){
        return lastAdler;
    }
    public static int getLastIDATcrc(){
        return lastIDATcrc;
    }        

}
