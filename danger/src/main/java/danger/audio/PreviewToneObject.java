/*
 * Bundles a ring tone, its callback event and a loop mode into one event argument.
 */
package danger.audio;

import danger.app.Event;

class PreviewToneObject
{
    RingToneObject mObject;
    Event mCallback;
    int mLoop;
    
    PreviewToneObject(RingToneObject object, Event callBackEvent, int loop){
        mObject = object;
        mCallback = callBackEvent;
        mLoop = loop;
    }
}
