package danger.audio;

import java.util.Timer;
import java.util.TimerTask;

/**
* Allows simple note playback.
*/
public class SimpleTonePlayer
{

   private static final byte DEFAULT_INSTRUMENT = (byte)81;
   private static final byte DEFAULT_ATTACK  = (byte)64;

   private static final int MIDI_TIME_OFFSET = (25000);    // in microseconds

   /**
    * Bit 9 stays set in the used-channel mask at all times, so playTone never picks channel 9, the
    * percussion channel. An idle player's mask is exactly 512.
    */
   private static final int NO_CHANNELS = 512;             // 2^9
   private static final int MAX_DECAY   = 6;

   /**
    * In milliseconds. With MAX_DECAY of 6, the sequence is freed after six idle ticks, roughly 60
    * seconds with no channel in use.
    */
   private static final int REAP_TIME = 10000;             // 10 seconds

   private static final Timer sReaper = new Timer();       // used for reaping

   private Sequence mSequence;      // seq used for sending the MIDI events
   int mUsedChannels;               // bit channel used mask
   int mDecay;                      // how many reap times until sequence freed
   private TimerTask mReapingTask;  // if allocated, reap in progress
   private boolean mDestroyed;

   /**
    * Cleans up native resources and ends all threads associated with
    * this instance.
    */
   public synchronized void destroy()
   {
      mDestroyed = true;
      freeSequence();
   }

   /**
    * Plays the given tone for a specified duration by creating a short MIDI
    * sequence on the fly and starting it.  Allocates resources for the playback
    * and frees them automatically after short periods of inactivity.
    * @param note integer in range 0..127, represents a MIDI note
    * @param duration integer in milliseconds
    * @param volume integer in range 0..100
    * @exception AudioException if there are no channels available or if the Sequence can't be loaded.
    * @exception IllegalStateException if the object has been destroyed.
    * @exception IllegalArgumentException if the note number isn't in the proper range
    * or when the duration isn't greater than zero.
    */
   public synchronized void playTone( int note, int duration, int volume )
   throws AudioException
   {
      if ( mDestroyed )

         throw new IllegalStateException( "player has been destroyed" );

      if ( note < 0 || note > 127 )

         throw new IllegalArgumentException( "invalid note" );

      if ( duration <= 0 )

         throw new IllegalArgumentException( "invalid duration" );

      if ( volume <= 0 )

         return;

      if ( volume > 100 )

         volume = 100;

      // Compound assignment truncates back to int: 100 becomes 127, and 50 becomes 63.
      volume *= 1.27;   // convert to MIDI volume (0-127)

      byte channel = 0;
      for ( channel = 0; channel < 16; channel++ )
      {
         if ( ( ( mUsedChannels ) & ( 1 << channel ) ) == 0 )
            break;
      }

      if ( channel == 16 )

         throw new AudioException( "all channels in use" );

      allocateSequence( true );

      // Go ahead and tie down this channel - make it in use.
      int channelBit = ( 1 << channel );

      // The channel is marked only after allocateSequence succeeds, so a failed creation never
      // leaves the bit set.
      mUsedChannels |= channelBit;

      // leave room for initial setup steps

      int start = AudioManager.getTime() + MIDI_TIME_OFFSET;

      mSequence.controlChange( channel, Sequence.VOLUME, (byte) volume, start );

      mSequence.noteOn( channel, (byte) note, DEFAULT_ATTACK, start );
      // Duration is in milliseconds and event offsets are in microseconds, hence the factor of
      // 1000: 200 ms ends the note 200,000 microseconds after start.
      mSequence.noteOff( channel, (byte) note, DEFAULT_ATTACK,
                                          start + duration * (1000) );

      // timer to release this channel sometime in the future
      sReaper.schedule( new ChannelReleaseTask( this,
                        channelBit ), duration );
   }

   /**
    * Allocate a sequence and program it with the standard gameboy sound.
    * @param reap management flag to indicate whether this player frees the
    * sequence itself after a period of inactivity.  If set, schedules a
    * new ReaperTask on the global inactivity timer.
    * @exception AudioException if the sequence can't be created.
    */
   private final void allocateSequence( boolean reap )
   throws AudioException
   {
      if ( mSequence == null )
      {
         mSequence = AudioManager.createSequence();
         mSequence.loadInstrument( DEFAULT_INSTRUMENT );

         for ( byte channel = (byte) 0; channel < 16; channel++ )
         {
            mSequence.programChange( channel, DEFAULT_INSTRUMENT );
         }

         // A sequence created with reap false, as by preallocation, gets no reaper task. Later
         // playTone calls find it allocated and schedule none either, so it is freed only by
         // destroy.
         if ( reap )
         {
            mReapingTask = new ReaperTask( this );

            sReaper.schedule( mReapingTask, REAP_TIME, REAP_TIME );
         }
      }

      // Every use refreshes the idle countdown, even when the sequence already existed.
      mDecay = MAX_DECAY;
   }

   /**
    * Frees native resources associated with the sequence.
    */
   final void freeSequence()
   {
      if ( mSequence != null )
      {
         mSequence.destroy();
         mSequence = null;
      }

      if ( mReapingTask != null )
      {
         mReapingTask.cancel();
         mReapingTask = null;
      }
   }

   private final void resetUsedChannels()
   {
      mUsedChannels = NO_CHANNELS;
   }

   /**
    * Constructor for sequencer support - does not attempt to allocate a sequence.
    */
   public SimpleTonePlayer()
   {
      resetUsedChannels();
   }

   /**
    * Constructor for sequencer support
    */
   public SimpleTonePlayer( boolean preallocate )
   throws AudioException
   {
      resetUsedChannels();

      if ( preallocate )
         allocateSequence( false );
   }
}
