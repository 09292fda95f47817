/*
 * Start-up event that carries its source and a type string, such as "devicesInitialized", which is
 * matched against IInitializationListener method names.
 */
package com.bralatro.jump.common.core.initialization;

import java.util.EventObject;

/**
 * A start-up event; its type is the name of the IInitializationListener method to call.
 */
public class InitializationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once in the constructor; an unknown type is not rejected here.
	 */
	private String _type;

	public InitializationEvent(Object source, String type) {
		super(source);
		_type = type;
	}

	public String getType() {
		return _type;
	}
}
