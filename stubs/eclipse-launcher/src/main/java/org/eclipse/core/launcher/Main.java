/*
 * Stand-in for the Eclipse startup.jar launcher (org.eclipse.core.launcher.Main) for a plain JVM:
 * "-application <bundle-id>.<extension-id> args..." finds the org.eclipse.core.runtime.applications
 * extension in the plugin.xml of the jar on the class path whose Bundle-SymbolicName is <bundle-id>,
 * starts its IApplication with the remaining arguments and exits with its result. No OSGi framework.
 */
package org.eclipse.core.launcher;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Main {

    /**
     * Unlike the real launcher, which starts an OSGi framework and reads many options, this one
     * recognises only -application and hands every other argument to the application.
     */
    public static void main(String[] args) throws Exception {
        String applicationId = null;
        final List<String> appArgs = new ArrayList<String>();
        for (int i = 0; i < args.length; i++) {
            if ("-application".equals(args[i]) && i + 1 < args.length) {
                applicationId = args[++i];
            } else {
                appArgs.add(args[i]);
            }
        }
        if (applicationId == null) {
            System.err.println("Usage: -application <id> [args]");
            System.exit(13);
        }
        String className = findApplicationClass(applicationId);
        if (className == null) {
            System.err.println("Application \"" + applicationId + "\" could not be found in the class path.");
            System.exit(13);
        }
        IApplication application = (IApplication) Class.forName(className).getDeclaredConstructor().newInstance();
        Object result = application.start(new Context(appArgs.toArray(new String[0])));
        // setResult is ignored here, so an asynchronous-result marker, which the real runtime
        // would wait on, exits with 0 at once, like any other non-Integer result.
        System.exit(result instanceof Integer ? (Integer) result : 0);
    }

    /** The run class of the application extension whose bundle id and extension id make up the id. */
    static String findApplicationClass(String applicationId) throws Exception {
        Enumeration<URL> plugins = Main.class.getClassLoader().getResources("plugin.xml");
        while (plugins.hasMoreElements()) {
            URL pluginXml = plugins.nextElement();
            String bundleId = bundleId(new URL(pluginXml.toString().replaceFirst("plugin\\.xml$", "META-INF/MANIFEST.MF")));
            if (bundleId == null || !applicationId.startsWith(bundleId + ".")) {
                continue;
            }
            String extensionId = applicationId.substring(bundleId.length() + 1);
            InputStream in = pluginXml.openStream();
            Document doc;
            try {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            NodeList extensions = doc.getElementsByTagName("extension");
            for (int i = 0; i < extensions.getLength(); i++) {
                Element extension = (Element) extensions.item(i);
                if ("org.eclipse.core.runtime.applications".equals(extension.getAttribute("point"))
                        && extensionId.equals(extension.getAttribute("id"))) {
                    NodeList runs = extension.getElementsByTagName("run");
                    if (runs.getLength() > 0) {
                        return ((Element) runs.item(0)).getAttribute("class");
                    }
                }
            }
        }
        return null;
    }

    private static String bundleId(URL manifestUrl) {
        try {
            InputStream in = manifestUrl.openStream();
            try {
                String name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName");
                return name == null ? null : name.split(";")[0].trim();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static class Context implements IApplicationContext {
        private final Map<String, Object> arguments = new HashMap<String, Object>();

        Context(String[] args) {
            arguments.put(APPLICATION_ARGS, args);
        }

        public Map getArguments() {
            return arguments;
        }

        /**
         * Empty here, whereas in Equinox this call tells the launcher to take down the splash
         * screen.
         */
        public void applicationRunning() {
        }

        public String getBrandingApplication() {
            return null;
        }

        public String getBrandingName() {
            return null;
        }

        public String getBrandingDescription() {
            return null;
        }

        public String getBrandingId() {
            return null;
        }

        public String getBrandingProperty(String key) {
            return null;
        }

        public Bundle getBrandingBundle() {
            return null;
        }

        public void setResult(Object result, IApplication application) {
        }
    }
}
