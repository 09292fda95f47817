/*
 * Identifies audio data types from their leading bytes through AudioManager and sorts them into
 * sound (sampled) and sequence groups. It reads sound properties, picks encode rates and runs
 * format translation. determineType is the base that the MIME lookup, resource probing, property
 * reading and translateStart all build on. Translation runs on a single static XlateThread held in
 * sXlate. translateStart stops any running translation before starting its own, so at most one
 * thread is referenced at a time.
 */
package danger.audio;

import danger.app.Application;
import danger.app.Event;
import danger.app.Resource;
import danger.app.ResourceDatabase;
import danger.system.Config;
import danger.system.Preferences;
import danger.util.Arrays;

public class Format
{
    public interface Type
    {
        public static final int INVALID = -1;
        public static final int UNKNOWN = 0;
        public static final int MIDI = 1;
        public static final int RMF  = 2;
        public static final int WAV  = 3;
        public static final int AIF  = 4;
        public static final int NRT  = 6;
        public static final int AMR  = 7;
        public static final int TSQ  = 8;
        public static final int MP3  = 9;
    }

    public static final int DEFAULT_AMR_ENCODE_RATE = 0;

    public interface Errors
    {
        public static final int OK = 0;
        public static final int NOT_FINISHED = -1;
        public static final int BAD_ENCODE_RATE = -2;
        public static final int CANT_DETERMINE_TYPE = -3;
        public static final int NOT_PCM_AUDIO = -4;
    }
    
    //-----------------------------------------------------------------------------
    // gettering audio format info
    
    public static String determineMimeType(byte[] aData)
    {
        // Null data or data shorter than four bytes gives UNKNOWN here, so those inputs return
        // null rather than a MIME type.
        int t = determineType(aData);
        
        if (t != Type.UNKNOWN) {
            return AudioManager.getCodecMimeType(t);
        }
        else {
            return null;
        }
    }
    
    public static String[] getMimeTypes()
    {
        // The array holds one entry per installed native codec, filled in index order and then
        // sorted ignoring case.
        int nativeCount = AudioManager.getCodecInstalledCount();
        int javaCount = 0;
        int count = nativeCount + javaCount;
        
        String[] types = null;
        
        if (count > 0) {
            types = new String[count];
            
            int i;
            
            for (i = 0; i < nativeCount; i++)
            {
                types[i] = AudioManager.getCodecMimeTypeFromIndex(i);
            }
            
            for (; i < count; i++)
            {
                types[i] = null;
            }
        }
        
        Arrays.sort(types, String.CASE_INSENSITIVE_ORDER);
        
        return types;
    }
    
    public static int determineType(byte aData[])
    {
        int type = Type.UNKNOWN;
        
        // Fewer than four bytes is never passed to the codec layer; otherwise its answer is
        // returned unchanged.
        if ((aData != null) && (aData.length >= 4)) {
            type = AudioManager.isCodecSupported(aData);
        }
        
        return type;
    }
    
    public static boolean isTypeStreamable(int aFormat)
    {
        // Only AMR and MP3 count as streamable, so WAV and AIF are sounds that are not streamable.
        switch (aFormat)
        {
            case Type.AMR:
            case Type.MP3:
                return true;
                
            default:
                return false;
        }
    }
    
    /**
     * Sound and sequence types are disjoint; UNKNOWN, INVALID and any unlisted value are neither.
     */
    public static boolean isTypeSound(int aFormat)
    {
        boolean soundLike = false;
        
        switch (aFormat)
        {
            case Type.WAV:
            case Type.AIF:
            case Type.AMR:
            case Type.MP3:
                soundLike = true;
                break;
        }
        
        return soundLike;
    }
    
    public static boolean isTypeSequence(int aFormat)
    {
        boolean sequenceLike = false;
        
        switch (aFormat)
        {
            case Type.MIDI:
            case Type.RMF:
            case Type.NRT:
            case Type.TSQ:
                sequenceLike = true;
                break;
        }
        
        return sequenceLike;
    }
    
    //--------------------------------------------------------------------------------
    
    public static int determineTypeFromResource(int aResourceID, Application aApplication)
    {
        // Probes resource kind 4, logged as SEQ, and then kind 3, logged as SOUND. Each kind is
        // looked up first in the application when one is given, then in the system database, and
        // only four header bytes are read to classify it.
        int type = Type.UNKNOWN;
        

        // Try getting a sequence.  Even if it's not GM midi, the format will
        // point us in the right direction.
        
        Resource resource = null;
        // Four bytes is exactly the minimum determineType accepts, so a found resource is always
        // classified.
        byte headerBytes[] = new byte[4];


        if (aApplication != null) {
            if (AudioManager.getDebugLevel() > 3)
                System.out.println("AUDIO::Looking for app resource SEQ " + aResourceID);

            resource = aApplication.getResource(4, aResourceID);
        }
            
        if (resource == null) {
            if (AudioManager.getDebugLevel() > 3)
                System.out.println("AUDIO::Looking for sys resource SEQ " + aResourceID);

            resource = ResourceDatabase.getSysResource(4, aResourceID);
        }

        if (resource != null) {
            resource.getBytes(headerBytes, 0, 4);
            type = determineType(headerBytes);
            
            // An unrecognised kind-4 header is discarded, so the same ID is retried as a kind-3
            // resource.
            if (type == Type.UNKNOWN) {
                resource = null;
            }
        }
        
        // No sequence found, try a sound
        if (resource == null) {
            if (aApplication != null) {
                if (AudioManager.getDebugLevel() > 3)
                    System.out.println("AUDIO::Looking for app resource SOUND " + aResourceID);

                resource = aApplication.getResource(3, aResourceID);
            }
            
            if (resource == null) {
                if (AudioManager.getDebugLevel() > 3)
                    System.out.println("AUDIO::Looking for sys resource SOUND " + aResourceID);

                resource = ResourceDatabase.getSysResource(3, aResourceID);
            }
            
            // If neither kind exists under this ID, type stays UNKNOWN.
            if (resource != null)
            {
                resource.getBytes(headerBytes, 0, 4);
                type = determineType(headerBytes);
            }
        }
        
        headerBytes = null;
        resource = null;

        return type;
    }
    
    public static int getSoundProperties(byte aData[], SoundProperties aProperties)
    {        
        // aProperties is written only when the codec returns properties; every error path leaves
        // it untouched.
        int error = Errors.OK;
        int format = determineType(aData);
        
        if (format != Type.UNKNOWN) {
            if (isTypeSound(format)) {
                int[] props = AudioManager.getCodecSoundProperties(aData);
                if (props != null) {
                    aProperties.mFormatType = format;
                    aProperties.mLengthInFrames = props[0];
                    aProperties.mSampleRate = props[1];
                    aProperties.mBitSize = props[2];
                    aProperties.mChannels = props[3];
                    // Byte length is frames times channels times whole bytes per sample; for
                    // example 1000 frames, 2 channels and 16 bits give 1000*2*2 = 4000. The bit
                    // size is divided by 8 in integer arithmetic, so 12 bits counts as 1 byte.
                    aProperties.mLengthInBytes = aProperties.mLengthInFrames * aProperties.mChannels * (aProperties.mBitSize / 8);
                }
                else {
                    error = Errors.CANT_DETERMINE_TYPE;
                }
            }
            else {
                error = Errors.NOT_PCM_AUDIO;
            }
        }
        else {
            error = Errors.CANT_DETERMINE_TYPE;
        }
        
        return error;
    }
    
    //--------------------------------------------------------------------------------
    
    public static int getDefaultEncodeRate(int aDestType)
    {
        // For AMR, a config value of 0 falls back to DEFAULT_AMR_ENCODE_RATE, and a stored
        // preference overrides either. Every other destination type gets 0.
        int encodeRate;
        switch (aDestType)
        {
            case Type.AMR:
                encodeRate = Config.getOptionValue("amr_encode_rate");
                if (encodeRate == 0)
                {
                    encodeRate = DEFAULT_AMR_ENCODE_RATE;
                }
                encodeRate = Preferences.getIntValue("amr_encode_rate", encodeRate);
                break;
                
            default:
                encodeRate = 0;
                break;
        }
        
        return encodeRate;
    }

    public static boolean canTranslate(int aSrc, int aDest)
    {
        return AudioManager.canTranslate(aSrc, aDest);
    }
    
    public static boolean canTranslate(int aSrc, int aDest, int aEncodeRate)
    {
        return AudioManager.canTranslate(aSrc, aDest, aEncodeRate);
    }
    
    //--------------------------------------------------------------------------------
    // A single translation runs at a time; starting a new one stops the previous one.
    
    private static XlateThread sXlate = null;
    
    public static int translateStart(int aSrc, byte[] aData, int aDest, int aEncodeRate, Event aOnSuccess, Event aOnFailure)
    {
        // An UNKNOWN source is resolved from the data itself. A pair that cannot be translated at
        // this rate returns BAD_ENCODE_RATE before any running translation is touched. Otherwise
        // the current one is stopped quietly and a new thread starts. OK only means the thread was
        // started; the success and failure events are handed to that thread.
        int err = Errors.OK;
        
        if (aSrc == Type.UNKNOWN) {
            aSrc = determineType(aData);
        }
        
        if (aSrc != Type.UNKNOWN) {
            if (canTranslate(aSrc, aDest, aEncodeRate) == false) {
                return Errors.BAD_ENCODE_RATE;
            }
            
            translateStop(true);
            
            sXlate = new XlateThread(aSrc, aData, aDest, aEncodeRate, aOnSuccess, aOnFailure);
            sXlate.start();
        }
        else {
            err = Errors.CANT_DETERMINE_TYPE;
        }
        
        return err;
    }
    
    private final static void translateStop(boolean aQuiet)
    {
        // The native translation is stopped before the thread is aborted, and sXlate is cleared
        // even when no thread existed.
        AudioManager.translateStop();
        
        if (sXlate != null) {
            sXlate.abort(aQuiet);
        }
        sXlate = null;
    }
    
    /**
     * The public stop passes false for aQuiet, unlike the quiet stop that translateStart performs
     * before starting a new thread.
     */
    public static void translateStop()
    {
        translateStop(false);
    }
    
    public static int translateProgress()
    {
        return AudioManager.translateProgress();
    }
}
