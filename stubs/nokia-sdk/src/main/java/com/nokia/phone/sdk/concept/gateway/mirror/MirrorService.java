package com.nokia.phone.sdk.concept.gateway.mirror;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the SDK side of a mirror reached through mirror connections: it reads a call's
 * arguments and writes its results; an exception becomes the error answer.
 */
public interface MirrorService {

    void invoke(String target, String method, DataInputStream in, DataOutputStream out) throws Exception;
}
