package com.zenvario.media;

/**
 * This class defines the DualTone class, which supports DTMF, CAS-style
 * tones, and also arbitrary dual-tone sequences with intervening pauses. 
 */
public class DualTone {
    /**The frequency of the tone's A-tone. */
    int freqA[];
    /**The frequency of the tone's B-tone. */
    int freqB[];
    /**The duration of the tone in milliseconds (the length of time to play). */
    int duration[];
    /**The priority of the tone. This parameter will also govern the behavior of this code versus other media classes such as Clip and Player. */
    int priority;
    /**The length of time to vibrate upon playing the tone. A zero value indicates no vibration. */
    int vibration;
    
    /**
     * Create a dual tone consisting of a single tone
     * 
     * @param freqA     frequency of the A-tone
     * @param freqB     frequency of the B-tone
     * @param duration  Duration of the tone in milli-seconds
     * @param priority  priority of the tone 0 is lowest priority
     * @param vibration how long we will vibrate if tone has 
     *                  built-in vibration
     */
    public DualTone(int freqA, int freqB, int duration, int priority, 
	int vibration) {

	// A single tone becomes one-element arrays, so Player handles it as a one-step sequence.
	this.freqA = new int[1];
	this.freqA[0] = freqA;
	this.freqB = new int[1];
	this.freqB[0] = freqB;
	this.duration = new int[1];
	this.duration[0] = duration;
	this.priority = priority;
	this.vibration = vibration;
    }

    /**
     * Create a dual tone from an array of tones, usually used
     * to construct a not-yet-standard DualTone sequence
     * 
     * @param freqA     array of A-tone frequencies
     * @param freqB     array of B-tone frequencies
     * @param duration  array of Durations of the tones
     * @param priority  priority of the tone 0 is lowest priority
     * @param vibration how long we will vibrate if source has 
     *                  built-in vibration 
     */
    public DualTone(int freqA[], int freqB[], int duration[], int priority,
	int vibration) {

	// The arrays are stored without copying, so later changes by the caller affect later plays.
	// Player indexes freqB and duration by freqA's length, so they must be at least that long. An
	// empty freqA plays nothing but still reports start and end.
	this.freqA = freqA;
	this.freqB = freqB;
	this.duration = duration;
	this.priority = priority;
	this.vibration = vibration;
    }

}
