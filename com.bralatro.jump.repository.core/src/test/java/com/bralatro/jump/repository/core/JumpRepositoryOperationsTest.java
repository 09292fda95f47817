/*
 * Runs the repository client operation classes against a JumpServer loaded from the sample-data
 * properties, reaching it through Spring remoting proxies that proxy() builds from one
 * ServicePreference. Each test wraps one or more proxies in an operations object, changes or
 * queries server data through it, and reads the outcome back through the same object. startServer
 * and stopServer give every test its own server instance. node and find search the browser tree
 * from getRepositoryNodes at any depth.
 */
package com.bralatro.jump.repository.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bralatro.application.exception.DuplicateEntityException;
import com.bralatro.application.service.ApplicationService;
import com.bralatro.application.service.ApplicationSharingService;
import com.bralatro.application.service.OrganizationSharingService;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.repository.core.admin.JumpRepositoryAdminOperations;
import com.bralatro.jump.repository.core.jumplets.JumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.search.JumpRepositorySearchOperations;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryIssueSearchResult;
import com.bralatro.jump.repository.core.sharing.JumpRepositorySharingOperations;
import com.bralatro.organizational.remote.model.WireOrganization;
import com.solviza.coreserv.repository.browser.IBrowserService;
import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;
import com.solviza.coreserv.repository.service.JumpRepositoryAdminService;
import com.solviza.coreserv.repository.service.JumpRepositoryService;

import standin.jumpserver.JumpServer;

/**
 * Repository search, browser tree changes, sharing and jumplet check-in through the repository client core against
 * the server stand-in.
 */
public class JumpRepositoryOperationsTest {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards; only the jumplet test
	 * uses it, as the cache root.
	 */
	@Rule
	public TemporaryFolder _cache = new TemporaryFolder();

	private JumpServer _server;

	private ServicePreference _preference;

	@Before
	public void startServer() throws Exception {
		// Port 0 goes in and every URL is built from getPort() after start(), so no test depends
		// on a fixed port. The data path is relative, so the tests must run with the module
		// directory as the working directory, one level below the stubs folder.
		_server = new JumpServer(new File("../stubs/jump-server/data/sample-data.properties"), 0);
		_server.start();
		// This URL has no trailing slash, so every service path passed to proxy() starts with one.
		_preference = new ServicePreference("http://127.0.0.1:" + _server.getPort(), "demo", "acme", "secret", false,
				null, 0);
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	private <T> T proxy(String uri, Class<T> type) throws Exception {
		// The cast throws ClassCastException if the returned proxy does not implement type,
		// instead of failing later at a call.
		return type.cast(JumpCommonCoreSpringUtils.getServiceProxy(_preference, uri, type));
	}

	@Test
	public void searchesBestMatchFirst() throws Exception {
		JumpRepositorySearchOperations search = new JumpRepositorySearchOperations(
				proxy("/remoting/repositoryService", JumpRepositoryService.class));
		// The exact match, issue I100, comes first at 100%. A query that matches nothing gives an
		// empty list, not null, or isEmpty would throw.
		List<JumpRepositoryAbstractSearchResult> results = search.basicSearch("screen playfield", null);
		assertEquals("I100", results.get(0).getRepositoryId());
		assertEquals("100%", results.get(0).getPercentMatchString());
		assertTrue(search.basicSearch("nothing-like-this", null).isEmpty());
		// Restricting advanced search to issues of target model V3 yields one result, and it comes
		// back as the issue result subtype.
		Map<String, String> criteria = new HashMap<String, String>();
		criteria.put("scope", "Issues");
		criteria.put("targetModel", "V3");
		results = search.advancedSearch(criteria, null);
		assertEquals(1, results.size());
		assertTrue(results.get(0) instanceof JumpRepositoryIssueSearchResult);
	}

	@Test
	public void browserTreeFollowsAttachDetachAndDelete() throws Exception {
		JumpRepositoryAdminOperations admin = new JumpRepositoryAdminOperations(
				proxy("/remoting/repositoryAdminService", JumpRepositoryAdminService.class),
				proxy("/remoting/browserService", IBrowserService.class));
		// The same monitor goes to every admin call, while issueNode passes null to
		// getRepositoryNodes, so that call must accept a missing monitor.
		JumpCommonCoreProgressMonitor monitor = new JumpCommonCoreProgressMonitor();
		// Attaching J3 gives I101 two jumplets, and detaching J2 from it leaves J3 first. The tree
		// is fetched again after each change rather than reused.
		admin.attachJumpletsToIssue(monitor, Arrays.asList("J3"), "I101");
		assertEquals(2, issueNode(admin, "snake", "I101").getChildrenNodes().length);

		admin.detachJumpletsFromIssues(monitor, Collections.singletonMap("J2", Arrays.asList("I101")));
		assertEquals("J3", issueNode(admin, "snake", "I101").getChildrenNodes()[0].getId());

		// Deleting I101 leaves snake with one issue, and every check reads the tree through a
		// fresh getRepositoryNodes call.
		admin.deleteIssues(monitor, new String[] { "I101" }, true);
		assertEquals(1, node(admin.getRepositoryNodes(monitor), "snake").getChildrenNodes().length);
		// J3 was attached to I101 only and went with it; J2 was orphaned before and stays
		RepoTreeNodeDTO orphaned = node(admin.getRepositoryNodes(monitor), "orphaned");
		assertEquals(1, orphaned.getChildrenNodes().length);
		assertEquals("J2", orphaned.getChildrenNodes()[0].getId());
	}

	@Test
	public void sharingAndNewApplications() throws Exception {
		JumpRepositorySharingOperations sharing = new JumpRepositorySharingOperations(
				proxy("/remoting/applicationService", ApplicationService.class),
				proxy("/remoting/applicationSharingService", ApplicationSharingService.class),
				proxy("/remoting/organizationSharingService", OrganizationSharingService.class));
		JumpCommonCoreProgressMonitor monitor = new JumpCommonCoreProgressMonitor();
		// Adding the organization by its code returns two partners: partners[1] is used for
		// sharing below and partners[0] for complete removal.
		WireOrganization[] partners = sharing.addSharedOrganization(monitor, "GAMMA-2026");
		assertEquals(2, partners.length);
		// Sharing the application with id weather makes it show up for partners[1] under the name
		// WeatherLite, and unsharing it empties that list again.
		sharing.shareApplicationAssets(monitor, "weather", new WireOrganization[] { partners[1] });
		assertEquals("WeatherLite", sharing.getApplicationsSharedToOrg(monitor, partners[1])[0].getName());
		sharing.unshareApplicationAssets(monitor, "weather", new WireOrganization[] { partners[1] });
		assertEquals(0, sharing.getApplicationsSharedToOrg(monitor, partners[1]).length);

		sharing.completelyRemoveSharing(monitor, new WireOrganization[] { partners[0] });
		assertEquals(0, sharing.getShareOrganizationsForApp(monitor, "snake").length);

		// A second name that differs only in case, under the same organization, must throw
		// DuplicateEntityException. Reaching fail() means the server accepted it, and the empty
		// catch is the passing path.
		sharing.addApplication(monitor, "Racer", "Acme Games");
		try {
			sharing.addApplication(monitor, "racer", "Acme Games");
			fail("a second application of the same name was added");
		} catch (DuplicateEntityException expected) {
		}
	}

	@Test
	public void checksInAChangedJumpletAsItsNextRevision() throws Exception {
		JumpRepositoryJumpletsOperations jumplets = new JumpRepositoryJumpletsOperations(
				proxy("/remoting/repositoryService", JumpRepositoryService.class));
		// Revision 3 of J1 lands under J1/3 in the cache, and its source file is overwritten
		// before the upload.
		jumplets.downloadJumpletToCache(_cache.getRoot(), "J1", "3");
		Files.write(new File(_cache.getRoot(), "J1/3/src/ScreenScaler.txt").toPath(), "scales by 2".getBytes("UTF-8"));
		// The upload returns the new revision number as a string, so base 3 becomes 4.
		assertEquals("4", jumplets.uploadJumpletFromCache(_cache.getRoot(), "J1", "3", false, "double size", true));
		// Revision 4 downloads into its own folder, J1/4, which must hold the edited text and a
		// cache metadata file recording the author, company and upload message.
		jumplets.downloadJumpletToCache(_cache.getRoot(), "J1", "4");
		assertEquals("scales by 2", new String(Files.readAllBytes(new File(_cache.getRoot(), "J1/4/src/ScreenScaler.txt")
				.toPath()), "UTF-8"));
		assertTrue(new String(Files.readAllBytes(new File(_cache.getRoot(), "J1/4/jumplet.cache.xml").toPath()), "UTF-8")
				.contains("Author=\"demo\" Company=\"acme\" Message=\"double size\""));
	}

	/** The node of that id at any depth of the tree. */
	private static RepoTreeNodeDTO node(RepoTreeNodeDTO[] nodes, String id) {
		// A missing id fails with an AssertionError that names it, instead of a
		// NullPointerException at a later getChildrenNodes call.
		RepoTreeNodeDTO found = find(nodes, id);
		if (found == null) {
			throw new AssertionError("no node " + id);
		}
		return found;
	}

	private static RepoTreeNodeDTO find(RepoTreeNodeDTO[] nodes, String id) {
		// A null children array counts as empty and ends the recursion. The search is depth-first:
		// it checks a node before its children and returns the first match.
		for (RepoTreeNodeDTO node : nodes == null ? new RepoTreeNodeDTO[0] : nodes) {
			RepoTreeNodeDTO found = node.getId().equals(id) ? node : find(node.getChildrenNodes(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static RepoTreeNodeDTO issueNode(JumpRepositoryAdminOperations admin, String application, String issue)
			throws Exception {
		// The issue is looked up only below the application's node, so the same id elsewhere in
		// the tree is ignored; null is passed as the monitor.
		return node(node(admin.getRepositoryNodes(null), application).getChildrenNodes(), issue);
	}
}
