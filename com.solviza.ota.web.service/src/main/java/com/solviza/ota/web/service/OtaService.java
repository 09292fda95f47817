package com.solviza.ota.web.service;

import com.solviza.ota.web.service.types.MediaValue;
import com.solviza.ota.web.service.types.OtaPostResult;
import com.solviza.ota.web.service.types.ProvisioningResult;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Remote interface: every call carries its own credentials and can throw RemoteException, so
 * callers must treat a network failure apart from a result whose status reports failure.
 */
public interface OtaService {

    /** Post an application to the server.
     * @param jadContent byte array with the jad file content
     * @param jarContent byte array with the jar file content
     * @param user user name
     * @param password password
     * @return OtaPostResult with the result of the process
     */
    public OtaPostResult postApplication(byte[] jadContent,
            byte[] jarContent, 
            String user, 
            String password ) throws RemoteException;
    
    /** Post an application to the server.
     * @param jadContent byte array with the jad file content
     * @param jarContent byte array with the jar file content
     * @param appName name for the application.
     * @param idString id for the application.
     * @param user user name
     * @param password password
     * @return OtaPostResult with the result of the process
     */
    public OtaPostResult postApplication(byte[] jadContent,
            byte[] jarContent, 
            String appName,
            String idString,
            String user, 
            String password ) throws RemoteException;

    /** Post an application to a server.
     * @param jadContent byte array with the jad file content
     * @param jarContent byte array with the jar file content
     * @param appName name for the application.
     * @param idString id for the application.
     * @param user user name
     * @param password password
     * @param properties A map with properties.
     * @return OtaPostResult with the result of the process
     */
    public OtaPostResult postApplication(byte[] jadContent,
            byte[] jarContent, 
            String appName,
            String idString,
            String user, 
            String password, 
            Map properties) throws RemoteException;
    
    /**
     * Returns a raw List, so unlike getMediaItems the signature does not fix the element type and
     * callers must cast each element.
     */
    public List getApplications( String user, String password ) throws RemoteException;

    /**
     * Both the argument and the result are raw Lists. The list comes before the credentials,
     * unlike the post methods, where credentials come last.
     */
    public List deleteApplications( List applications, 
            String user, String password ) throws RemoteException;

    /**
     * Takes no user name, and password comes before appname. Both are Strings, so swapping them
     * still compiles and fails only at run time.
     */
    public List updateApplications( List applications, String password, String appname ) throws RemoteException;

    /** Provisions the specified application data into the server.
     * @param user server user
     * @param password server password
     * @param descriptorContent byte array with the (jad or, generally, metadata) descriptor file content.
     * @param contentData byte array with the content itself (jar, for instance).
     * @param appName descriptive name for the application 
     * @param idString user chosen name for the application 
     * @param descriptorFileName descriptor file name, including the file suffix
     * @param contentFileName content file name, including the file suffix
     * @param type a string defining the application type.
     * @param vendor user chosen string to tag the application with some vendor name
     * @param version user chosen string to tag the version of the application
     */ 
    public ProvisioningResult provision( 
	        String user,
	        String password,
		byte[] descriptorContent,
		byte[] contentData,
		String appName,
		String idString,
		String descriptorFileName,
	        String contentFileName, 
	        String type,
		String vendor,
		String version )  throws java.rmi.RemoteException;
    
    /** Gets the media items stored into the server.
     * @param user user name
     * @param password user password
     * @return List<MediaValue> a list with the media items.
     * @throws RemoteException network error
     */
    public List<MediaValue> getMediaItems( String user, String password ) throws RemoteException;
    
}
