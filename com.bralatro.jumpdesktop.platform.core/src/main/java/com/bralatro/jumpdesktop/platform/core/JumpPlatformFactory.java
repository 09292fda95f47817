/*
 * Builds and wires the platform's core objects. createJumpPlatform makes a JumpPlatform with
 * version values read from the environment, then attaches an event manager and an authentication
 * handler. setJumpEngine is a separate later step: it picks an engine from the platform's own
 * environment, initialises it, and only then attaches it, so it needs a platform whose environment
 * is already set, such as one returned by createJumpPlatform. The remaining static helpers load
 * environment properties from a stream or a file, and derive fixed-pattern names for reference and
 * target devices.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.core.antengine.AntJumpEngine;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEngine;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatformResourceManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpWorkspace;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletCacheManager;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpletExecutionResultsManager;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformSDKVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IPlatformVersion;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.authentication.IJumpAuthenticationHandler;
import com.bralatro.jumpdesktop.platform.internal.base.authentication.JumpAuthenticationHandler;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventManager;
import com.bralatro.jumpdesktop.platform.internal.base.events.JumpEventManager;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class JumpPlatformFactory {

    /**
     * Shared by all static methods; the shown code writes to it only when engine initialisation
     * fails.
     */
    static Logger logger = Logger.getLogger(JumpPlatformFactory.class);

    public static IJumpWorkspace createNewWorkspace(File directory){
        return new JumpWorkspace(directory);
    }

    /**
     * The asserts only run when the JVM has assertions enabled, and only the environment and
     * workspace are checked; the three manager arguments are passed through to the platform as
     * given, even if null. A missing version property does not fail here, because the helpers
     * below substitute a placeholder.
     */
    public static IJumpPlatform createJumpPlatform(IJumpEnvironment jumpEnvironment,
            IJumpWorkspace jumpWorkspace,
            IJumpPlatformResourceManager jumpPlatformResourceManager,
            IJumpletCacheManager cacheManager,
            IJumpletExecutionResultsManager jumpletExecutionResultsManager){

        assert (jumpEnvironment!=null);
        assert (jumpWorkspace!=null);

        IPlatformVersion platformVersion = getJumpPlatformVersion(jumpEnvironment.getProperty("jump.platform.version"));
        IPlatformSDKVersion platformSDKVersion = getJumpPlatformSDKVersion(jumpEnvironment.getProperty("jump.sdk.version"));

        // The platform is built before the event manager because the event manager takes the
        // platform as its first argument, so the manager is attached afterwards through a setter.
        JumpPlatform jp = new JumpPlatform(jumpWorkspace, platformVersion, platformSDKVersion, jumpEnvironment, jumpPlatformResourceManager, cacheManager, jumpletExecutionResultsManager);
        // Whether the event manager uses a thread depends only on whether
        // "jump.eventManager.useThread" is set in the environment, as isSet reports it.
        IJumpEventManager jumpEventManager = new JumpEventManager(jp, jumpEnvironment.isSet("jump.eventManager.useThread"));
        jp.setJumpEventManager(jumpEventManager);
        // The handler comes from JumpAuthenticationHandler.getInstance() rather than being
        // constructed per platform.
        IJumpAuthenticationHandler jumpAuthenticationHandler = JumpAuthenticationHandler.getInstance();
        jp.setJumpAuthenticationHandler(jumpAuthenticationHandler);
        return jp;
    }

    
    /**
     * Sets the right jump engine for jump platform
     * @param jumpPlatform
     * @return jumpPlatform
     */
    public static IJumpPlatform setJumpEngine(IJumpPlatform jumpPlatform ){
        // An init failure is logged and rethrown as JumpBaseRuntimeException, and the engine is
        // not attached to the platform.
        IJumpEngine jumpEngine = createJumpEngine(jumpPlatform);
        try{
            jumpEngine.init();
        }catch(JumpBaseException e){
            logger.error("jump engine init failure", e);
            JumpBaseRuntimeException initFailure = new JumpBaseRuntimeException("jump engine init failure");
            // initCause keeps the checked JumpBaseException as the cause, so its stack trace
            // survives the wrap into an unchecked exception.
            initFailure.initCause(e);
            throw initFailure;
        }
        jumpPlatform.setJumpEngine(jumpEngine);
        return jumpPlatform;
    }
    
    
    /**
     * A null version, as when "jump.platform.version" is absent from the environment, becomes the
     * string "unknown" rather than a null version object.
     */
    private static IPlatformVersion getJumpPlatformVersion(String version){
        return new PlatformVersion(version==null ? "unknown" : version);
    }

    /**
     * Same null rule as above, applied to "jump.sdk.version".
     */
    private static IPlatformSDKVersion getJumpPlatformSDKVersion(String version){
        return new PlatformSDKVersion(version==null ? "unknown" : version);
    }

    /**
     * Creates the jump engine
     * @param jumpPlatform
     * @return an implementation of the jump engine based on the jump environment property "jump.engine"
     */
    static IJumpEngine createJumpEngine(IJumpPlatform jumpPlatform){
        IJumpEnvironment jumpEnvironment = jumpPlatform.getJumpEnvironment();
        // The match is exact and case-sensitive, so "ant" selects the Ant engine while "Ant" or
        // any other value reaches the JumpBaseRuntimeException branch.
        if( jumpEnvironment.getProperty("jump.engine").equals("ant") ){
            return new AntJumpEngine(jumpPlatform);
        }else
            throw new JumpBaseRuntimeException("Not engine specified");
    }

    

    /**
     * Closing the buffered wrapper in finally also closes the caller's stream, so it cannot be
     * reused afterwards. A read error is printed, not thrown, and the method returns whatever was
     * loaded before the error, possibly an empty Properties.
     */
    public static Properties loadDefaultEnvironmentPropertiesFromFile(InputStream is, File workspace) {
        Properties properties = new Properties();
        BufferedInputStream bis= null;
        try {
            bis = new BufferedInputStream(is);
            properties.load(bis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if( bis!=null )
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        
        return properties;
    }

    /**
     * If the file cannot be opened, bis stays null, the stack trace is printed, and an empty
     * Properties is returned instead of an exception, so callers cannot tell a missing file from
     * an empty one.
     */
    public static Properties loadDefaultEnvironmentPropertiesFromFile(File environmentFile) {

        Properties properties = new Properties();
        BufferedInputStream bis= null;
        try {
            bis = new BufferedInputStream(new FileInputStream(environmentFile));
            properties.load(bis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if( bis!=null )
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        
        return properties;
    }

    public static String buildTargetConfigFileName(IReferenceVersion referenceVersion, TargetDevice targetDevice) {
        return "target.config.jfm";
    }

    /**
     * Prefixes the device alias with "ref_"; for example, an alias of "dev1" gives "ref_dev1".
     */
    public static String buildReferenceName(ReferenceDevice referenceDevice) {
        StringBuilder refName = new StringBuilder("ref_");
        refName.append(referenceDevice.getDevice().getDeviceAlias());
        return refName.toString();
    }

    /**
     * Same pattern as buildReferenceName with the prefix "target_"; for example, "dev1" gives
     * "target_dev1".
     */
    public static String buildTargetName(TargetDevice targetDevice) {
        StringBuilder targetName = new StringBuilder("target_");
        targetName.append(targetDevice.getDevice().getDeviceAlias());
        return targetName.toString();
    }
}
