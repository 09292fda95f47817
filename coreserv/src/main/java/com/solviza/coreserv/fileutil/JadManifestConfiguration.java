/*
 * String constants for an entry status (excluded, optional, mandatory, conditional,
 * remove_conditional) and for the channel, device and channelDevice keys.
 */
package com.solviza.coreserv.fileutil;

public interface JadManifestConfiguration
{

    String EXCLUDED = "excluded";

    String OPTIONAL = "optional";

    String MANDATORY = "mandatory";
    
    String  ADD_CONDITIONAL="conditional";

    String REMOVE_CONDITIONAL="remove_conditional";

    String CHANNEL = "channel";

    String DEVICE = "device";
  

    String CHANNEL_DEVICE = "channelDevice";  
    
}
