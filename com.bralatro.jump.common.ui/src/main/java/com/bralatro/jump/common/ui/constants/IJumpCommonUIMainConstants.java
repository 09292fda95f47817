package com.bralatro.jump.common.ui.constants;

/**
 * Constants shared by the Jump UI plug-ins (their dialogs implement it); none is read yet.
 */
public interface IJumpCommonUIMainConstants {
}
