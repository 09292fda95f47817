/*
 * Source lookup director whose only participant is a TiraSourceLocatorParticipant, initialised
 * against this director before being registered.
 */
package com.bralatro.jumpdesktop.ui.emulate.internal.launching;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant;

public class TiraSourceLocatorDirector extends AbstractSourceLookupDirector {

    public void initializeParticipants() {
        ISourceLookupParticipant participant = new TiraSourceLocatorParticipant();
        participant.init(this);
        addParticipants(new ISourceLookupParticipant[]{participant});

    }
}
