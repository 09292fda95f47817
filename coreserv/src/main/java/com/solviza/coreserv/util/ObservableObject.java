package com.solviza.coreserv.util;

import java.beans.PropertyChangeListener;

/**
 *  ObservableObject.java
 *  ObservableObject permits classes to register for property changes on a particular object.
 */

public interface ObservableObject
{
    /**
     *  ADD indicates the change property was to add an element.
     */
     public static final int ADD = -1;
    
    /**
     *  REMOVE indicates the change property was to remove an element.
     */
     public static final int REMOVE = -2;
    
    /**
     *  SET indicates the change property was to set an element with a new value.
     */
     public static final int SET = -3;

    /**
     * Listeners register for one named property. ADD, REMOVE and SET are negative, so they never
     * equal an index of 0 or more.
     */
    public void addPropertyChangeListener(String prop, 
                                          PropertyChangeListener listener);
                                          
    public void removePropertyChangeListener(String prop,
                                             PropertyChangeListener listener);
}
