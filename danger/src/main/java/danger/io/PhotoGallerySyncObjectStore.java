/*
 * Extends SyncObjectStore with two photo commands, rename and rotate, carried as
 * ObjectStream-encoded payloads in sync transactions. Outgoing calls encode the command, the
 * record's UID and the argument into a byte array, then send it in a new transaction tagged with
 * the same command code. Incoming PhotoRecordTransactions are decoded and applied to the matching
 * record in PhotoGallery; anything else goes to the superclass.
 */
package danger.io;

import danger.app.Listener;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordTransaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SyncObjectStore for the photo gallery that sends and handles
 * photo rename and rotate commands.
 */
public class PhotoGallerySyncObjectStore extends SyncObjectStore {

    public PhotoGallerySyncObjectStore(int inContext, Listener inListener, SyncObjectTransaction inDefaultTransaction)
        {
        super(inContext, inListener, inDefaultTransaction); 
        }


    /**
     * Returns true for either photo command even when decoding or applying it throws, since the
     * exception is only printed; other commands and other data types fall through to super.
     */
    public boolean handleNetworkEvent(Object data) {
        if ( data instanceof PhotoRecordTransaction ){
            PhotoRecordTransaction t = null;
            ObjectInputStream s = null;

            try {
                t = (PhotoRecordTransaction)(data);
                s = ( t.mBytes != null ) ? new ObjectInputStream(new ByteArrayInputStream(t.mBytes)) : null;
            }
            catch (Exception e){
                e.printStackTrace();
                return false;
             }

            int version = t.mVersion;
            
            switch(t.mCommand){
            case EVENT_PHOTO_SYNCOBJECT_ROTATE:
                try {
                    handleNetworkRotatePhoto( s, version );
                }
                catch (Exception e){e.printStackTrace();}
                return true;
            case EVENT_PHOTO_SYNCOBJECT_RENAME:
                try {
                    handleNetworkRenamePhoto( s, version );
                }
                catch (Exception e){e.printStackTrace();}
                return true;
            } 
        }
        return super.handleNetworkEvent(data);
    }

    /** Sends a rename command for the given record. */
    public void renameRecord( PhotoRecord r){
    try{
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    // The payload is command, UID and a length-prefixed name; a three-byte name adds one size
    // octet plus three bytes after the eight bytes of ints.
    oos.writeInt( EVENT_PHOTO_SYNCOBJECT_RENAME ); //command
    oos.writeInt( r.getUid() ); 
    oos.writeString( r.getName() );

    SyncObjectTransaction t = newTransaction();
    t.mCommand = EVENT_PHOTO_SYNCOBJECT_RENAME;
    t.mBytes = baos.toByteArray();

    t.send(true);
    }
    catch (Exception e){ e.printStackTrace(); }

    }
    /** Sends a rotate command for the given record. */
    public void rotateRecord( PhotoRecord r, int rotation){
    try{
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    // The payload is command, UID and rotation, twelve bytes of big-endian ints.
    oos.writeInt( EVENT_PHOTO_SYNCOBJECT_ROTATE ); //command
    oos.writeInt( r.getUid() ); 
    oos.writeInt( rotation ); 
    SyncObjectTransaction t = newTransaction();
    t.mCommand = EVENT_PHOTO_SYNCOBJECT_ROTATE;
    t.mBytes = baos.toByteArray();
    t.send(true);
    }
    catch (Exception e){ e.printStackTrace(); }

    }

    
    /** Applies a rename command received from the network. */
    protected void handleNetworkRenamePhoto(ObjectInputStream s, int version) throws IOException {
    // Reads the UID, then the name; a UID with no matching record is ignored.
    int uid = s.readInt();
    String name = s.readString();
    PhotoRecord r = PhotoGallery.instance().getRecordWithUid(uid);
    if (r!=null)
        r.setName( name ); 
    }
    
    /** Applies a rotate command received from the network. */
    protected void handleNetworkRotatePhoto(ObjectInputStream s, int version) throws IOException {
    int uid = s.readInt();
    int r = s.readInt();
    // Unknown UIDs are skipped; the rotation value is passed to rotatePhoto exactly as read.
    PhotoRecord pr = PhotoGallery.instance().getRecordWithUid(uid);
    if (pr!=null)
        pr.rotatePhoto( r ); 
    }
    
    /**
     * Each code is used both as the transaction's mCommand and as the first int of the outgoing
     * payload.
     */
    static public final int EVENT_PHOTO_SYNCOBJECT_ROTATE       = -1010;
    static public final int EVENT_PHOTO_SYNCOBJECT_RENAME       = -1011;
}
