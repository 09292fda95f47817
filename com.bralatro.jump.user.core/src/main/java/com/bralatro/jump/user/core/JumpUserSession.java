/*
 * Holds the signed-in WireUser for the user service. login() stores what the service returns, and
 * destroySession() logs out only when a user is held and then clears it. The getters derive
 * connection state, permissions and the notification message from that one field, answering empty
 * or null when no user is held.
 */
package com.bralatro.jump.user.core;

import java.util.ArrayList;
import java.util.List;

import com.bralatro.common.service.preference.IServicePreference;
import com.bralatro.jump.user.core.security.JumpUserPermissionsManager;
import com.bralatro.jump.user.core.security.JumpUserPermissionsManager.JumpUserPermission;
import com.bralatro.organizational.remote.model.WireUser;
import com.bralatro.organizational.remote.services.RemoteOrganizationalDomainService;

/**
 * The signed-in user's session with the user service. A session is connected once it holds a
 * user: after login(), or when created with the user of an earlier session.
 */
public class JumpUserSession {

	private RemoteOrganizationalDomainService _service;

	private WireUser _user;

	public JumpUserSession(RemoteOrganizationalDomainService service, IServicePreference servicePreference,
			WireUser user) {
		_service = service;
		_user = user;
	}

	public void login() {
		// If the service throws, _user keeps its earlier value, so a failed login on a fresh
		// session leaves it disconnected.
		_user = _service.login();
	}

	public void changePassword(String oldPassword, String newPassword) {
		_service.changePassword(oldPassword, newPassword);
	}

	public void destroySession() {
		if (_user != null) {
			_service.logout();
		}
		_user = null;
	}

	public WireUser getUser() {
		return _user;
	}

	public boolean isConnected() {
		return _user != null;
	}

	public List<JumpUserPermission> getUserPermissions() {
		if (_user == null) {
			return new ArrayList<JumpUserPermission>();
		}
		return JumpUserPermissionsManager.toPermissions(_user.getPermissions());
	}

	public String getNotificationMessage() {
		return _user == null ? null : _user.getNotificationMessage();
	}
}
