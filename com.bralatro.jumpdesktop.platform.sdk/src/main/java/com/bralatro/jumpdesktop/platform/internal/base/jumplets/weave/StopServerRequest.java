/*
 * Field-less marker request: JumpSession recognizes it by type and sets its server stop flag.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

/**
 * Asks the weaver socket server to stop.
 */
public class StopServerRequest implements IWeaverRequest {

	private static final long serialVersionUID = 1L;
}
