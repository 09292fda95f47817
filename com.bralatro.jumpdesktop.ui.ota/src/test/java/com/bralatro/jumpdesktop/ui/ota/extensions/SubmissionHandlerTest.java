/*
 * Starts a JumpServer from the sample data before each test and stops it after. The test builds
 * the OTA service proxy from the bundle's Spring context, points its HTTP invoker at that server
 * and submits a minimal JAD/JAR pair twice, expecting a new application first and an update
 * second. It then checks that the application list shows the asset name with the JAR path.
 */
package com.bralatro.jumpdesktop.ui.ota.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralatro.common.core.ota.model.OTAAsset;
import com.solviza.ota.web.service.OtaService;
import com.solviza.ota.web.service.types.ApplicationValue;
import com.solviza.ota.web.service.types.ProvisioningResult;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.Advised;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

import standin.jumpserver.JumpServer;

/** Submits a target build's JAR/JAD to OTA through the OTA plug-ins' service proxy and submission handler. */
public class SubmissionHandlerTest {

	private JumpServer _server;

	@Before
	public void startServer() throws Exception {
		// The server gets port 0; the proxy URL below is built from getPort, not from a fixed
		// number.
		_server = new JumpServer(new File("../stubs/jump-server/data/sample-data.properties"), 0);
		_server.start();
	}

	@After
	public void stopServer() {
		_server.stop();
	}

	@Test
	public void submitsBuildAndUpdatesItOnSecondSubmit() throws Exception {
		// the service proxy as UIOTAPlugin.getRemoteService makes it from the bundle's applicationContext.xml
		Advised advised = (Advised) new FileSystemXmlApplicationContext(
				"file:../com.bralatro.common.ui.ota/src/main/resources/applicationContext.xml").getBean("OtaServiceInvokerProxy");
		((HttpInvokerProxyFactoryBean) advised.getAdvisors()[0].getAdvice()).setServiceUrl(
				"http://127.0.0.1:" + _server.getPort() + "/remoting/OtaService");
		OtaService service = (OtaService) advised;

		File dist = Files.createTempDirectory("dist").toFile();
		File jad = new File(dist, "Snake.jad");
		File jar = new File(dist, "Snake.jar");
		Files.write(jad.toPath(), "MIDlet-Name: Snake\n".getBytes());
		// The JAR holds only the four ZIP signature bytes; the assertions rely only on file names
		// and paths.
		Files.write(jar.toPath(), new byte[] {'P', 'K', 3, 4});
		OTAAsset asset = new OTAAsset();
		asset.setAssetName("Snake 6230");
		asset.setAssetDescription("Snake for the Nokia 6230");
		asset.setDescriptorAssetFile(jad);
		asset.setPrimaryAssetFile(jar);

		ProvisioningResult result = new SubmissionHandler().submit(service, asset, "demo", "secret");
		assertEquals(ProvisioningResult.STATUS_CREATED_NEW, result.getStatus());
		assertEquals("Snake 6230", result.getName());
		// Submitting the same asset again is reported as an update, not a second creation.
		assertEquals(ProvisioningResult.STATUS_UPDATED, new SubmissionHandler().submit(service, asset, "demo", "secret").getStatus());

		boolean listed = false;
		for (Object app : service.getApplications("demo", "secret")) {
			ApplicationValue value = (ApplicationValue) app;
			// With |= listed stays true once any application matches both the name and the JAR
			// path.
			listed |= value.getName().equals("Snake 6230") && value.getJarFileName().equals(jar.toString());
		}
		assertTrue(listed);
	}
}
