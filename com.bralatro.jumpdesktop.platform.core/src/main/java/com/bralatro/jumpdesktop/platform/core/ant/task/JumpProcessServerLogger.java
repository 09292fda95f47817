/*
 * Reports one usage event for a build to a remote logging service. loggThisJump points the JVM's
 * SSL trust store at the platform keystore, then logJumpEvent gathers Ant project properties, the
 * OS user name and the host MAC address into key/value entries. It sends them through a service
 * proxy built from the project's server URL, user, organization, license key and proxy settings.
 * Every setting comes from the Ant Project, so properties must be defined before the call; missing
 * event values are sent as empty strings.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.solviza.coreserv.jump.common.log.GeneralEventLog;
import com.solviza.coreserv.jump.common.log.data.JumpEventLogMap;
import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSystemUtils;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Project;

/*
 * Record Jump usage for bookkeeping.
 */
public class JumpProcessServerLogger {

    /**
     * Supplies every property read below; it must be the project of the running build.
     */
    Project _thisProject = null;
    TiraAbstractAntTask _abstractAntTask = null;

    // Logging events
    public static final String JUMP_PLATFORM_LOGEVENT_SERVICE_NAME = "LoggingService";
    /**
     * Keys of the entries sent with each event; the service receives them as plain strings.
     */
    public static final String JUMP_PLATFORM_LOGEVENT_ID_EVENT = "event";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_JUMP_USERNAME = "jump_username";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_ORGANIZATION = "organization";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_OS_USERNAME = "os_username";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_TARGET_DEVICE = "target_device";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_MAC_ID = "mac_id";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_REFERENCE_DEVICE = "reference_device";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_APPLICATION = "application";
    public static final String JUMP_PLATFORM_LOGEVENT_ID_PLATFORM_VERSION = "platform_version";

    public JumpProcessServerLogger(Project thisProject, TiraAbstractAntTask abstractAntTask) {
        this._thisProject = thisProject;
        this._abstractAntTask = abstractAntTask;
    }

    /**
     * Sets a process-wide system property, so any later SSL connection in the same JVM also uses
     * this trust store. With JUMP_PLATFORM_CORE_HOME unset, new File(null, ...) resolves
     * config/keystore against the working directory.
     */
    public boolean loggThisJump() throws Exception {

        // Set SSL truststore location for URL connection
        String platformCoreRoot = _thisProject.getProperty("JUMP_PLATFORM_CORE_HOME");
        File store = new File(platformCoreRoot, "config" + File.separator + "keystore");
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        return logJumpEvent();
    }

    private GeneralEventLog getEventLogProxy() throws IOException {
        GeneralEventLog proxy;
        // Stays 0 when jump.proxy.port is missing or not a number, because Integer.parseInt throws
        // NumberFormatException for null as well as for text such as "80a".
        int proxyPort = 0;
        try {
            proxyPort = Integer.parseInt(_thisProject.getProperty("jump.proxy.port"));
        } catch (NumberFormatException e) {
            // Ignore parse error
        }
        // Arguments are positional; the license key is held encrypted in the project and is
        // decrypted only here, just before it is handed to the service preference.
        ServicePreference servicePreference = new ServicePreference(
                _thisProject.getProperty("jumpdesktop.jumpServerURL"), // jump
                // server
                // URL
                _thisProject.getProperty("jumpdesktop.platform.userName"), // userName
                _thisProject.getProperty("jumpdesktop.platform.organization"), // organization
                JumpCommonCoreEncryptionManager.defaultDecryptString(_thisProject.getProperty("jump.license.key")),// licenseKey
                Boolean.parseBoolean(_thisProject.getProperty("jump.proxy.on")), // proxyOn
                _thisProject.getProperty("jump.proxy.url"), // proxyUrl
                proxyPort);
        proxy = (GeneralEventLog) JumpCommonCoreSpringUtils.getServiceProxy(servicePreference,
                JUMP_PLATFORM_LOGEVENT_SERVICE_NAME,
                GeneralEventLog.class);
        return proxy;
    }

    /**
     * Builds the entries in a fixed order and returns whatever the service reports. A failing
     * remote call propagates as an exception, while failure to get the OS user name or MAC address
     * only leaves those values empty.
     */
    private boolean logJumpEvent() throws Exception {
        boolean success = false;
        List<JumpEventLogMap> eventEntries = new ArrayList<JumpEventLogMap>();
        String value = "";

        // Event Type
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_EVENT, "JumpEvent", eventEntries);

        // JumpUserName
        value = _thisProject.getProperty("jumpdesktop.platform.userName");
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_JUMP_USERNAME, value, eventEntries);

        // Organization
        value = _thisProject.getProperty("jumpdesktop.platform.organization");
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_ORGANIZATION, value, eventEntries);

        // Platform Version
        value = _thisProject.getProperty("jumpdesktop.platform.version");
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_PLATFORM_VERSION, value, eventEntries);

        // Application and application friendly name
        value = _thisProject.getProperty("jumpdesktop.appFriendlyName");
        // Falls back to jumpdesktop.appName when the friendly name is absent or empty; if both are
        // missing the entry is sent as an empty string.
        if (value == null || value.length() == 0) {
            value = _thisProject.getProperty("jumpdesktop.appName");
        }
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_APPLICATION, value, eventEntries);

        // ReferenceDevice
        value = _thisProject.getProperty("jumpdesktop.referenceDeviceName");
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_REFERENCE_DEVICE, value, eventEntries);

        // Target device name
        value = _thisProject.getProperty("jumpdesktop.targetDeviceName");
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_TARGET_DEVICE, value, eventEntries);

        // OS UserName
        value = null;
        try {
            value = getOSUserName();
        } catch (Throwable e) {
            // DO nothing
        }
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_OS_USERNAME, value, eventEntries);

        // Get Host's MAC Address
        value = null;
        try {
            // Only IOException is caught here, so any other exception from the MAC lookup ends the
            // logging call.
            value = JumpCommonCoreSystemUtils.computeMachineMACAddress();
        } catch (IOException e1) {
            // Do nothing
        }
        addEntryToMap(JUMP_PLATFORM_LOGEVENT_ID_MAC_ID, value, eventEntries);

        // Get logger service and logg this event
        ClassLoader currentContextClassLoader = Thread.currentThread().getContextClassLoader();
        // Swapped so that class lookups made through the context class loader, while the proxy is
        // created and called, see this class's loader; the finally block restores the Ant thread's
        // own loader even when the call throws.
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        try {
            GeneralEventLog eventLogger = getEventLogProxy();
            // The array holds the nine entries added above, in the order they were added.
            success = eventLogger.logJumpServerEvent(eventEntries.toArray(new JumpEventLogMap[0]));
        } finally {
            Thread.currentThread().setContextClassLoader(currentContextClassLoader);
        }

        return success;
    }

    private static String getOSUserName() throws Throwable {
        return System.getProperty("user.name");
    }

    /**
     * Turns a null value into "" so every key is always sent, e.g. an unset target device becomes
     * target_device with an empty value.
     */
    private static void addEntryToMap(String key, String value, List<JumpEventLogMap> list) {
        JumpEventLogMap eventEntry = new JumpEventLogMap();
        eventEntry.setKey(key);
        String newValue = "";
        if (null != value) {
            newValue = value;
        }
        eventEntry.setValue(newValue);
        list.add(eventEntry);
    }
}
