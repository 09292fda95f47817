package com.solviza.coreserv.util;

/**
 *  Updateable.java
 *  Updateable objects are object that can be updated from another of the same type.
 */

public interface Updateable 
{
    /**
     * Take all the needed information from the other object and
     * copy it into the current object.
     */
    public void update(Updateable other);
    
}
