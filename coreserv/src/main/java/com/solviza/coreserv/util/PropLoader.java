package com.solviza.coreserv.util;

import java.io.IOException;
import java.io.InputStream;

/**
 *  PropLoader.java
 *  A common interface for all property file loaders.
 */

public interface PropLoader
{
    public void setDbgprops(boolean state);

    /**
     * XMLPropLoader resolves the name through the context class loader.
     */
    public void load(String name) throws IOException;

    public void load(InputStream is) throws IOException;
}
