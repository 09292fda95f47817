/*
 * Runs one audio format translation in the background. The constructor starts it through
 * AudioManager; run then polls Format.translateProgress until it reaches 100 or abort is called.
 * At the end it posts the complete event carrying the encoded bytes, or else the failed event.
 */
package danger.audio;

import danger.app.Event;

class XlateThread extends Thread
{
    public void run()
    {
	  if ( AudioManager.getDebugLevel() > 1 ) System.out.println ("AUDIO:xlate started");
	  // Each pass yields first so other threads get time while this thread polls.
	  do {
		yield();	
		mProgress = Format.translateProgress();
		if ( mProgress != mLastProgress ) {
		    if ( AudioManager.getDebugLevel() > 1 ) {
			System.out.println ("AUDIO:xlate progress " + mLastProgress );
		    }
		    mLastProgress = mProgress;
		}
	  } while ( !mAbort && mProgress < 100 );
	  
	  // If translateStart returned nonzero, the constructor already set mAbort, so the loop stops
	  // after one pass and the failed path runs.
	  if ( !mAbort ) {
		byte [] encodedData = AudioManager.translateResult();
		if ( encodedData != null ) {
		    if ( AudioManager.getDebugLevel() > 1 ) {
			System.out.println ("AUDIO:xlate ok " + encodedData );
		    }
		    if ( mComplete != null ) {
				// The encoded bytes reach the receiver through the event's argument field.
				mComplete.argument = encodedData;
				mComplete.sendToTarget();
		    }
		} else {
		    if ( AudioManager.getDebugLevel() > 1 ) {
			System.out.println ("AUDIO:xlate failed, no data");
		    }
		    if ( mFailed != null ) {
				mFailed.sendToTarget();
		    }
		    
		}
	  } else {
		if ( AudioManager.getDebugLevel() > 1 ) {
		    System.out.println ("AUDIO:xlate aborted");
		}
		if ( mFailed != null ) {
		    mFailed.sendToTarget();
		}
	  }
    }

    void abort( boolean quiet ) {
        // A quiet abort drops the failed event, so the thread ends without notifying anyone.
        if ( quiet ) {
        	mFailed = null;
        }
        mAbort = true;
    }

    XlateThread( /*in*/int sourceType, /*in*/byte [] sourceData, /*in*/int destType, /*in*/int destEncodeRate, /*in*/Event complete, /*in*/Event failed ) {
		mComplete = complete;
		mFailed = failed;
		mAbort = false;
		if ( AudioManager.getDebugLevel() > 1 ) {
		    System.out.println("AUDIO:xlate starting " + sourceType+" to " + destType +" @ " + destEncodeRate) ;
		}
		mProgress = Format.translateProgress();
		mLastProgress = mProgress;
		if ( AudioManager.translateStart( sourceType, sourceData, destType, destEncodeRate ) != 0 ) {
	    	System.out.println ("AUDIO:xlate failed" );
	    	mAbort = true;
		}
    }
    private boolean mAbort;
    private Event mComplete, mFailed;
    private int mProgress, mLastProgress;
}
