/*
 * Final Permission subclass; its constructor accepts a class name and a process name but stores
 * neither.
 */
package com.lanretix.scjm.access;

/**
 * MiniAccessManager.addPermission(Permission)に渡すクラスアクセス権限です。
 */
public final class MiniClassPermission extends Permission {

    public MiniClassPermission(String className, String processName){}
}
