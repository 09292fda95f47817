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
 * Describes a reference build. Along with attributes describing the build, the reference build node
 * holds the device it is for.
 */
@XStreamAlias("jum:reference-build")
public class JumpProjectMetaReferenceBuildNode {
	/*
	 * A human-readable information describing this reference build	
	 */
	@XStreamAlias("friendlyName")
	@XStreamAsAttribute
	private String friendlyName;

	
	/*
	 * A platform-wide unique ID for this reference build	
	 */
	@XStreamAlias("id")
	@XStreamAsAttribute
	private String id;

	/*
	 * The friendly name of the Eclipse application that will be launched with Jump
	 */
	@XStreamAlias("applicationFriendlyName")
	@XStreamAsAttribute	
	private String applicationFriendlyName;
	
	/*
	 * The friendly name of the publisher of the application
	 */
	@XStreamAlias("applicationPublisherFriendlyName")
	@XStreamAsAttribute
	private String applicationPublisherFriendlyName;	
	
	/*
	 * Device information for this reference build	
	 */
	@XStreamAlias("device")
	private JumpProjectMetaDeviceNode jumpDevice;
	
	/**
	 * Save this meta-data.
	 * 
	 * @param outputFile - the file to write to
	 * @throws FileNotFoundException
	 */
	public void saveToFile(File outputFile) throws IOException {
		
		// A new XStream per call keeps this node's aliases apart from those of the other node
		// types.
		XStream stream = new XStream();
		
		// Lists every class whose annotations must apply to this tree. The device node is nested
		// under the jumpDevice field, so it is needed alongside this class.
		Class[] referenceBuildMetaProudcers = new Class[] {
				JumpProjectMetaReferenceBuildNode.class
				, JumpProjectMetaDeviceNode.class
				};					

		// Without this, element and attribute names would fall back to class and field names
		// instead of the aliases.
		Annotations.configureAliases(stream, referenceBuildMetaProudcers);		
		
		// The declared FileNotFoundException comes from opening this file.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
		try (out) {
			// The device is written as a nested "device" element, and a null device is omitted.
			stream.toXML(this, out);
		}
	}

	public String getApplicationFriendlyName() {
		return applicationFriendlyName;
	}

	public void setApplicationFriendlyName(String applicationFriendlyName) {
		this.applicationFriendlyName = applicationFriendlyName;
	}

	public String getApplicationPublisherFriendlyName() {
		return applicationPublisherFriendlyName;
	}

	public void setApplicationPublisherFriendlyName(String applicationPublisherFriendlyName) {
		this.applicationPublisherFriendlyName = applicationPublisherFriendlyName;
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

	public JumpProjectMetaDeviceNode getJumpDevice() {
		return jumpDevice;
	}

	public void setJumpDevice(JumpProjectMetaDeviceNode jumpDevice) {
		this.jumpDevice = jumpDevice;
	}
}
