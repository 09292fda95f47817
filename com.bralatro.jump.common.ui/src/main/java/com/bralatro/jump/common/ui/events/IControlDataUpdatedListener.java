/*
 * Callback interface with a single notification that takes no argument and returns nothing.
 */
package com.bralatro.jump.common.ui.events;

/**
 * Told when the data a control holds may have changed (e.g. a predictor cleared a combo's data).
 */
public interface IControlDataUpdatedListener {

	public void controlDataUpdated();
}
