/*
 * Final Permission subclass whose constructor discards its class and process names.
 */
package com.lanretix.scjm.access;

/**
 * MiniAccessManager.addPermission(Permission)に渡す通信権限です。
 */
public final class MiniComPermission extends Permission {

    public MiniComPermission(String className, String processName){}
}
