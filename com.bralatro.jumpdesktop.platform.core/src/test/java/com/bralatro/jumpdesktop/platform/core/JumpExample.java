/*
 * Runs a whole jump end to end outside Eclipse, either as a program or from tests. run lays out an
 * install directory and fills preferences with environment defaults and local settings. It creates
 * the platform, wires it back into its resource manager and seeds the jumplet cache. It then
 * builds a project with one reference build, version and target build, and executes the default
 * target of the generated Ant build file. The helpers take what they copy or list from this JVM's
 * class path, preferring Surefire's test class path.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.jumpdesktop.platform.core.antengine.AntEventHandler;
import com.bralatro.jumpdesktop.platform.core.antengine.JumpStatusPrinter;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.JumpletExecutionResultsManager;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.platform.internal.base.devices.DeviceManufacturer;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.eclipse.core.runtime.Preferences;

/**
 * README example of a jump (with the source jumplet woven in on "weave"): sets up the platform the way
 * JumpPlatformEclipsePlugin does, on a plain directory layout (eclipse/plugins/<bundle>/bin,
 * the SDK config, an eclipse/startup.jar that starts the weaver), creates a Jump project with a
 * reference build of the example MIDlet and a target build, writes the target's build file and
 * runs it with Ant.
 *
 * Usage: JumpExample <work dir> [weaver port, 0 for a free one] [weave]: with "weave" the target configuration also
 * holds the source jumplet "trace", woven by the weaver process (example/target-weave.config.jfm).
 */
public class JumpExample {

    /**
     * Prints the dist directory and each file in it with its size; exceptions from run propagate
     * and end the program.
     */
    public static void main(String[] args) throws Exception {
        File work = new File(args.length > 0 ? args[0] : "target/jump-example").getAbsoluteFile();
        // A second argument above zero is used as the port, while zero or a negative number picks
        // a free one; for example "0" gives whatever port freePort finds. A non-numeric argument
        // throws NumberFormatException.
        int port = args.length > 1 && Integer.parseInt(args[1]) > 0 ? Integer.parseInt(args[1]) : freePort();
        // Weaving is on only when the third argument is exactly "weave".
        File dist = run(work, port, args.length > 2 && "weave".equals(args[2]));
        System.out.println("Packaged: " + dist);
        for (File f : dist.listFiles()) {
            System.out.println("  " + f.getName() + " (" + f.length() + " bytes)");
        }
    }

    /**
     * Runs the jump in a fresh work dir; returns the target build's dist directory. Without weave
     * the target configuration holds only the resource jumplet "stamp" and the weaver is not started.
     */
    public static File run(File work, int weaverPort, boolean weave) throws Exception {
        // The work directory is deleted first so that no files from an earlier run remain; a
        // missing directory is not an error.
        FileUtils.deleteDirectory(work);
        File example = new File(work, "example");
        // The example resource must be a directory on disk, because FileUtils.toFile returns null
        // for a resource inside a jar.
        copyResource("example", example);

        // the install: eclipse/plugins/<bundle>, the SDK bundle holding config/
        File eclipse = new File(work, "eclipse");
        File plugins = new File(eclipse, "plugins");
        File sdk = bundle(plugins, "com.bralatro.jumpdesktop.platform.sdk");
        // Files.copy refuses to overwrite, so this relies on the work directory having just been
        // deleted.
        copySdkConfig(new File(sdk, "config"));
        File core = bundle(plugins, "com.bralatro.jumpdesktop.platform.core");
        File commonCore = bundle(plugins, "com.bralatro.jump.common.core");
        File jal = bundle(plugins, "com.bralatro.common.jal");
        File compatibility = bundle(plugins, "com.bralatro.jumpdesktop.platform.compatibility");
        File repositoryCore = bundle(plugins, "com.bralatro.jump.repository.core");
        // startup.jar holds only a manifest whose class path points at the entries of this JVM's
        // class path.
        writeStartupJar(new File(eclipse, "startup.jar"));

        JumpPlatformResourceManager resources = new JumpPlatformResourceManager(sdk, core, commonCore, core,
                eclipse, jal, compatibility, repositoryCore);

        // the preferences: defaults from config/jump.environment, then what the plug-in sets
        Preferences preferences = new Preferences();
        // Values from the environment file become preference defaults, and the setValue calls
        // below take precedence over a default with the same key.
        Properties defaults = JumpPlatformFactory.loadDefaultEnvironmentPropertiesFromFile(resources.getJumpEnvironmentFile());
        for (Object key : defaults.keySet()) {
            preferences.setDefault(key.toString(), defaults.getProperty(key.toString()));
        }
        File cache = new File(work, "jumplets-cache");
        File resultsCache = new File(work, "jumplets-results-cache");
        // Only the results cache is created here; the jumplet cache directory is created when the
        // jumplets are copied into it.
        resultsCache.mkdirs();
        preferences.setDefault("jumplet.cache.dir", cache.getAbsolutePath());
        preferences.setDefault("jumplet.results.cache.dir", resultsCache.getAbsolutePath());
        preferences.setDefault("jump.platform.version", "1.0.0");
        preferences.setDefault("jump.jdk.home", System.getProperty("java.home"));
        // the account of the Jump server stand-in (stubs/jump-server, data/sample-data.properties)
        preferences.setValue("service.username.pref", "demo");
        preferences.setValue("service.organization.pref", "acme");
        // The password is stored in the encrypted form that defaultEncryptString produces, not as
        // plain text.
        preferences.setValue("service.password.pref", JumpCommonCoreEncryptionManager.defaultEncryptString("secret"));
        preferences.setValue("jump.weaver.port", String.valueOf(weaverPort));
        preferences.setValue("jump.weaver.timeout", "10");
        preferences.setValue("jump.platform.stopOnFirstError", "true");

        IJumpPlatform platform = JumpPlatformFactory.createJumpPlatform(new JumpEnvironmentAsEclipsePreferences(preferences),
                JumpPlatformFactory.createNewWorkspace(new File(work, "workspace")), resources,
                new JumpletCacheManagerFileSystem(cache), new JumpletExecutionResultsManager(resultsCache));
        // The resource manager is built before the platform that takes it, so the platform can
        // only be set on it afterwards; setJumpEngine then hands the same platform to the factory.
        resources.setJumpPlatform(platform);
        JumpPlatformFactory.setJumpEngine(platform);

        // the jumplets of the target configuration, in the cache as <id>/<revision>
        FileUtils.copyDirectory(new File(example, "jumplets/stamp"), new File(cache, "stamp/1"));
        FileUtils.copyDirectory(new File(example, "jumplets/trace"), new File(cache, "trace/1"));

        // project, reference build (device A), reference version 1.0.0 of the MIDlet, target build (device B)
        new File(work, "workspace").mkdirs();
        IJumpProject project = platform.createNewJumpProject("Hello", "hello", null, "Hello", "Example");
        // Both devices share manufacturer "ex". Device A is the reference device and device B the
        // target, whose name "Example Phone B" appears in the JAD file name that JumpRunTest
        // checks.
        Device deviceA = new Device("1", "Example Phone A", "phoneA", new DeviceManufacturer("ex", "Example"));
        Device deviceB = new Device("2", "Example Phone B", "phoneB", new DeviceManufacturer("ex", "Example"));
        IReferenceBuild referenceBuild = platform.addNewReferenceBuild(project, new ReferenceDevice(deviceA), "Hello", "Example");
        File midlet = new File(example, "midlet");
        // The link takes absolute paths of the MIDlet root, its JAD file, its src folder and its
        // res folder, plus the name "hello-midlet".
        EclipseProjectLink source = new EclipseProjectLink(midlet.getAbsolutePath(), "hello-midlet",
                new File(midlet, "HelloMIDlet.jad").getAbsolutePath(),
                new String[] { new File(midlet, "src").getAbsolutePath() }, new File(midlet, "res").getAbsolutePath());
        IReferenceVersion version = platform.addNewReferenceVersion(referenceBuild, new AppVersion("1.0.0"), source);
        // The device property files are copied to the locations that the version and the target
        // build give for them.
        FileUtils.copyFile(new File(example, "devices/reference.device.property"), version.getReferenceDevicePropertyFile());
        ITargetBuild target = platform.addNewTargetBuild(version, new TargetDevice(deviceB),
                new File(example, weave ? "target-weave.config.jfm" : "target.config.jfm"), null);
        FileUtils.copyFile(new File(example, "devices/target.device.property"), target.getTargetDevicePropertyFile());
        ((TargetBuild) target).setBuildClassPathEntries(midpApiJars());
        platform.saveJumpProject(project);

        // the build file of the target build, run by Ant with the platform's listeners
        Map<String, String> userProperties = new HashMap<String, String>();
        userProperties.put("example.stamp.key", "Jump-Target");
        userProperties.put("example.trace.class", "example.HelloMIDlet");
        userProperties.put("example.trace.method", "startApp");
        userProperties.put("example.trace.newClass", "Greeting");
        if (!weave) {
            userProperties.put("jump.weaver.off", "true");
        }
        File buildFile = platform.createJumpBuildFile(target, userProperties);
        System.out.println("Build file: " + buildFile);

        // A fresh Ant project gets three listeners: console logging at info level, the platform's
        // event handler and a status printer.
        Project ant = new Project();
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        ant.addBuildListener(logger);
        ant.addBuildListener(new AntEventHandler(platform.getJumpEventManager()));
        ant.addBuildListener(new JumpStatusPrinter());
        // init comes before the user property and base directory are set, and configureProject
        // parses the build file only once ant.file and the base directory are in place.
        ant.init();
        ant.setUserProperty("ant.file", buildFile.getAbsolutePath());
        ant.setBaseDir(buildFile.getParentFile()); // under surefire the JVM's basedir property would win
        ProjectHelper.configureProject(ant, buildFile);
        // fireBuildStarted and fireBuildFinished bracket the target so that every listener sees
        // both a start and an end. A RuntimeException, which includes Ant's BuildException, is
        // passed to the finish event and then rethrown.
        ant.fireBuildStarted();
        Throwable failure = null;
        try {
            ant.executeTarget(ant.getDefaultTarget());
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        } finally {
            ant.fireBuildFinished(failure);
        }
        return target.getDistDirectory();
    }

    /**
     * Creates only the bundle's empty bin folder and returns the bundle root.
     */
    private static File bundle(File plugins, String id) {
        File root = new File(plugins, id);
        // a bundle root with a bin folder: its classes are those of this JVM's class path
        new File(root, "bin").mkdirs();
        return root;
    }

    /** The MIDP/CLDC API jars the MIDlet compiles against (from the class path of this JVM). */
    private static List<File> midpApiJars() {
        List<File> jars = new ArrayList<File>();
        for (String entry : classPath().split(File.pathSeparator)) {
            String name = new File(entry).getName();
            // Entries are matched by file name prefix, so a jar named midpapi20.jar is taken; with
            // no match the list is empty.
            if (name.startsWith("cldcapi11") || name.startsWith("midpapi20")) {
                jars.add(new File(entry));
            }
        }
        return jars;
    }

    /** startup.jar: the launcher stand-in and the weaver with its libraries, by manifest class path. */
    static void writeStartupJar(File jar) throws IOException {
        StringBuilder classPath = new StringBuilder();
        for (String entry : classPath().split(File.pathSeparator)) {
            // Empty entries, such as those from a doubled separator, are skipped. Each entry
            // becomes a file URI followed by a space, because the manifest Class-Path attribute
            // takes space-separated URLs; the last space is trimmed.
            if (entry.length() > 0) {
                classPath.append(new File(entry).toURI()).append(' ');
            }
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath.toString().trim());
        // Closing the stream right away writes a jar that holds the manifest and no other entries.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
    }

    static String classPath() {
        // Maven Surefire sets surefire.test.class.path to the test class path; without it
        // java.class.path is used.
        return System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    }

    static int freePort() throws IOException {
        // Binding to port 0 lets the operating system choose an unused port, and the socket is
        // closed before returning, so the port is only known to be free at that moment.
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    /** Copies a resource directory of the class path (a directory in target/classes or target/test-classes). */
    /** The SDK bundle's config/ folder, out of its jar or classes folder. */
    static void copySdkConfig(File to) throws Exception {
        URI config = IJumpPlatform.class.getResource("/config").toURI();
        // For a jar URI a zip file system is opened first, since Paths.get on a jar URI needs one.
        // For a folder the resource is null, which try-with-resources accepts and does not close.
        try (FileSystem jar = "jar".equals(config.getScheme()) ? FileSystems.newFileSystem(config, new HashMap<String, Object>()) : null) {
            Path from = Paths.get(config);
            // Walks every regular file under config and recreates its relative path under the
            // destination, creating parent folders first.
            for (Path file : (Iterable<Path>) Files.walk(from).filter(Files::isRegularFile)::iterator) {
                File target = new File(to, from.relativize(file).toString());
                target.getParentFile().mkdirs();
                Files.copy(file, target.toPath());
            }
        }
    }

    static void copyResource(String name, File to) throws IOException {
        // Finds the resource directory through this class's class loader and copies its whole
        // tree.
        File dir = FileUtils.toFile(JumpExample.class.getClassLoader().getResource(name));
        FileUtils.copyDirectory(dir, to);
    }
}
