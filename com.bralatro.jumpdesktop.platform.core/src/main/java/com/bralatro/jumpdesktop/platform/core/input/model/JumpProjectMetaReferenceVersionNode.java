/*
 * Holds a reference version's friendly name, ID and nested reference source, and writes that
 * object tree to a file as XML with XStream. saveToFile applies the annotation aliases of each
 * class in the tree before writing, so element and attribute names come from the annotations.
 */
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
 * Describes a reference version
 */
@XStreamAlias("reference-version")
public class JumpProjectMetaReferenceVersionNode {
	
	/*
	 * A human-readable information describing this reference version	
	 */
	@XStreamAlias("friendlyName")
	@XStreamAsAttribute
	private String friendlyName;
	
	/*
	 * A platform-wide unique ID for this reference version	
	 */
	@XStreamAlias("id")
	@XStreamAsAttribute
	private String id;
	
	/*
	 * Reference source information	
	 */
	@XStreamAlias("reference-source")
	private JumpProjectMetaReferenceSourceNode referenceSource;
	
	/**
	 * Save this meta-data.
	 * 
	 * @param outputFile - the file to write to
	 * @throws FileNotFoundException
	 */
	public void saveToFile(File outputFile) throws IOException {
		
		XStream stream = new XStream();
		
		// Lists the four classes reachable from this node, so the aliases and attribute settings
		// of the version, source, Eclipse link and file entry nodes are all applied; a class left
		// out would not have its annotations applied.
		Class[] RefereceVersionMetaProducers = new Class[] {
				JumpProjectMetaReferenceVersionNode.class
				, JumpProjectMetaReferenceSourceNode.class
				, JumpProjectMetaEclipseProjectLinkNode.class
				, JumpProjectMetaFileEntryNode.class};					

		Annotations.configureAliases(stream, RefereceVersionMetaProducers);	
		
		OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
		// Try-with-resources closes the buffered stream, flushing it into the file, even when
		// toXML throws; without the close, buffered bytes may never reach the file.
		try (out) {
			// Serializes this node with its nested reference source; fields left null are not
			// written.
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

	public JumpProjectMetaReferenceSourceNode getReferenceSource() {
		return referenceSource;
	}

	public void setReferenceSource(JumpProjectMetaReferenceSourceNode referenceSource) {
		this.referenceSource = referenceSource;
	}
}
