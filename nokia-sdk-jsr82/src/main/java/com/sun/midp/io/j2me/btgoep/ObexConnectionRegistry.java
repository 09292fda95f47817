package com.sun.midp.io.j2me.btgoep;

import java.util.Hashtable;

/**
 * <p>
 * The <code>ObexConnectionRegistry</code> is a singleton class for storing
 * connections. Due to singleton design pattern, the methods are non-static.
 * <p>
 **/

public class ObexConnectionRegistry {

    /**
     * singleton instance of the registry class.
     **/

    private static ObexConnectionRegistry mbrInstance = new ObexConnectionRegistry();
    /**
     * Must have no initializer. Static initializers run in textual order, so one here would run
     * after the constructor and replace the table that mbrInstance created.
     */
    private static Hashtable mbrConn;

    /**
     * private constructor
     **/
    private ObexConnectionRegistry(){
        mbrConn = new Hashtable();
    }

    /**
     * get a registry instance
     **/
    public static ObexConnectionRegistry getInstance(){
        return mbrInstance;
    }

    /**
     * add a connection
     **/
    public synchronized void addConnection(int clientId, IObexConnection connection){
        // Adding the same id again replaces the earlier connection; Hashtable rejects null, so a
        // null connection throws NullPointerException.
        mbrConn.put(new Integer(clientId), connection);
    }

    /**
     * get a Connection
     **/
    public synchronized IObexConnection getConnection(int clientId) {
        IObexConnection connection = null;
        Object oConnection = mbrConn.get(new Integer(clientId));

        // Polls up to 300 times at 100 ms, about 30 s. wait releases the monitor so addConnection
        // can register the id meanwhile; this class never calls notify, so each wait ends on its
        // timeout.
        if (oConnection == null)
        {
            // wait for 30 secs, if connection received in 30 secs, returnit
            for (int i = 0; i < 300; i++)
            {
                // An InterruptedException is swallowed and polling continues.
                try{
                    wait(100);
                    oConnection = mbrConn.get(new Integer(clientId));
                    if (oConnection != null){
                        connection = (IObexConnection) oConnection;
                        break;
                    }
                }catch(Exception e){}
            }
        }
        else
        {
            connection = (IObexConnection) oConnection;
        }

        if (connection == null) {
            System.out.println("Could not find connection with connection handle " + clientId);
        }

        return connection;
    }

    /**
     * remove a Connection
     **/
    public synchronized IObexConnection removeConnection(int clientId) {
        // For an unknown id this returns null at once and changes nothing.
        return (IObexConnection) mbrConn.remove(new Integer(clientId));
    }


    /***************************************************
     * Internal help functions
     ***************************************************/
    protected void writeLog(String log){
        System.out.println("[ObexConnectionRegistry] " + log);
    }
}
