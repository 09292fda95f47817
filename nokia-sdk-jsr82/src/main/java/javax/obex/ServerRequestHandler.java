package javax.obex;

import com.sun.midp.io.j2me.btgoep.AbstractBTGoepConnection;
import com.sun.midp.io.j2me.btgoep.server.ServerRequestHandlerImpl;

/*
 * This class provides the functionality for a server-request-handler, which processes the
 *  client's requests. The developers extend this class to realize their own applications.
 */
public class ServerRequestHandler {
    
    /**
     * Every callback below forwards to this handler, so overriding one replaces its default reply
     * for that request.
     */
    private ServerRequestHandlerImpl mbrReqHandler;
    
    /**
     * Protected, so instances come only from subclasses; each instance gets its own delegate
     * handler.
     */
    protected ServerRequestHandler() {
        mbrReqHandler = new ServerRequestHandlerImpl();
    }
    
    /**
     * Final, so subclasses cannot change how header sets are built; they always come from the
     * delegate.
     */
    public final HeaderSet createHeaderSet() {
        return mbrReqHandler.createHeaderSet();
    }
    
    /**
     * Invoked when the connection id should be set
     * for this request
     * 
     * @param connId the connection id, checked before it is stored
     */
    public void setConnectionID(long connId) {
        // The id is checked first, so only an id that passes the check is handed to the delegate.
        AbstractBTGoepConnection.checkConnectionId(connId);
        mbrReqHandler.setConnectionId(connId);
    }
    
    /*
     * Invoked when the client asks for the connection id
     * 
     * @return the connection id held by the underlying handler
     */
    public long getConnectionID() {
        return mbrReqHandler.getConnectionId();
    }
    
    /*
     * Invoked when the client sends the OBEX connect message and requests to begin
     * a session
     * 
     * @param request the headers received from the client
     * 
     * @param reply the headers sent back to the client
     * 
     * @return the response code to send back to the client. This must be one of the response
     * codes defined in the ResponseCodes class
     */
    public int onConnect(HeaderSet request, HeaderSet reply) {
        // Without an override, the response code is whatever the delegate returns for this
        // request.
        return mbrReqHandler.onConnect(request, reply);
    }
    
    /*
     * Invoked when the client sends the OBEX disconnect message and requests to end a session.
     * <P>
     * Any code that is necessary to clean up an operation should be performed here.
     * 
     * @param request the headers received from the client
     * 
     * @param reply the headers to send back to the client
     * 
     */
    public void onDisconnect(HeaderSet request, HeaderSet reply) {
        mbrReqHandler.onDisconnect(request, reply);
    }
    
    /*
     * Invoked when the client sends the SETPATH OBEX operation. This operation informs
     * the server to create/move to a directory. 
     * 
     * @param request the headers received from the client
     * 
     * @param reply the headers to send back to the client
     * 
     * @param backup if backup is true then go up one directory before going
     * into the directory specified in the headers; otherwise, the directory is
     * specified in the headers
     * 
     * @param create if true then if the directory does not exist then the server will
     * create it
     * 
     * @return the response code to send back to the client
     */
    public int onSetPath(HeaderSet request, HeaderSet reply, boolean backup, boolean create) {
        return mbrReqHandler.onSetPath(request, reply, backup, create);
    }
    
    /*
     * Invoked when the client sends the DELETE OBEX operation. This operation informs
     * the server to delete a file/folder.
     * 
     * @param request the headers received from the client
     * 
     * @param reply the headers to send back to the client
     * 
     * @return the response code to send to the client
     */
    public int onDelete(HeaderSet request, HeaderSet reply) {
        return mbrReqHandler.onDelete(request, reply);
    }
    
    /*
     * Invoked when the client sends the PUT OBEX operation. This operation informs
     * the server that it is going to send information which the server should store
     * 
     *  @return the response code to send back to the client
     */
    
    public int onPut(Operation putOperation) {
        // Overrides should read the incoming data through the operation before returning a
        // response code.
        return mbrReqHandler.onPut(putOperation);
    }
    
    /*
     * Invoked when the client sends the GET OBEX operation. This operation informs the
     * server that it needs to send information
     * 
     * @return the response code to send back to the client
     */
    public int onGet(Operation getOperation) {
        // Overrides should write the requested data through the operation before returning a
        // response code.
        return mbrReqHandler.onGet(getOperation);
    }
    
    
    /**
     * The default only passes the user name on to the delegate; override this to react to a failed
     * authentication.
     */
    public void onAuthenticationFailure(byte[] userName) {
        mbrReqHandler.onAuthenticationFailure(userName);
    }
}
