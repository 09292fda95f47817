/*
 * Provides a single lazily created authentication handler whose two checks both return true. It
 * also records classes passed to addAuthenticatedClass in a static list that the private
 * constructor creates.
 */
package com.bralatro.jumpdesktop.platform.internal.base.authentication;

import com.bralatro.jumpdesktop.platform.internal.base.jumplets.IJumplet;

import java.util.ArrayList;
import java.util.List;

public class JumpAuthenticationHandler implements IJumpAuthenticationHandler
{
    private static IJumpAuthenticationHandler instance = null;
    private static List<Class> authenticatedClasses = null;
    
    private JumpAuthenticationHandler()
    {
        authenticatedClasses = new ArrayList<Class>();
    }
    
    public static IJumpAuthenticationHandler getInstance()
    {
        if (instance == null)
        {
            instance = new JumpAuthenticationHandler();
        }
        
        return instance;
    }
    
    public boolean canPerformTransform(IJumplet jumplet)
    {
        // Returns true for any jumplet, whatever its state.
        return true;
    }

    public boolean isPlatformAuthenticated()
    {
        return true;
    }

    public void addAuthenticatedClass(Class c)
    {
        authenticatedClasses.add(c);
        
        
    }   
}
