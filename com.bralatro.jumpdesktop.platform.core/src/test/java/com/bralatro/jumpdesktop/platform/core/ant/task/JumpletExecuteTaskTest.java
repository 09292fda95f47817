/*
 * Sets every property a jumplet run reads except the license key. It then checks that
 * JumpletExecuteTask.execute() fails with a BuildException whose message names the missing
 * jump.license.key property.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Test;

/** A jumplet does not run without the jump's credentials (the license key stands for the password). */
public class JumpletExecuteTaskTest {

    @Test
    public void refusesToRunWithoutLicenseKey() {
        Project project = new Project();
        project.init();
        // The cache directory, server URL, user and organization are all set, so the license key
        // is the only thing missing.
        project.setProperty("JUMPLET_CACHE_HOME", "target/no-cache");
        project.setProperty("jumpdesktop.jumpServerURL", "http://127.0.0.1:8090/");
        project.setProperty("jumpdesktop.platform.userName", "demo");
        project.setProperty("jumpdesktop.platform.organization", "acme");
        JumpletExecuteTask task = new JumpletExecuteTask();
        task.setProject(project);
        task.setJumpletClass("example.jumplets.StampJadJumplet");
        task.setJumpletId("stamp");
        task.setJumpletName("Stamp JAD");
        task.setJumpletRevision("1");
        task.setJumpletType("resource");
        // fail() sits inside the try, but it throws AssertionError, which is not a BuildException.
        // A run that does not refuse therefore still fails the test.
        try {
            task.execute();
            fail("ran without a license key");
        } catch (BuildException e) {
            assertEquals("jump.license.key property is not specified.", e.getMessage());
        }
    }
}
