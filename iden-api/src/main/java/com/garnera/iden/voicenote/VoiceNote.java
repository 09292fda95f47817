package com.garnera.iden.voicenote;

import java.io.IOException;

/**
 * Every operation is a static final method, so the class is used without an instance and no
 * subclass can hide these methods.
 */
public class VoiceNote {
	
	/**
	 * Vocoder used to record audio
	 */
	public static final int VSELP_VOCODER = 0;
	
	/**
	 * Vocoder used to record audio
	 */
	public static final int AMBE_VOCODER = 1;
	
	/**
	 * Plays the voice note. Opens a media player to play the file.
	 * The file name is validated to ensure its extension is valid.
	 * Valid Extensions ".rndx" and ".rawx"
	 * Text is localized to provide messages to the user.
	 * @param fileName name of file being played
	 * @throws IllegalArgumentException if the file name extension is not
	 * valid on this mobile.
	 * @throws IOException if an IO error occurs during the process of
	 * opening a phone text reader or the playing fails.
	 * @throws VoiceNoteException if an error occurs in within the interface.
	 */
	public static final void play(String fileName)
		throws IllegalArgumentException, IOException, 
		VoiceNoteException {}
	
	/**
	 * Record a voice note with the default vocoder
	 * The file name is validated to ensure valid extension.
	 * Valid Extensions ".rndx" and ".rawx"
	 * Text is localized to provide messages to the user
	 * @param fileName a string representing the name of the file to create
	 * @throws IllegalArgumentException if the file name extension is not
	 * valid on this mobile.
	 * @throws VoiceNoteException if an error occurs in within the interface.
	 * @throws IOException if an IO error occurs during the process of
	 * opening a phone text editor or the recording fails.
	 */
	public static final void record(String fileName)
		throws IllegalArgumentException, IOException, 
		VoiceNoteException {}
	
	/**
	 * Record a voice note with a user-specified vocoder
	 * The file name is validated to ensure valid extension.
	 * Valid Extensions ".rndx" and ".rawx"
	 * Text is localized to provide messages to the user
	 * @param fileName a string representing the name of the file to create
	 * @param vocoder an integer representation of the vocoder to use
	 * @throws IllegalArgumentException if the file name extension is not
	 * valid on this mobile.
	 * @throws VoiceNoteException if an error occurs in within the interface.
	 * @throws IOException if an IO error occurs during the process of
	 * opening a phone text editor or the recording fails.
	 */
	public static final void record(String fileName, int vocoder)
		throws IllegalArgumentException, IOException, 
		VoiceNoteException {}
	
	/**
	 * Deletes the voice note identified or restores the original phrase. No
	 * action is performed on operator/carrier default phrases. The file name 
	 * is validated to ensure valid extension. File must be either a user voice 
	 * note (".rawx" extension) or a 
	 * interface provided phrase that was over-written (".rndx" extension)
	 * @param fileName a string identifying the file to delete.
	 * @throws IOException if the file does not exist or deleting the file 
	 * fails.
	 * @throws VoiceNoteException if the extension of the file name is not valid
	 * for this mobile or an error occurs in this interface.
	 */
	public static final void delete(String fileName)
		throws IOException, VoiceNoteException {}

	/**
	 * Determines the available time (seconds) for the default vocoder
	 * @return an integer of the available time left to validate
	 * @throws IOException if determining the available time fails.
	 */
	public static final int availableTime()
		throws IOException {return 0;}
		
	/**
	 * Determines the available time (seconds) for a user-specified vocoder
	 * @param vocoder an integer representation of the vocoder to use
	 * @return an integer of the available time left to validate
	 * @throws IllegalArgumentException if the vocoder value is not valid on 
	 * this mobile
	 * @throws IOException if determining the available time fails.
	 */
	public static final int availableTime(int vocoder) 
		throws IllegalArgumentException, IOException {return 0;}
	
	/**
	 * Renames a voice note. The filenames are validated to ensure their 
	 * valid extensions. Default phrases cannot be renamed
	 * (".rndx" extension). They must be copied and 
	 * then recorded with the new name over the old phrase.
	 * @param fileName a string indicating the old file name to rename
	 * @param newName a string specifying the new file name
	 * @throws IllegalArgumentException if the file name extension is not
	 * valid on this mobile.
	 * @throws IOException if an IO error occurs during the process of
	 * renaming the file name.
	 * @throws VoiceNoteException if an error occurs in within the interface.
	 */
	public static final void rename(String fileName, String newName)
		throws IllegalArgumentException, IOException, 
		VoiceNoteException {}
	
	/**
	 * Returns the directory of Phrase file names. The phrase
	 * extension is ".rawx" file for user recordings
	 * and ".rndx" for interface provided files. Note: user must over-write or 
	 * delete the interface provided phrase to reset to the original operator 
	 * provided.
	 * @return an array of strings with all the phrase file names
	 * @throws IOException if determining the directory fails
	 */
	public static final String[] directory()
		throws IOException {return null;}
	
	/**
	 * Returns the content of the file. File content is in the form as stored
	 * in interface. No specification for the given format here,
	 * this method is used to have compatibility between IDE and device
	 * for downloading and manipulating the ONE_TOUCH-related
	 * media files on the MMI. The file name is validated to ensure its
	 * extension is valid. Valid Extensions ".rndx" and ".rawx"
	 * @param fileName of the file to read
	 * @return a byte array holding the content of the file
	 * @throws IOException if reading the file fails, e.g. the name is wrong
	 * @throws VoiceNoteException if the file name extension is not valid
	 * for this mobile or an error occurs in this interface.
	 */
	public static final byte[] readFile(String fileName)
		throws IOException, VoiceNoteException {return null;}
	
	/**
	 * Determines the size of the file. The units will be in the forms 
	 * that are stored on the device (bytes). The file name is validated 
	 * to ensure its extension is valid. Valid Extensions ".rndx" and 
	 * ".rawx"
	 * Note: that the size will always be the same since they are fixed 
	 * allocation. For example, using rawx format,	a 3 second recording 
	 * will be the same size as a 60 second recording. Only overhead of
	 * storing files and directory structures add to the variability.
	 * @param fileName of the file to read
	 * @return an integer holding the size of the file
	 * @throws IOException if reading the file fails, e.g. the name is wrong.
	 */
	public static final int getSize(String fileName)
		throws IOException {return 0;}

	/**
	 * Writes the content of the file. File content is in the form as stored
	 * in interface. No specification for the given format here,
	 * this method is used to have compatibility between IDE and device
	 * for downloading and manipulating the one-touch related
	 * media files on the MMI. The file name is validated to ensure its
	 * extension is valid. Valid Extensions ".rndx" and ".rawx"
	 * @param fileName of the file to write
	 * @param idata a byte array holding the content of the file to write
	 * @throws IOException if writing file fails
	 * @throws VoiceNoteException if the file name extension is not valid
	 * for this mobile or an error occurs in this interface.
	 */
	public static final void writeFile(String fileName, byte[] idata)
		throws IOException, VoiceNoteException {}
}
