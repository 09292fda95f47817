package com.bralatro.jumpdesktop.platform.internal.base;

/**
 * The version of the platform SDK a project was made with.
 */
public interface IPlatformSDKVersion {
}
