package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseError;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.File;
import java.util.Properties;

/**
 * Build engine contract. It is configured through setters: four separate Properties sets, the root
 * directory, the target build and the jump type.
 */
public interface IJumpEngine {
	
	/**
	 * Declares both JumpBaseError and JumpBaseException, so callers must handle both kinds.
	 */
	public IResult		execute() throws JumpBaseError, JumpBaseException;
    
	public IJumpPlatform
						getJumpPlatform();
	
	public void 		setJumpPlatform(IJumpPlatform jumpPlatform);

	public void			setAppProperties(Properties appProperties);
	
	public void			setJumpProperties(Properties jumpProperties);
	
	public void			setPlatformProperties(Properties platformProperties);
	
	public void			setUserDefinedProperties(Properties userDefinedProperties);
	
    public void			init() throws JumpBaseException;
	
	/**
	 * Declares JumpProcessException, as createBuildFile does, not the JumpBaseException of init.
	 */
	public void			reset() throws JumpProcessException;

	public File			getRootJumpDirectory();
	
	public void			setRootJumpDirectory(File rootJumpDirectory);
	
	public void			setTargetBuild(ITargetBuild targetBuild);
	
	/** 
	 * Build the JUMP file meaning the class weaving and
	 * the jar and jad creation.
	 * @return The final build file (jar, zip, etc)
	 * @throws JumpProcessException
	 */
	public File 		createBuildFile() throws JumpProcessException;

	/**
	 * Build file that cleans the results of one jumplet of the target build.
	 */
	public File		createCleanJumpletBuildFile(String jumpletId) throws JumpProcessException;
	
	public void			setJumpType(JumpType jumpType);
	
}
