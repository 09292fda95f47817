/*
 * Two callbacks with no arguments or results, which bracket a sequence: start, then stop.
 */
package com.valrolix.ui;

/**
 * Hooks a canvas gets when the sequence (sprite/3D animation) it shows starts and stops.
 */
public interface SequenceInterface {

	void sequenceStart();

	void sequenceStop();
}
