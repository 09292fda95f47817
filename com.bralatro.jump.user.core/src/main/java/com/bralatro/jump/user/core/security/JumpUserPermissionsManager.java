/*
 * Converts the permission names the user service grants into the JumpUserPermission values known
 * here.
 */
package com.bralatro.jump.user.core.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the permission names the user service grants to the permissions the desktop checks.
 */
public class JumpUserPermissionsManager {

	public enum JumpUserPermission {
		USER_PERMISSION_VIEW_REPOSITORY_BROWSER
	}

	/**
	 * Names the desktop does not know are left out.
	 */
	public static List<JumpUserPermission> toPermissions(List<String> names) {
		List<JumpUserPermission> permissions = new ArrayList<JumpUserPermission>();
		// Walks the enum, not the names, so the result follows enum order, holds each permission
		// once even if a name repeats, and is empty for null.
		for (JumpUserPermission permission : JumpUserPermission.values()) {
			if (names != null && names.contains(permission.name())) {
				permissions.add(permission);
			}
		}
		return permissions;
	}
}
