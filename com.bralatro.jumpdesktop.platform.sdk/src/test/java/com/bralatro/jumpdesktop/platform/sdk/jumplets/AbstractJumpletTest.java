/*
 * Drives a small jumplet through its phases against an Ant project that holds a JumpContext under
 * the reference jump.context. RenameJumplet records each phase and reads its one argument during
 * execute. One test feeds the required argument from a jump property and checks the phase order
 * and the status monitor's counts. The other leaves the argument unset and expects validation to
 * fail before anything runs.
 */
package com.bralatro.jumpdesktop.platform.sdk.jumplets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bralatro.jumpdesktop.platform.internal.base.JumpExecutionData;
import com.bralatro.jumpdesktop.platform.internal.base.JumpStatusMonitor;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.Project;
import org.junit.Before;
import org.junit.Test;

public class AbstractJumpletTest {

	/**
	 * Records phase names in call order and copies the midletName argument during execute, so a
	 * test can check both the order and the resolved value.
	 */
	static class RenameJumplet extends AbstractJumplet {
		List<String> phases = new ArrayList<String>();
		String newName;

		public void jumpletInit() {
			phases.add("init");
		}

		public void validateArgs() throws JumpProcessException {
			phases.add("validate");
		}

		public void jumpletExecute() {
			phases.add("execute");
			newName = getArgs("midletName").getValue();
		}

		public void jumpletCleanup() {
			phases.add("cleanup");
		}
	}

	/**
	 * Passed to JumpContext in setUp; the first test adds its entry afterwards and still expects
	 * the jumplet to see it.
	 */
	private Map<String, String> properties = new HashMap<String, String>();
	private JumpContext context;
	private RenameJumplet jumplet;

	@Before
	public void setUp() {
		Project project = new Project();
		project.init();
		context = new JumpContext(properties);
		context.setJumpRootDir(new File(System.getProperty("java.io.tmpdir")));
		context.setJumpStatusMonitor(new JumpStatusMonitor("Demo", "ref", "target"));
		// The jumplet gets this project through setProject below and reaches the context from it.
		project.addReference("jump.context", context);

		jumplet = new RenameJumplet();
		jumplet.setProject(project);
		jumplet.setJumpletId("rename");
		jumplet.setJumpletName("Rename");
		jumplet.setJumpletDirectory(new File(System.getProperty("java.io.tmpdir"), "no-such-jumplet"));
		JumpletArgs arg = new JumpletArgs();
		arg.setName("midletName");
		arg.setRequired(true);
		// Declared required but given no value here, so only a jump property of the same name can
		// satisfy it.
		jumplet.addConfiguredArg(arg);
	}

	/** The phase order of the jumplet-execute task; a jump property gives the required argument. */
	@Test
	public void phasesRunInOrderWithJumpPropertyAsArgument() throws Exception {
		properties.put("midletName", "Renamed");

		jumplet.jumpletInit();
		jumplet.internalValidateArgs();
		jumplet.validateArgs();
		jumplet.doJumpletCopy();
		jumplet.jumpletExecute();
		jumplet.jumpletCleanup();
		// Reports the jumplet with a null cause; the asserts then expect one jumplet counted and
		// none failed.
		context.getJumpStatusMonitor().reportJumpletStatus(jumplet.getJumpletId(), jumplet.getJumpletName(), 5, null);

		assertEquals("[init, validate, execute, cleanup]", jumplet.phases.toString());
		assertEquals("Renamed", jumplet.newName);
		JumpExecutionData data = context.getJumpStatusMonitor().getJumpExecutionData();
		assertEquals(1, data.getTotalJumplets());
		assertEquals(0, data.getFailedJumplets().size());
	}

	@Test
	public void missingRequiredArgumentStopsValidation() {
		try {
			jumplet.internalValidateArgs();
			fail("a required argument without value must be rejected");
		} catch (JumpProcessException e) {
			// Exact text the validator throws for a required argument with no value and no
			// matching property.
			assertEquals("Value for required argument 'midletName', was not provided.", e.getMessage());
		}
		// Validation stopped things before execute, so the argument was never read.
		assertNull(jumplet.newName);
	}
}
