package com.bralatro.jumpdesktop.platform.core.input.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.Annotations;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Describes a target build.  
 * The target build attribute "targetConfigFile" defines the build target configuration.
 */
@XStreamAlias("target-build")
public class JumpProjectMetaTargetBuildNode {
	/*
	 * A human-readable information describing this target build	
	 */
	@XStreamAlias("friendlyName")
	@XStreamAsAttribute
	private String friendlyName;
	
	/*
	 * A platform-wide unique ID for this target build	
	 */
	@XStreamAlias("id")
	@XStreamAsAttribute
	private String id;
	
	/*
	 * The target configuration file of this build	
	 */
	@XStreamAlias("targetConfigFile")
	@XStreamAsAttribute
	private String targetConfigFile;

	/*
	 * Device information	
	 */
	@XStreamAlias("device")
	private JumpProjectMetaDeviceNode device;
	
	/**
	 * Save this meta-data.
	 * 
	 * @param outputFile - the file to write to
	 * @throws FileNotFoundException
	 */
	public void saveToFile(File outputFile) throws IOException {
		
		// A fresh XStream per save keeps this node's aliases separate from the other node types.
		XStream stream = new XStream();
		
		// The device is the only nested node type here. targetConfigFile is a plain string
		// attribute, so it needs no class entry.
		Class[] targetBuildMetaProudcers = new Class[] {
				JumpProjectMetaTargetBuildNode.class
				, JumpProjectMetaDeviceNode.class};					

		// Applies the attribute and element aliases of both classes before writing.
		Annotations.configureAliases(stream, targetBuildMetaProudcers);		
		
		// The declared FileNotFoundException comes from opening this file.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
		
		// A null device is left out, and null attributes are omitted.
		try (out) {
			stream.toXML(this, out);
		}
		
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTargetConfigFile() {
		return targetConfigFile;
	}

	public void setTargetConfigFile(String targetConfigFile) {
		this.targetConfigFile = targetConfigFile;
	}

	public JumpProjectMetaDeviceNode getDevice() {
		return device;
	}

	public void setDevice(JumpProjectMetaDeviceNode device) {
		this.device = device;
	}
	
}
