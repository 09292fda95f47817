package danger.audio;

import java.util.TimerTask;

final
class

   ChannelReleaseTask extends TimerTask {

   final SimpleTonePlayer owner;
   final int bit;

   public final void run() {
      // mask this bit out of the owner's used channel mask.
      synchronized ( owner ) {
         // Synchronized on the player because playTone reads and sets the same mask under that
         // lock.
         owner.mUsedChannels &= ~bit;
      }
   }

   ChannelReleaseTask( SimpleTonePlayer o, int b ) {
      owner = o;
      bit = b;
   }
}
