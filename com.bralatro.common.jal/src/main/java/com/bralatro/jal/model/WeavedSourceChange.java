/*
 * Immutable serializable record of one woven change. Only file, kind and line have getters; the
 * pointcut name and woven code appear only through toString.
 */
package com.bralatro.jal.model;

import java.io.Serializable;

/**
 * One change woven into a source file: what was done (insertBefore, replace, ...), where (the
 * pointcut and the line of the original source) and the code that was woven in.
 */
public class WeavedSourceChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String kind;
	private String pointcut;
	private int line;
	private String code;

	public WeavedSourceChange(String fileName, String kind, String pointcut, int line, String code) {
		this.fileName = fileName;
		this.kind = kind;
		this.pointcut = pointcut;
		this.line = line;
		this.code = code;
	}

	public String getFileName() {
		return fileName;
	}

	public String getKind() {
		return kind;
	}

	public int getLine() {
		return line;
	}

	public String toString() {
		// An addClass change prints as the file's absolute path, ":1 addClass at ", the class
		// name, ": " and the class source.
		return fileName + ":" + line + " " + kind + " at " + pointcut + ": " + code;
	}
}
