/*
 * Holds negative integer IDs, one per audio-route or FIR filter command of a radio, as interface
 * constants that implementers use unqualified.
 */
package danger.internal;

public interface RadioParamResources {
     // enfora M1
     int ID_COMMAND_ENFORA_M1_AUDIO_INTERNAL = -12001;
     int ID_COMMAND_ENFORA_M1_AUDIO_HEADSET = -12002;
     int ID_COMMAND_ENFORA_M1_AUDIO_SPEAKERPHONE = -12003;
     int ID_COMMAND_ENFORA_M1_SPEAKER_FIR_FTA = -12004;
     int ID_COMMAND_ENFORA_M1_SPEAKER_FIR = -12005;
     int ID_COMMAND_ENFORA_M1_MICROPHONE_FIR = -12006;
}
