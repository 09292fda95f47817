/*
 * Thin EventObject subclass. The source passed in is what getSource returns, and EventObject
 * throws IllegalArgumentException for a null source.
 */
package com.bralatro.jumpdesktop.platform.internal.base.events;

import java.util.EventObject;

/**
 * An event whose source is the id of the entity concerned or the Ant build event.
 */
public class JumpEvent extends EventObject implements IJumpEvent {

	private static final long serialVersionUID = 1L;

	public JumpEvent(Object source) {
		super(source);
	}
}
