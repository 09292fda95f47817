package com.bralatro.jumpdesktop.platform.core.antengine;

import org.apache.tools.ant.DefaultLogger;

/**
 * Custom AntLogger implementation
 */

public class AntLogger extends DefaultLogger {
}
