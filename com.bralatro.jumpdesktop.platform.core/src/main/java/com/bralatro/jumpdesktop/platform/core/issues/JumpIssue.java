package com.bralatro.jumpdesktop.platform.core.issues;

/**
 * Encapsulates a repository issue
 */
public class JumpIssue {

}
