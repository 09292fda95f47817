/*
 * Stand-in for the Danger device's boot loader (the native start-up that brings up the Java
 * layer): the shortest boot on a desktop, then one MIDlet suite launched.
 */
package standin.danger;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.DataStore;
import danger.app.DesktopAppImpl;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.device.DangerDevice;
import danger.system.BootCommon;
import danger.system.KeyboardManager;
import danger.ui.DesktopScreen;
import danger.ui.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * Boots the layer and runs a MIDlet suite:
 * <pre>java -cp CLASSPATH:suite.jar standin.danger.Boot suite.jar [suite.jad]</pre>
 * It installs the device (stub-danger-device) and the screen, sets the application host, starts
 * the system application, runs
 * BootCommon, installs the keymap of the
 * desktop keys, adds the "midp" system bundle and the suite's bundle (class
 * danger.midlet.Launcher) and brings the suite to the front.
 * Properties: danger.screen.width / height (240 x 160), danger.data (data store folder).
 */
public final class Boot
{
    private static DesktopScreen sScreen;

    private Boot() { }

    /** The screen installed by boot. */
    public static DesktopScreen screen()
    {
        return sScreen;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1) {
            System.err.println("usage: standin.danger.Boot suite.jar [suite.jad]");
            System.exit(2);
        }
        File jar = new File(args[0]);
        File jad = args.length > 1 ? new File(args[1]) : null;
        Bundle suite = boot(jar, jad);
        System.err.println("*** MIDlet suite " + suite.getDisplayName() + " launched ***");
    }

    /** Boots the layer and launches the suite; returns its bundle. */
    public static Bundle boot(File jar, File jad) throws IOException
    {
        int width = Integer.getInteger("danger.screen.width", 240).intValue();
        int height = Integer.getInteger("danger.screen.height", 160).intValue();
        File data = new File(System.getProperty("danger.data", "target/danger-data"));

        DangerDevice.install();
        ResourceDatabase system = new DeviceResources();
        system.load(Boot.class.getResourceAsStream("system-strings.rsrc"));
        InputStream own = ResourceDatabase.class.getResourceAsStream("system.rsrc");
        if (own != null)
            system.load(own);
        ResourceDatabase.sSystemDB = system;

        sScreen = new DesktopScreen(width, height, "Danger: " + jar.getName());
        Screen.installScreen(sScreen);
        DesktopAppImpl host = new DesktopAppImpl(data, 0);
        Application.setAppImpl(host);
        DataStore.initialize();

        Registrar.initializeSystemApp();
        DangerDevice.installAudio();
        BootCommon.run();
        String locale = java.util.Locale.getDefault().toString();
        try {
            KeyboardManager.setKeymap(new String[] { DesktopScreen.keymap(locale) }, locale);
        } catch (Exception e) {
            throw new IOException("keymap not accepted: " + e);
        }

        ResourceDatabase midp = new ResourceDatabase(system);
        InputStream strings = Boot.class.getResourceAsStream("midp.rsrc");
        midp.load(strings);
        host.addBundle("midp", midp);

        ResourceDatabase table = new ResourceDatabase(system);
        JarFile jf = new JarFile(jar);
        Attributes main = jf.getManifest().getMainAttributes();
        jf.close();
        String name = main.getValue("MIDlet-Name");
        table.putString(-1001, name);
        table.putString(-1002, "danger.midlet.Launcher");
        table.putString(-1003, "");
        table.putString(-1009, main.getValue("MIDlet-Vendor"));
        table.setJavaResourceLoader(new SuiteResources(jar, jad));
        Bundle suite = host.addBundle("midlet:" + name, table);
        host.bringToForeground(suite);
        return suite;
    }

    /** The suite's JAR, with its JAD (when given) where the layer reads it. */
    static final class SuiteResources extends URLClassLoader
    {
        private static final String JAD_NAME = "META-INF/com/danger/MIDlet.jad";
        private final File mJad;

        SuiteResources(File jar, File jad) throws IOException
        {
            super(new URL[] { jar.toURI().toURL() }, null);
            mJad = jad;
        }

        public InputStream getResourceAsStream(String name)
        {
            if (mJad != null && name.equals(JAD_NAME)) {
                try {
                    return new FileInputStream(mJad);
                } catch (IOException e) {
                    return null;
                }
            }
            return super.getResourceAsStream(name);
        }
    }
}
