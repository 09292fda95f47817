/*
 * Runs JumpUserSession against a JumpServer started for each test, building a new userService
 * proxy for every password tried. The two-argument session helper can hand in a WireUser, which
 * makes the session connected without a login. A refused login surfaces as TiraRemoteException
 * with an InvalidCredentialsException cause, and both tests check that shape.
 */
package com.bralatro.jump.user.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.user.core.security.JumpUserPermissionsManager.JumpUserPermission;
import com.bralatro.organizational.exception.InvalidCredentialsException;
import com.bralatro.organizational.remote.model.WireUser;
import com.bralatro.organizational.remote.services.RemoteOrganizationalDomainService;
import com.bralatro.organizational.remote.services.TiraRemoteException;

import standin.jumpserver.JumpServer;

/** Logs in, changes the password and logs out through the user session against the server stand-in. */
public class JumpUserSessionTest {

	private JumpServer _server;

	@Before
	public void startServer() throws Exception {
		_server = new JumpServer(new File("../stubs/jump-server/data/sample-data.properties"), 0);
		_server.start();
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	private JumpUserSession session(String password) throws Exception {
		return session(password, null);
	}

	private JumpUserSession session(String password, WireUser user) throws Exception {
		// This base URL ends in a slash, so the service path passed below has none.
		ServicePreference preference = new ServicePreference("http://127.0.0.1:" + _server.getPort() + "/", "demo",
				"acme", password, false, null, 0);
		RemoteOrganizationalDomainService service = (RemoteOrganizationalDomainService) JumpCommonCoreSpringUtils
				.getServiceProxy(preference, "remoting/userService", RemoteOrganizationalDomainService.class);
		return new JumpUserSession(service, preference, user);
	}

	@Test
	public void logInChangePasswordAndLogOut() throws Exception {
		JumpUserSession session = session("secret");
		session.login();
		assertTrue(session.isConnected());
		// The sample user's granted names map to exactly one permission known here.
		assertEquals(1, session.getUserPermissions().size());
		assertEquals(JumpUserPermission.USER_PERMISSION_VIEW_REPOSITORY_BROWSER, session.getUserPermissions().get(0));

		session.changePassword("secret", "newSecret");
		// as the user bundle does: a new session with the new password keeps the signed-in user
		session = session("newSecret", session.getUser());
		assertTrue(session.isConnected());
		// destroySession logs out on the server because a user is held, then leaves the session
		// disconnected.
		session.destroySession();
		assertFalse(session.isConnected());

		// After the change the new password signs in and the old one must be refused, reaching the
		// catch rather than fail().
		session("newSecret").login();
		try {
			session("secret").login();
			fail("the old password still signs in");
		} catch (TiraRemoteException e) {
			assertTrue(e.getCause() instanceof InvalidCredentialsException);
		}
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		JumpUserSession session = session("guess");
		try {
			session.login();
			fail("a wrong password signed in");
		} catch (TiraRemoteException e) {
			assertTrue(e.getCause() instanceof InvalidCredentialsException);
		}
		// A refused login leaves the user unset, so the session is still disconnected.
		assertFalse(session.isConnected());
	}
}
