/*
 * Drives an over-the-air system image download and its install. A host, port and path read from
 * the stream are saved as record 0 of the "system:upgrade" DataStore. An UpgradeThread then
 * appends the image after that record. The static state held in UpgradeThread links the steps:
 * startTransfer sets LOADING, and the thread sets READY when it finishes. Only in READY do commit,
 * which hands every record to Hardware.installSquash, and discard, which clears the store, do
 * their work.
 */
package danger.io;

import danger.app.DataStore;
import danger.app.IPCMessage;
import danger.system.Config;
import danger.system.Hardware;
import danger.util.DEBUG;

import java.io.IOException;

/**	The  SystemUpgrade class initiates over-the-wire upgrading of
	the system image.
	SystemUpgrader uses HTTP to download the firmware image.
*/
public class SystemUpgrade implements Storable {

  private static final String UPGRADE_DATA_STORE = "system:upgrade";
  public static final String AUTO_UPGRADE_COMPLETE_KEY = "AutoUpgradeDone";

  /**
   * Negative codes returned by commit(); 0 means success.
   */
  public static final int UNKNOWN_ERROR   = -1;
  public static final int BATTERY_TOO_LOW = -2;
  public static final int VERIFY_FAILED   = -3;
  public static final int NOT_READY       = -4;

  private String mHost;
  private short   mPort;
  private String mPath;
  
  /**
   * Writes nothing; this class only reads upgrade requests in from the stream.
   */
  public void writeToStream(ObjectOutputStream stream) throws IOException {
  }
      
  public void readFromStream(ObjectInputStream stream, int version) throws IOException {
    mHost = stream.readString();
    mPort = stream.readShort();
    mPath = stream.readString();
    DEBUG.p("System upgrade " + mHost + " " + mPort + " " + mPath);
  }

  public int getClassID() { return 37; }
  public int getClassVersion() { return 1; }

  /**
   * Copies the string's default-charset bytes and then a NUL terminator, so the caller must allow
   * length + 1 bytes at offset.
   */
  private final static void flattenString(byte[] data, int offset, String s) {
    byte[] str = s.getBytes();
    int len = str.length;
    int i;
    for (i=0; i<len; i++)
      data[offset++] = str[i];
    data[offset] = 0;
  }
  
  /**
   * Big-endian: port 8080 (0x1F90) is stored as 0x1F, 0x90.
   */
  private final static void flattenShort(byte[] data, int offset, short s) {
    data[offset] = (byte)(s >> 8);
    data[offset+1] = (byte)(s & 0xFF);
  }

  /**
   * Reads bytes up to the first NUL and widens each to a char; the offset after the terminator is
   * not returned, so callers advance by length + 1 themselves.
   */
  private final static String unflattenString(byte[] data, int offset) {
    StringBuffer sb = new StringBuffer(64);
    byte b;
    while ((b=data[offset++]) != 0)
      sb.append((char)b);
    return sb.toString();
  }

  private final static short unflattenShort(byte[] data, int offset) {
    // The byte is sign-extended when cast to int, so it is masked: 0x90 becomes -112 and is masked
    // back to 0x90 before the shift.
    int s = (((int)data[offset]) << 8) & 0xFF00;
    s |= (((int)data[offset+1]) & 0x00FF);
    return (short)s;
  }
  
  private final byte[] flattenInfo() {
    // The layout is host, NUL, 2 port bytes, path, NUL, so the extra 4 covers two terminators and
    // the short.
    byte[] data = new byte[mHost.length()+mPath.length()+4];
    int offset = 0;
    flattenString(data, offset, mHost);
    offset += mHost.length()+1;
    flattenShort(data, offset, mPort);
    offset += 2;
    flattenString(data, offset, mPath);
    return data;
  }

  /**
    Begin downloading a fresh system image.
  */
  public void startTransfer() {
    if (isUpgradeInProgress()) {
      DEBUG.p("upgrade: already in progress!");
      return;
    }
    // Initiate transfer
    UpgradeThread.setUpgradeState(UpgradeThread.LOADING);
    DataStore ds = DataStore.createDataStore(UPGRADE_DATA_STORE,
					     false, true);
    byte[] data;
    if (ds.getRecordCount() > 0) {
      // There's upgrade data there, but is it for this upgrade?
      data = ds.getRecordData(0);
      int offset = 0;
      String host = unflattenString(data, offset);
      offset += host.length() + 1;
      short port = unflattenShort(data, offset);
      offset += 2;
      String path = unflattenString(data, offset);
      if (!mHost.equals(host) ||
	  mPort != port ||
	  !mPath.equals(path)) {
	DEBUG.p("upgrade: mismatch between request and saved data");
	// A different request wipes every record, including downloaded chunks, so the download starts
	// again from offset 0.
	ds.removeAllRecords();
	data = flattenInfo();
	ds.addRecord(data);
      }
    }
    else {
      data = flattenInfo();
      ds.addRecord(data);
    }
    new UpgradeThread(ds, mHost, mPort, mPath).start();
  }


  
  /**
    Determine whether a background download is in progress.
    If this is true, startTransfer() won't do anything.

    @return true if a download is in progress
  */
  public static boolean isUpgradeInProgress() {
    // On the simulator a download is never reported as running, so startTransfer is not blocked
    // there.
    if (Config.hasOption("simulator"))
      return false;
    int state = UpgradeThread.getUpgradeState();
    if (state == UpgradeThread.LOADING ||
	state == UpgradeThread.READY)
      return true;
    return false;
  }

  /**
    Commit a transfered image to flash.

    @param title the title passed to the installer
    @param message the message passed to the installer
    @return 0 on success, otherwise an error code
  */
  public static int commit(String title, String message) {
    if (UpgradeThread.getUpgradeState() != UpgradeThread.READY) {
      DEBUG.p("upgrade: commit called, but upgrade is not ready");
      return NOT_READY;
    }
    if (!Hardware.isSafeToUpgrade()) {
      DEBUG.p("upgrade: commit called, IsSafeToUpgrade == false");
      return BATTERY_TOO_LOW;
    }
    DataStore ds = DataStore.findDataStore(UPGRADE_DATA_STORE, true);
    if (ds == null) {
      DEBUG.p("upgrade: commit can't find upgrade datastore!");
      return UNKNOWN_ERROR;
    }
    // The store is marked to be dropped on reboot before the install, so the image data does not
    // stay once it has been used.
    ds.discardOnReboot(true);
    int ret = Hardware.installSquash(ds.getRecords(), 1, title, message);
    if (ret == 0)
      return 0;
    DEBUG.p("upgrade: commit failed -- discarding");
    // discard() still sees READY here, so it clears the records and sets IDLE; the next line then
    // overrides that with ERROR.
    discard();
    UpgradeThread.setUpgradeState(UpgradeThread.ERROR);
    return VERIFY_FAILED;
  }

  /**
   * Collects the upgrade records and lets the native helper pull a flattened IPCMessage out of
   * them. The helper gets two ints of scratch space per record. It returns an empty message if
   * unflatten fails and null only when the store is missing.
   */
  static IPCMessage getMetadata() {
    DataStore ds = DataStore.findDataStore(UPGRADE_DATA_STORE, true);
    if (ds == null) {
      DEBUG.p("upgrade: can't find upgrade datastore!");
      return null;
    }
    int[] iovec_space = new int[ds.getRecordCount() * 2];
    byte[] data = _getMetadata(ds.getRecords(), iovec_space);
    IPCMessage ipc = IPCMessage.unflatten(data);
    if (ipc == null)
      ipc = new IPCMessage();
    return ipc;
  }
  
  private final native static byte[] _getMetadata(byte[][] records, int[] space);

  /** 
    Discard a downloaded system image.
  */
  public static void discard() {
    // Does nothing outside READY, so a download in LOADING keeps its partial records.
    if (UpgradeThread.getUpgradeState() != UpgradeThread.READY) {
      DEBUG.p("upgrade: discard called, but upgrade is not ready");
      return;
    }
    DataStore ds = DataStore.findDataStore(UPGRADE_DATA_STORE, true);
    if (ds != null)
      ds.removeAllRecords();
    UpgradeThread.setUpgradeState(UpgradeThread.IDLE);
  }

  public SystemUpgrade() {
  }

  public SystemUpgrade(String host, short port, String path) {
    mHost = host;
    mPort = port;
    mPath = path;
  }
}
