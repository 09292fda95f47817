package com.bralatro.jumpdesktop.platform.core.input.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Describes the reference source information. If the source of the reference build is a Jump project only
 * the projectType attribute should be populated. 	
 */
@XStreamAlias("reference-source")
public class JumpProjectMetaReferenceSourceNode {

	/*
	 * String constants that holds the types of projects that can be source projects
	 */
	public static final String PROJECT_TYPE_JUMP_PROJECT = "jump-project";
	/**
	 * The two values projectType is expected to hold. By the class comment, a jump-project source
	 * sets only projectType and leaves the link below unset.
	 */
	public static final String PROJECT_TYPE_ECLIPSE_PROJECT = "eclipse-project";
	
	/*	
	 * Used to describe which type of project this references
	 */
	@XStreamAlias("projectType")
	@XStreamAsAttribute
	private String projectType;

	/**
	 * Written as a child element, and omitted by XStream when it is null, as for a Jump project
	 * source.
	 */
	@XStreamAlias("eclipse-project-link")
	private JumpProjectMetaEclipseProjectLinkNode eclipseProjectLink;


	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public JumpProjectMetaEclipseProjectLinkNode getEclipseProjectLink() {
		return eclipseProjectLink;
	}

	public void setEclipseProjectLink(JumpProjectMetaEclipseProjectLinkNode eclipseProjectLink) {
		this.eclipseProjectLink = eclipseProjectLink;
	}
}
