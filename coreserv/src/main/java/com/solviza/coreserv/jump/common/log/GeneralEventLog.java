/*
 * Service interface that records one Jump server event given as an array of key/value entries and
 * returns a boolean result.
 */
package com.solviza.coreserv.jump.common.log;

import com.solviza.coreserv.jump.common.log.data.JumpEventLogMap;

/**
 * Jump server's event log service ("LoggingService"): records one event given as key/value entries.
 */
public interface GeneralEventLog
{
    boolean logJumpServerEvent(JumpEventLogMap[] eventEntries);
}
