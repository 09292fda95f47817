package com.bralatro.jumpdesktop.platform.sdk.jumplets;

/**
 * A jumplet that transforms sources: after jumpletExecute its aspects are woven into the source
 * context by the weaver (AbstractJumplet.executeSourceJumplet).
 */
public abstract class SourceJumplet extends AbstractJumplet {
}
