/*
 * Holds the current user session in static fields so UI code can ask whether a user is logged in
 * and whether that user has a given permission. setUserSession must run first: it takes a snapshot
 * of the session's permission list, or an empty list when there is no connected session.
 */
package com.bralatro.jump.user.ui;

import com.bralatro.jump.user.core.JumpUserSession;
import com.bralatro.jump.user.core.security.JumpUserPermissionsManager.JumpUserPermission;

import java.util.ArrayList;
import java.util.List;

//TODO4 Why not directly using _userSession.hasPermission(userPermission)?
public class JumpUserUIPermissionsManager {

	
	private static JumpUserSession _userSession = null;
	
	private static List<JumpUserPermission> _userPermissions = null;
	
	
	public static void setUserSession(JumpUserSession userSession) {
		_userSession = userSession;

		if (_userSession != null && _userSession.isConnected())
			_userPermissions = _userSession.getUserPermissions();
		else
			_userPermissions = new ArrayList<JumpUserPermission>();
	}
	
	public static List<JumpUserPermission> getUserPermissions() {
		if (_userSession == null)
			return null;

		return _userSession.getUserPermissions();
	}
	
	public static String getUserNotificationMessage() {
		if (!userIsAuthenticated())
			return null;
		
		return _userSession.getNotificationMessage();
	}
	
	public static boolean userIsAuthenticated() {
		if (_userSession == null || !_userSession.isConnected())
			return false;
		
		return true;
	}
	
	/**
	 * Checks the list captured by setUserSession, not the live session. Before the first
	 * setUserSession call the list is null, so every check returns false.
	 */
	public static boolean userHasPermission(JumpUserPermission permission) {
		if (_userPermissions == null || !_userPermissions.contains(permission))
			return false;
		
		return true;
	}
}
