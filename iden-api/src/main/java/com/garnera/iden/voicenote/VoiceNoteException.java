/*
 * Checked exception with only a no-argument constructor, so it carries no message.
 */
package com.garnera.iden.voicenote;

/**
 * Thrown when a voice note cannot be recorded, played or managed.
 */
public class VoiceNoteException extends Exception
{
    public VoiceNoteException() {}
}
