/*
 * Holds one manifest attribute name, set by Ant from nested element text.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

public class KeysToRemove
{

    private String key;

    public String getKey()
    {
        return key;
    }

    public void addText(String key)
    {
        this.key = key;
    }
}
