package com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave;

import java.io.Serializable;

/**
 * A request sent to the weaver process (over cajo or the weaver's socket server).
 */
public interface IWeaverRequest extends Serializable {
}
