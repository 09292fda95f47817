/*
 * Implements ObservableObject by handing listener registration and event firing to one
 * PropertyChangeSupport per instance. Subclasses call the protected fire methods when a property
 * changes, and listeners registered under that property name receive the event.
 */
package com.solviza.coreserv.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 *  ObservableObjectImpl.java
 */

public class ObservableObjectImpl implements ObservableObject
{
    /**
     * The source is this, so events report the subclass instance that fired them.
     */
    protected PropertyChangeSupport m_support = new PropertyChangeSupport(this);

    protected void firePropertyChange(String name,
                                      Object o,
                                      Object n)
    {
        // PropertyChangeSupport sends nothing when old and new values are equal and non-null, so
        // repeated sets of the same value stay silent.
        m_support.firePropertyChange(name, o, n);
    }    
    
    protected void firePropertyChange(String name,
                                      boolean o,
                                      boolean n)
    {
        m_support.firePropertyChange(name, o, n);
    }    

    protected void firePropertyChange(String name,
                                      int o,
                                      int n)
    {
        m_support.firePropertyChange(name, o, n);
    }    
    
    public void addPropertyChangeListener(String prop,
                                          PropertyChangeListener listener)
    {
        m_support.addPropertyChangeListener(prop, listener);
    }

    public void removePropertyChangeListener(String prop,
                                             PropertyChangeListener listener)
    {
        m_support.removePropertyChangeListener(prop, listener);
    }
}
