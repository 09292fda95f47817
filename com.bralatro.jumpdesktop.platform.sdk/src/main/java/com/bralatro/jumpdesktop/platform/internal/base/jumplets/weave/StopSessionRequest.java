/*
 * Field-less marker request: JumpSession recognizes it by type and ends its read loop after
 * answering.
 */
package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

/**
 * Asks the weaver socket server to end the client's session.
 */
public class StopSessionRequest implements IWeaverRequest {

	private static final long serialVersionUID = 1L;
}
