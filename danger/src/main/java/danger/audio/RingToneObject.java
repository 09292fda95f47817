/*
 * Describes one ringtone, either by a tone id resolved through ToneGallery or by raw bytes with a
 * name, plus a filter bitmask for sound, buzzer and flasher. As a Storable, getClassVersion picks
 * format 1 (id and filter) when there are no bytes and format 2 (which adds length, bytes and
 * name) otherwise, and writeToStream and readFromStream follow that choice. pConvertOld rewrites
 * legacy ids whenever an id is set or read.
 */
package danger.audio;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.util.ByteArray;

import java.io.IOException;

/** The RingToneObject class decribes a particular ringtone and an
 *  associated filter. 
 *  The filter may specify things like adding buzz to the audio, or causing the phone to flash.
 */
public class RingToneObject implements Storable, Cloneable
{
    public int mID ;
    public int mFilter ;
    public byte[] mBytes ;
    public String mName;

    /**
     * Object.clone makes a shallow copy, so the clone shares the same mBytes array.
     */
    public Object clone() {
        try{
            return super.clone();
        } catch (CloneNotSupportedException e) {}
        return null;
    }

    public void setID( int inID ) {
        mID = inID ;
        mBytes = null ;
        mName = null;
        pConvertOld();
    }

    /**
     * Copies the input array and sets mID to 0, so getName returns the given name and isValid
     * depends on the bytes.
     */
    public void setBytes( byte[] inBytes, String name ) {
        mID = 0 ;
        mBytes = new byte[ inBytes.length ] ;
        mName = name;
        System.arraycopy( inBytes, 0, mBytes, 0, inBytes.length ) ;
    }

    public int getID() {
        pConvertOld();
        return mID ;
    }

    /**
     * Returns a copy of the stored bytes, or the tone's formatted data from ToneGallery, or null
     * if no tone has that id.
     */
    public byte[] getBytes() {
        if ( mBytes == null ) {
            pConvertOld();
            Tone tone = ToneGallery.getToneFromID( mID );
            if ( tone != null ) {
                return tone.getFormattedData();
            } else {
                return null;
            }
        } else {
            byte b[] = new byte[mBytes.length];
            System.arraycopy( mBytes, 0, b, 0, mBytes.length ) ;
            return b;
        }
    }

    public boolean hasBytes() {
        return mBytes != null;
    }

    /**
     * Objects read in format 1 have no name, so the name comes from ToneGallery by id.
     */
    public String getName() {
        if ( mName != null ) {
            return mName;
        } else {
            pConvertOld();
            return ToneGallery.getNameFromID( mID );
        }
    }

    public void setFilterFlags( int inFilter ) {
        mFilter = inFilter ;
    }

    public int getFilterFlags() {
        return mFilter ;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so code that calls
     * equals(Object) still compares by identity. mID, mFilter, mBytes (through ByteArray.equals)
     * and mName must all match.
     */
    public boolean equals( RingToneObject inObject ) {
        if ( inObject == null ) return false;

        if ( mID != inObject.mID ) return false;
        if ( mFilter != inObject.mFilter ) return false;
        if ( ! ByteArray.equals( mBytes, inObject.mBytes )) return false;
        
        if ( mName == null ) {
            if ( inObject.mName != null ) return false;
        } else {
            if ( inObject.mName == null ) return false;
            if ( ! mName.equals( inObject.mName )) return false;
        }

        return true;
    }

    // filter bits: 1 = sound, 2 = buzzer, 4 = flasher

    public void allowSound( boolean inValue ) {
        if ( inValue ) {
            // Example: allowBuzzer(false) on the default filter 7 clears bit 2 and leaves 5, so
            // sound and flasher are still allowed.
            mFilter |= 1 ;
        } else {
            mFilter &= ~1 ;
        }
    }

    public boolean allowSound() {
        return ( ( mFilter & 1 ) != 0 ) ;
    }

    public void allowBuzzer( boolean inValue ) {
        if ( inValue ) {
            mFilter |= 2 ;
        } else {
            mFilter &= ~2 ;
        }
    }

    public boolean allowBuzzer() {
        return ( mFilter & 2 ) != 0 ;
    }

    public void allowFlasher( boolean inValue ) {
        if ( inValue ) {
            mFilter |= 4 ;
        } else {
            mFilter &= ~4 ;
        }
    }

    public boolean allowFlasher() {
        return ( mFilter & 4 ) != 0  ;
    }

    public boolean isValid() {
        // An id of 0 with no bytes means no tone at all.
        if ( mID == 0 && mBytes == null ) {
            return false;
        } else {
            return true;
        }
    }

    public void writeToStream( ObjectOutputStream s ) throws IOException {
        // The format written must match getClassVersion: without bytes only the two ints are
        // written, so a name on its own is not stored.
        if ( mBytes == null ) {
            s.writeInt( mID ) ;
            s.writeInt( mFilter ) ;
        } else {
            s.writeInt( mID ) ;
            s.writeInt( mFilter ) ;
            s.writeInt( mBytes.length ) ;
            s.writeBytes( mBytes ) ;
            s.writeString( mName ) ;
        }
    }

    /**
     * Version 1 clears mBytes but leaves mName as it was; any other version leaves every field
     * untouched.
     */
    public void readFromStream( ObjectInputStream s, int version ) throws IOException {
        if ( version == 1 ) {
            mID = s.readInt() ;
            mFilter = s.readInt() ;
            mBytes = null ;
            pConvertOld();
        } else if (version == 2 ) {
            mID = s.readInt() ;
            mFilter = s.readInt() ;
            mBytes = new byte[s.readInt()] ;
            s.readBytes( mBytes ) ;
            mName = s.readString();
        }
    } 

    public int getClassID() {
        return 41;
    }

    public int getClassVersion() {
        if ( mBytes == null ) {
            return 1;
        } else {
            return 2;
        }
    }

    // maps legacy tone ids to their current resource ids
    private final void pConvertOld() {
        // The targets are not among the source ids, so calling this more than once changes nothing
        // further.
        if ( mID == 200 )  mID = 1879048392 ;
        if ( mID == 201 )  mID = 1879048393 ;
        if ( mID == 202 )  mID = 1879048394 ;
        if ( mID == 203 )  mID = 1879048395 ;
        if ( mID == 210 )  mID = 1879048402 ;
    }

    /**
     * Uses the default tone id with filter 7, which allows sound, buzzer and flasher.
     */
    public RingToneObject() {
        this( 1879048393 , 7 ) ;
    }

    public RingToneObject( int inID , int inFilter ) {
        mID = inID ;
        mFilter = inFilter ;
        mBytes = null ;
        mName = null;
        pConvertOld();
    }

    public RingToneObject( int inID ) {
        this( inID , 7 ) ;
    }

    /**
     * Keeps the caller's array without copying it, unlike setBytes.
     */
    public RingToneObject( byte[] inBytes, String name, int inFilter ) {
        mID = 0 ;
        mFilter = inFilter ;
        mBytes = inBytes ;
        mName = name;
    }

    public RingToneObject( byte[] inBytes, String name ) {
        this( inBytes, name, 7 ) ;
    }

    /**
     * Shares the source's mBytes array; a null source gives the same id and filter as the
     * no-argument constructor.
     */
    public RingToneObject( RingToneObject inObject ) {
        if ( inObject != null ) {
            mID = inObject.mID ;
            mFilter = inObject.mFilter ;
            mBytes = inObject.mBytes ;
            mName = inObject.mName;
            pConvertOld();
        } else {
            mID = 1879048393 ;
            mFilter = 7 ;
            mBytes = null ;
            mName = null;            
        }
    }
}
