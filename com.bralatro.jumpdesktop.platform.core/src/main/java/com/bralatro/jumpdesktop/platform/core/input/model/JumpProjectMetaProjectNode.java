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
 * Root element of a jump-project meta file. Every field is a plain string written as an attribute,
 * so no nested node classes are involved when saving.
 */
@XStreamAlias("jump-project")
public class JumpProjectMetaProjectNode {

	/*
	 * The application friendly name
	 */
	@XStreamAlias("friendlyName")
	@XStreamAsAttribute
	private String friendlyName;

	/*
	 * A platform-wide unique ID for this project	
	 */
	@XStreamAlias("id")
	@XStreamAsAttribute
	private String id;

	/*
	 * The platform version used for this project	
	 */
	@XStreamAlias("platformVersion")
	@XStreamAsAttribute
	private String platformVersion;
	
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

	/**
	 * Saves this project meta-data as XML to the given file.
	 * 
	 * @param outputFile - the file to write to
	 * @throws FileNotFoundException
	 */
	public void saveToFile(File outputFile) throws IOException {
		
		// Each save builds its own XStream, so the aliases registered here do not carry over to
		// saves of other node types.
		XStream stream = new XStream();

		// Only this class is registered because it holds no nested nodes. Without this call
		// XStream would use the fully qualified class name as the element name.
		Annotations.configureAliases(stream, JumpProjectMetaProjectNode.class);		
		
		// This is where the declared FileNotFoundException comes from, for example when the file
		// cannot be created or its parent directory does not exist.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
			
		// Null attributes are left out of the output rather than written empty.
		try (out) {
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

	public String getPlatformVersion() {
		return platformVersion;
	}

	public void setPlatformVersion(String platformVersion) {
		this.platformVersion = platformVersion;
	}
}
