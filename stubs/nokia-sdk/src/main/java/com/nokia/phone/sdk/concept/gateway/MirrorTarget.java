package com.nokia.phone.sdk.concept.gateway;

/**
 * Stand-in for the SDK side of a mirror: it carries out a request and writes the answer.
 */
public interface MirrorTarget {

    /** Reads the parameters of method from request and writes its results to response. */
    void invoke(String method, MirrorProtocol request, MirrorProtocol response);
}
