package danger.audio;

import java.util.TimerTask;

final

class ReaperTask extends TimerTask {
   final SimpleTonePlayer owner;

   public final void run() {

      // if all of the channels are released, reduce our decay count
      synchronized ( owner ) {

         // 512 is the player's mask with no tone channels in use
         if ( owner.mUsedChannels == 512 ) {

            // The countdown moves only while the mask shows no tone channel in use.
            owner.mDecay--;
         }

         // once the decay count runs out, free the sequence
         if ( owner.mDecay == 0 ) {

            // freeSequence also cancels this task, so it stops firing once the sequence is
            // released.
            owner.freeSequence();
         }
      }
   }

   ReaperTask( SimpleTonePlayer o ) {
      owner = o;
   }
}
