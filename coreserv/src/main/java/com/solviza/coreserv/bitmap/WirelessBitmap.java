/*
 * Stores a one-bit-per-pixel image in a padded int grid, writes it out as a WBMP file, and reads
 * WBMP bytes back into a pixel grid. The WBMP layout is two zero header bytes, then width and
 * height as 7-bit groups, then rows packed 8 pixels per byte with the most significant bit first.
 * createImageFromBitmap decodes WBMP bytes with loadWBMPfromFile and paints them into a JPEG.
 */
package com.solviza.coreserv.bitmap;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public final class WirelessBitmap
{
	protected static Logger _log = Logger.getLogger(WirelessBitmap.class);
	
	private int m_OriginalWidth;
	private int m_height;
	/**
	 * Width rounded up to a multiple of 8 so each row fills whole bytes.
	 */
	private int m_OctetWidth;

	private int[][] BitMapDataArray;

	public WirelessBitmap(int width, int height)
	{
		m_OriginalWidth = width;
		// Example: width 10 gives 10 % 8 = 2, so 10 + 6 = 16.
		m_OctetWidth = (width % 8) == 0 ? width : width + (8-(width % 8));
		m_height = height;
		BitMapDataArray = new int[m_height][m_OctetWidth];
		
		for(int row = 0;row < m_height;row++)
		{
			for(int col = 0;col < m_OctetWidth;col++)
				BitMapDataArray[row][col] = 0;
		}
	}
		
	public void writeWBMPCodeToFile(String fileName) throws IOException
	{
		byte[] tempByteArray = new byte[m_OctetWidth * m_height];
		
		int indexcounter = 0;
		byte tempByte = 0x00;
		
		for(int y = 0;y < m_height;y++)
		{
			for(int x = 0;x < m_OctetWidth;x++)
			{
				// Column x maps to bit 7 - (x % 8), so column 0 is the high bit.
				if(BitMapDataArray[y][x] == 1)
					tempByte |= 1 << (7 - (x % 8));
				// Flushes after every eighth column; because m_OctetWidth is a multiple of 8, no
				// partial byte is left at a row's end.
				if( x != 0 && (x % 8) == 7)
				{
					tempByteArray[indexcounter++] = tempByte;
					tempByte = 0;
				}
			}
		}
		try
		{
			FileOutputStream output = new FileOutputStream(fileName);
			
			// Writes the width as given, not the padded octet width.
			output.write(0);   // write first byte of header
			output.write(0);   // write second byte of header
			writeMultiByteInt(output, m_OriginalWidth);
			writeMultiByteInt(output, m_height);
			
			for(int i = 0;i < indexcounter;i++)
				output.write(tempByteArray[i]);
			
			output.close();

		} 
		catch (IOException e) 
		{
			System.out.println("Error in file handdling");
			throw e;
		}
	}
	
	public static byte[][] loadWBMPfromFile(byte[] data) throws Exception
	{
		// Skips the two header bytes.
		int i = 2;
		
		int width = 0;
		int height = 0; 
		
		/* read width from input data*/
	    byte b = 0x00;

	    // A byte with its high bit set is negative as a Java byte and marks that more bytes
	    // follow; the first non-negative byte ends the value.
	    while ((b = data[i++])<0){
	    	width += (128 - -1*b)*128;
	    }
	    width += b;

	    while ((b = data[i++])<0){
	    	height += (128 - -1*b)*128;
	    }
	    height += b;


	    int octetWidth = (width % 8) == 0 ? width : width + (8-(width % 8));
	    int lineLength = octetWidth / 8;

	    // The product is computed as a long so a large declared size cannot overflow int and slip
	    // past the check.
	    if ((long) height * lineLength > data.length - i) {
	    	throw new Exception("WBMP data shorter than declared image size");
	    }

	    byte[][] BitMapData = new byte[height][width];
	    
	    int bit = 0x00;
	    int xx = 0;
	    
	    byte tempByte = 0x00;
	    
	    _log.debug("WBMP width="+width+", height="+height+", lineLength="+lineLength);

	    for(int y = 0;y <height;y++)
        {
        	for(int x = 0;x < lineLength;x++)
        	{
        		tempByte = data[i++];
        		for(int j = 0;j < 8; j++)
        		{
        			// A set bit is stored as 0 and a clear bit as 1.
        			bit = (((tempByte >> 7 - (j % 8)) & 1) == 1) ? 0 :  1;
        			xx = 8*x+j;
        			// Padding bits beyond the real width are skipped, and setting j to 8 ends the
        			// inner loop.
        			if(xx >= width)
        				j = 8;
        			else
        				BitMapData[y][xx] = (byte)bit;
        		}
          	}
        }
	    return BitMapData;
	}
	
    public static byte[] createImageFromBitmap(byte[] data) throws Exception 
    {
		byte[][] BitMapData = loadWBMPfromFile(data);
        int height = BitMapData.length;
        int width = BitMapData[0].length;
        
        int rgb_white = getRGB(149,189,91);
        int rgb_black = getRGB(0, 0, 0); 
   
        BufferedImage bim = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for(int y = 0;y <height;y++){
        	for(int x = 0;x < width;x++){
        		// Cells holding 1 (clear bits in the file) are painted black; every other cell is
        		// painted light green.
        		if(BitMapData[y][x]==1)
        			bim.setRGB(x, y,  rgb_black);//black
        		else
        			bim.setRGB(x, y, rgb_white); //light green       		
        	}
        }
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
        JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bim); 
        //jpg parameter         
        param.setQuality(0.8f, false);
        try
        {        	
        	encoder.encode(bim);
            out.close();             
        }         
        catch (IOException io)
        {        	
            io.printStackTrace();            
        }
        return out.toByteArray();   
       }
    
    private static void writeMultiByteInt(FileOutputStream out, int value) throws IOException
    {
    	int groups = 1;
    	// Counts the 7-bit groups needed, up to 5, which covers 35 bits. Example: 200 >>> 7 is 1,
    	// so 2 groups.
    	while (groups < 5 && (value >>> (7 * groups)) != 0)
    		groups++;
    	// All groups but the last carry the 0x80 continuation flag. Example: 200 is written as
    	// 0x81 then 0x48.
    	for (int g = groups - 1; g > 0; g--)
    		out.write(((value >>> (7 * g)) & 0x7F) | 0x80);
    	out.write(value & 0x7F);
    }

    private static int getRGB(int r, int g, int b){
    	// Packs the channels with a fully opaque alpha.
    	return ((0xFF << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF) << 0));
    }
}
