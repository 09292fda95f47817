package com.bralatro.jumpdesktop.ui.utils;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

/**
 * Base of the plug-ins that work on Jump projects (the Jump Desktop main UI plug-in).
 */
public abstract class AbstractJumpProjectPlugin extends AbstractJumpCommonUIPlugin {
}
