/*
 * Source lookup participant that names the source of Java stack frames by their own source name
 * and returns null for any other object.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupParticipant;
import org.eclipse.jdt.debug.core.IJavaStackFrame;

public class TiraSourceLocatorParticipant extends AbstractSourceLookupParticipant {

    public String getSourceName(Object object) throws CoreException {
        if (object instanceof IJavaStackFrame)
            return ((IJavaStackFrame) object).getSourceName();
        return null;
    }
}
