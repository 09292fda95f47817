/*
 * Runs a workflow task through the adaptation service against a JumpServer started from the sample
 * data. Setup builds the remoting proxy, provides an extension registry when none exists and
 * creates a UIWorkflowPlugin subclass whose getAdaptationClientService returns that proxy. The
 * test filters tasks by type, reads task T2's details, completes T2 with a small JAD/JAR asset,
 * then expects T2 to be completed, its first comment to start with the given text and T2 first
 * among completed tasks.
 */
package com.bralatro.jumpdesktop.ui.workflow.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.runnables.FetchTaskPropertiesRunnable;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.jdm.service.client.AdaptationClientService;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskFilter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.jumpserver.JumpServer;

/** Lists and filters the workflow tasks, fetches a task's details and completes it against the server stand-in. */
public class CompleteTaskHandlerTest {

	private JumpServer _server;
	private AdaptationClientService _service;

	@Before
	public void startServer() throws Exception {
		_server = new JumpServer(new File("../stubs/jump-server/data/sample-data.properties"), 0);
		_server.start();
		ServicePreference preference = new ServicePreference("http://127.0.0.1:" + _server.getPort() + "/", "demo",
				"acme", "secret", false, null, 0);
		// The proxy is made for the remoting/adaptationService path under the preference's URL.
		_service = (AdaptationClientService) JumpCommonCoreSpringUtils.getServiceProxy(preference,
				"remoting/adaptationService", AdaptationClientService.class);
		// outside the workbench: an empty extension registry and the plug-in reaching the signed-in service
		if (RegistryFactory.getRegistry() == null) {
			// The provider is set only while no registry exists, so setup that runs again in the
			// same JVM does not set it a second time.
			RegistryFactory.setDefaultRegistryProvider(() -> RegistryFactory.createRegistry(null, this, this));
		}
		// The instance is not stored; only its creation and the overridden
		// getAdaptationClientService matter here.
		new UIWorkflowPlugin() {
			public AdaptationClientService getAdaptationClientService() throws IOException {
				return _service;
			}
		};
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	@Test
	public void listsFiltersShowsDetailsAndCompletesTask() throws Exception {
		AdaptationTaskFilter filter = new AdaptationTaskFilter();
		filter.setTaskTypes(new AdaptationTaskTypeEnum[] {AdaptationTaskTypeEnum.DEVICE_JUMP});
		// The sample data holds two DEVICE_JUMP tasks.
		assertEquals(2, _service.findAdaptationTasks(filter).size());

		FetchTaskPropertiesRunnable fetch = new FetchTaskPropertiesRunnable("T2");
		fetch.run(new NullProgressMonitor());
		AdaptationTaskDTO details = fetch.getDetails();
		assertEquals("Snake to Motorola V3", details.getName());
		assertEquals(AdaptationTaskLightDTO.STATUS_NEW, details.getStatus());
		assertEquals(2, details.getRelatedTasks().length);

		File dist = Files.createTempDirectory("dist").toFile();
		WorkflowAsset asset = new WorkflowAsset();
		asset.setDescriptorAssetFile(new File(dist, "Snake.jad"));
		asset.setPrimaryAssetFile(new File(dist, "Snake.jar"));
		Files.write(asset.getDescriptorAssetFile().toPath(), "MIDlet-Name: Snake\n".getBytes());
		Files.write(asset.getPrimaryAssetFile().toPath(), new byte[] {'P', 'K', 3, 4});
		// T2 is completed with the single asset and the comment text ported, which the assertions
		// below check.
		new CompleteTaskHandler().completeTask("T2", Collections.singletonList(asset), 45, 0, "ported", false,
				new NullProgressMonitor());

		// The same runnable runs again to reload T2's details after completion.
		fetch.run(new NullProgressMonitor());
		assertEquals(AdaptationTaskLightDTO.STATUS_COMPLETED, fetch.getDetails().getStatus());
		assertTrue(fetch.getDetails().getComments()[0].getComment().startsWith("ported"));
		// The filter keeps its type restriction and adds a status one, so only completed
		// DEVICE_JUMP tasks come back.
		filter.setStatuses(new String[] {AdaptationTaskLightDTO.STATUS_COMPLETED});
		assertEquals("T2", _service.findAdaptationTasks(filter).get(0).getId());
	}
}
