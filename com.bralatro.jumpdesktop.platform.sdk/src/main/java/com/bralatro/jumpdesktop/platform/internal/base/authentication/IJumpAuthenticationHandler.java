/*
 * Single yes-or-no check, given the jumplet itself, of whether it may perform its transform.
 */
package com.bralatro.jumpdesktop.platform.internal.base.authentication;

import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumplet;

/**
 * Decides whether a jumplet may run.
 */
public interface IJumpAuthenticationHandler {

	public boolean canPerformTransform(IJumplet jumplet);
}
