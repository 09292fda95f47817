/*
 * Serializable pair of strings that holds one key and its value within a logged event.
 */
package com.solviza.coreserv.jump.common.log.data;

import java.io.Serializable;

/**
 * One key/value entry of a logged Jump event.
 */
public class JumpEventLogMap implements Serializable
{
    /**
     * A fixed version id keeps serialized entries readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey()
    {
	return key;
    }

    public void setKey(String key)
    {
	this.key = key;
    }

    public String getValue()
    {
	return value;
    }

    public void setValue(String value)
    {
	this.value = value;
    }
}
