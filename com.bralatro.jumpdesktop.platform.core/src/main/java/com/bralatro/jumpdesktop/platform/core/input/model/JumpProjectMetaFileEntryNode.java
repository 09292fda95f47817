/*
 * XStream bean for a file-entry element: an insideProject attribute plus one file child element
 * per path, listed without a wrapping element.
 */
package com.bralatro.jumpdesktop.platform.core.input.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one or more file paths (the JAD file, the source or the resource directories) of a
 * reference source, relative to its root directory when insideProject is set.
 */
@XStreamAlias("file-entry")
public class JumpProjectMetaFileEntryNode {

	/*
	 * True when the paths are relative to the reference source root
	 */
	@XStreamAlias("insideProject")
	@XStreamAsAttribute
	private boolean insideProject;

	/*
	 * The file paths
	 */
	@XStreamImplicit(itemFieldName = "file")
	private List<String> files = new ArrayList<String>();

	public boolean isInsideProject() {
		return insideProject;
	}

	public void setInsideProject(boolean insideProject) {
		this.insideProject = insideProject;
	}

	/**
	 * Returns the live list, so changes made by callers go into the node; it may be null after
	 * XStream reads an entry with no file children.
	 */
	public List<String> getFiles() {
		return files;
	}

	public void addFile(String file) {
		// XStream does not run field initializers when reading, so the list is created here if
		// none was read.
		if (files == null) {
			files = new ArrayList<String>();
		}
		files.add(file);
	}
}
