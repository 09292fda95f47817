/*
 * Prepares a jump run as an Ant task. It logs the run to the server and fetches referenced
 * jumplets missing from the local cache. It then builds a JumpContext from the project properties
 * and publishes it as "jump.context" for later tasks such as the exit task. execute fills the
 * context in a fixed order: status monitor, nested user args, device transformation properties,
 * working directories, then the target JAD in the packaging directory. Order matters:
 * getAntProperty reads through jumpContext, and setUpDefaultContext reads Ant properties that
 * setUpJumpStructure sets. Logging and repository failures are reported without stopping the run,
 * but missing mandatory args and uncreatable directories stop it.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.jumplets.JumpRepositoryJumpletsOperations;
import com.bralatro.jumpdesktop.platform.internal.base.JumpStatusMonitor;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;
import com.bralatro.jumpdesktop.platform.internal.base.TransformationProperties;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.sdk.IJadFile;
import com.bralatro.jumpdesktop.platform.sdk.JadFile;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.sdk.devices.ITransformationProperties;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.IJumpletArgs;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.springframework.remoting.RemoteAccessException;

public class JumpEngineInitTask extends TiraAbstractAntTask {
    /**
     * Service name passed to the Spring proxy lookup in connect to reach the main repository
     * service.
     */
    public static String mainServiceURI = "RepositoryService";
    public static String browserServiceURI = "RepositoryBrowserService";
    public static String adminServiceURI = "RepositoryAdminService";
    public static String notificationServiceURI= "RepositoryNotificationService";
    
    /**
     * Filled by addConfiguredArg as Ant processes nested elements, keyed by arg name, so a later
     * element with the same name replaces an earlier one. Only addArgsToContext reads it.
     */
    private HashMap<String, IJumpletArgs> args = new HashMap<String, IJumpletArgs>();
    
    private static final NumberFormat formatter;
    static {
        // Shared formatter for elapsed seconds with at most two fraction digits, so 1500 ms prints
        // as "1.5".
        formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
    }
    
    /**
     * Null until execute creates it. getAntProperty and every context setter below depend on it.
     */
    JumpContext jumpContext = null;
    
    /**
     * Requires the args jumpRootDir, originalJadFile, originalSrcDirectory and
     * originalResDirectory. A missing arg or a null value throws JumpProcessException, which
     * aborts execute.
     */
    private void addArgsToContext() {
        IJumpletArgs jumpletArg = args.get("jumpRootDir");
        if (jumpletArg == null || jumpletArg.getValue() == null) {
            throw new JumpProcessException("no valid jump root directory");
        }
        
        String jumpRootDirToUse = jumpletArg.getValue();
        // Apache Commons IO's normalize returns null for a path whose ".." segments climb above
        // its root, such as "../x". That case is rejected below.
        jumpRootDirToUse = FilenameUtils.normalize(jumpRootDirToUse);
        if (jumpRootDirToUse == null) {
            throw new JumpProcessException("no valid jump root directory");
        }
        File jumpRootDir = new File(jumpRootDirToUse);
        jumpContext.setJumpRootDir(jumpRootDir);
        
        jumpletArg = args.get("originalJadFile");
        if (jumpletArg == null || jumpletArg.getValue() == null) {
            throw new JumpProcessException("no valid originalJadFile");
        }
        File originalJadFileToUse = new File(jumpletArg.getValue());
        // A named JAD that does not exist is not an error: the SDK's config/jad_template.jad is
        // used in its place.
        if (!originalJadFileToUse.exists()) {
            warn("No reference JAD file specified, using template JAD file");
            
            String sdkHomeEntityValue = getProject().getProperty("JUMP_PLATFORM_SDK_HOME");
            // If JUMP_PLATFORM_SDK_HOME is unset, the property is null and constructing File with
            // a null path throws NullPointerException.
            File sdkHome = new File(sdkHomeEntityValue);
            
            try {
                File sdkHomeCanonical = sdkHome.getCanonicalFile();
                originalJadFileToUse = new File(sdkHomeCanonical, "config/jad_template.jad");
            } catch (IOException e) {
                // When canonicalisation fails, only the stack trace is printed, and the
                // nonexistent original path is kept and opened below.
                e.printStackTrace();
            }
        }
        IJadFile originalJad = JadFile.openJadFile(originalJadFileToUse);
        jumpContext.setOriginalJadFile(originalJad);
        
        jumpletArg = args.get("originalSrcDirectory");
        if (jumpletArg == null || jumpletArg.getValue() == null) {
            throw new JumpProcessException("no valid originalSrcDirectory");
        }
        
        // Comma-separated: "src,lib/src" adds two directories. Entries are not trimmed, so spaces
        // become part of the directory names.
        String[] orgSrcDirs = jumpletArg.getValue().split(",");
        for (String orgSrcDirectory : orgSrcDirs) {
            jumpContext.addOriginalSourceDir(new File(orgSrcDirectory));
        }
        
        jumpletArg = args.get("originalResDirectory");
        if (jumpletArg == null || jumpletArg.getValue() == null) {
            throw new JumpProcessException("no valid originalResDirectory");
        }
        
        // Unlike the source arg, the resource directory is taken as a single path and is not
        // split.
        File originalResDir = new File(jumpletArg.getValue());
        jumpContext.setOriginalResourceDir(originalResDir);
    }
    
    /**
     * Add complex nested jumplet args elements
     */
    public final void addConfiguredArg(JumpletArgs jumpletArg) {
        // Ant calls this once per nested arg element, before execute runs.
        args.put(jumpletArg.getName(), jumpletArg);
    }
    
    /**
     * Public entry point that currently only loads the device transformation properties.
     */
    public final void addAllPropertiesToContext() {
        addTransformProperties();
    }
    
    public void execute() throws BuildException {
        long analysisStart = System.currentTimeMillis();
        getProject().log("Initializing Jump Engine", Project.MSG_DEBUG);
        
        // Log this event to the server
        logThisJump();
        
        // Download all jumplets to the cache
        downloadAllJumplets();
        
        // Apply the Default Global Properties
        jumpContext = new JumpContext((java.util.Map) getProject().getProperties());
        // Published so that later tasks in the same project, such as the exit task, can reach the
        // context by this name.
        getProject().addReference("jump.context", jumpContext);
        
        // Section: Create Jump Status Monitor
        String appName = getAntProperty("jumpdesktop.appName");
        String refDevice = getAntProperty("jumpdesktop.referenceDeviceName");
        String tarDevice = getAntProperty("jumpdesktop.targetDeviceName");
        // The monitor goes onto the context. The exit task later reads its execution data to print
        // the summary.
        JumpStatusMonitor jumpStatusMonitor = new JumpStatusMonitor(appName, refDevice, tarDevice);
        jumpContext.setJumpStatusMonitor(jumpStatusMonitor);
        
        // Section: Apply Supplied Arguments from User
        addArgsToContext();
        
        // Section: Apply Transformation Properties
        addAllPropertiesToContext();
        
        // Section: Authentication Process
        authenticateJump();
        
        // Section: Set Up Jump Structure
        setUpJumpStructure();
        
        // Section: Set up Default extra dynamic content for the Jump Process Context
        setUpDefaultContext();
        
        long analysisEnd = System.currentTimeMillis();
        // Milliseconds are converted to fractional seconds, so 1500 ms becomes 1.5 and logs "Time:
        // 1.5s".
        double difference = (double) (analysisEnd - analysisStart) / 1000.0;
        getProject().log("Time: " + formatter.format(difference) + "s", Project.MSG_INFO);
    }

    private void logThisJump() {
        JumpProcessServerLogger jumpProcessServerLogger = new JumpProcessServerLogger(getProject(), this);
        
        boolean loggedSuccessfully = false;
        try {
            // A RemoteAccessException, meaning the server could not be reached, is ignored. Any
            // other exception is logged and not rethrown, so logging never blocks the jump.
            loggedSuccessfully =  jumpProcessServerLogger.loggThisJump();
            if (loggedSuccessfully) {
                info("Jump event has been logged");
            }
        } catch (RemoteAccessException e1) {
            // failed to connect, no need to report error
        } catch (Exception e) {
            error("Could not log Jump event.", e);
        }
    }

    /**
     * Download required jumplets to JUMPLET_CACHE_HOME. An error in connecting to the jumplets repository will
     * NOT prevent Jump from continuing.
     */
    private void downloadAllJumplets() {
        // If JUMPLET_CACHE_HOME is unset, constructing File with a null path throws
        // NullPointerException before any download work.
        File jumpletCacheDir = new File(getProject().getProperty("JUMPLET_CACHE_HOME"));
        String referencedJumplets = getProject().getProperty("jumpdesktop.referencedJumplets");
        List<String[]> required = extractRequiredJumpletsToDownload(referencedJumplets, jumpletCacheDir);
        // With nothing to fetch, no repository connection is attempted.
        if (required == null || required.isEmpty()) {
            return;
        }
        
        // connect throws BuildException when a connection setting is missing, and returns null
        // when building the proxy fails.
        IJumpRepositoryJumpletsOperations jumpService = connect();
        if (jumpService == null) {
            error("Some Jumplets may not be available due to connection problem with repository");
            return;
        }
        
        int i = 1;
        int total = required.size();
        for (String[] jumplet : required) {
            // Post-increment numbers the messages from 1. The failure message uses i - 1 to name
            // the jumplet that was just tried.
            info("Downloading jumplet " + i++ + " of " + total + "...");
            // A failed download is logged and the loop carries on with the remaining jumplets.
            if (!downloadJumplet(jumpService, jumpletCacheDir, jumplet[0], jumplet[1])) {
                error("Failed to download jumplet " + (i - 1) + " of " + total);
            }
        }
    }
    
    /**
     * Parses the comma separated "id|revision" list and returns the jumplets not yet present in the cache.
     */
    private List<String[]> extractRequiredJumpletsToDownload(String referencedJumplets, File jumpletCacheDir) {
        if (referencedJumplets == null) return null;
        
        List<String[]> required = new ArrayList<String[]>();
        
        // "abc|3,def|7" yields the pairs abc/3 and def/7. An entry that does not split into
        // exactly two parts on '|' is skipped silently.
        String[] jumplets = referencedJumplets.split(",");
        for (int i = 0; i < jumplets.length; i++) {
            String[] combined = jumplets[i].split("\\|");
            if (combined.length == 2 && mustDownloadJumplet(jumpletCacheDir, combined[0], combined[1])) {
                required.add(new String[] {combined[0], combined[1]});
            }
        }
        
        return required;
    }
    
    private boolean mustDownloadJumplet(File jumpletCacheDir, String jumpletId, String jumpletRevision) {
        // Cache layout is <cache>/<id>/<revision>, so each revision of a jumplet gets its own
        // directory.
        File extractedJumpletDir = new File(jumpletCacheDir, jumpletId + File.separatorChar + jumpletRevision);
        
        try {
            File buildFile = new File(extractedJumpletDir, "build.xml");
            // A build.xml means the jumplet is already extracted. A .local marker file also counts
            // as present and blocks a download.
            if (buildFile.exists()) {
                return false;
            }
            
            File localFile = new File(extractedJumpletDir, ".local");
            if (localFile.exists()) {
                return false;
            }
            
            return true;
        } catch(RuntimeException e) {
            // A runtime failure while probing is treated as present, so that jumplet is not
            // downloaded.
            return false;
        }
    }
    
    private boolean downloadJumplet(IJumpRepositoryJumpletsOperations jumpService, File jumpletCacheDir, String jumpletId, 
            String jumpletRevision) {
        
        try {
            // Any exception from the repository is reported to the caller as false, not
            // propagated.
            jumpService.downloadJumpletToCache(jumpletCacheDir, jumpletId, jumpletRevision);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Connect to the JUMP Repository Service to download jumplets,
     * if reference exists, get it from there.
     */
    private IJumpRepositoryJumpletsOperations connect() {
        // Connect to the repository
        IJumpRepositoryJumpletsOperations jumpService = null;
        // A service stored by an earlier call in this project is reused, which avoids
        // reconnecting.
        Object objService = getProject().getReference("jump.service");
        
        if (objService == null) {
            String serverUrlToUse = getProject().getProperty("jumpdesktop.jumpServerURL");
            if (isNullOrEmpty(serverUrlToUse)) {
                throw new BuildException("jumpdesktop.jumpServerURL property is not specified.");
            }
            
            String userNameToUse = getProject().getProperty("jumpdesktop.platform.userName");
            if (isNullOrEmpty(userNameToUse)) {
                throw new BuildException("jumpdesktop.platform.userName property is not specified.");
            }
            
            String passwordToUse = getProject().getProperty("jump.license.key");
            if (isNullOrEmpty(passwordToUse)) {
                throw new BuildException("jump.license.key property is not specified.");
            }
            // The license key property is stored encrypted and is decrypted here before it is used
            // as the password.
            passwordToUse = JumpCommonCoreEncryptionManager.defaultDecryptString(passwordToUse);
            
            String organizationToUse = getProject().getProperty("jumpdesktop.platform.organization");
            if (isNullOrEmpty(organizationToUse)) {
                throw new BuildException("jumpdesktop.platform.organization property is not specified.");
            }
            
            // The thread's context class loader is switched to this task's loader while the proxy
            // is built. The finally block restores it even when proxy creation fails.
            ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            try {
                ServicePreference pref = new ServicePreference(serverUrlToUse.trim(), userNameToUse, organizationToUse, 
                        passwordToUse, false, null, 0);
                
                JumpRepositoryService mainService = (JumpRepositoryService)JumpCommonCoreSpringUtils.getServiceProxy(pref, 
                        mainServiceURI, JumpRepositoryService.class);
                jumpService = new JumpRepositoryJumpletsOperations(mainService);
                
                info("Connected to repository service at: " + serverUrlToUse.trim());
                // The service is cached on the project only after a successful connection, so a
                // failure is retried on the next call.
                getProject().addReference("jump.service", jumpService);
            } catch (Exception e) {
                // jumpService stays null here, and downloadAllJumplets reports a connection
                // problem.
                error("Error connecting to repository service at: " + serverUrlToUse.trim(), e);
            } finally {
                Thread.currentThread().setContextClassLoader(currentClassLoader);
            }
        } else {
            jumpService = (IJumpRepositoryJumpletsOperations) objService;
        }
        
        return jumpService;
    }
    
    private File getJumpletExecutionControlFile()  {
        // Returns null when the property is unset or the named file does not exist.
        String controlFilePath = getAntProperty("ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH");
        if (controlFilePath != null) {
            File controlFile = new File(controlFilePath);
            if (controlFile.exists()) {
                return controlFile;
            }
        }

        return null;
    }
    
    /**
     * Errors on close are ignored, so callers can use this in cleanup paths.
     */
    private void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {
            }
        }
    }
    
    /**
     * Gets the ANT property from the jump context
     */
    protected String getAntProperty(String property) {
        // Reads through jumpContext, so calling it before execute has created the context throws
        // NullPointerException.
        return jumpContext.getJumpProperty(property);
    }
    
    private void setUpJumpStructure() {
        File jumpRootDir = jumpContext.getJumpRootDir();
        // The four working directories are handled the same way. Each is created if absent,
        // otherwise emptied, then stored on the context and exported as an Ant property for later
        // build steps.
        File resourceContextDir = new File(jumpRootDir, "resourceContext");
        if (!resourceContextDir.exists()) {
            makeDir(resourceContextDir);
        } else {
            //force clean directory
            try {
                // If cleaning fails, only the stack trace is printed, and the old files stay in
                // place.
                FileUtils.cleanDirectory(resourceContextDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        jumpContext.setResourceContextDir(resourceContextDir);
        getProject().setProperty("jumpdesktop.resourceContext", resourceContextDir.getAbsolutePath());
        
        File sourceCodeContextDir = new File(jumpRootDir, "sourceContext");
        if (!sourceCodeContextDir.exists()) {
            makeDir(sourceCodeContextDir);
        } else {
            try {
                FileUtils.cleanDirectory(sourceCodeContextDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        jumpContext.setSourceCodeContextDir(sourceCodeContextDir);
        getProject().setProperty("jumpdesktop.sourceContext", sourceCodeContextDir.getAbsolutePath());
        
        File byteCodeContextDir = new File(jumpRootDir, "bytecodeContext");
        if (!byteCodeContextDir.exists()) {
            makeDir(byteCodeContextDir);
        } else {
            try {
                FileUtils.cleanDirectory(byteCodeContextDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        jumpContext.setByteCodeContextDir(byteCodeContextDir);
        getProject().setProperty("jumpdesktop.bytecodeContext", byteCodeContextDir.getAbsolutePath());
        
        File packagingContextDir = new File(jumpRootDir, "packagingContext");
        if (!packagingContextDir.exists()) {
            makeDir(packagingContextDir);
        } else {
            try {
                FileUtils.cleanDirectory(packagingContextDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        jumpContext.setPackagingContextDir(packagingContextDir);
        getProject().setProperty("jumpdesktop.packagingContext", packagingContextDir.getAbsolutePath());
        
        // The dist directory is created when missing but never cleaned, so earlier outputs remain.
        File distDir = new File(jumpRootDir, getProject().getProperty("jumpdesktop.targetDistDirectory"));
        if (!distDir.exists()) {
            makeDir(distDir);
        }
        jumpContext.setDistDir(distDir);
        getProject().setProperty("jumpdesktop.distDir", distDir.getAbsolutePath());
        
        // The resources directory is neither created nor cleaned, only recorded on the context and
        // as an Ant property.
        File resourcesDir = new File(jumpRootDir, getProject().getProperty("jumpdesktop.resourcesDirectory"));
        jumpContext.setResourcesDir(resourcesDir);
        getProject().setProperty("jumpdesktop.resourcesDir", resourcesDir.getAbsolutePath());
    }
    
    private void setUpDefaultContext() {
        // Section: Apply the default applied context
        // Set up the jad file
        File targetJadPointerFile = new File(getProject().getProperty("jumpdesktop.packagingContext") + File.separator
                + getProject().getProperty("jumpdesktop.jadFile"));
        // The target JAD starts as a copy of the original in the packaging directory, so later
        // edits leave the reference JAD unchanged.
        copyFile(jumpContext.getOriginalJadFile().getJadFilePointer(), targetJadPointerFile);
        IJadFile targetJadFile = JadFile.openJadFile(targetJadPointerFile);
        jumpContext.setTargetJadFile(targetJadFile);
        
        // Without the target device properties (their failed load is only a warning) the JAD keeps
        // its own entries.
        String targetConfig = null;
        String targetProfile = null;
        if (jumpContext.getTargetProperties() != null) {
            targetConfig = jumpContext.getTargetProperties().getProperty("Configuration").getStringValue();
            targetProfile = jumpContext.getTargetProperties().getProperty("MIDPVersion").getStringValue();
            // Adds the prefix only when it is missing, so "1.1" becomes "CLDC-1.1" while
            // "MIDP-2.0" stays as is.
            targetConfig = addPreText("CLDC-", targetConfig);
            targetProfile = addPreText("MIDP-", targetProfile);
        }
        // Reopened from disk. This second object receives the edits and replaces the first one on
        // the context at the end.
        IJadFile targetJad = JadFile.openJadFile(targetJadPointerFile);
        
        // Modify MicroEdition-Configuration entry where present
        String targetMicroEditionConfig = targetJad.getValue("MicroEdition-Configuration");
        // Only overwrites an entry the JAD already has. An absent entry is not added.
        if (targetMicroEditionConfig != null && targetConfig != null) {
            targetJad.addEntry("MicroEdition-Configuration", targetConfig);
        }
        
        // Modify MicroEdition-Profile entry where present
        String targetMicroEditionProfile = targetJad.getValue("MicroEdition-Profile");
        if (targetMicroEditionProfile != null && targetProfile != null) {
            targetJad.addEntry("MicroEdition-Profile", targetProfile);
        }
        
        String jarFileName = getProject().getProperty("jumpdesktop.jarFile");
        // Always set, so the JAD points at the JAR named by jumpdesktop.jarFile.
        targetJad.addEntry("MIDlet-Jar-URL", jarFileName);
        targetJad.write(targetJadPointerFile.getAbsolutePath());
        
        // Boolean.valueOf returns true only for "true" in any letter case. An unset property or
        // any other text gives false.
        boolean stopOnFirstError = Boolean.valueOf(getProject().getProperty("jumpdesktop.stopOnFirstError"));
        jumpContext.setStopOnFirstError(stopOnFirstError);
        
        // Update the JAD File Object
        jumpContext.setTargetJadFile(targetJad);
    }

    private String addPreText(String preText, String targetChoice) {
        String returnValue = targetChoice;
        // indexOf matches the prefix anywhere in the value, not only at its start.
        if (targetChoice.indexOf(preText) == -1) {
            returnValue = preText + targetChoice;
        }
        return returnValue;
    }

    private void authenticateJump() {
    }
    
    private void makeDir(File dir) {
        try {
            // forceMkdir also creates missing parents. A failure becomes a BuildException, which
            // halts the build.
            FileUtils.forceMkdir(dir);
        } catch (IOException e) {
            throw new BuildException("Failed to create dir: " + dir.getAbsolutePath());
        }
    }
    
    private void addTransformProperties() {
        //get the Reference property file
        File refPropertyFile = new File(jumpContext.getJumpRootDir(),
                jumpContext.getJumpProperty("jumpdesktop.refDevicePropFile"));
        // A failed load leaves null on the context. The reference device failure is logged as an
        // error, while the target failures below are only warnings.
        TransformationProperties refTransformProperties = null;
        try {
            refTransformProperties = new TransformationProperties(refPropertyFile);
        } catch (JumpBaseException e) {
            error("Error while setting reference device transformation property, " +
                    "Device Properties will not be available");
        }
        jumpContext.setReferenceTransformProperties(refTransformProperties);
        
        //get the Target property file
        File targetPropertyFile = new File(jumpContext.getJumpRootDir(),
                jumpContext.getJumpProperty("jumpdesktop.tarDevicePropFile"));
        TransformationProperties targetTransformProperties = null;
        try {
            targetTransformProperties = new TransformationProperties(targetPropertyFile);
        } catch (JumpBaseException e) {
            warn("Error while setting target device transformation property, " +
                    "Device Properties will not be available");
        }
        jumpContext.setTargetTransformProperties(targetTransformProperties);
        
        //get the Related Target property files
        File deviceInfoDir = targetPropertyFile.getParentFile();
        // Looks in the target property file's own directory. listFiles returns null when that
        // directory cannot be listed.
        File[] relatedDeicePropFiles = deviceInfoDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Accepts names such as "alt_device.property" and rejects the plain
                // "device.property".
                if (name.endsWith("device.property") && !name.equals("device.property"))
                    return true;
                return false;
            }
        });
        
        List<ITransformationProperties> relatedTargetTransformProperties = new ArrayList<ITransformationProperties>();
        // Files that fail to load are skipped with a warning, so the list may be shorter than the
        // files found, or empty.
        for (File file : relatedDeicePropFiles) {
            TransformationProperties relatedRarProperties = null;
            try {
                relatedRarProperties = new TransformationProperties(file);
                relatedTargetTransformProperties.add(relatedRarProperties);
            } catch (JumpBaseException e) {
                warn("Error while setting target device transformation property, " +
                        "Device Properties will not be available");
            }
        }
        
        jumpContext.setRelatedTargetTransformProperties(relatedTargetTransformProperties);
    }
    
}
