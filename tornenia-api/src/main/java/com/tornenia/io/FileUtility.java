/*
 * Declares a final singleton, reachable only through getInstance because its constructor is
 * private. It plays a named file or MailData entries and returns a valrolix MediaPlayer for a
 * file, and all three calls may throw IOException.
 */
package com.tornenia.io;

import com.tornenia.phonedata.MailData;
import com.valrolix.media.MediaPlayer;

import java.io.IOException;

public final class FileUtility {

  private FileUtility() {
  }

  public static FileUtility getInstance() {
    throw new RuntimeException();
  }

  public void play(String filename) throws IOException {
    throw new RuntimeException();
  }

  public void play(MailData aFile, int numOfData) throws IOException {
    throw new RuntimeException();
  }

  public MediaPlayer getMediaPlayer(String filename) throws IOException {
    throw new RuntimeException();
  }
}
