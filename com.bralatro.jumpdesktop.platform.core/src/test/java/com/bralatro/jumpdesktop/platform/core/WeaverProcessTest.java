/*
 * Starts the weaver as a separate process through JumpWeaverInitTask, the way a jump does, and
 * then drives it over cajo. The weave call applies the trace jumplet's aspect to the example
 * MIDlet source, and the test checks the rewritten and newly generated sources and the changes the
 * weaver recorded. The trace jar must be built before the weave request, because the request names
 * that jar. A second test runs ServerManager in this process and speaks its socket protocol
 * through JumpClientInstance. It checks that a StopServerRequest gets a successful reply and that
 * any other object gets a rejection.
 */
package com.bralatro.jumpdesktop.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralatro.jal.model.WeavedSourceChange;
import com.bralatro.jumpdesktop.platform.core.ant.task.JumpWeaverInitTask;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpClientInstance;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverResponse;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.StopServerRequest;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.WeaveRequest;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.weaver.server.ServerManager;

import gnu.cajo.invoke.Remote;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.types.Path;
import org.junit.Test;

/**
 * The weaver process, started by JumpWeaverInitTask as a jump starts it, weaves the example
 * source jumplet "trace" (aspect engine AE_TraceJumplet) into the example MIDlet over cajo.
 */
public class WeaverProcessTest {

    @Test
    public void weaverProcessWeavesTheJumpletAspects() throws Exception {
        File work = new File("target/weaver-test").getAbsoluteFile();
        // Weaving rewrites midlet/src in place, so sources left from an earlier run would already
        // hold the woven text.
        FileUtils.deleteDirectory(work);
        JumpExample.copyResource("example", work);
        File eclipse = new File(work, "eclipse");
        File plugin = new File(eclipse, "plugins/com.bralatro.jumpdesktop.platform.core");
        plugin.mkdirs();
        // ECLIPSE_HOME is pointed at this directory below, so the init task finds this startup.jar
        // there.
        JumpExample.writeStartupJar(new File(eclipse, "startup.jar"));

        // the jumplet jar, built by its own build file as jumplet-execute builds it
        Project jumpletBuild = new Project();
        jumpletBuild.init();
        // The jumplet build file expects a JumpPlatform.classpath reference, and the test fills it
        // with its own class path.
        jumpletBuild.addReference("JumpPlatform.classpath", new Path(jumpletBuild, JumpExample.classPath()));
        jumpletBuild.setBaseDir(new File(work, "jumplets/trace"));
        ProjectHelper.configureProject(jumpletBuild, new File(work, "jumplets/trace/build.xml"));
        jumpletBuild.executeTarget("build");

        // A free port keeps the weaver off the default 20080 and off ports used by other tests.
        int port = JumpExample.freePort();
        Project jump = new Project();
        jump.init();
        jump.setProperty("ECLIPSE_HOME", eclipse.getAbsolutePath());
        jump.setProperty("JUMP_PLATFORM_PLUGIN_HOME", plugin.getAbsolutePath());
        jump.addReference("JumpPlatform.Plugin.classpath", new Path(jump));
        JumpWeaverInitTask init = new JumpWeaverInitTask();
        init.setProject(jump);
        init.setPort(port);
        init.setTimeout(5);
        init.setMaxTries(40);
        init.execute();
        // The test reads the init task's success from the weaverStarted property.
        assertEquals("true", jump.getProperty("weaverStarted"));

        File src = new File(work, "midlet/src");
        // class, method and newClass feed the trace aspect; the assertions below expect an "enter
        // startApp" trace in startApp and a new Greeting class.
        Map<String, String> args = new HashMap<String, String>();
        args.put("class", "example.HelloMIDlet");
        args.put("method", "startApp");
        args.put("newClass", "Greeting");
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("jumpdesktop.appName", "hello");
        // The weaver is looked up by name at //localhost:<port>/jumpWeaver, the port the init task
        // was given.
        Object weaver = Remote.getItem("//localhost:" + port + "/jumpWeaver");
        Map<?, ?> returned = (Map<?, ?>) Remote.invoke(weaver, "weave", new WeaveRequest(src.getAbsolutePath(),
                new File(work, "jumplets/trace/trace.jar").getAbsolutePath(), "example.jumplets.TraceJumplet",
                "example.jumplets.aspects.AE_TraceJumplet", null, null, args, new JumpContext(properties), false));
        // The returned map must carry the context property sent in the request, here
        // jumpdesktop.appName = "hello".
        assertEquals("hello", returned.get("jumpdesktop.appName"));

        String woven = FileUtils.readFileToString(new File(src, "example/HelloMIDlet.java"), "UTF-8");
        assertTrue(woven, woven.contains("System.out.println(\"enter startApp\");"));
        assertTrue(woven, woven.contains("new Greeting(\"Hello\" + \" (ported)\")"));
        // The generated Greeting.java must match, as text, the expected copy kept in the test
        // resources.
        assertEquals(FileUtils.readFileToString(new File(work, "midlet/src/example/Greeting.java"), "UTF-8"),
                FileUtils.readFileToString(new File("target/test-classes/example/midlet/src/example/Greeting.java"), "UTF-8"));

        // A null argument list calls getWeavedSourceChanges with no arguments.
        Map<?, ?> changes = (Map<?, ?>) Remote.invoke(weaver, "getWeavedSourceChanges", null);
        List<?> helloChanges = (List<?>) changes.values().iterator().next();
        assertEquals(1, changes.size());
        // One application is expected, with two recorded changes, the first on HelloMIDlet.java.
        assertEquals(2, helloChanges.size());
        assertTrue(((WeavedSourceChange) helloChanges.get(0)).getFileName().endsWith("HelloMIDlet.java"));
    }

    /** The weaver's socket server reads the weaver's requests and refuses any other object a client sends. */
    @Test
    public void weaverSocketServerReadsOnlyWeaverRequests() throws Exception {
        File lockFiles = new File("target/weaver-server-test").getAbsoluteFile();
        lockFiles.mkdirs();
        int port = JumpExample.freePort();
        ServerManager server = new ServerManager(lockFiles);
        server.initializeServer(port, 1, 5, 2);
        server.startServerInSeparateThread();
        JumpClientInstance client = new JumpClientInstance("localhost", port);

        // The same connection is used afterwards, so it must stay open after the stop request is
        // answered.
        client.writeObject(new StopServerRequest());
        JumpWeaverResponse stop = (JumpWeaverResponse) client.readObject();
        assertTrue(stop.isSuccessful());
        assertNull(stop.getException());

        // BigInteger can be serialized but is not a weaver request; the reply carries the message
        // that ObjectInputStream gives when its serialization filter rejects a class.
        client.writeObject(new BigInteger("1"));
        JumpWeaverResponse refused = (JumpWeaverResponse) client.readObject();
        assertEquals("filter status: REJECTED", refused.getException().getMessage());
        client.disconnect();
    }
}
