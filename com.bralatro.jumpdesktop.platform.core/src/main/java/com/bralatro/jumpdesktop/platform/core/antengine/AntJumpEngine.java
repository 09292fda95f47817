/*
 * Generates an Ant build file for one target build from a template, filling it with property sets,
 * class paths and jumplet targets. createBuildFile and createCleanJumpletBuildFile choose the
 * output file and template, then hand off to createAntFile, which writes source-control ignore
 * files, builds the document and saves it. The engine reads inputs from fields that must be set
 * beforehand: the root jump directory, the target build, the platform, and the app, platform, jump
 * and user-defined properties. createAntFile stores the generated document in antDocument, and
 * addClassPaths and addClassPathAndProperty then add to it, so those helpers only work after it
 * exists. A private helper also writes per-jumplet execution modes to a properties control file.
 */
package com.bralatro.jumpdesktop.platform.core.antengine;

import com.solviza.jump.doc.config.xml.JumpTargetConfig;
import com.solviza.jump.doc.config.xml.Jumplet;
import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.AbstractJumpEngine;
import com.bralatro.jumpdesktop.platform.core.JumpEngineClassLoader;
import com.bralatro.jumpdesktop.platform.core.input.JumpAntDocument;
import com.bralatro.jumpdesktop.platform.core.input.JumpAntDocumentFactory;
import com.bralatro.jumpdesktop.platform.core.input.JumpDocumentManager;
import com.bralatro.jumpdesktop.platform.core.util.JumpletTargetConfigUtils;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.core.util.SourceControlManagementIgnoreFileFactory;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEngine;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatformResourceManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletExecutionResultsManager;
import com.bralatro.jumpdesktop.platform.internal.base.IResult;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.JumpType;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseError;
import com.bralatro.jumpdesktop.platform.internal.base.util.FileUtil;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.JumpletExecutionMode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.SortedSet;

import org.apache.log4j.Logger;

/**
 * The Jump Engine
 */
public class AntJumpEngine extends AbstractJumpEngine implements IJumpEngine {
    static Logger logger = Logger.getLogger(AntJumpEngine.class);

    protected ITargetBuild targetBuild = null;
    protected IJumpPlatform jumpPlatform = null;
    /**
     * Defaults to a full jump until setJumpType is called.
     */
    protected JumpType jumpType = JumpType.FULL_JUMP;
    protected Properties appProperties = null;
    protected Properties platformProperties = null;
    protected Properties userDefinedProperties = null;
    protected Properties jumpProperties = null;
    /**
     * Document built by createAntFile; the class path helpers add path elements to it, so it must
     * be assigned before they run.
     */
    protected JumpAntDocument antDocument = null;
    protected JumpEngineClassLoader classLoader = null;
    /**
     * Must be set before createAntFile, which throws when it is null and, if the directory is
     * missing, creates only its last path element.
     */
    protected File rootJumpDirectory;
    /**
     * Output file of the latest build-file generation; createBuildFile and
     * createCleanJumpletBuildFile both overwrite it.
     */
    protected File antBuildFile;

    public AntJumpEngine(IJumpPlatform jumpPlatform) {
        super();
        this.jumpPlatform = jumpPlatform;
    }

    @Override
    public void init() throws JumpBaseException {

    }

    @Override
    public IResult execute() throws JumpBaseError, JumpBaseException {
        // Always throws, so callers cannot run this engine through execute; it only produces build
        // files.
        throw new JumpBaseException("Should not call this method");
    }

    /**
     * @return the antBuildFile
     */
    public File getAntBuildFile() {
        return antBuildFile;
    }

    /**
     * @param antBuildFile the antBuildFile to set
     */
    public void setAntBuildFile(File antBuildFile) {
        this.antBuildFile = antBuildFile;
    }

    /**
     * Alias for setAntBuildFile: for this engine the jump config file is the Ant build file.
     */
    public void setJumpConfigFile(File configFile) {
        setAntBuildFile(configFile);
    }

    public File getJumpConfigFile() {
        return getAntBuildFile();
    }

    /**
     * @return the jumpPlatform
     */
    public IJumpPlatform getJumpPlatform() {
        return jumpPlatform;
    }

    /**
     * @param jumpPlatform the jumpPlatform to set
     */
    public void setJumpPlatform(IJumpPlatform jumpPlatform) {
        this.jumpPlatform = jumpPlatform;
    }

    @Override
    public void setAppProperties(Properties properties) {
        appProperties = properties;
    }

    @Override
    public void setUserDefinedProperties(Properties properties) {
        userDefinedProperties = properties;
    }

    @Override
    public void setPlatformProperties(Properties properties) {
        platformProperties = properties;
    }

    @Override
    public void setJumpProperties(Properties properties) {
        jumpProperties = properties;
    }

    /**
     * Builds and saves the Ant document at targetAntFile from antFileTemplate and returns that
     * same targetAntFile. When clean is true the jumplets are added for cleaning, otherwise for
     * normal execution, and jumpletId is passed to the factory in both cases. The jump project and
     * reference version root directories and useLocalPaths go to the empty-file generator.
     */
    protected File createAntFile(File targetAntFile, boolean useLocalPaths, boolean clean, String jumpletId, File antFileTemplate) throws JumpProcessException {
        if (rootJumpDirectory == null) {
            throw new JumpProcessException("no root directory set for Jump");
        }
        File jumpDirectory = this.rootJumpDirectory;
        // mkdir creates only the last path element, so when a parent is missing the directory
        // stays absent; that outcome is not logged and processing continues.
        if (!jumpDirectory.exists()) {
            if (jumpDirectory.mkdir()) {
                logger.debug("Jump directory " + jumpDirectory + " created");
            }
        }

        /**********************************************************************************************************************************
         *     Creating CVS ignore files for jump.context, *.tmp and bin folder
         */
        List<String> filesToIgnoreInTargetFolder = new ArrayList<String>();
        filesToIgnoreInTargetFolder.add("jump.context");
        filesToIgnoreInTargetFolder.add("*.tmp");

        List<String> filesToIgnoreInWeavedSrc = new ArrayList<String>();
        filesToIgnoreInWeavedSrc.add("bin");

        // Failures while writing the ignore files are only logged as warnings, and build-file
        // generation goes on.
        try {
            SourceControlManagementIgnoreFileFactory.createNewCVSIgnoreFile(this.targetBuild.getRootDirectory(), filesToIgnoreInTargetFolder);

            SourceControlManagementIgnoreFileFactory.createNewCVSIgnoreFile(this.targetBuild.getWeavedSourceDirectory(), filesToIgnoreInWeavedSrc);

            SourceControlManagementIgnoreFileFactory.createSVNIgnoreBatchFileFromCVSIgnoreFile(this.targetBuild.getRootDirectory());
        } catch (IOException e) {
            logger.warn("Failed to create cvs ignore file and svn ignore batch file", e);
        }

        try {
            this.antDocument = JumpAntDocumentFactory.getInstance().generateEmptyAntFile(antFileTemplate, targetAntFile,
                    this.targetBuild.getReferenceVersion().getReferenceBuild().getJumpProject().getRootDirectory(),
                    this.targetBuild.getReferenceVersion().getRootDirectory(), useLocalPaths);
        } catch (IOException e) {
            logger.error("Error generating ant file", e);
            throw new JumpProcessException("Error generating ant file", e);
        }
        // The four property sets are added in the order platform, app, jump, user-defined, and a
        // null set is skipped. Each key is turned into a string with toString and its value is
        // read with getProperty.
        if (antDocument != null) {
            if (platformProperties != null) {
                for (Object objKey : platformProperties.keySet()) {
                    antDocument.addNewPlatformProperty(objKey.toString(), platformProperties.getProperty(objKey.toString()));
                }
            }
            if (appProperties != null) {
                for (Object objKey : appProperties.keySet()) {
                    antDocument.addNewAppProperty(objKey.toString(), appProperties.getProperty(objKey.toString()));
                }
            }
            if (jumpProperties != null) {
                for (Object objKey : jumpProperties.keySet()) {
                    antDocument.addNewJumpProperty(objKey.toString(), jumpProperties.getProperty(objKey.toString()));
                }
            }
            if (userDefinedProperties != null) {
                for (Object objKey : userDefinedProperties.keySet()) {
                    antDocument.addNewUserDefinedProperty(objKey.toString(), userDefinedProperties.getProperty(objKey.toString()));
                }
            }
        }

        // Class paths are added only after the document exists, because addClassPaths writes into
        // antDocument; an IOException here aborts generation.
        try {
            addClassPaths();
        } catch (IOException e) {
            logger.error("Unable to set classpath for ant ", e);
            throw new JumpProcessException("Unable to set classpath for ant", e);
        }
        JumpTargetConfig targetConfig = null;
        try {
            // The target config file supplies the jumplets to add; if it cannot be opened,
            // generation aborts with a JumpProcessException.
            targetConfig = JumpDocumentManager.getInstance().openJumpTargetConfigDocument(this.targetBuild.getTargetConfigFile());
            if (clean) {
                JumpAntDocumentFactory.getInstance().addJumpletsForCleaningFromTargetConfig(this.antDocument, this.jumpPlatform.getJumpletCacheManager(),
                        targetConfig, jumpletId);
            } else {
                JumpAntDocumentFactory.getInstance().addJumpletsFromTargetConfig(this.antDocument, this.jumpPlatform.getJumpletCacheManager(), targetConfig,
                        jumpletId);
            }
        } catch (JumpBaseException e) {
            logger.error("cannot get target config file", e);
            throw new JumpProcessException("cannot get target config file", e);
        }
        // Persists every property, path element and jumplet added above to the document's file.
        antDocument.save();

        return targetAntFile;
    }

    /**
     * Overload for a normal build: the template comes from getAntTemplateFile's fallback chain,
     * with clean false and no jumplet id.
     */
    protected File createAntFile(File targetAntFile, boolean useLocalPaths) throws JumpProcessException {
        File antFile = null;
        try {
            antFile = getAntTemplateFile(jumpPlatform, targetBuild, false);
        } catch (IOException e) {
            logger.error("Error generating ant file", e);
            throw new JumpProcessException("Error generating ant file", e);
        }
        return createAntFile(targetAntFile, useLocalPaths, false, null, antFile);
    }

    /**
     * Removes any control file at the path held in the jump property
     * ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH; if the file still exists after delete, a
     * JumpProcessException is thrown.
     */
    private void deleteJumpletExecutionControlFile() {
        String controlFileName = jumpProperties.getProperty("ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH");
        File controlFile = new File(controlFileName);
        if (controlFile.exists()) {
            controlFile.delete();
            if (controlFile.exists()) {
                throw new JumpProcessException("Could not clean up Jumplet Execution Control File.");
            }
        }
    }

    /**
     * Calculates how each Jumplet should be executed and saves that information to the Jumplet
     * Execution Control File.
     */
    private void createJumpletExecutionControlFile(JumpTargetConfig targetConfig, boolean forceFullExecution) {
        // The old file is removed first, so when there are no jumplets nothing is rewritten and no
        // control file remains.
        deleteJumpletExecutionControlFile();
        OutputStream os = null;
        Properties properties = new Properties();

        SortedSet<Jumplet> sortedJumplets = JumpletTargetConfigUtils.getInstance().getSortedJumplets(targetConfig);
        Jumplet previousJumplet = null;
        // Holds the first jumplet from which work must be redone; once it is set, every later
        // stateful jumplet runs fully instead of from cache.
        Jumplet aJumpletHasModifiedSinceLastExec = null;

        String appName = appProperties.getProperty("jumpdesktop.appName");
        String refDeviceId = jumpProperties.getProperty("jumpdesktop.referenceDeviceId");
        String targetDeviceId = jumpProperties.getProperty("jumpdesktop.targetDeviceId");

        String controlFileName = jumpProperties.getProperty("ANT_PROPERTY_JUMP_EXEC_CONTROL_FILE_PATH");
        File controlFile = new File(controlFileName);
        for (Jumplet jumplet : sortedJumplets) {

            // Each jumplet contributes three keys to the file: <id>.stateful, <id>.resultsCacheDir
            // and <id>.executionMode.
            properties.put(jumplet.getId() + ".stateful", jumplet.getStateful() + "");
            String jumpletId = jumplet.getId();
            String revision = jumplet.getRevision();
            // Any missing identifier aborts the method before the control file is written.
            if ((appName == null) || (refDeviceId == null) || (targetDeviceId == null) || (jumpletId == null) || (revision == null)) {
                throw new JumpProcessException("Unexpected Error:  could not determine all jumplet information.");
            }

            // With forceFullExecution the marker is set on the first jumplet, which sends every
            // stateful jumplet down the full-execution branch.
            if (forceFullExecution && (aJumpletHasModifiedSinceLastExec == null)) {
                aJumpletHasModifiedSinceLastExec = jumplet;
            }

            String resultsCacheLocation = getJumpletExecutionResultsManager().getResultsCacheLocation(appName, refDeviceId, targetDeviceId, jumpletId, revision);
            properties.put(jumplet.getId() + ".resultsCacheDir", resultsCacheLocation);

            // A stateful jumplet is taken from cache only while no earlier jumplet has set the
            // marker and its cached results are valid; otherwise it runs fully and, if the marker
            // is unset, sets it.
            if (jumplet.getStateful()) {
                // Stateful Jumplet Handling
                if ((aJumpletHasModifiedSinceLastExec == null)
                        && (getJumpletExecutionResultsManager().isJumpletResultsValid(appName, refDeviceId, targetDeviceId, jumpletId, revision))) {

                    // In a run of consecutive cached stateful jumplets only the last loads from
                    // cache, and each earlier one is downgraded to SKIP_EXECUTION. Example:
                    // stateful A, B and C all valid give A SKIP_EXECUTION, B SKIP_EXECUTION, C
                    // EXECUTE_FROM_CACHE; if C's results are invalid, B stays EXECUTE_FROM_CACHE
                    // and C gets EXECUTE_FULLY.
                    if ((previousJumplet != null) && (previousJumplet.getStateful())) {
                        if (JumpletExecutionMode.EXECUTE_FROM_CACHE.name().equals(properties.get(previousJumplet.getId() + ".executionMode"))) {
                            properties.put(previousJumplet.getId() + ".executionMode", JumpletExecutionMode.SKIP_EXECUTION.name());
                        }
                    }

                    properties.put(jumplet.getId() + ".executionMode", JumpletExecutionMode.EXECUTE_FROM_CACHE.name());
                } else {
                    if (aJumpletHasModifiedSinceLastExec == null) {
                        aJumpletHasModifiedSinceLastExec = jumplet;
                    }

                    properties.put(jumplet.getId() + ".executionMode", JumpletExecutionMode.EXECUTE_FULLY.name());
                }
            } else {
                // Non Stateful Jumplet Handling
                if ((aJumpletHasModifiedSinceLastExec == null)
                        && (getJumpletExecutionResultsManager().isJumpletModifiedSinceLastExecution(appName, refDeviceId, targetDeviceId, jumpletId, revision))) {
                    aJumpletHasModifiedSinceLastExec = jumplet;
                }

                properties.put(jumplet.getId() + ".executionMode", JumpletExecutionMode.EXECUTE_FULLY.name());
            }

            previousJumplet = jumplet;
        }

        // Nothing is stored when there were no jumplets. The stream is closed and nulled inside
        // the try, so the close in finally does nothing on success and only closes after a
        // failure; any exception becomes a JumpProcessException without its cause.
        if (properties.size() > 0) {
            try {
                os = new BufferedOutputStream(new FileOutputStream(controlFile));
                properties.store(os, null);
                FileUtil.closeQuietly(os);
                os = null;
            } catch (Exception e) {
                throw new JumpProcessException("Could not create the Jumplet Execution Control File.");
            } finally {
                FileUtil.closeQuietly(os);
            }
        }
    }

    private IJumpletExecutionResultsManager getJumpletExecutionResultsManager() {
        return this.jumpPlatform.getJumpletExecutionResultsManager();
    }

    /**
     * A clean-jumplet request always gets the platform's clean template. Otherwise the first
     * existing file wins, in order: the target build's template, the reference version's, the jump
     * project's, then the platform default, which is returned without an existence check.
     */
    protected static File getAntTemplateFile(IJumpPlatform jumpPlatform, ITargetBuild targetBuild, boolean cleanJumplet) throws IOException {
        if (cleanJumplet) {
            return jumpPlatform.getJumpPlatformResourceManager().getCleanJumpletAntTemplateFile();
        }

        // check for the project target configuration build template first
        File template = targetBuild.getBuildTemplateFile();
        if ((template != null) && template.exists()) {
            return template;
        }

        template = targetBuild.getReferenceVersion().getBuildTemplateFile();
        if ((template != null) && template.exists()) {
            return template;
        }

        template = targetBuild.getReferenceVersion().getReferenceBuild().getJumpProject().getBuildTemplateFile();
        if ((template != null) && template.exists()) {
            return template;
        }

        template = jumpPlatform.getJumpPlatformResourceManager().getAntTemplateFile();
        return template;

    }

    /**
     * Adds class path entries for six platform components, each rooted at an Ant property such as
     * ${JUMP_JAL_HOME}; the repository component goes to JumpPlatform.services.classpath and the
     * other five to JumpPlatform.sdk.classpath. It then adds the app's build class path to
     * JumpPlatform.app.reference.classpath, and needs appProperties to be set.
     */
    protected void addClassPaths() throws IOException {
        IJumpPlatformResourceManager jumpPlatformResourceManager = this.jumpPlatform.getJumpPlatformResourceManager();
        addClassPathAndProperty("JumpPlatform.sdk.classpath", "jump.jal.jar", new String[] { "jump.jal.libs" }, jumpPlatformResourceManager
        		.getJALPluginRootDirectory(), asAntPropertyVar("JUMP_JAL_HOME"));

        addClassPathAndProperty("JumpPlatform.sdk.classpath", "jump.compatibility.jar", new String[] { }, jumpPlatformResourceManager
        		.getJumpCompatibilityRootDirectory(), asAntPropertyVar("JUMP_COMPATIBILITY_HOME"));

        addClassPathAndProperty("JumpPlatform.sdk.classpath", "jump.sdk.jar", new String[] { "jump.sdk.classpath.lib", "jump.sdk.classpath.tiraxml",
                        "jump.sdk.classpath.xmlbeans" }, jumpPlatformResourceManager.getJumpPlatformSDKRootDirectory(), asAntPropertyVar("JUMP_PLATFORM_SDK_HOME"));

        addClassPathAndProperty("JumpPlatform.sdk.classpath", "jump.core.jar", new String[] { "jump.core.libs" }, jumpPlatformResourceManager
        		.getJumpPlatformCoreRootDirectory(), asAntPropertyVar("JUMP_PLATFORM_CORE_HOME"));
        
        addClassPathAndProperty("JumpPlatform.sdk.classpath", "jump.common.core.jar", new String[] { }, jumpPlatformResourceManager
        		.getJumpCommonCoreRootDirectory(), asAntPropertyVar("JUMP_COMMON_CORE_HOME"));

        addClassPathAndProperty("JumpPlatform.services.classpath", "jump.repo.core.jar", new String[] { "jump.repo.core.lib" }, jumpPlatformResourceManager
        		.getJumpRepositoryCoreRootDirectory(), asAntPropertyVar("JUMP_REPO_CORE_HOME"));

        // Get the apps class path
        List<File> appClassPath = this.targetBuild.getBuildClassPathEntries();

        String appRootString = this.appProperties.getProperty("jumpdesktop.appProjectRoot");
        File appRoot = null;
        if (appRootString != null) {
            appRoot = new File(appRootString);
        }

        // A null or empty app class path aborts; entries that do not exist on disk are skipped
        // without notice.
        if ((appClassPath == null) || (appClassPath.size() < 1)) {
            throw new JumpProcessException("App Class path is empty.");
        }

        if (appClassPath != null) {
            for (File file : appClassPath) {
                if (file.exists()) {
                    // When jumpdesktop.appProjectRoot is set, each entry is converted by PathUtil
                    // against that root and property name; without it the absolute path is
                    // written.
                    if (appRoot != null) {
                        String value = PathUtil.convertToAntContainerValue("jumpdesktop.appProjectRoot", appRoot, file);
                        this.antDocument.addPathElement("JumpPlatform.app.reference.classpath", value);
                    } else {
                        this.antDocument.addPathElement("JumpPlatform.app.reference.classpath", file.getAbsolutePath());
                    }
                }
            }
        }
    }
    
    /**
     * Helper method for adding a logical class path path and associated logical property
     */
    protected void addClassPathAndProperty(String pathId, String componentJar, String[] componentLibs, File componentRootFile, String componentRoot) {

        IJumpEnvironment jumpEnvironment = this.jumpPlatform.getJumpEnvironment();

        String jarFileNameEntry = jumpEnvironment.getProperty(componentJar);

        // A missing or empty jar entry is a hard failure for the component.
        if ((jarFileNameEntry == null) || (jarFileNameEntry.length() < 1)) {
            throw new JumpProcessException("Missing jar file name(s) for " + componentJar);
        }

        String[] jarFileNames = jarFileNameEntry.split(";");

        for (String jarFileName : jarFileNames) {
            File jar = new File(componentRootFile, jarFileName);

            String jarString = asInsideAntContainer(componentRoot, jarFileName);

            // Does the component's root have a bin folder

            String binString = asInsideAntContainer(componentRoot, "bin");

            // When the root has a bin folder, <root>/bin is added once and the loop stops, so no
            // jar is added or checked. Otherwise each listed jar must exist. Example: jump.sdk.jar
            // = a.jar;b.jar with no bin adds ${JUMP_PLATFORM_SDK_HOME}/a.jar and
            // ${JUMP_PLATFORM_SDK_HOME}/b.jar; if b.jar is missing, the call throws after a.jar
            // was already added.
            File bin = new File(componentRootFile, "bin");
            if (!bin.exists()) {
                if (jar.exists()) {

                    this.antDocument.addPathElement(pathId, jarString);
                } else {
                    throw new JumpProcessException("Unable to set classpath for " + componentJar);
                }
            } else {
                this.antDocument.addPathElement(pathId, binString);
                break;
            }
        }

        // Library entries are added relative to the component root without checking that they
        // exist; an absent or empty key adds nothing.
        for (String componentLib : componentLibs) {
            String libs = jumpEnvironment.getProperty(componentLib);
            if ((libs != null) && (libs.length() > 0)) {
                String[] libsArray = libs.split(";");
                for (String libPath : libsArray) {
                    String libPathString = asInsideAntContainer(componentRoot, libPath);
                    this.antDocument.addPathElement(pathId, libPathString);
                }
            }
        }
    }

    protected void initJumpProcess() throws JumpBaseException {

    }

    /**
     * @return the rootJumpDir
     */
    public File getRootJumpDirectory() {
        return this.rootJumpDirectory;
    }

    /**
     * @param rootJumpDir the rootJumpDir to set
     */
    @Override
    public void setRootJumpDirectory(File rootJumpDir) {
        this.rootJumpDirectory = rootJumpDir;
    }

    @Override
    public void setTargetBuild(ITargetBuild targetBuild) {
        this.targetBuild = targetBuild;
    }

    @Override
    public File createCleanJumpletBuildFile(String jumpletId) throws JumpProcessException {
        File antFile = null;
        try {
            jumpProperties.setProperty("jumpdesktop.baselineJumpRootDir", "${basedir}/../tmp-baseline");
            jumpProperties.setProperty("jumpdesktop.currentJumpRootDir", "${basedir}/../tmp-current");

            antBuildFile = new File(targetBuild.getAntDirectory(), "build-clean-jumplet.xml");
            antFile = createAntFile(antBuildFile, false, true, jumpletId, getAntTemplateFile(jumpPlatform, targetBuild, true));
        } catch (IOException e) {
            logger.error("Error generating ant file", e);
            throw new JumpProcessException("Error generating ant file", e);
        }
        return antFile;
    }

    @Override
    public File createBuildFile() throws JumpProcessException {
        antBuildFile = targetBuild.getJumpBuildFile();
        return createAntFile(antBuildFile, false);
    }

    /**
     * Joins with a forward slash: (${JUMP_JAL_HOME}, bin) gives ${JUMP_JAL_HOME}/bin.
     */
    public String asInsideAntContainer(String container, String entity) {
        return container + "/" + entity;
    }

    /**
     * Wraps a name as an Ant property reference: JUMP_JAL_HOME becomes ${JUMP_JAL_HOME}.
     */
    public String asAntPropertyVar(String var) {
        return "${" + var + "}";
    }

    @Override
    public void reset() throws JumpProcessException {

    }

    /**
     * @return the jumpType
     */
    public JumpType getJumpType() {
        return jumpType;
    }

    /**
     * @param jumpType the jumpType to set
     */
    @Override
    public void setJumpType(JumpType jumpType) {
        this.jumpType = jumpType;
    }
}
