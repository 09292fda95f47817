package com.bralatro.jumpdesktop.platform.core.input.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Describes the link to Eclipse project
 */
@XStreamAlias("eclipse-project-link")
public class JumpProjectMetaEclipseProjectLinkNode {

	/*
	 * An Eclipse project ID	this jump-project is linked to
	 */
	@XStreamAlias("eclipseProjectId")
	@XStreamAsAttribute
	private String eclipseProjectId;

	/*
	 * A working space relative path to root directory of this Eclipse project	
	 */
	@XStreamAlias("rootDir")
	@XStreamAsAttribute
	private String rootDir;
	
	/*
	 * A working space relative path for the JAD file of this eclipse project. Used to map between the projects
	 * in the two working spaces
	 */
	@XStreamAlias("jad-file")
	private JumpProjectMetaFileEntryNode jadFile;	
	
	/*
	 * A working space relative path for the src directory of this eclipse project. Used to map between the projects
	 * in the two working spaces	
	 */
	@XStreamAlias("src-dir")
	private JumpProjectMetaFileEntryNode srcDir;
	
	/*
	 * A working space relative path for the res directory of this eclipse project. Used to map between the projects
	 * in the two working spaces	
	 */	
	@XStreamAlias("res-dir")
	private JumpProjectMetaFileEntryNode resDir;

	/**
	 * Named getId rather than getEclipseProjectId. XStream serializes fields, not accessors, so
	 * the XML attribute is still "eclipseProjectId".
	 */
	public String getId() {
		return eclipseProjectId;
	}

	public void setId(String id) {
		this.eclipseProjectId = id;
	}

	/**
	 * rootDir is a plain string attribute. The jad-file, src-dir and res-dir entries are objects,
	 * so they are written as nested child elements, and XStream leaves out any that are null.
	 */
	public String getRootDir() {
		return rootDir;
	}

	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}

	public JumpProjectMetaFileEntryNode getJadFile() {
		return jadFile;
	}

	public void setJadFile(JumpProjectMetaFileEntryNode jadFile) {
		this.jadFile = jadFile;
	}

	public JumpProjectMetaFileEntryNode getSrcDir() {
		return srcDir;
	}

	public void setSrcDir(JumpProjectMetaFileEntryNode srcDir) {
		this.srcDir = srcDir;
	}

	public JumpProjectMetaFileEntryNode getResDir() {
		return resDir;
	}

	public void setResDir(JumpProjectMetaFileEntryNode resDir) {
		this.resDir = resDir;
	}
}
