/*
 * Package-private URL parser whose constructor ignores the URL string and never throws. Every
 * component getter returns null, except getPort.
 */
package com.valrolix.net;

/**
 * URL Parser
 *
 */
class HttpUrlParser {

    public HttpUrlParser(String url) throws IllegalArgumentException {
    }

    public String getScheme() {
        return null;
    }
    public String getHost()    {
        return null;
    }
    /**
     * Returns 0 for every URL given to the constructor.
     */
    public int getPort()    {
        return 0;
    }
    public String getFile()     {
        return null;
    }
    public String getRef()      {
        return null;
    }
    public String getQuery()  {
        return null;
    }
    public String getRequestUri()  {
        return null;
    }
}
