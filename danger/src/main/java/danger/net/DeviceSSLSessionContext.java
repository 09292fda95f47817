package danger.net;

import danger.util.ByteArray;

import java.util.Enumeration;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

public class DeviceSSLSessionContext implements SSLSessionContext {

    private SSLSession mSession;
    
    /** Enumerates the single session of this context once. */
    class IDEnumerator implements Enumeration {

        boolean mFirst;
        
        public boolean hasMoreElements () {
            return mFirst;
        }
        
        /**
         * After the first call this returns null instead of the session id, and hasMoreElements is
         * already false.
         */
        public Object nextElement () {
            if (!mFirst) {
                return null;
            }
            mFirst = false;
            return mSession.getId();
        }
        
        private final void initFields () {
            mFirst = true;
        }
        
        IDEnumerator () {
            initFields();
        }
        
    }
    
    public Enumeration getIds () {
        return new IDEnumerator();
    }
    
    /**
     * Only this context's own session can be found. Any other id returns null.
     */
    public SSLSession getSession (byte[] sessionID) {
        if (ByteArray.equals(sessionID, mSession.getId())) {
            return mSession;
        } else {
            return null;
        }
    }
    
    /**
     * In SSLSessionContext, 0 means no limit. The setters ignore changes, so these values never
     * vary.
     */
    public int getSessionCacheSize () {
        return 0;
    }
    
    public int getSessionTimeout () {
        return 0;
    }
    
    public void setSessionCacheSize (int size) {
        /** Not supported on this platform. */
    }
    
    public void setSessionTimeout (int seconds) {
        /** Not supported on this platform. */
    }
    
    DeviceSSLSessionContext (DeviceSSLSession session) {
        mSession = session;
    }
    
}
