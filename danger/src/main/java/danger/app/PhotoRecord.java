package danger.app;

import danger.internal.Date;
import danger.io.ObjectFormatException;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.io.SyncObject;
import danger.ui.Bitmap;
import danger.ui.ImageCodec;
import danger.ui.Rect;
import danger.ui.Screen;
import danger.util.ByteArray;
import danger.util.DEBUG;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

public final class PhotoRecord extends SyncObject implements Storable
{
	public PhotoRecord()
	{
		// The 32 header bytes plus four zero size ints (name, thumbnail, decoded bitmap, thumbnail
		// JPEG) make 48, so every variable field starts out empty.
		mData = new byte[48]; // this is the initial data record
		mSyncWithObjectStore = false; //mSyncWithObjectStore is initially false
		mObservers = new Vector(); //allocate observers
		// Copies the inherited uid into the header.
		setUid(mUID);
	}
	
	public PhotoRecord(byte[] rawBitmapData, int rawDataSize, int format,
		int width, int height)
	{
		mData = new byte[48]; // this is the initial data record
		mSyncWithObjectStore = false; //mSyncWithObjectStore is initially false
		mObservers = new Vector(); //allocate observers
		setUid(mUID);
		setRawBitmapData(rawBitmapData, rawDataSize, format, width, height);
		setNameInternal(""); //set name to default
		setDateCreated(new Date());
		touchDeviceMod();
	}
	
	final private synchronized void setUid(int uid)
	{
		ByteArray.writeInt(mData, getFieldOffset(UID_FIELD), uid);
	}

	final private synchronized void setDeviceLastMod(int dlm)
	{
		ByteArray.writeInt(mData, getFieldOffset(DEVICE_LAST_MOD_FIELD), dlm);
	}

	final private synchronized void setServiceLastMod(int slm)
	{
		ByteArray.writeInt(mData, getFieldOffset(SERVICE_LAST_MOD_FIELD), slm);
	}

	final private synchronized void setRawBitmapDataType(int type)
	{
		ByteArray.writeInt(mData, getFieldOffset(DATA_TYPE_FIELD), type);
	}
	
	final private synchronized void setWidth(int width)
	{
		ByteArray.writeInt(mData, getFieldOffset(WIDTH_FIELD), width);
	}

	final private synchronized void setHeight(int height)
	{
		ByteArray.writeInt(mData, getFieldOffset(HEIGHT_FIELD), height);
	}

	final private synchronized void setDateCreated(Date theDate)
	{
		ByteArray.writeInt(mData, getFieldOffset(DATE_CREATED_FIELD), theDate.getUnixTimeGMT());
	}

	final public int getClassID()
	{
		return 62;
	}

	final public int getClassVersion()
	{
		return PhotoGallery.getProtocolVersion();
	}
	
	final public synchronized int getUid()
	{
		return ByteArray.readInt(mData, getFieldOffset(UID_FIELD));
	}

	final public synchronized int getDeviceLastMod()
	{
		return ByteArray.readInt(mData, getFieldOffset(DEVICE_LAST_MOD_FIELD));
	}

	final public synchronized int getServiceLastMod()
	{
		return ByteArray.readInt(mData, getFieldOffset(SERVICE_LAST_MOD_FIELD));
	}

	final public synchronized int getWidth()
	{
		return ByteArray.readInt(mData, getFieldOffset(WIDTH_FIELD));
	}

	final public synchronized int getHeight()
	{
		return ByteArray.readInt(mData, getFieldOffset(HEIGHT_FIELD));
	}

	final public synchronized Date getDateCreated()
	{
		return new Date(ByteArray.readInt(mData, getFieldOffset(DATE_CREATED_FIELD)));
	}
	
	final private synchronized void setNameLength(int nameLen)
	{
		ByteArray.writeInt(mData, getFieldOffset(NAME_LENGTH_FIELD), nameLen);
	}

	final private synchronized void setNameInternal(String name)
	{
		// The ".jpg" suffix depends on the data type, so the type must be set before the name, as
		// the constructor and readFromStream do. The stored length is a byte count in the platform
		// encoding, which getName decodes with the same encoding.
		synchronized (this) {
			if (getRawBitmapDataType() == JPEGDATA_TYPE) // ensure file is .jpg
				if (!name.endsWith(".jpg"))
					name = name + ".jpg";
			writeString(NAME_FIELD, name);
			setNameLength((name.getBytes()).length);
		}
	}

		final public synchronized void rotatePhoto(int degrees)
		{
				// 0 and 360 need no work. Every other value, negatives included, goes to the
				// shared photo shop.
				switch (degrees) {
						case 0:
						case 360:
								return; //no rotation, so no point in adding to the items to be processed
						default:
							break;
				}
				sPhotoShop.rotatePhotoRecord(this, degrees, true);
		}
	
	final public synchronized String getName()
	{
		int len = ByteArray.readInt(mData, getFieldOffset(NAME_LENGTH_FIELD));
		
		return readString(getFieldOffset(NAME_FIELD), len);
	}

	final public synchronized void setName(String value)
	{
		setNameInternal(value);
		touchDeviceMod();
		// Event 64 tells observers that the name changed.
		notifyObservers(EventType.EVENT_PHOTO_RECORD, EventType.NAME_CHANGED,
			 0, this);
	}

	final private synchronized void setRawBitmapDataSize(int size)
	{
		ByteArray.writeInt(mData, getFieldOffset(DATA_SIZE_FIELD), size);
	}

	final public synchronized int getRawBitmapDataType()
	{
		return ByteArray.readInt(mData, getFieldOffset(DATA_TYPE_FIELD));
	}
	
	final public synchronized int getRawBitmapDataSize()
	{
		return ByteArray.readInt(mData, getFieldOffset(DATA_SIZE_FIELD));
	}
	
	final synchronized public byte[] getRawBitmapData()
	{
		int len = ByteArray.readInt(mData, getFieldOffset(DATA_SIZE_FIELD));
		
		return readBytes(getFieldOffset(DATA_FIELD), len);
	}

	// setRawBitmapData takes as arguments the data, the length of the data,
	// the data type, and the width and height of the underlying image.
	final synchronized public void setRawBitmapData(byte[] data, int len,
		int dataType, int width, int height)
	{
		if (data == null) {
			data = new byte[0];
		}
		if (len < 0) {
			len = 0;
		}
		// The bytes are written before the size, as writeBytes requires. Null data and negative
		// lengths become an empty field.
		writeBytes(DATA_FIELD, data, len);
		setRawBitmapDataSize(len);
		setRawBitmapDataType(dataType);

		setWidth(width);
		setHeight(height);
		clearDecodedBitmap(); //clear out currently cached bitmap to conserve memory
	}

	final public boolean decodedBitmapAvailable()
	{
		// Reports whether a decoded JPEG is stored, not whether the weak cache holds a bitmap.
		return (getDecodedBitmapDataSize() != 0);
	}

	final public synchronized Bitmap getDecodedBitmap()
	{
		return getDecodedBitmap(false, null, null);
	}

	final public synchronized Bitmap getDecodedBitmapAsync(
        Listener observer, Bitmap asyncDefaultBitmap, boolean makeRequestHead)
	{
		return getDecodedBitmap(true, observer, asyncDefaultBitmap); //without makeRequestHead
	}

	/**
	 * Tries the weakly cached bitmap first, then the stored screen-sized JPEG, then decodes the
	 * raw data. In async mode the observer is registered and asyncDefaultBitmap is returned at
	 * once. Otherwise the result is scaled to the screen, stored as a quality 75 JPEG and cached.
	 */
	final public synchronized Bitmap getDecodedBitmap(boolean async, Listener observer,
		Bitmap asyncDefaultBitmap)
	{
		/* See if we have a decoded, bitmap to return, and if so, return it */
		Bitmap b = null;
		if (mDecodedBitmapReference != null)
			b = (Bitmap) mDecodedBitmapReference.get();
		if (b != null)
			return b;
		
		/* At this point, we don't have a decoded bitmap, so let's see if can return a
		   JPEG-compressed version */
		byte[] data = getDecodedBitmapData();
		if ((data != null) && (data.length > 0)) {
			b = ImageCodec.decodeJPEG(data);
			mDecodedBitmapReference = new WeakReference(b);
			return b;
		}

		/* At this point, neither decoded nor compressed bitmaps are available. So
		   have the photo shop decode the raw data */
		if (async) {
			addObserver(observer);
			sPhotoShop.decodeRawDataToBitmap(this, true, Screen.getWidth(), Screen.getHeight());
			return asyncDefaultBitmap;
		}
		Bitmap decodedBitmap = sPhotoShop.decodeRawDataToBitmap(this, false, Screen.getWidth(), Screen.getHeight());
		/* Scale the decoded bitmap to the screen before compressing it */
		decodedBitmap = sPhotoShop.scaleBitmapToRect(decodedBitmap, new Rect(0, 0, Screen.getWidth(), Screen.getHeight()));
		// The output buffer allows one byte per pixel plus 1000. For example, a 240 x 160 screen
		// gives 39,400 bytes. Only the len bytes actually encoded are stored.
		data = new byte[(decodedBitmap.getWidth() * decodedBitmap.getHeight()) + 1000];
		int len = ImageCodec.encodeJPEG(decodedBitmap, data, 75);
		setDecodedBitmapData(data, len);
		
		// setDecodedBitmapData clears both weak references, so the cache is only set after the
		// JPEG has been stored.
		mDecodedBitmapReference = new WeakReference(decodedBitmap);
		
		return decodedBitmap;
	}

	final synchronized void setDecodedBitmapData(byte [] buffer, int len)
	{
		mThumbnailReference = null;
		mDecodedBitmapReference = null;
		writeBytes(DECODED_BITMAP_DATA_FIELD, buffer, len);
		setDecodedBitmapDataSize(len);
		// A new decoded image makes the stored thumbnail JPEG stale, so it is emptied here and
		// later rebuilt from the decoded bitmap.
		setThumbnailData(buffer, 0); //clean up thumbnail information since it's unnecessary
		notifyObservers(EventType.EVENT_PHOTO_RECORD, EventType.BITMAP_DECODED, 0, this);
	}

	final synchronized private void setDecodedBitmapDataSize(int l)
	{
		ByteArray.writeInt(mData, getFieldOffset(DECODED_BITMAP_SIZE_FIELD), l);
	}

	final public void clearDecodedBitmap()
	{
		setDecodedBitmapData(new byte[0], 0);
	}

	final synchronized private int getDecodedBitmapDataSize()
	{
		return ByteArray.readInt(mData, getFieldOffset(DECODED_BITMAP_SIZE_FIELD));
	}
	
	final synchronized private byte[] getDecodedBitmapData()
	{
		int len = ByteArray.readInt(mData, getFieldOffset(DECODED_BITMAP_SIZE_FIELD));
		
		return readBytes(getFieldOffset(DECODED_BITMAP_DATA_FIELD), len);
	}

	final synchronized private void setThumbnailDataSize(int l)
	{
		ByteArray.writeInt(mData, getFieldOffset(THUMBNAIL_JPEG_SIZE_FIELD), l);
	}

	final synchronized private byte[] getThumbnailData()
	{
		int len = ByteArray.readInt(mData, getFieldOffset(THUMBNAIL_JPEG_SIZE_FIELD));

		return readBytes(getFieldOffset(THUMBNAIL_JPEG_DATA_FIELD), len);
	}

	final synchronized private void setThumbnailData(byte[] buffer, int len)
	{
		mThumbnailReference = null;
		writeBytes(THUMBNAIL_JPEG_DATA_FIELD, buffer, len);
		setThumbnailDataSize(len);
	}

	final public synchronized Bitmap getThumbnailBitmapAsync(Listener observer, Bitmap asyncDefaultBitmap, boolean move)
	{
		return getThumbnailBitmap(true, observer, asyncDefaultBitmap);
	}

	/**
	 * Looks in the weak cache, then the stored thumbnail JPEG, then scales down the decoded
	 * bitmap, decoding the raw data first if no decoded JPEG is stored. The async path asks for a
	 * thumbnail-sized decode and returns asyncDefaultBitmap.
	 */
	final synchronized public Bitmap getThumbnailBitmap(boolean async, Listener observer,
		Bitmap asyncDefaultBitmap)
	{
		Bitmap b = null;
		
		/* First, see if we have cached the thumbnail, and use that if possible */
		if (mThumbnailReference != null)
			b = (Bitmap) mThumbnailReference.get();
		if (b != null)
			return b;

		/* At this point, we don't have a decoded, thumbnail bitmap, so let's see if we can
		   decode a JPEG-compressed one */
		byte[] data = getThumbnailData();
		if ((data != null) && (data.length > 0)) {
			b = ImageCodec.decodeJPEG(data);
			mThumbnailReference = new WeakReference(b);
			return b;
		}
		
		/* At this point, neither decoded thumbnail, nor compressed thumbnail, are available.
		   But, let's see if we've already pulled down the decoded bitmap for this object or not */
		if (getDecodedBitmapDataSize() != 0) {
			b = getDecodedBitmap();
			if (b == null)
				return asyncDefaultBitmap;
		} else {//Asked for thumbnail AND we don't have the decoded bitmap,
			//so have the raw data decoded.
			if (async) {
				addObserver(observer);
				sPhotoShop.decodeRawDataToBitmap(this, true, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
				return asyncDefaultBitmap;
			} else {
				/* At this point, the caller wants the bitmap now, so we block
				 * until the decoded bitmap is available.
				 */
				b = getDecodedBitmap(false, null, null);
				if (b == null)
					return asyncDefaultBitmap;
			}
		}
		/* At this point, b is non-null and contains the decoded version of the bitmap.
		   So let's scale it into a thumbnail and JPEG-compress it into the thumbnail field */
		boolean isLandscape = ((getWidth() >= getHeight()) ? true : false);
		int width = (isLandscape ? THUMBNAIL_WIDTH : THUMBNAIL_HEIGHT);
		int height = (isLandscape ? THUMBNAIL_HEIGHT : THUMBNAIL_WIDTH);
		Bitmap thumbnailBitmap;
		thumbnailBitmap = new Bitmap(width, height);
		thumbnailBitmap.copyScaled(b);
		
		data = new byte[(thumbnailBitmap.getWidth() * thumbnailBitmap.getHeight()) + 1000];
		int l = ImageCodec.encodeJPEG(thumbnailBitmap, data, 75); //compress the thumbnail
		setThumbnailData(data, l); //tuck away the compressed data
		
		/* Store the bitmap for quick access */
		mThumbnailReference = new WeakReference(thumbnailBitmap);
		
		return thumbnailBitmap;
	}

	final synchronized public void update(SyncObject updateVal)
	{
		try {
			super.update(updateVal);
			// The header mirrors mDeviceLastMod and mServiceLastMod, so both are copied in after
			// super.update.
			setDeviceLastMod(mDeviceLastMod);
			setServiceLastMod(mServiceLastMod);
			// check if the name has changed
			PhotoRecord pr = (PhotoRecord) updateVal;
			// The name is only rewritten when it differs, because every write reallocates mData.
			if (getName().compareTo(pr.getName()) != 0) {
				setNameInternal(pr.getName());
			}
			notifyObservers(EventType.EVENT_PHOTO_RECORD, EventType.RECORD_UPDATED, 0, this);
		} catch (Exception e) {
			DEBUG.p("PhotoRecord.update() caught exception: " + e.toString());
			e.printStackTrace();
		}
	}

	final synchronized public void updateUID(int uid)
	{
		// Saved before super.updateUID changes mUID, so observers receive the old uid as param1.
		int oldUid = mUID;
		super.updateUID(uid);
		setUid(mUID);
		notifyObservers(EventType.EVENT_PHOTO_RECORD, EventType.UID_CHANGED,
				oldUid, this);
	}

	final synchronized public void touchDeviceMod()
	{
		super.touchDeviceMod();
		// Keeps the header copy of the device modification stamp in step with the inherited field.
		setDeviceLastMod(mDeviceLastMod);
	}
	
	static public final int JPEGDATA_TYPE = 2;
	
	/**
	 * Returns mData itself, not a copy. Any later field write replaces the array, so a reference
	 * kept by the caller goes stale.
	 */
	final byte[] getByteArray()
	{
		return mData;
	}

	final synchronized void releaseDecodedBitmap()
	{
		setDecodedBitmapData(new byte[0], 0);
	}

	final boolean isSyncedWithObjectStore()
	{
		return mSyncWithObjectStore;
	}

	final void setSyncedWithObjectStore(boolean value)
	{
		mSyncWithObjectStore = value;
	}

	/**
	 * Writes only the header values, name and raw data, not the decoded or thumbnail caches. The
	 * order must match readFromStream.
	 */
	final synchronized public void writeToStream(ObjectOutputStream stream)
		throws IOException
	{
		super.writeToStream(stream);
		stream.writeInt(getDateCreated().getUnixTimeGMT());
		stream.writeInt(getHeight());
		stream.writeInt(getWidth());
		stream.writeInt(getRawBitmapDataType());
		stream.writeString(getName());
		stream.writeBinary(getRawBitmapData());
	}

	/**
	 * Reads fields in the order writeToStream writes them, after copying the inherited uid and
	 * modification stamps into the header.
	 */
	final synchronized public void readFromStream(ObjectInputStream stream,
		int version) throws IOException, ObjectFormatException
	{
		super.readFromStream(stream, version);
		setUid(mUID);
		setDeviceLastMod(mDeviceLastMod);
		setServiceLastMod(mServiceLastMod);
		setDateCreated(new Date(stream.readInt()));
		int height = stream.readInt();
		int width = stream.readInt();
		int type = stream.readInt();
		setRawBitmapDataType(type);
		String name = stream.readString();
		setNameInternal(name);
		byte [] data = stream.readBinary();
		setRawBitmapData(data, data.length, type, width, height);
	}

	final synchronized public void dumpRecord()
	{
		DEBUG.p("--- Dumping PhotoRecord");
		DEBUG.p("Uid: " + getUid() + " at offset " + getFieldOffset(UID_FIELD));
		DEBUG.p("Device mod: " + getDeviceLastMod() + " at offset " + getFieldOffset(DEVICE_LAST_MOD_FIELD));
		DEBUG.p("Service mod: " + getServiceLastMod() + " at offset " + getFieldOffset(SERVICE_LAST_MOD_FIELD));
		DEBUG.p("Date: " + getDateCreated().getUnixTimeGMT() + " at offset " + getFieldOffset(DATE_CREATED_FIELD));
		DEBUG.p("Width: " + getWidth() + " at offset " + getFieldOffset(WIDTH_FIELD));
		DEBUG.p("Height: " + getHeight() + " at offset " + getFieldOffset(HEIGHT_FIELD));
		DEBUG.p("Type: " + getRawBitmapDataType() + " at offset " + getFieldOffset(DATA_TYPE_FIELD));
		DEBUG.p("Data size: " + getRawBitmapDataSize() + " at offset " + getFieldOffset(DATA_SIZE_FIELD));
		DEBUG.p("Name:");
		DEBUG.hexDump(getName().getBytes(), 0, true, false);
		DEBUG.p("Data:");
		DEBUG.hexDump(getRawBitmapData(), 0, false, true);
		DEBUG.p("--- End");
	}
	
	/**
	 * Wraps a record taken from the object store. Such a record can end before one of the trailing
	 * size ints, and each missing int is appended as four zero bytes, meaning an empty field. This
	 * is done one field at a time because each offset depends on the size read before it. The
	 * header values are then copied into the inherited fields.
	 */
	PhotoRecord(byte[] alternateData)
	{
		mData = alternateData;
		mSyncWithObjectStore = true; //the record calling this constructor must come from the ObjectStore
		mObservers = new Vector(); //allocate the observer list
		int startOfThumbnailData = getFieldOffset(THUMBNAIL_SIZE_FIELD);
		if (startOfThumbnailData >= mData.length) {
			DEBUG.p("*** GROWING 'mDATA' FOR PHOTO RECORD ***");
			byte[] newDataArray = new byte[startOfThumbnailData + 4];
			System.arraycopy(mData, 0, newDataArray, 0, mData.length);
			mData = newDataArray;
		}
		startOfThumbnailData = getFieldOffset(DECODED_BITMAP_SIZE_FIELD);
		if (startOfThumbnailData >= mData.length) {
			DEBUG.p("*** GROWING 'mDATA' FOR PHOTO RECORD ***");
			byte[] newDataArray = new byte[startOfThumbnailData + 4];
			System.arraycopy(mData, 0, newDataArray, 0, mData.length);
			mData = newDataArray;
		}
		startOfThumbnailData = getFieldOffset(THUMBNAIL_JPEG_SIZE_FIELD);
		if (startOfThumbnailData >= mData.length) {
			DEBUG.p("*** GROWING 'mDATA' FOR PHOTO RECORD ***");
			byte[] newDataArray = new byte[startOfThumbnailData + 4];
			System.arraycopy(mData, 0, newDataArray, 0, mData.length);
			mData = newDataArray;
		}
		mUID = getUid();
		mDeviceLastMod = getDeviceLastMod();
		mServiceLastMod = getServiceLastMod();
	}
	
	/**
	 * Delivers the event to each live observer while holding the mObservers lock. Entries whose
	 * listener has been collected are removed in place, and i and size step back so the next entry
	 * is not skipped.
	 */
	final private void notifyObservers(int eventType,
		int eventID, int param1, Object param2)
	{
		synchronized (mObservers) {
			int size = mObservers.size();
			for (int i = 0; i < size; i++) {
				WeakReference wr = (WeakReference) mObservers.elementAt(i);
				Listener o = (Listener) wr.get();
				
				/* If this reference is still valid, and it has not
				   been freed, then deliver the event */
				if (o != null)
					o.sendEvent(eventType, eventID, param1, param2);
				else { // we can clean this up while we're here
					mObservers.removeElementAt(i);
					size--;
					i--;
				}
			}
		}
	}

	/**
	 * Null is ignored, and an observer already on the list (by identity) is not added twice.
	 * Observers are held weakly, so one with no other strong reference stops receiving events.
	 */
	final public void addObserver(Listener observer)
	{
		boolean observerAlreadyOnList;
		
		if (observer == null)
			return;
		
		synchronized (mObservers) {
			int size = mObservers.size();
			observerAlreadyOnList = false;
			for (int i = 0; (i < size) && (observerAlreadyOnList == false); i++) {
				WeakReference wr = (WeakReference) mObservers.elementAt(i);
				Listener o = (Listener) wr.get();
				
				if (observer == o)
					observerAlreadyOnList = true;
			}
			if (!observerAlreadyOnList)
				mObservers.addElement(new WeakReference(observer));
		}
	}

	final public void removeObserver(Listener observer)
	{
		if (observer == null)
			return;
		
		synchronized (mObservers) {
			// delete the thing, if it's there
			int size = mObservers.size();
			// Walks backwards so that removing an entry does not shift the ones still to be
			// checked.
			for (int i = size - 1; i >= 0; i--) {
				WeakReference wr = (WeakReference) mObservers.elementAt(i);
				Listener o = (Listener) wr.get();
				
				if (observer == o) {
					mObservers.removeElementAt(i);
				}
			}
		}
		
	}

	/**
	 * Byte offset of a field. The eight header ints sit at fieldType * 4, offsets 0 to 28, and the
	 * raw data starts at 32. Each later field starts where the one before it ends, so offsets
	 * shift whenever an earlier size changes and must never be cached. An unknown field type gives
	 * -1.
	 */
	final private int getFieldOffset(int fieldType)
	{
		int startingWord = -1;
		switch (fieldType) {
		case UID_FIELD:
		case DEVICE_LAST_MOD_FIELD:
		case SERVICE_LAST_MOD_FIELD:
		case DATE_CREATED_FIELD:
		case WIDTH_FIELD:
		case HEIGHT_FIELD:
		case DATA_TYPE_FIELD:
		case DATA_SIZE_FIELD:
			startingWord = fieldType * 4; // 4 Bytes per integer
			break;
		case DATA_FIELD:
			startingWord = 8 * 4;
			break;
		case NAME_LENGTH_FIELD: {
			int dataLen = ByteArray.readInt(mData, getFieldOffset(DATA_SIZE_FIELD));
			startingWord = getFieldOffset(DATA_FIELD) + dataLen;
			break;
		}
		case NAME_FIELD:
			startingWord = getFieldOffset(NAME_LENGTH_FIELD) + 4;
			break;
		case THUMBNAIL_SIZE_FIELD: {
			int l = ByteArray.readInt(mData, getFieldOffset(NAME_LENGTH_FIELD));
			int startOfNameField = getFieldOffset(NAME_FIELD);
			startingWord = startOfNameField + l;
			break;
		}
		case THUMBNAIL_DATA_FIELD:
			startingWord = getFieldOffset(THUMBNAIL_SIZE_FIELD) + 4;
			break;
		case DECODED_BITMAP_SIZE_FIELD: {
			int thumbSize = ByteArray.readInt(mData, getFieldOffset(THUMBNAIL_SIZE_FIELD));
			int startThumbData = getFieldOffset(THUMBNAIL_DATA_FIELD);
			startingWord = startThumbData + thumbSize;
			break;
		}
		case DECODED_BITMAP_DATA_FIELD:
			startingWord = getFieldOffset(DECODED_BITMAP_SIZE_FIELD) + 4;
			break;
		case THUMBNAIL_JPEG_SIZE_FIELD: {
			int l = ByteArray.readInt(mData, getFieldOffset(DECODED_BITMAP_SIZE_FIELD));
			int startOfDecompressedData = getFieldOffset(DECODED_BITMAP_DATA_FIELD);
			startingWord = startOfDecompressedData + l;
			break;
		}
		case THUMBNAIL_JPEG_DATA_FIELD:
			startingWord = getFieldOffset(THUMBNAIL_JPEG_SIZE_FIELD) + 4;
			break;
		}
			return startingWord;
	}

	final private String readString(int offset, int l)
	{
		String data = null;
		
		try {
			// An out-of-range offset or length gives an empty string instead of an exception.
			data = new String(mData, offset, l);
		} catch (ArrayIndexOutOfBoundsException a) {
			DEBUG.p("PhotoRecord.readString() caught ArrayIndexOutOfBoundsException:" + a.toString());
			a.printStackTrace();
			data = "";
		}
		return data;
	}

	final private void writeString(int fieldType, String value)
	{
		writeBytes(fieldType, value.getBytes(), value.getBytes().length);
	}

	final private byte[] readBytes(int offset, int l)
	{
		byte[] data = new byte[l];
		System.arraycopy(mData, offset, data, 0, l);
		return data;
	}

	/**
	 * Replaces the variable field fieldType, whose size int must sit at fieldType - 1, by
	 * rebuilding mData at the old length plus the size change. It does not update that size int.
	 * The caller must write the new size afterwards, because the offsets of later fields are still
	 * computed from the old size here.
	 */
	final private void writeBytes(int fieldType, byte[] value, int valuesize)
	{
		int dataOffset, newDataOffset, initialOffsetOfThisField;
		int destOffset;

		// Get the size of the old field
		dataOffset = ByteArray.readInt(mData, getFieldOffset(fieldType - 1));
		// Get the size of the new field
		newDataOffset = valuesize;

		int newDataSize = (mData.length + (newDataOffset - dataOffset));
		byte[] newData = new byte[newDataSize];
		initialOffsetOfThisField = getFieldOffset(fieldType);

		try {
			// copy over the part before the renewable-field
			destOffset = 0;
			System.arraycopy(mData, 0, newData, destOffset, initialOffsetOfThisField);
			// copy in the new field
			destOffset += initialOffsetOfThisField;
			System.arraycopy(value, 0, newData, destOffset, valuesize);
			// copy over the part after the old field
			destOffset += newDataOffset;
			System.arraycopy(mData, initialOffsetOfThisField + dataOffset, newData, destOffset, mData.length - (initialOffsetOfThisField + dataOffset));
		} catch (ArrayIndexOutOfBoundsException a) {
			DEBUG.p("PhotoRecord.readString() caught ArrayIndexOutOfBoundsException:" + a.toString());
			a.printStackTrace();
		}

		mData = newData;
		
		/* Since some of this record may be hanging out on a heap somewhere, let's make sure that the heap gets an updated record */
		if (mSyncWithObjectStore)
			notifyObservers(EventType.EVENT_PHOTO_RECORD, EventType.RECORD_UPDATED, 0, this);
	}

	private final static int UID_FIELD = 0;
	private final static int DEVICE_LAST_MOD_FIELD = 1;
	private final static int SERVICE_LAST_MOD_FIELD = 2;
	private final static int DATE_CREATED_FIELD = 3;
	private final static int WIDTH_FIELD = 4;
	private final static int HEIGHT_FIELD = 5;
	private final static int DATA_TYPE_FIELD = 6;
	private final static int DATA_SIZE_FIELD = 7;
	private final static int DATA_FIELD = 8;
	private final static int NAME_LENGTH_FIELD = 9;
	private final static int NAME_FIELD = 10;
	private final static int THUMBNAIL_SIZE_FIELD = 11;
	private final static int THUMBNAIL_DATA_FIELD = 12;
	private final static int DECODED_BITMAP_SIZE_FIELD = 13;
	private final static int DECODED_BITMAP_DATA_FIELD = 14;
	private final static int THUMBNAIL_JPEG_SIZE_FIELD = 15;
	private final static int THUMBNAIL_JPEG_DATA_FIELD = 16;

	private static PhotoRecordShop sPhotoShop = new PhotoRecordShop(); //this is the one object shared by *all* PhotoRecords that decodes and rotates them
	
	private byte[] mData; //Stores the current record, which is a list of subrecords stored in the order defined by PhotoRecord implementation
	private boolean mSyncWithObjectStore; //true if this record is backed by the object store; data changes are then announced to observers

	private WeakReference mDecodedBitmapReference; //If non-null, stores a weak-reference to a decompressed and decoded Bitmap object containing the photo
	private WeakReference mThumbnailReference; //If non-null, stores a weak-reference to a decompressed and decoded Bitmap object containing the photo's thumbnail

	private Vector mObservers; //a vector of observers of this PhotoRecord

	final public static int THUMBNAIL_WIDTH = 72;
	final public static int THUMBNAIL_HEIGHT = 54;

	final public static int MAX_NAME_LENGTH = 32;
}
