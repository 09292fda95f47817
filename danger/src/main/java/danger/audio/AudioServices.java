/*
 * One listener, registered once as the IPC "audio" provider. For each incoming message it reads an
 * action and a numeric tone id, looks the tone up in the gallery, and plays it at its default
 * volume or stops it. The message is completed in every case.
 */
package danger.audio;

import danger.app.Event;
import danger.app.EventType;
import danger.app.IPCIncoming;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;

/**
 * The "audio" service the system application offers other applications over IPC: a message
 * with action "play" plays the gallery tone named by its "tone" item, "stop" stops it.
 */
class AudioServices extends Listener
{
    private static AudioServices sInstance;

    static void register()
    {
        // Only the first call creates and registers the instance; later calls do nothing.
        if (sInstance == null) {
            sInstance = new AudioServices();
            Registrar.registerProvider("audio", sInstance, 0);
        }
    }

    public boolean receiveEvent(Event e)
    {
        if (e.type == EventType.EVENT_MESSAGE && e.argument instanceof IPCIncoming) {
            IPCIncoming in = (IPCIncoming) e.argument;
            IPCMessage m = in.getMessage();
            String action = m.findString("action");
            String id = m.findString("tone");
            Tone t = null;
            try {
                t = id == null ? null : ToneGallery.getToneFromID(Integer.parseInt(id));
            } catch (NumberFormatException ex) {
                // not a tone ID; nothing to play or stop
            }
            if (t != null && "play".equals(action))
                t.play(t.getDefaultVolume());
            else if (t != null && "stop".equals(action))
                t.stop();
            // Reached for every message event, even when no tone was found or the action is
            // neither play nor stop.
            in.complete();
            return true;
        }
        // Events other than IPC messages go to the base Listener.
        return super.receiveEvent(e);
    }
}
