package com.bralatro.jumpdesktop.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * This class contains methods needed to compute CRC value of any given file.
 */
public class CRCUtils {

	/**
	 * Encoded with the platform default charset, like the file lines, so CRCs can differ between
	 * platforms.
	 */
	private static final byte[] TRUE = "true".getBytes();
	private static final byte[] FALSE = "false".getBytes();

	/**
	 * Compute CRC of the inputed text file.
	 *  
	 * @return CRC32 object holding CRC information about the file. If given
	 * 	parameter does not represent a valid (exist and is file, not folder)
	 * 	file file system the value returned can be null. You should
	 * 	always check CRC32's null status. 
	 */
	public static CRC32 computeCRC(File f) {
		return computeCRC(f, 0);
	}

	/**
	 * Skips the first two lines, then appends the two flags as text. For example, true and false
	 * append "truefalse", so each flag combination yields a different CRC for the same file.
	 * Returns null for a missing file, a folder or an I/O error.
	 */
	public static CRC32 computeTacxCRC(File f, boolean isTurnOnReportingByDefaultSelected, boolean isExcuteSourceScriptPreBubbling) {
		if (f == null || !f.exists() || !f.isFile()) {
			return null; 
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			// readLines strips line terminators, so CRLF and LF files give the same CRC. Lines
			// "a","b" hash the same as one line "ab".
			List lines = IOUtils.readLines(fis);

			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int cnt = 0;
			for (Object line : lines) {
				// Skip the first 2 lines.
				if (cnt >= 2) {
					String currentLine = String.class.cast(line);
					byte[] currentLineBytes = currentLine.getBytes();
					sb.write(currentLineBytes, 0, currentLineBytes.length);
				}
				cnt++;
			}

			if (isTurnOnReportingByDefaultSelected) {
				sb.write(TRUE, 0, TRUE.length);
			} else {
				sb.write(FALSE, 0, FALSE.length);
			}

			if (isExcuteSourceScriptPreBubbling) {
				sb.write(TRUE, 0, TRUE.length);
			} else {
				sb.write(FALSE, 0, FALSE.length);
			}

			byte[] fileData = sb.toByteArray();

			CRC32 result = null;
			if (fileData != null) {
				result = new CRC32();
				result.update(fileData, 0, fileData.length);
			}

			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as computeCRC(File f) except that the number lineToBeginWith 
	 * determines where the file content should be cut off from the beginning. 
	 * 
	 * @see computeCRC(File f)
	 */
	public static CRC32 computeCRC(File f, int lineToBeginWith) {
		if (f == null || !f.exists() || !f.isFile()) {
			return null; 
		}
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			List lines = IOUtils.readLines(fis);
			
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			int cnt = 0;
			for (Object line : lines) {
				if (cnt >= lineToBeginWith) {
					String currentLine = String.class.cast(line);
					byte[] currentLineBytes = currentLine.getBytes();
					sb.write(currentLineBytes, 0, currentLineBytes.length);
				}
				cnt++;
			}
			
			byte[] fileData = sb.toByteArray();
			
			CRC32 result = null;
			if (fileData != null) {
				result = new CRC32();
				result.update(fileData, 0, fileData.length);
			}
			
			return result;
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as computeCRC except that this method compute CRC for any type of 
	 * files (binary and/or text).
	 * @see computeCRC
	 */
	public static CRC32 computeCRCWithSupportForBinaryFiles(File f) {
		if (f == null || !f.exists() || !f.isFile()) {
			return null; 
		}

		byte[] byteContent = null;
		try {
			byteContent = FileUtils.readFileToByteArray(f);
			
			CRC32 result = null;
			if (byteContent != null) {
				result = new CRC32();
				result.update(byteContent, 0, byteContent.length);
			}
			
			return result;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
