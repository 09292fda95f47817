/*
 * Downloads the system image in the background using plain HTTP over a Socket. A HEAD request gets
 * Content-Length, then a ranged GET starts from the bytes already saved. Body bytes fill buffers
 * of at most DATA_STORE_CHUNK_SIZE, and each full buffer becomes a DataStore record after the
 * metadata record 0. A failed read reconnects every 5 seconds, with no limit on retries. When
 * done, the shared static state becomes READY and the metadata is offered through Registrar.
 */
package danger.io;

import danger.app.DataStore;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.system.Hardware;
import danger.util.ArrayUtils;
import danger.util.DEBUG;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The max size of each DataStore record is up to the caller,
// but we have to pick some value for the HTTP transfer.

class UpgradeThread extends Thread {
  
  static final int DATA_STORE_CHUNK_SIZE = ArrayUtils.idealByteArrayLength(16*1024);

  static final int IDLE    = 0;
  static final int LOADING = 1;
  static final int READY   = 2;
  static final int ERROR   = -1;
  /**
   * Static, so SystemUpgrade and every thread instance see the same state.
   */
  static int mState = IDLE;
  static void setUpgradeState(int state) {mState = state;}
  static int getUpgradeState() {return mState;}
  
  private Socket      mSocket;
  private InputStream mInput;
  private OutputStream mOutput;
  
  // How much data do we have already?
  private int         mOffset;
  // How much data is there in total?
  private int         mFileSize;
  // All data gets stored in this DataStore
  private DataStore   mDataStore;
  
  private String      mHost;
  private short        mPort;
  private String      mPath;

  // Reads one header line ending in CR LF; returns null on the
  // empty line that ends the headers (or at end of stream).
  private final String readCRLFLine() throws IOException {
    int c;
    StringBuffer sb = new StringBuffer(100);
    while ((c=mInput.read()) >= 0) {
      // A CR ends the line, and the next byte is read and dropped as the LF without being checked.
      if (c == '\r') {
	// Skip the following LF
	mInput.read();
	break;
      }
      sb.append((char)c);
    }
    // An empty line and end of stream both give null, which ends the header loops in
    // startTransfer.
    if (sb.length() == 0)
      return null;
    return sb.toString();
  }

  private final void startTransfer(int offset) throws IOException {
    if (Hardware.getDeviceIDType().equals("simulator")) {
      DEBUG.p("Ummm...  don't upgrade the simulator, Beavis.");
      // Throwing makes run() log the failure and set ERROR.
      throw new IOException();
    }
    mSocket = new Socket(mHost, mPort);
    mInput  = mSocket.getInputStream();
    mOutput = mSocket.getOutputStream();
    String head = "HEAD " + mPath + " HTTP/1.1\r\nHost: " + mHost + "\r\n\r\n";
    DEBUG.p(head);
    mOutput.write(head.getBytes());
    String line;
    while ((line = readCRLFLine()) != null) {
      DEBUG.p(line);
      if (line.startsWith("Content-Length:")) {
	// The value starts after the first space: "Content-Length: 1048576" gives 1048576.
	mFileSize = Integer.parseInt(line.substring(line.indexOf(' ') + 1));
	DEBUG.p("upgrade: file size is " + mFileSize);
      }
    }
    if (mFileSize > 0) {
      // If we already have the whole enchilada, abort.
      if (mOffset >= mFileSize) {
	DEBUG.p("upgrade: already have the whole thing");
	return;
      }
    }
    // Resumes from the bytes already saved: offset 32768 with size 100000 sends "Range:
    // bytes=32768-100000".
    String get = "GET " + mPath + " HTTP/1.1\r\nHost: " + mHost +
                 "\r\nRange: bytes=" + String.valueOf(offset) + "-" +
                  String.valueOf(mFileSize) + "\r\n\r\n";
    DEBUG.p(get);
    mOutput.write(get.getBytes());
    // The GET response headers are read and dropped, so mInput is left at the start of the body.
    while ((line = readCRLFLine()) != null)
      DEBUG.p(line);
    // If we didn't get the headers we wanted, or there was no file
    // then damnit, give up.
    if (mFileSize <= 0) {
      DEBUG.p("file size = " + mFileSize + ", 404 or no data? i give up");
      throw new IOException();
    }
  }

  /**
   * Adds up the lengths of records 1 onward, skipping the metadata record 0, to find how many
   * image bytes are already stored.
   */
  private final int calculateOffset() {
    int count = mDataStore.getRecordCount();
    int offset = 0;
    for (int i=1; i<count; i++) {
      byte[] data = mDataStore.getRecordData(i);
      offset += data.length;
    }
    return offset;
  }
  
  public void run() {
    mOffset = calculateOffset();
    try {
      startTransfer(mOffset);
    }
    catch (IOException e) {
      DEBUG.p("upgrade: couldn't connect to " + mHost + ":" + mPort + " " + e.getMessage());
      if (mSocket != null)
        mSocket.close();
      setUpgradeState(ERROR);
      return;
    }

    // The first buffer is no bigger than the bytes still due, so the last record holds exactly the
    // tail of the file.
    int chunksize = mFileSize - mOffset;
    if (chunksize > DATA_STORE_CHUNK_SIZE)
      chunksize = DATA_STORE_CHUNK_SIZE;

    byte[] data = new byte[chunksize];
    int cur_chunk = 0;
    while (mOffset < mFileSize) {
      int n;
      try {
	// Fills the rest of the current buffer. cur_chunk is not reset when reconnecting, and mOffset
	// counts those partial bytes, so the resumed range continues into the same buffer.
	n = mInput.read(data, cur_chunk, data.length - cur_chunk);
      }
      catch (IOException e) {
	n = -1;
      }
      // A zero-or-less count or a read error counts as a lost connection; the loop below retries
      // until a connection succeeds.
      if (n <= 0) {
	DEBUG.p("upgrade: lost connection, retrying");
	mSocket.close();
	mSocket = null;
	while (mSocket == null) {
	  try {
	    startTransfer(mOffset);
	  }
	  catch (Exception e) {
	    DEBUG.p("upgrade: connection failed, retrying in 5 sec\n");
	    if (mSocket != null)
	      mSocket.close();
	    mSocket = null;
	    try {
	      Thread.sleep(5000);
	    }
	    catch(InterruptedException e2) {
	    }
	  }
	}
	DEBUG.p("upgrade: reconnected");
	continue;
      }
      mOffset += n;
      cur_chunk += n;
      // Only full buffers are stored: with chunk size C and a 2.5C file, the records are C, C and
      // 0.5C, in that order after record 0.
      if (cur_chunk == data.length) {
	// Write out this chunk
	mDataStore.addRecord(data);
	DEBUG.p("upgrade: saved " + mOffset + " bytes");
	// Prepare for the next chunk
	int new_length = mFileSize - mOffset;
	if (new_length > DATA_STORE_CHUNK_SIZE)
	  new_length = DATA_STORE_CHUNK_SIZE;
	// A fresh array is allocated for each chunk rather than reusing the stored one.
	data = new byte[new_length];
	cur_chunk = 0;
      }
    }
    mSocket.close();
    // READY is set before the metadata is read and offered, so commit() will accept an install
    // once the offer arrives.
    setUpgradeState(READY);
    IPCMessage ipc = SystemUpgrade.getMetadata();
    Registrar.offerSystemUpgrade(ipc);
  }

  UpgradeThread(DataStore ds, String host, short port, String path) {
    super("upgrade");
    mDataStore = ds;
    mHost = host;
    mPort = port;
    mPath = path;
  }
}
