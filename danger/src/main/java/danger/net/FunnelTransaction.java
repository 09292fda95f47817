/*
 * Encodes and decodes one funnel event as a Storable object whose layout is chosen by mCommand,
 * which each branch writes or reads first. writeToStream covers request, WAP request, device data,
 * miscellaneous and version preference; readFromStream covers data, push data, device data,
 * miscellaneous, enable, disable and version preference. Device data and miscellaneous use the
 * same field order in both directions. A read at any version other than APP_PROTOCOL_VERSION sends
 * a version preference and then fails. The getters return whatever the last read or the caller's
 * assignments left in the fields.
 */
package danger.net;

import danger.io.ObjectFormatException;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Service;
import danger.io.Storable;

import java.io.IOException;

/**
 * Storable message carrying funnel events.
 */
public class FunnelTransaction implements Storable
{
        /**
         * readFromStream accepts only this version; new instances report it from getClassVersion
         * until a version preference is read.
         */
        static final int APP_PROTOCOL_VERSION    = 1; /** the current protocol version. */
        /**
         * Shares -800 with EVENT_FUNNEL_VERSION_PREF; the event codes then count down by one to
         * -808.
         */
        static final int EVENT_FUNNEL_BASE       = -800;    /** beginning of app-protocol-related events. */
        public static final int EVENT_FUNNEL_VERSION_PREF  = -800;
        public static final int EVENT_FUNNEL_REQUEST       = -801;
        public static final int EVENT_FUNNEL_DATA          = -802;
        public static final int EVENT_FUNNEL_PUSH_DATA     = -803;
        public static final int EVENT_FUNNEL_DEVICE_DATA   = -804;
        public static final int EVENT_FUNNEL_DISABLE_APP   = -805;
        static final int EVENT_FUNNEL_WAP_REQUEST          = -806;
        public static final int EVENT_FUNNEL_MISCELLANEOUS = -807;
        public static final int EVENT_FUNNEL_ENABLE_APP    = -808;
        /**
         * Because this is true, every send and receive branch that computes dataLen prints it to
         * System.err.
         */
        private static final boolean DEBUG_FUNNEL = true;

        int mCommand;      /** the EVENT_ constant command */
        int mSequenceID;   /** the sequence number of this event */
        String mAppID;       /** the application id */
        String mAppClassName; /** the class name of the application */
        int mResponse;     /** the response code */
        /**
         * Read only for EVENT_FUNNEL_DATA when the response is not 200; otherwise it keeps its
         * previous value, which is null on a new instance.
         */
        String mResponseMessage; /** if there is an error, the message is sent here */
        String mURL;         /** the request url */
        String mFromUsername; /** the user who sent this device data */
        String mToUsername;   /** the user to send this device data to */
        /**
         * Written only by writeURLToStream, as a short between the URL and the headers; no read
         * sets it.
         */
        short mFlags;      /** flags for the transaction */
        String mHeaders;     /** Keep-alive, etc */
        byte[] mData;
        /**
         * mOffset, mLength and mTotal are filled only by an EVENT_FUNNEL_DATA read and are never
         * written out.
         */
        int mOffset;       /** for handling stream of large response headers/data */
        int mLength;
        int mTotal;
        /**
         * Set to APP_PROTOCOL_VERSION by initFields and replaced when an EVENT_FUNNEL_VERSION_PREF
         * is read; getClassVersion reports it.
         */
        int mVersion;      /** the version number of a FunnelTransaction is essentially its protocol version number */

        public int getClassID()
        {
                // The same constant for every instance, whatever the command.
                return 52;
        }

        public int getClassVersion()
        {
                return mVersion;
        }

        /**
         * Each branch writes mCommand and then that command's fields; a command with no case here,
         * such as EVENT_FUNNEL_DATA, writes nothing. dataLen feeds only the trace line.
         */
        public void writeToStream( ObjectOutputStream s) throws IOException
        {
                int dataLen = 0;

                switch ( mCommand ) {
                        case EVENT_FUNNEL_REQUEST:
                                dataLen = writeURLToStream( s );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_REQUEST:"+mAppClassName+": sending "+dataLen+" bytes");
                        break;

                        case EVENT_FUNNEL_VERSION_PREF:
                                // Two ints of four bytes each, the command and the version, so the
                                // trace shows 8.
                                dataLen = 4 * 2;
                                s.writeInt( mCommand );
                                s.writeInt( mVersion );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_VERSION_PREF sending "+dataLen +" bytes");
                        break;

                        case EVENT_FUNNEL_WAP_REQUEST:
                                dataLen = writeURLToStream( s );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_WAP_REQUEST:"+mAppClassName+": sending "+dataLen +" bytes");
                        break;

                        case EVENT_FUNNEL_DEVICE_DATA:
                                s.writeInt( mCommand );
                                s.writeInt( mSequenceID );
                                s.writeString( mAppID );
                                s.writeString( mAppClassName );
                                s.writeString( mFromUsername );
                                s.writeString( mToUsername );
                                s.writeBinary( mData );

                                // Example: 3 data bytes, app id "abc", no class name, and users
                                // "u" and "v" give lengths 3+3+0+1+1 = 8, so dataLen is 10 + 8 =
                                // 18.
                                dataLen = (5 * 2) + lengths( mData, mAppID, mAppClassName, mFromUsername, mToUsername );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_DEVICE_DATA:"+mAppClassName+": sending "+dataLen +" bytes");
                        break;

                        case EVENT_FUNNEL_MISCELLANEOUS:
                                s.writeInt( mCommand );
                                s.writeInt( mSequenceID );
                                s.writeString( mAppID );
                                s.writeString( mAppClassName );
                                s.writeBinary( mData );

                                dataLen = (4 * 2) + lengths( mData, mAppID, mAppClassName, null, null );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_MISCELLANEOUS:"+mAppClassName+": sending "+dataLen +" bytes");
                        break;

                }
        }
        /**
         * Shared layout of EVENT_FUNNEL_REQUEST and EVENT_FUNNEL_WAP_REQUEST: command, sequence,
         * app id, class name, URL, flags as a short, headers, then the data bytes. The return
         * value, 10 plus the summed lengths, is used only for the trace.
         */
        private final int writeURLToStream( ObjectOutputStream s ) throws IOException
        {
                s.writeInt( mCommand );
                s.writeInt( mSequenceID );
                s.writeString( mAppID );
                s.writeString( mAppClassName );
                s.writeString( mURL );
                s.writeShort( mFlags );
                s.writeString( mHeaders );
                s.writeBinary( mData );

                return (5 * 2) + lengths( mData, mAppID, mAppClassName, mURL, mHeaders );
        }
        /**
         * Adds the byte count of a and the char counts of the four strings, counting each null as
         * 0, so a transaction with unset fields can still be traced. These are char counts, not
         * encoded sizes.
         */
        private final int lengths( byte[] a, String b, String c, String d, String e )
        {
                int totalLen = 0;

                totalLen += (a==null) ? 0 : a.length;
                totalLen += (b==null) ? 0 : b.length();
                totalLen += (c==null) ? 0 : c.length();
                totalLen += (d==null) ? 0 : d.length();
                totalLen += (e==null) ? 0 : e.length();

                return totalLen;
        }

        public void readFromStream( ObjectInputStream s, int version ) throws IOException, ObjectFormatException
        {
                int dataLen = 0;

                // The preference is sent before the exception, so the peer learns the supported
                // version even though this read fails before any field changes.
                if ( version != APP_PROTOCOL_VERSION ) {
                        sendVersionPreference();
                        throw new ObjectFormatException( "FunnelTransaction: can't handle version " + version );
                }

                mCommand = s.readInt();

                switch ( mCommand ) {
                        case EVENT_FUNNEL_DATA:
                                mSequenceID = s.readInt();
                                mAppID = s.readString();
                                mAppClassName = s.readString();
                                mResponse = s.readInt();

                                // a message only follows for responses other than HTTP OK
                                if ( mResponse != 200 )
                                        mResponseMessage = s.readString();

                                // Headers and data follow whether or not a message was read, so
                                // the stream position depends on mResponse.
                                mHeaders = s.readString();
                                mData = s.readBinary();
                                mOffset = s.readInt();
                                mLength = s.readInt();
                                mTotal = s.readInt();

                                dataLen= 22 + lengths( mData, mAppID, mAppClassName, mResponseMessage, mHeaders );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_DATA:"+mAppClassName+": receiving "+dataLen +" bytes");
                        break;

                        case EVENT_FUNNEL_PUSH_DATA:
                                mSequenceID = s.readInt();
                                mAppID = s.readString();
                                mAppClassName = s.readString();
                                mData = s.readBinary();
                                dataLen = (4 * 2) + lengths( mData, mAppID, mAppClassName, null, null);

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_PUSH_DATA:"+mAppClassName+": receiving "+dataLen +" bytes");
                        break;

                        // Reads the fields in the same order writeToStream writes them for this
                        // command, minus the command already consumed; changing one side requires
                        // changing the other.
                        case EVENT_FUNNEL_DEVICE_DATA:
                                mSequenceID = s.readInt();
                                mAppID = s.readString();
                                mAppClassName = s.readString();
                                mFromUsername = s.readString();
                                mToUsername = s.readString();
                                mData = s.readBinary();
                                dataLen = (4 * 2) + lengths( mData, mAppID, mAppClassName, mFromUsername, mToUsername );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_DEVICE_DATA:"+mAppClassName+": receiving "+dataLen +" bytes");
                        break;

                        case EVENT_FUNNEL_MISCELLANEOUS:
                                mSequenceID = s.readInt();
                                mAppID = s.readString();
                                mAppClassName = s.readString();
                                mData = s.readBinary();
                                dataLen = (4 * 2) + lengths( mData, mAppID, mAppClassName, null, null );

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_MISCELLANEOUS:"+mAppClassName+": receiving "+dataLen +" bytes");
                        break;

                        // Only the app id follows; dataLen stays 0 and nothing is traced.
                        case EVENT_FUNNEL_ENABLE_APP:
                        case EVENT_FUNNEL_DISABLE_APP:
                                mAppID = s.readString();
                        break;

                        case EVENT_FUNNEL_VERSION_PREF:
                                // Replaces this instance's version with the peer's, which
                                // getClassVersion then returns.
                                mVersion = s.readInt();
                                dataLen = 2*4;

                                if ( DEBUG_FUNNEL )
                                        System.err.println("  -> EVENT_FUNNEL_VERSION_PREF receiving "+dataLen +" bytes");
                        break;

                        default:
                                // The rest of the record is left unread, and every field except
                                // mCommand keeps its earlier value.
                                System.err.println("FunnelTransaction: unknown event type");
                        break;
                }
        }

        public String getAppClassName()
        {
                return mAppClassName;
        }
        public String getAppID()
        {
                return mAppID;
        }
        public int getCommand()
        {
                return mCommand;
        }
        public int getSequenceID()
        {
                return mSequenceID;
        }
        public int getResponse()
        {
                return mResponse;
        }
        public String getResponseMessage()
        {
                return mResponseMessage;
        }
        public String getURL()
        {
                return mURL;
        }
        public String getFromUsername()
        {
                return mFromUsername;
        }
        public String getToUsername()
        {
                return mToUsername;
        }
        public short getFlags()
        {
                return mFlags;
        }
        public String getHeaders()
        {
                return mHeaders;
        }
        public byte[] getBytes()
        {
                // Returns the array held in mData itself, so changes made through it show in this
                // transaction.
                return mData;
        }
        public String getString()
        {
                // Decodes with the platform default charset; a null mData makes the String
                // constructor throw NullPointerException.
                return new String( mData );
        }
        public int getOffset()
        {
                return mOffset;
        }
        public int getLength()
        {
                return mLength;
        }
        public int getTotal()
        {
                return mTotal;
        }

        /**
         * Builds a new transaction that carries only the command and APP_PROTOCOL_VERSION and
         * hands it to Service.send; writeToStream then emits just those two ints.
         */
        public static void sendVersionPreference()
        {
                FunnelTransaction ft = new FunnelTransaction();

                ft.mCommand = EVENT_FUNNEL_VERSION_PREF;
                ft.mVersion = APP_PROTOCOL_VERSION;
                Service.send( ft );
        }
        private final void initFields()
        {
                // Every new transaction, including one about to be read into, starts at the
                // supported version.
                mVersion = APP_PROTOCOL_VERSION;
        }

        public FunnelTransaction() 
        { 
                initFields();
        }

}
