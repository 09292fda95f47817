package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.jumplets.JumpRepositoryJumpletsOperations;
import com.bralatro.jumpdesktop.platform.core.JumpletCacheManagerFileSystem;
import com.bralatro.jumpdesktop.platform.core.util.EclipseClassPathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;
import com.bralatro.jumpdesktop.platform.internal.base.authentication.JumpAuthenticationHandler;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumpletDependency;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletArgs;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.JumpletDependency;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.PartialWeavingRequest;
import com.bralatro.jumpdesktop.platform.internal.base.util.JumpContextUtil;
import com.bralatro.jumpdesktop.platform.sdk.JumpContext;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractJumplet;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.IJumpletArgs;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.JumpletExecutionMode;

import gnu.cajo.invoke.Remote;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FilenameUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.types.FileSet;

/**
 * Base Ant task for JumpPlatform Jumplet. All Jumplets should actually
 * subclass {@link com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractJumplet}, so they can be
 * executed independent of the Ant environment. This class is a thin wrapper
 * around a delegate Jumplet, the actual class of which is indicated in the
 * build, that simply moves data from the Ant context into the Jumplet instance.
 */
@SuppressWarnings({"unchecked"})
public class JumpletExecuteTask extends TiraAbstractAntTask {
    // mainServiceURI is the service name used by connect for the proxy lookup.
    public static String mainServiceURI = "RepositoryService";
    public static String browserServiceURI = "RepositoryBrowserService";
    public static String adminServiceURI = "RepositoryAdminService";
    public static String notificationServiceURI = "RepositoryNotificationService";

    private String _serverUrl;

    private String _userName;

    private String _password;

    private String _organization;

    private IJumpRepositoryJumpletsOperations _jumpletsOperations;

    private static final NumberFormat formatter = NumberFormat.getInstance();

    /** The jumplet name */
    private String _jumpletName = null;

    /** The jumplet synopsis */
    private String _synopsis = null;

    private String _jumpletId = null;

    private String _jumpletRevision = null;

    /** The class name of the actual IJumplet implementation */
    private String _jumpletClass = null;

    /** The aspect engine class name of the actual jumplet */
    private String _aspectEngineClass = null;

    /** The jumplet type (binary or source) */
    private String _jumpletType = null;

    /**
     * Flag that, if false, causes this jumplet to not be executed. This attribute
     * is included for completeness - there is probably a better way to do this
     * via conditional targets.
     */
    private boolean _doIt = false;

    /** Jumplet arguments */
    private HashMap<String, IJumpletArgs> _args = new HashMap<String,IJumpletArgs>();

    /** Jumplet dependencies */
    private HashMap<String, IJumpletDependency> _deps = new HashMap<String,IJumpletDependency>();

    /**
     * The location of the root cache dir for the Jumplets and executed Jumplet
     * results
     */
    private File _jumpletCacheRootDir = null;

    /**
     * The AbstractAntJumpletManager that manages resolution, downloading, and
     * installation of Jumplets
     */
    private AntJumpletManager _antJumpletManager = null;

    /** The running instance of this class */
    private AbstractJumplet _jumpletInstance = null;

    /**
     * This indicates in an execution time context this Jumplet will be a
     * stateless jumplet, and thus that if a previous execution has ran, to use
     * the execution results instead of executing again.
     */
    private File _jumpletIncrementalExecCachedOutputDir;

    /**
     * Indicates how the jumplet execution will occur (full jumplet execution vs
     * cached jumplet execution) and whether the jumplet should be skipped.
     */
    private JumpletExecutionMode _jumpletExecutionMode = JumpletExecutionMode.EXECUTE_FULLY;

    /** the instance of the jumplet cache */
    private IJumpletCacheManager _jumpletCacheManager = null;

    /** indicates if the jumplet is stateful (ie. always changes jump context data) */
    private boolean _jumpletStateful = false;

    // *************************** Start Getters &
    // Setters
    // *******************************************

    public String getJumpletName() {
        return _jumpletName;
    }

    public void setJumpletName(String jumpletName) {
        _jumpletName = jumpletName;
    }

    public String getJumpletId() {
        return _jumpletId;
    }

    public void setJumpletId(String jumpletId) {
        _jumpletId = jumpletId;
    }

    public String getJumpletRevision() {
        return _jumpletRevision;
    }

    public void setJumpletRevision(String jumpletRevision) {
        _jumpletRevision = jumpletRevision;
    }

    public String getJumpletClass() {
        return _jumpletClass;
    }

    public void setJumpletClass(String jumpletClass) {
        _jumpletClass = jumpletClass;
    }

    public String getAspectEngineClass() {
        return _aspectEngineClass;
    }

    public void setAspectEngineClass(String aspectEngineClass) {
        _aspectEngineClass = aspectEngineClass;
    }

    public String getJumpletType() {
        return _jumpletType;
    }

    public void setJumpletType(String jumpletType) {
        _jumpletType = jumpletType;
    }

    public String getSynopsis() {
        return _synopsis;
    }

    public void setSynopsis(String synopsis) {
        _synopsis = synopsis;
    }

    public boolean isDoIt() {
        return _doIt;
    }

    public void setDoIt(boolean doIt) {
        _doIt = doIt;
    }
    // Arguments are keyed by name; a later argument with the same name replaces the earlier one.
    public final void addConfiguredArg(JumpletArgs arg) {
        ((HashMap) _args).put(arg.getName(), arg);
    }

    // Dependencies are keyed by jumplet id; a later entry with the same id replaces the earlier
    // one.
    public final void addConfiguredDep(JumpletDependency dep) {
        ((HashMap) _deps).put(dep.getJumpletId(), dep);
    }

    // Order matters. validateArgs sets the cache root and credentials, which the cache manager and
    // connect need. connect supplies the operations passed to AntJumpletManager. The jumplet must
    // be instantiated before its context can be reached.
    public void execute() throws BuildException {

        // This is logged before validation, so a missing name or revision prints as "null".
        info(_jumpletName + " (rev " + _jumpletRevision + ")");

        // Do some initial validation and set up
        validateArgs();

        try {
            _jumpletCacheManager = new JumpletCacheManagerFileSystem(_jumpletCacheRootDir);
        } catch (JumpBaseException e) {
            throw new BuildException("Unable to create the jumplet cache manager", e);
        }

        connect();

        _antJumpletManager = new AntJumpletManager(_jumpletId, _jumpletRevision, _jumpletName, _deps, this,
                _jumpletCacheManager, _jumpletsOperations);

        // Make sure that we have the Jumplets
        checkIfJumpletExists();
        buildJumplet();

        instantiateJumplet();

        // Set up the jumplet parameters
        setUpJumpletParameters();

        // getJumpContext goes through the jumplet instance, so this must follow
        // instantiateJumplet.
        String jumpRootDir = FilenameUtils.normalize(getProject().getProperty("jumpdesktop.jumpRootDir"));
        if (jumpRootDir == null) {
            throw new BuildException("no valid jump root directory");
        }
        getJumpContext().setJumpRootDir(new File(jumpRootDir));

        // Execute the jumplet for real
        executeJumplet();
    }

    /**
     * Validates that required arguments are set and in expected format.
     */
    private void validateArgs() {
        debug("Validating jumplet arguments");

        // The cache root comes from a project property, not a task attribute. All project
        // properties are checked before the task's own attributes.
        String jumpletCacheRootString = getProject().getProperty("JUMPLET_CACHE_HOME");
        if (isNullOrEmpty(jumpletCacheRootString)) {
            throw new BuildException("JUMPLET_CACHE_HOME property is not specified.");
        } else {
            _jumpletCacheRootDir = new File(jumpletCacheRootString);
        }
        String serverUrl = getProject().getProperty("jumpdesktop.jumpServerURL");
        if (isNullOrEmpty(serverUrl)) {
            throw new BuildException("jumpdesktop.jumpServerURL property is not specified.");
        } else {
            _serverUrl = serverUrl;
        }
        String userName = getProject().getProperty("jumpdesktop.platform.userName");
        if (isNullOrEmpty(userName)) {
            throw new BuildException("jumpdesktop.platform.userName property is not specified.");
        } else {
            _userName = userName;
        }
        String password = getProject().getProperty("jump.license.key");
        if (isNullOrEmpty(password)) {
            throw new BuildException("jump.license.key property is not specified.");
        } else {
            // The license key is stored encrypted in the property and is decrypted here to serve
            // as the service password.
            _password = JumpCommonCoreEncryptionManager.defaultDecryptString(password);
        }
        String organization = getProject().getProperty("jumpdesktop.platform.organization");
        if (isNullOrEmpty(organization)) {
            throw new BuildException("jumpdesktop.platform.organization property is not specified.");
        } else {
            _organization = organization;
        }
        if (isNullOrEmpty(_jumpletClass)) {
            throw new BuildException("No jumpletClass specified");
        }
        if (isNullOrEmpty(_jumpletId)) {
            throw new BuildException("No jumpletId specified");
        }
        if (isNullOrEmpty(_jumpletName)) {
            throw new BuildException("No jumpletName specified");
        }
        if (isNullOrEmpty(_jumpletRevision)) {
            throw new BuildException("No jumpletRevision specified");
        }
        if (isNullOrEmpty(_jumpletType)) {
            throw new BuildException("No jumpletType specified");
        }
        // _jumpletType is known to be non-empty here, so equals cannot fail. Only source jumplets
        // need an aspect engine class.
        if (_jumpletType.equals("source")) {
            if (isNullOrEmpty(_aspectEngineClass)) {
                throw new BuildException("No aspectEngineClass specified");
            }
        }
    }

    /**
     * Does nothing.
     */
    public void init() throws BuildException {
        // Currently do nothing
    }

    /**
     * Checks the existence of the Jumplet.
     */
    private void checkIfJumpletExists() {
        _antJumpletManager.checkIfJumpletExists();
    }

    /**
     * Builds the Jumplet, if necessary.
     */
    private void buildJumplet() {
        _antJumpletManager.buildJumplet();
    }

    /**
     * Instantiates the Jumplet from the jarred class
     */
    private void instantiateJumplet() {
        // Instantiate the Jumplet
        try {
            ClassLoader jumpletRuntimeClassLoader = _antJumpletManager.getJumpletRuntimeClassLoader();

            // The class is loaded and initialized through the jumplet's runtime class loader, so
            // its static initializers run there. A class that is not an AbstractJumplet causes an
            // unchecked ClassCastException, which is not caught here.
            Class<?> jumpletClazz = Class.forName(_jumpletClass, true, jumpletRuntimeClassLoader);

            _jumpletInstance = (AbstractJumplet) jumpletClazz.newInstance();
        } catch (MalformedURLException e) {
            throw new BuildException("Unable to load the jumplet class " + _jumpletClass, e);
        } catch (ClassNotFoundException e) {
            error("Unable to find the jumplet class " + _jumpletClass);
            throw new BuildException("Unable to find the jumplet class " + _jumpletClass, e);
        } catch (InstantiationException e) {
            throw new BuildException("Unable to instantiate the jumplet class " + _jumpletClass, e);
        } catch (IllegalAccessException e) {
            throw new BuildException("Unable to instantiate the jumplet class " + _jumpletClass, e);
        }
    }

    /**
     * Sets up the jumplet context and executes the jumplet.
     */
    private void executeJumplet() {

        boolean authenticated = false;

        // Authorization is checked before the doIt flag, so a jumplet that will not run must still
        // be licensed.
        authenticated = JumpAuthenticationHandler.getInstance().canPerformTransform(_jumpletInstance);

        if (!authenticated) {
            throw new BuildException("This transform is not authenticated, please obtain license before using it");
        }

        long startTime = System.currentTimeMillis();
        long executionTime = 0;
        Throwable throwable = null;
        _jumpletInstance.debug("------------------------------------------------------------");
        if (isDoIt()) {
            // determine execution mode for this Jumplet
            determineJumpletExecutionMode();

            try {
                // The copy-lib jars are added to the classpath in all three modes.
                if (_jumpletExecutionMode == JumpletExecutionMode.SKIP_EXECUTION) {
                    warn("Skipping Jumplet Execution.");
                    _antJumpletManager.addLibsFromCopyLibToJ2MEAntClasspath();
                    sendProjectRefreshToWeaver();
                    freezeStatelessJumplet();
                } else if (_jumpletExecutionMode == JumpletExecutionMode.EXECUTE_FROM_CACHE) {
                    warn("Executing Jumplet From Cache.");
                    _antJumpletManager.addLibsFromCopyLibToJ2MEAntClasspath();
                    doIncrementalJumpletExecution();
                } else {
                    // Initialize
                    _jumpletInstance.debug("Initializing Jumplet");
                    // Full execution order: init, then the internal argument checks before the
                    // jumplet's own checks, then the jumplet copy. Copy-lib jars go on the
                    // classpath before jumpletExecute, and source jumplets get their extra source
                    // step last.
                    _jumpletInstance.jumpletInit();

                    // Apply to context
                    _jumpletInstance.debug("Validating Jumplet arguments");
                    _jumpletInstance.internalValidateArgs();
                    _jumpletInstance.validateArgs();

                    _jumpletInstance.doJumpletCopy();

                    // Set up any necessary copy-library jars
                    _antJumpletManager.addLibsFromCopyLibToJ2MEAntClasspath();

                    _jumpletInstance.debug("Executing Jumplet");
                    // Execute
                    _jumpletInstance.jumpletExecute();

                    if (_jumpletInstance.isSourceJumplet()) {
                        _jumpletInstance.executeSourceJumplet();
                    }
                }
            } catch (Throwable e) {
                // Every Throwable, including Errors, is caught and kept here. Whether to rethrow
                // is decided in the finally block after cleanup and reporting.
                throwable = e;
                _jumpletInstance.error(
                        "Jumplet: [" + _jumpletInstance.getJumpletName() + "] FAILED: " + e.getLocalizedMessage(), e);
            } finally {
                _jumpletInstance.debug("Cleaning Jumplet");
                try {
                    // Cleanup runs in every mode and after failures. A cleanup exception is only
                    // printed and never replaces the failure already stored.
                    _jumpletInstance.jumpletCleanup();
                } catch (JumpProcessException e) {
                    e.printStackTrace();
                }
                executionTime = System.currentTimeMillis() - startTime;
                if (_jumpletExecutionMode == JumpletExecutionMode.EXECUTE_FULLY) {
                }
                // The time is shown in seconds with at most two fraction digits; for example, 1234
                // ms prints as 1.23.
                _jumpletInstance.info(
                        "Jumplet: [" + _jumpletInstance.getJumpletName() + "], Execution "
                                + (throwable == null ? "SUCCEEDED" : "FAILED: " + throwable.getMessage()) + ", Time: "
                                + formatter.format(executionTime / 1000.0) + " seconds");

                File weavedSrcDir = new File(getProject().getBaseDir(),
                        getProject().getProperty("jumpdesktop.weavedSrcDirectory"));
                // The project classpath is written out after every executed jumplet, whether it
                // succeeded or failed.
                updateClassPathEntries(weavedSrcDir);

                // A failed jumplet aborts the build only when the context asks to stop on the
                // first error. Otherwise the failure is only logged and reported to the status
                // monitor below, and the build goes on.
                if (throwable != null && getJumpContext().isStopOnFirstError()) {
                    if (_jumpletInstance.isSourceJumplet()) {
                        Copy copy = (Copy) getProject().createTask("copy");
                        // All Java sources copied from jumplet project root
                        FileSet copyFileSet = new FileSet();
                        copyFileSet.setDir(new File(_jumpletInstance.getProject().getProperty("jumpdesktop.sourceContext")));
                        copyFileSet.createInclude().setName("**/*.java");
                        copyFileSet.createExclude().setName("**/*.project");
                        copyFileSet.createExclude().setName("**/*.classpath");
                        copyFileSet.createExclude().setName("**/*.eclipseme");
                        copy.addFileset(copyFileSet);
                        copy.setOverwrite(true);
                        copy.setTodir(weavedSrcDir);
                        copy.execute();
                    }
                    // Wrapping the stored throwable keeps the original failure as the cause of the
                    // build error. The source copy above runs first, so the weaved directory holds
                    // the current sources even though the build aborts.
                    throw new BuildException(throwable);
                }
            }
        } else {
            // When the jumplet is not executed, the status report below carries an execution time
            // of 0 and no throwable.
            _jumpletInstance
                    .info("Jumplet: [" + getJumpletName() + "]" + " Not Executed");
        }

        // Report the outcome of this Jumplet to the status monitor
        getJumpContext().getJumpStatusMonitor().reportJumpletStatus(getJumpletId(), getJumpletName(), executionTime,
                throwable);
        _jumpletInstance
                .debug("------------------------------------------------------------");
    }

    /**
     * Freezes a stateless jumplet's jump context, if necessary, by creating
     * its cache output directory.
     */
    private void freezeStatelessJumplet() {

        // Only the directory is created; no context data is written into it.
        if (_jumpletIncrementalExecCachedOutputDir != null && !_jumpletIncrementalExecCachedOutputDir.exists()) {
            _jumpletIncrementalExecCachedOutputDir.mkdirs();
        }
    }

    /**
     * Cleans up the Incremental Jump Cache Directory.
     */
    private void cleanUpIncrementalJumpCache() {
        if (_jumpletIncrementalExecCachedOutputDir != null) {
            deleteDirectoryContents(_jumpletIncrementalExecCachedOutputDir, null);
        }
    }

    /**
     * Restores the Jumplet Context information by deserializing the JumpContext
     * stored in the incremental execution cache.
     *
     * @throws java.lang.Exception
     */
    protected final void doIncrementalJumpletExecution() throws Exception {

        // The file name must match the one written by copyJumpletResultsToCache.
        File serializedJumpContextFile = new File(_jumpletIncrementalExecCachedOutputDir, "jump.context");
        JumpContext cachedJumpContext = null;
        try {
            cachedJumpContext = (JumpContext) JumpContextUtil.deserializeJumpContextFromFile(serializedJumpContextFile);
        } catch (Exception e) {
            throw new BuildException("Could Not Execute Incremental Jump: could not restore JumpContext", e);
        }

        // The restored context replaces any existing project reference of the same name.
        getProject().addReference("jump.context", cachedJumpContext);

        // No need to doFull Jumplet at this point...

        // Copy over the contexts from cache

        copyCachedContextsToJumpRoot();

        // The weaver is notified only after the cached source has been copied back, so it sees the
        // restored files.
        sendProjectRefreshToWeaver();
    }

    /**
     * Sends a partial weaving request for the source context to the running
     * weaver, if one has been started.
     *
     * @throws Exception
     */
    @SuppressWarnings("deprecation")
    private void sendProjectRefreshToWeaver() throws Exception {

        // check if we have a weaver to notify...
        if (getProject().getProperty("weaverStarted") != null) {
            // the weaver is assumed to listen on localhost at jumpWeaverPort

            int port = Integer.parseInt(getProject().getProperty("jumpdesktop.jumpWeaverPort"));
            // For a port of 1198 the lookup name is "//localhost:1198/jumpWeaver". A missing or
            // non-numeric port property makes parseInt throw.
            Object object = Remote.getItem("//localhost:" + port + "/jumpWeaver");
            String sourceDir = getJumpContext().getSourceCodeContextDir().getAbsolutePath();

            Remote.invoke(object, "process",
                    new PartialWeavingRequest(sourceDir, _jumpletInstance.getJumpletJ2MELibs(), true));
        }
    }

    /**
     * Copies over previously cached context dirs over the existing ones.
     */
    private void copyCachedContextsToJumpRoot() {
        // Each context directory is cleared and refilled from the cache subdirectory that has the
        // same last name component. For example, a resource context ending in "res" is restored
        // from "<cache>/res".
        File resourceContextDir = getJumpContext().getResourceContextDir();
        File sourceContextDir = getJumpContext().getSourceCodeContextDir();
        File byteCodeContextDir = getJumpContext().getByteCodeContextDir();

        File cachedContextDir = null;

        // ############## Resource Context #########################

        // delete resource context data
        deleteDirectoryContents(resourceContextDir, null);

        // copy over new resources
        cachedContextDir = new File(_jumpletIncrementalExecCachedOutputDir, resourceContextDir.getName());

        copyDirectoryContents(cachedContextDir, resourceContextDir, null);

        // ############## ByteCode Context #########################

        // delete byte code context data
        deleteDirectoryContents(byteCodeContextDir, null);

        // copy over new byte code
        cachedContextDir = new File(_jumpletIncrementalExecCachedOutputDir, byteCodeContextDir.getName());

        copyDirectoryContents(cachedContextDir, byteCodeContextDir, null);

        // ############## Source Context #########################

        // delete source context data
        deleteDirectoryContents(sourceContextDir, createSourceContextFileSetForCopy());

        // copy over new source
        cachedContextDir = new File(_jumpletIncrementalExecCachedOutputDir, sourceContextDir.getName());

        // The source context uses the single cached fileset for both the clear and the copy. Each
        // call resets its directory, so these steps must stay sequential. Files matched by its
        // excludes survive the clear.
        copyDirectoryContents(cachedContextDir, sourceContextDir, createSourceContextFileSetForCopy());
    }

    /**
     * Helper method for copying contents of arbitrary directories
     *
     * @param fromDir
     * @param toDir
     * @param copyFileSet
     */
    private void copyDirectoryContents(File fromDir, File toDir, FileSet copyFileSet) {
        Copy copy = (Copy) getProject().createTask("copy");
        if (copyFileSet == null) {
            copyFileSet = new FileSet();
            copyFileSet.createInclude().setName("**/*");
        }

        // A supplied fileset has its directory overwritten here. Without one, every file is
        // copied. Empty directories are kept and existing files are overwritten.
        copyFileSet.setDir(fromDir);
        copy.addFileset(copyFileSet);
        copy.setOverwrite(true);
        copy.setIncludeEmptyDirs(true);
        copy.setTodir(toDir);
        copy.execute();
    }

    /**
     * Helper method for deleting directory contents.
     */
    private void deleteDirectoryContents(File directory, FileSet fileSet) {
        // A missing directory is a no-op. With no fileset given, everything under the directory is
        // matched, and emptied subdirectories are removed too.
        if (directory.exists()) {
            Delete deleteTask = new Delete();
            deleteTask.setProject(getProject());
            deleteTask.setIncludeEmptyDirs(true);
            if (fileSet == null) {
                fileSet = new FileSet();
                fileSet.setIncludes("**/*");
            }
            fileSet.setDir(directory);
            deleteTask.addFileset(fileSet);
            deleteTask.execute();
        }
    }

    /**
     * Gets the jump context
     *
     * @return
     */
    private final JumpContext getJumpContext() {
        // This needs an instantiated jumplet; every caller runs after instantiateJumplet.
        return (JumpContext) _jumpletInstance.getJumpContext();
    }

    /**
     * Determines the jumplet execution mode (either skipping jumplet execution
     * or executing it from cache).
     */
    protected void determineJumpletExecutionMode() {

        // As written, this always picks full execution and marks the jumplet stateless. The skip
        // and cache branches in executeJumplet are reached only when a subclass overrides this
        // protected method.
        getProject().getReference("jumplet.exec.control");

        // initial Jumplet Execution
        _jumpletExecutionMode = JumpletExecutionMode.EXECUTE_FULLY;
        _jumpletStateful = false;
    }

    /**
     * Copies Jumplet Execution Results into the Cache.
     */
    private boolean copyJumpletResultsToCache() {
        if (_jumpletIncrementalExecCachedOutputDir != null) {
            info("jumpletIncrementalExecCachedOutputDir = " + _jumpletIncrementalExecCachedOutputDir.getAbsolutePath());
        }
        // The cache directory is created on demand. A null directory, a failed mkdirs or a
        // directory that cannot be read and written makes this return false before anything is
        // copied.
        if (_jumpletIncrementalExecCachedOutputDir == null || !_jumpletIncrementalExecCachedOutputDir.exists()) {
            if (_jumpletIncrementalExecCachedOutputDir != null) {
                _jumpletIncrementalExecCachedOutputDir.mkdirs();
                // flush out the file system - re set the cached dir after
                // we have created it - we may be using a Canonical reference
                // that already exists...
                _jumpletIncrementalExecCachedOutputDir = new File(_jumpletIncrementalExecCachedOutputDir.getAbsolutePath());
            }
        }
        if (_jumpletIncrementalExecCachedOutputDir == null || !_jumpletIncrementalExecCachedOutputDir.exists()
                || !canReadWriteDir(_jumpletIncrementalExecCachedOutputDir)) {
            // Return false
            warn("Was unable to cache Jumplet Execution Results.");
            return false;
        }

        info("executing doCopyCachedJumpletOutput");

        boolean result = true;
        // copy the given resource dir to the context dirs
        copyJumpContextDirs(_jumpletIncrementalExecCachedOutputDir);

        // serialize the jump context data to a file...
        File serializedJumpContextFile = new File(_jumpletIncrementalExecCachedOutputDir, "jump.context");

        // A serialization failure is logged only at debug level and returns false. The context
        // directories have already been copied by then.
        try {
            JumpContextUtil.serializeJumpContextToFile(getJumpContext(), serializedJumpContextFile);
        } catch (IOException e) {
            debug("Could Not Serialize JumpContext.", e);
            result = false;
        }
        return result;
    }

    /**
     * Helper methods to check if a dir is readable and writable.
     *
     * @param supposelyDir
     * @return
     */
    private boolean canReadWriteDir(File supposelyDir) {
        // Any path that is not a directory counts as unusable.
        if (!supposelyDir.isDirectory() || !supposelyDir.canRead() || !supposelyDir.canWrite()) {
            return false;
        }
        return true;
    }

    /**
     * Copies current jump context's content to jumplet cache folder for storage
     *
     * @param toDirectory
     *            the target directory to copy jump context information to
     */
    private void copyJumpContextDirs(File toDirectory) {

        File resourceContextDir = getJumpContext().getResourceContextDir();
        File sourceContextDir = getJumpContext().getSourceCodeContextDir();
        File byteCodeContextDir = getJumpContext().getByteCodeContextDir();

        // Copy resources
        FileSet fileSet = new FileSet();
        // Resources and byte code are copied in full. Only the source copy applies the Eclipse
        // project excludes.
        fileSet.setDir(resourceContextDir);
        cleanCopyDirectory(new File(toDirectory, resourceContextDir.getName()), fileSet);

        // Copy source
        fileSet = createSourceContextFileSetForCopy();
        fileSet.setDir(sourceContextDir);
        cleanCopyDirectory(new File(toDirectory, sourceContextDir.getName()), fileSet);

        // Copy byte code
        fileSet = new FileSet();
        fileSet.setDir(byteCodeContextDir);
        cleanCopyDirectory(new File(toDirectory, byteCodeContextDir.getName()), fileSet);
    }

    /**
     * Creates the usual files for copying based on a Source Context
     *
     * @return
     */
    private FileSet createSourceContextFileSetForCopy() {
        // The same FileSet instance is returned on every call, and callers change its directory
        // with setDir. It must not be used by two tasks at once.
        if (_sourceContextFileSet != null) {
            return _sourceContextFileSet;
        } else {
            FileSet fileSet = new FileSet();

            fileSet.setExcludes("**/.class, **/.classpath, **/.project, **/.eclipseme");

            _sourceContextFileSet = fileSet;
            return fileSet;
        }
    }

    private FileSet _sourceContextFileSet = null;

    static {
        // Limits the execution-time display to two fraction digits. This formatter is static and
        // shared by all instances.
        formatter.setMaximumFractionDigits(2);
    }

    /**
     * Deletes a directory and its contents if it exists. Does nothing otherwise.
     *
     * @param dir
     *            the directory to delete
     */
    private void deleteWholeDirectoryIfExists(File dir) {
        if (dir != null && dir.exists()) {
            Delete deleteTask = new Delete();
            deleteTask.setProject(getProject());
            deleteTask.setDir(dir);
            deleteTask.execute();
        }
    }

    /**
     * Cleans out the contents of the target directory (deleting the entire
     * directory if necessary) and then copies directory fileset to it.
     *
     * @param destDir
     *            The destination directory.
     * @param fileSet
     *            The fileset.
     */
    private void cleanCopyDirectory(File destDir, FileSet fileSet) {
        // The whole destination directory is removed first, so files absent from the source do not
        // linger.
        deleteWholeDirectoryIfExists(destDir);
        copyDirectory(destDir, fileSet, true);
    }

    /**
     * Determines if this jumplet is cachable.
     *
     * @return
     */
    private final boolean isJumpletCachable() {

        // The name is non-null after validateArgs. This one jumplet is never cached, whatever its
        // state.
        if (getJumpletName().equals("Import Target Device Libraries")) {
            return false;
        }

        return _jumpletStateful;
    }

    /**
     * Sets up the jumplet parameters by passing in the argument values
     */
    private void setUpJumpletParameters() {

        _jumpletInstance.setProject(getProject());
        _jumpletInstance.setAspectEngineClass(_aspectEngineClass);
        _jumpletInstance.setDescription(_synopsis);
        _jumpletInstance.setDoIt(_doIt);
        _jumpletInstance.setJumpletClassName(_jumpletClass);
        _jumpletInstance.setJumpletDirectory(_antJumpletManager.getJumpletRootDirectory());
        _jumpletInstance.setJumpletId(_jumpletId);
        File jumpletJarFile = null;
        try {
            // If the cache lookup fails, the error is only printed and the jar path is passed on
            // as null.
            jumpletJarFile = _jumpletCacheManager.getJumpletClassPathEntry(_jumpletId, _jumpletRevision);
        } catch (JumpBaseException e) {
            e.printStackTrace();
        }
        _jumpletInstance.setJumpletJarPath(jumpletJarFile);

        _jumpletInstance.setJumpletName(_jumpletName);
        _jumpletInstance.setArgs(_args);
        _jumpletInstance.setDeps(_deps);
        _jumpletInstance.setTaskName(_jumpletName);

        // The runtime and J2ME jar dependencies are handed to the jumplet as path-separated
        // strings.
        String jumpletDependentLibs = AntJumpletManager.getFilesAsPathSepartedString(_antJumpletManager.getJumpletRuntimeJarDependencies());
        _jumpletInstance.setJumpletDependentLibs(jumpletDependentLibs);

        String jumpletJ2MELibs = AntJumpletManager.getFilesAsPathSepartedString(_antJumpletManager.getJumpletJ2MEJarDependencies());
        _jumpletInstance.setJumpletJ2MELibs(jumpletJ2MELibs);
    }

    /**
     * Connects to the remote server
     */
    private void connect() {
        // Reuse the service stored in the project, or connect to the remote one
        Object reference = getProject().getReference("jump.service");
        // The operations object is shared through the project reference. Only the first task in a
        // build connects, and the credentials of later tasks are ignored. A failed connect stores
        // nothing, so the next task tries again.
        if (reference == null) {
            ClassLoader currentContextClassLoader = Thread.currentThread().getContextClassLoader();
            // The context class loader is switched to this class's loader while the service proxy
            // is built. The finally block restores the caller's loader even when the connection
            // fails.
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            try {
                ServicePreference servicePreference = new ServicePreference(_serverUrl.trim(),
                        _userName, _organization, _password, false, null, 0);
                JumpRepositoryService mainService = (JumpRepositoryService) JumpCommonCoreSpringUtils.getServiceProxy(servicePreference,
                        mainServiceURI, JumpRepositoryService.class);
                _jumpletsOperations = new JumpRepositoryJumpletsOperations(mainService);
                warn("Connected to service at: " + _serverUrl.trim());

                // Store the bundle service for other tasks
                getProject().addReference("jump.service", _jumpletsOperations);
            } catch (Exception e) {
                error("Error connecting to service at: " + _serverUrl.trim(), e);
            } finally {
                Thread.currentThread().setContextClassLoader(currentContextClassLoader);
            }
        } else {
            _jumpletsOperations = (IJumpRepositoryJumpletsOperations) reference;
        }
    }

    // This rewrites jump.properties in the project base directory with the final classpath, then
    // updates the Eclipse classpath file in the given folder. If the properties file is missing,
    // the error is logged and the Eclipse update still runs.
    public final void updateClassPathEntries(File projectFolder) {

        List<String> classPaths = AntClassPathUtil.getClassPathEntriesFromAntProject(getProject());

        Properties jumpProperties = new Properties();
        try {
            File rootDir = getProject().getBaseDir();
            File jumpPropertyFile = new File(rootDir, "jump.properties");
            BufferedInputStream buffInput = new BufferedInputStream(new FileInputStream(jumpPropertyFile));
            jumpProperties.load(buffInput);
            buffInput.close();

            // The entries are joined with the platform path separator. For example, [a.jar, b.jar]
            // gives "a.jar:b.jar" on Unix and "a.jar;b.jar" on Windows.
            String finalClassPath = listAsString(classPaths,
                    File.pathSeparatorChar);
            jumpProperties.put("JumpPlatform.jump.finalClassPath", finalClassPath.toString());

            BufferedOutputStream bout = new BufferedOutputStream(
                    new FileOutputStream(jumpPropertyFile));
            // store writes out the whole property set, so any comments in the original file are
            // not kept.
            jumpProperties.store(bout, "Final Jump Properties");
            bout.flush();
            bout.close();
        } catch (FileNotFoundException e) {
            error("Failed to update jump properties file", e);
        } catch (IOException e) {
            error("Failed to update jump properties file", e);
        }


        // Fix up Eclipse classpath file
        EclipseClassPathUtil.updateEclipseClassPathFile(projectFolder, "", "bin", classPaths);

    }

    // The separator goes only between items. An empty list gives "", and ["a", "b", "c"] with ';'
    // gives "a;b;c".
    protected String listAsString(List<String> list, final char separator) {

        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String string : list) {
            if (!first)
                sb.append(separator);

            sb.append(string);
            first = false;
        }

        return sb.toString();
    }
}
