package com.bralatro.jump.common.ui.constants;

/**
 * Icon paths shared by the Jump UI plug-ins (their label providers implement it); none is read yet.
 */
public interface IJumpCommonUIPluginIconConstants {
}
