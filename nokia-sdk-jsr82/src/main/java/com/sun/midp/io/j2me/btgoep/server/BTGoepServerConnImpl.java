/*
 * Runs the server end of an OBEX connection: each incoming packet given to dataReceivedEvent is
 * decoded into a request object and sent to the branch for its type. Connect, disconnect, setpath
 * and body-less final puts (treated as delete) call the application's ServerRequestHandler. Get
 * and other puts go to the Get/Put response handlers. Each encoded response goes out through a
 * pooled mirror connection to the emulator side. For connect, delete and setpath, a response that
 * went out as Unauthorized is kept, and a per-operation pending flag is set, so the next request
 * of that type is treated as the authentication reply. The constructor registers the connection in
 * ObexConnectionRegistry, and close unregisters it and notifies the emulator.
 */
package com.sun.midp.io.j2me.btgoep.server;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.J2MEObexRespCodeHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.ReqHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.RespHeaderSetImpl;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.get.GetResponseHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.j2mewrapper.oper.server.put.PutResponseHandler;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexObjectFactory;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjAbortResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjConnResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjDisconnectResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjGetReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjPutResp;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSetPathReq;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined.ObexObjSetPathResp;
import com.nokia.phone.sdk.concept.gateway.MEMirrorConnectionPool;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorConnection;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorInputStream;
import com.nokia.phone.sdk.concept.gateway.mirror.MirrorOutputStream;
import com.sun.midp.io.j2me.btgoep.AbstractBTGoepConnection;
import com.sun.midp.io.j2me.btgoep.AuthenticationChecker;
import com.sun.midp.io.j2me.btgoep.ObexConnectionRegistry;

import java.io.IOException;
import java.util.Hashtable;

import javax.obex.Authenticator;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;

public class BTGoepServerConnImpl extends AbstractBTGoepConnection
{
  /**
   * Application callbacks used for connect, disconnect, delete and setpath, and passed to the
   * Get/Put handlers.
   */
  private ServerRequestHandler mbrSrvrReqHandler;
  private ObexReqObject mbrPrevReq;
  /**
   * Passed to AuthenticationChecker both when handling challenges in requests and when checking
   * the client's challenge responses.
   */
  private Authenticator mbrAuthenticator;

  /**
   * Packet size given to the Get/Put handlers. It starts at 255, and a connect replaces it with
   * the smaller of the two maximum packet lengths. For example, a request offering 1024 against a
   * response offering 4096 gives 1024.
   */
  private int mbrMaxObjSize;
  /**
   * Sent to the emulator on close, ahead of the server ID.
   */
  private int mbrAcceptedServerConnId;

  /**
   * Last result of the application callback for each operation. On an authentication retry the
   * callback is not called again; the stored code is resent, except that OBEX_HTTP_UNAUTHORIZED
   * becomes OBEX_HTTP_OK.
   */
  private int mbrPrevOnConnectResp;
  private int mbrPrevOnDeleteResp;
  private int mbrPrevOnSetPathResp;

  /**
   * Built in the constructor with the default size, then rebuilt after each connect that is not
   * left waiting on authentication.
   */
  private GetResponseHandler mbrGetReqHandler;
  private PutResponseHandler mbrPutReqHandler;

  /**
   * Non-null only while the last response of that operation carried the Unauthorized code. In that
   * state the next request of the same type reuses this object and is checked as the
   * authentication reply.
   */
  private ObexRespObject mbrObjConnResp;
  private ObexRespObject mbrObjDelResp;
  private ObexRespObject mbrObjSetPathResp;

  /* hashtable for if there are auth pendings */
  private Hashtable mbrAuthPending;

  /* mirror support */
  private static final String TARGET =
    "com.nokia.phone.sdk.concept.mirrors.bluetooth.obex." +
    "BTM_BTGoepServerConnImpl";

  /**
   * Prebuilt method headers naming the mirror target and method, written at the start of each
   * mirror call.
   */
  private static final byte[] HDR_SEND_ASYNC =
    MirrorOutputStream.mirrorTargetToBytes(TARGET, "sendAsync", false);

  private static final byte[] HDR_CLOSE =
    MirrorOutputStream.mirrorTargetToBytes(TARGET, "close", true);
  // END: mirror support

  protected BTGoepServerConnImpl(int p_acceptedConnId,
                                 int p_serverID,
                                 ServerRequestHandler p_srvrreqhdlr,
                                 Authenticator p_authenticator) {
    super("null", 0, false);

    mbrSrvrReqHandler = p_srvrreqhdlr;
    mbrAuthenticator = p_authenticator;
    mbrAuthPending = new Hashtable();
    /*
     * Default is 255.
     * On connect, the smaller of the request's and the response's
     * maximum packet length is used instead.
     */
    mbrMaxObjSize = 0xFF;

    mbrAcceptedServerConnId = p_acceptedConnId;

    /* GetReqHandler and PutReqHandler */
    try {
      // Handlers start at 255 bytes so that Get and Put work even before a connect. A construction
      // failure is only printed, and the field then stays unassigned.
      mbrGetReqHandler = new GetResponseHandler(mbrSrvrReqHandler,
                                                this,
                                                mbrMaxObjSize);
      mbrPutReqHandler = new PutResponseHandler(mbrSrvrReqHandler,
                                                this,
                                                mbrMaxObjSize);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    /* set variable */
    this.setID(p_serverID);
    this.setClientConnectionFlag(true);
    this.setOpen(true);

    // Registered under the server ID; close removes the same key.
    ObexConnectionRegistry.getInstance().addConnection(getID(), this);
  }

  // Closes the connection and notifies the emulator side
  public void close() throws IOException {
    // Only the first close does work. Marking the connection closed first makes dataReceivedEvent
    // drop any packet that arrives while the close message is being sent.
    if (this.isOpen()) {
      this.setOpen(false);
      // Remove the connection from the connection registry
      ObexConnectionRegistry.getInstance().removeConnection(getID());

      MirrorConnection mirrorConn = null;
      try {
        // Get a connection from the pool
        mirrorConn =
          MEMirrorConnectionPool.getInstance().getConnection(1);
        // Reserve
        mirrorConn.reserve();

        // Get the input and output streams
        mirrorConn.getMirrorInput();
        MirrorOutputStream mOut = mirrorConn.getMirrorOutput();

        // Write method hint
        mOut.write(HDR_CLOSE);

        // Send the method parameters to the emulator
        mOut.writeInt(this.mbrAcceptedServerConnId);
        mOut.writeInt(this.getID());
        mOut.flush();
      } catch (Exception ex) {
        ex.printStackTrace();
        // Any failure becomes an IOException. The connection is already marked closed and
        // unregistered, so a failed notify is not retried by a later close.
        throw new IOException("Failed to close Obex connection.");
      } finally {
        // Releasing in finally returns the pooled connection whether or not the write succeeded.
        if (mirrorConn != null)
          mirrorConn.release();
      }
      this.setOpen(false);
    }
  }

  public boolean isOpen() {
    return this.isOpen;
  }

  public void setOpen(boolean p_isOpen) {
    this.isOpen = p_isOpen;
  }

  /**
   * An operation with no entry yet counts as not pending. The keys used in this class are
   * "connect", "delete" and "setpath".
   */
  public synchronized boolean isAuthenticationPending(String op) {
    boolean rtv = false;
    Object rtvobj = mbrAuthPending.get(op);
    if (rtvobj != null) {
      rtv = ((Boolean)rtvobj).booleanValue();
    }
    return rtv;
  }

  /**
   * Overwrites any earlier flag for the same operation. Synchronized like the getter, so reads and
   * writes of the table are serialized on this connection.
   */
  public synchronized void setAuthenticationPending(String op, boolean flg) {
    mbrAuthPending.put(op, new Boolean(flg));
  }

  /**
   * Nothing is done here when the connection is closed.
   */
  public void connectionClosedEvent() {
  }

  // Different than the client, server side does not use inputstream/outputstream
  // Once a dataReceive event is triggered, it'll get handled subsequently.
  // Call the ObexServerRequestHandler
  public synchronized void dataReceivedEvent(byte[] rcvdBytes) {
    // Once the connection is closed, packets are dropped without any response.
    if (isOpen()) {
      ObexRespObject responseObject = null;
      ObexReqObject requestObject = null;

      try {
        /* '_flg' suffix is 'command flag' */
        boolean isLastOfReq_flg;
        ReqHeaderSetImpl reqheaderset;

        // A decoding failure ends in the outer catch, so the packet is dropped and no response is
        // sent.
        requestObject = ObexObjectFactory.createRequestObexObject(rcvdBytes);

        /*
         * Check whether the packet is the last one from the client.
         */
        isLastOfReq_flg = requestObject.isLastOfRequest();

        /* simulate ObexServerRequestHandler to check what type of msg. */
        reqheaderset = new ReqHeaderSetImpl(requestObject);

        /* Connect */
        if (requestObject instanceof ObexObjConnReq) {
          try {
            // A first connect gets a new Success response. If the previous connect was answered
            // Unauthorized, that saved response is reused so its challenge can be matched against
            // the client's reply.
            if (mbrObjConnResp == null)
              responseObject = new ObexObjConnResp(ObexRespCodes.CONST_Success);
            else
              responseObject = (ObexObjConnResp)mbrObjConnResp;

            RespHeaderSetImpl rhsi = new RespHeaderSetImpl(true, responseObject);

            /* Use the smaller of the two maximum packet lengths */
            ObexObjConnReq mbr_reqo = (ObexObjConnReq)requestObject;
            ObexObjConnResp mbr_reso = (ObexObjConnResp)responseObject;
            // Stores the smaller length; on equal lengths the response's value is taken.
            if (mbr_reqo.getMaximumPacketLength() <
                mbr_reso.getMaximumPacketLength()) {
              mbrMaxObjSize = ((ObexObjConnReq)requestObject)
                                .getMaximumPacketLength();
            } else {
              mbrMaxObjSize = mbr_reso.getMaximumPacketLength();
            }

            /* Requires Authentication? */
            AuthenticationChecker.handleAuthChallengesReceived(
                                    responseObject,
                                    requestObject,
                                    mbrAuthenticator);
            // Only on a retry are the client's challenge responses checked against the saved
            // response. A failed check (false) leaves connect pending, and a passed check clears
            // it.
            if (mbrObjConnResp != null) {
              boolean flg = AuthenticationChecker.checkAuthChallengeResponses(
                                                    mbrObjConnResp,
                                                    mbr_reqo,
                                                    mbrAuthenticator,
                                                    mbrSrvrReqHandler);
              setAuthenticationPending("connect", !flg);
            }

            /* check whether the server is waiting for completion of auth. */
            if (!isAuthenticationPending("connect")) {
              int mbr_rc;

              // A first attempt calls onConnect. A thrown exception and a code not known to
              // J2MEObexRespCodeHandler both become OBEX_HTTP_INTERNAL_ERROR.
              if (mbrObjConnResp == null) {
                try {
                  mbrPrevOnConnectResp =
                    mbrSrvrReqHandler.onConnect(reqheaderset, rhsi);
                } catch(Throwable t) {
                  mbrPrevOnConnectResp = ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                /*
                 * Must check response code validity
                 */
                if (!J2MEObexRespCodeHandler.isDefinedResponseCode(
                                               mbrPrevOnConnectResp)) {
                  mbrPrevOnConnectResp =
                    ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                mbr_rc = mbrPrevOnConnectResp;
              } else {
                // A retry after successful authentication reuses the first onConnect result
                // instead of calling the application again.
                if (mbrPrevOnConnectResp ==
                  ResponseCodes.OBEX_HTTP_UNAUTHORIZED) {
                  mbr_rc = ResponseCodes.OBEX_HTTP_OK;
                } else {
                  mbr_rc = mbrPrevOnConnectResp;
                }
              }
              responseObject.setResponseCode(mbr_rc);
            }

            // If the encoded response carries an authentication challenge, its code becomes
            // Unauthorized and connect is marked pending.
            checkAuthChallengesSend("connect", responseObject);

            // The size was already updated above, but the handlers pick it up only here, once
            // connect is no longer pending.
            if (!isAuthenticationPending("connect")) {
              /* Recreate the handlers with the negotiated packet size */
              mbrGetReqHandler = new GetResponseHandler(mbrSrvrReqHandler,
                  this, mbrMaxObjSize);
              mbrPutReqHandler = new PutResponseHandler(mbrSrvrReqHandler,
                  this, mbrMaxObjSize);
            }

          } catch (Throwable t) {
            t.printStackTrace();
            // Any failure in the connect steps replaces the response with an
            // OBEX_HTTP_INTERNAL_ERROR response.
            responseObject = new ObexObjConnResp(ResponseCodes.OBEX_HTTP_INTERNAL_ERROR);
          }

          // Keeping the response only when its code is Unauthorized makes the next connect a
          // retry. Any other code clears it, so the following connect starts fresh.
          if (responseObject.getResponseCode() != ObexRespCodes.CONST_Unauthorized)
            mbrObjConnResp = null;
          else
            mbrObjConnResp = responseObject;
          // A send failure is thrown to the outer catch, where it is only printed.
          this.sendAsync(responseObject);
        }
        /* Disconnect */
        else if (requestObject instanceof ObexObjDisconnectReq) {
          try {
            responseObject = new ObexObjDisconnectResp();
            RespHeaderSetImpl rhsi = new RespHeaderSetImpl(true, responseObject);

            // The return value is ignored, and the reply is Success unless a step throws.
            mbrSrvrReqHandler.onDisconnect(reqheaderset, rhsi);

            // Disconnect drops all saved authentication state, so a later request of any type
            // starts a fresh exchange.
            mbrObjConnResp = null;
            mbrObjDelResp = null;
            mbrObjSetPathResp = null;
            setAuthenticationPending("connect", false);
            setAuthenticationPending("delete", false);
            setAuthenticationPending("setpath", false);

            responseObject.setResponseCode(ObexRespCodes.CONST_Success);
            try
            {
              // Reset failures, including Errors, are swallowed so the Success reply still goes
              // out.
              mbrPutReqHandler.reset();
            }
            catch (Exception e)
            {
            }
            catch (Error e)
            {
            }
          } catch (Throwable t) {
            t.printStackTrace();
            responseObject = new ObexObjConnResp(ResponseCodes.OBEX_HTTP_INTERNAL_ERROR);
          }
          this.sendAsync(responseObject);
        }
        /* Abort */
        else if (requestObject instanceof ObexObjAbortReq) {
          try {
            responseObject = new ObexObjAbortResp();
            RespHeaderSetImpl rhsi = new RespHeaderSetImpl(true, responseObject);

            // Clears the same state as disconnect, but no application callback is made.
            mbrObjConnResp = null;
            mbrObjDelResp = null;
            mbrObjSetPathResp = null;
            setAuthenticationPending("connect", false);
            setAuthenticationPending("delete", false);
            setAuthenticationPending("setpath", false);

            responseObject.setResponseCode(ObexRespCodes.CONST_Success);
            try
            {
              mbrPutReqHandler.reset();
            }
            catch (Exception e)
            {
            }
            catch (Error e)
            {
            }
          } catch (Throwable t) {
            t.printStackTrace();
            responseObject = new ObexObjConnResp(ResponseCodes.OBEX_HTTP_INTERNAL_ERROR);
          }
          this.sendAsync(responseObject);

        }
        /* Get */
        else if (requestObject instanceof ObexObjGetReq) {
          try {
            // The Get handler produces its own responses. Only when it throws does this branch
            // send an OBEX_HTTP_INTERNAL_ERROR response.
            mbrGetReqHandler.onGet(reqheaderset);
          } catch (Throwable t) {
            t.printStackTrace();
            this.sendAsync(new ObexObjConnResp(ResponseCodes.OBEX_HTTP_INTERNAL_ERROR));
          }
        }
        /* Put, or Delete when the last packet carries no body */
        else if (requestObject instanceof ObexObjPutReq) {
          // A delete is a final Put packet with no Put already in progress and no Body or
          // End-of-Body header. For example, a single final packet holding only a Name header
          // takes this branch, while a first packet carrying body data goes to onPut.
          if (isLastOfReq_flg && !mbrPutReqHandler.isOperationStarted()
              && !requestObject.isContainingBodyOrBodyEofHeaders()) {
            try {

              // Same fresh-or-saved choice as connect, here keyed on the "delete" operation.
              if (mbrObjDelResp == null)
                responseObject = new ObexObjPutResp(ObexRespCodes.CONST_Success);
              else
                responseObject = (ObexObjPutResp)mbrObjDelResp;

              /* Whether the authentication is necessary? */
              AuthenticationChecker.handleAuthChallengesReceived(responseObject,
                  requestObject,
                  mbrAuthenticator);
              // Only a retry checks the client's challenge responses, and the result sets or
              // clears the delete pending flag.
              if (mbrObjDelResp != null) {
                boolean flg = AuthenticationChecker.checkAuthChallengeResponses(
                    mbrObjDelResp,
                    requestObject,
                    mbrAuthenticator,
                    mbrSrvrReqHandler);
                setAuthenticationPending("delete", !flg);
              }

              /* Check whether the server is waiting for completion of auth. */
              if (!isAuthenticationPending("delete")) {
                int mbr_rc;

                // A first attempt calls onDelete, and exceptions and undefined codes map to
                // OBEX_HTTP_INTERNAL_ERROR. A retry reuses the earlier code, with Unauthorized
                // turned into OK.
                if (mbrObjDelResp == null) {
                  RespHeaderSetImpl rhsi = new RespHeaderSetImpl(true, responseObject);
                  try {
                    mbrPrevOnDeleteResp = mbrSrvrReqHandler.onDelete( reqheaderset, rhsi );
                  } catch (Throwable t) {
                    t.printStackTrace();
                    mbrPrevOnDeleteResp = ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                  }

                  if (!J2MEObexRespCodeHandler.isDefinedResponseCode(
                                                mbrPrevOnDeleteResp)) {
                    mbrPrevOnDeleteResp =
                      ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                  }
                  mbr_rc = mbrPrevOnDeleteResp;
                } else {
                  if (mbrPrevOnDeleteResp == ResponseCodes.OBEX_HTTP_UNAUTHORIZED) {
                    mbr_rc = ResponseCodes.OBEX_HTTP_OK;
                  } else {
                    mbr_rc = mbrPrevOnDeleteResp;
                  }
                }

                responseObject.setResponseCode(mbr_rc);
              }

              if (isLastOfReq_flg) {
                // Resets the Put handler before the reply, so the next Put packet starts a new
                // operation.
                mbrPutReqHandler.reset();
              }

              /* If last packet was received, send whatever response code
                 set by application  */
              this.checkAuthChallengesSend("delete", responseObject);
            } catch (Exception oe) {
              // Any Exception in the delete steps becomes an Internal Server Error response.
              responseObject = new ObexObjPutResp(ObexRespCodes.CONST_Internal_Server_Error);
            }
            // Same keep-only-if-Unauthorized rule as connect, for the saved delete response.
            if (responseObject.getResponseCode() != ObexRespCodes.CONST_Unauthorized)
              mbrObjDelResp = null;
            else
              mbrObjDelResp = responseObject;
            this.sendAsync(responseObject);
          } else {
            // Non-final packets, packets with body headers and packets of a Put already in
            // progress all go to the Put handler, which sends its own responses.
            mbrPutReqHandler.onPut(reqheaderset); /* only raw data recv. */
          }
        }
        /* Setpath */
        else if (requestObject instanceof ObexObjSetPathReq) {
          try {
            ObexObjSetPathReq mbr_object = (ObexObjSetPathReq)requestObject;
            // The backup flag is passed on as it is, and the create-folder flag is the inverse of
            // the request's don't-create flag.
            boolean mbr_flgBackup = mbr_object.isBackup();
            boolean mbr_flgCreateFolder = !mbr_object.isDontCreateFolder();

            if (mbrObjSetPathResp == null)
              responseObject = new ObexObjSetPathResp(ObexRespCodes.CONST_Success);
            else
              responseObject = (ObexObjSetPathResp)mbrObjSetPathResp;

            AuthenticationChecker.handleAuthChallengesReceived(responseObject,
                requestObject,
                mbrAuthenticator);

            // On a retry the client's challenge responses decide whether setpath stays pending.
            if (mbrObjSetPathResp != null) {
              boolean flg = AuthenticationChecker.checkAuthChallengeResponses(
                  mbrObjSetPathResp,
                  requestObject,
                  mbrAuthenticator,
                  mbrSrvrReqHandler);
              setAuthenticationPending("setpath", !flg);
            }

            if (!isAuthenticationPending("setpath")) {
              int mbr_rc;

              // A first attempt calls onSetPath with the request headers and both flags. Errors
              // and undefined codes become OBEX_HTTP_INTERNAL_ERROR.
              if (mbrObjSetPathResp == null) {
                RespHeaderSetImpl rhsi = new RespHeaderSetImpl(true, responseObject);
                try {
                  mbrPrevOnSetPathResp = mbrSrvrReqHandler.onSetPath(reqheaderset, rhsi, mbr_flgBackup, mbr_flgCreateFolder);
                } catch (Throwable t) {
                  mbrPrevOnSetPathResp = ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                if (!J2MEObexRespCodeHandler.isDefinedResponseCode(
                                              mbrPrevOnSetPathResp)) {
                  mbrPrevOnSetPathResp =
                    ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
                }
                mbr_rc = mbrPrevOnSetPathResp;
              } else {
                // A retry resends the earlier onSetPath code, with Unauthorized turned into OK.
                if (mbrPrevOnSetPathResp == ResponseCodes.OBEX_HTTP_UNAUTHORIZED) {
                  mbr_rc = ResponseCodes.OBEX_HTTP_OK;
                } else {
                  mbr_rc = mbrPrevOnSetPathResp;
                }
              }

              responseObject.setResponseCode(mbr_rc);
            }

            checkAuthChallengesSend("setpath", responseObject);
          } catch (Throwable t) {
            t.printStackTrace();
            responseObject = new ObexObjConnResp(ResponseCodes.OBEX_HTTP_INTERNAL_ERROR);
          }

          // Same keep-only-if-Unauthorized rule, for the saved setpath response.
          if (responseObject.getResponseCode() != ObexRespCodes.CONST_Unauthorized)
            mbrObjSetPathResp = null;
          else
            mbrObjSetPathResp = responseObject;

          this.sendAsync(responseObject);
        }
        else {
          // Request types other than the five handled above are only logged, and no response is
          // sent.
          writeLog("Unknown responseObject(), " + requestObject.toString());
        }
      } catch (ObexDataException ode) {
        // Failures in decoding or sending are printed and not passed to the caller, so the client
        // gets no reply from this call.
        ode.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  //
  // check whether the server side is waiting for a reponse for
  // challenge. if so, set appropriate response code.
  //
  public void checkAuthChallengesSend(String p_op, ObexObject p_responseObect)
                throws IOException
  {
    // The response is encoded before the challenge search; the encoded bytes are not used here.
    // Any exception, including one from encoding, is rethrown as an IOException with the same
    // message.
    try {
      p_responseObect.encode();
      // A challenge present makes the operation pending. This method never clears the flag; that
      // is done by the check on a retry, or by disconnect or abort.
      if (findFirstAuthChallenge(p_responseObect) != null) {
        if (p_responseObect instanceof ObexRespObject) {
          ((ObexRespObject)p_responseObect).setResponseCode(ObexRespCodes.CONST_Unauthorized);
        }

        setAuthenticationPending(p_op, true);
      }
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Encodes an Obex message and sends it to the emulator side.
   *
   * @param p_message the message to send
   * @throws IOException if the message cannot be encoded or sent
   */
  public void sendAsync(ObexObject p_message) throws IOException {
    try {

      // An ObexDataException from encoding is rethrown as IOException. Exceptions raised later,
      // inside the mirror exchange, are printed by the inner handler and rethrown as IOException.
      byte[] mbr_objBytes = p_message.encode();
      MirrorConnection mirrorConn = null;
      try {
        // Get a connection from the pool
        mirrorConn =
          MEMirrorConnectionPool.getInstance().getConnection(1);
        // Reserve
        mirrorConn.reserve();

        // Get the input and output streams
        MirrorInputStream mIn = mirrorConn.getMirrorInput();
        MirrorOutputStream mOut = mirrorConn.getMirrorOutput();

        // Write method hint
        mOut.write(HDR_SEND_ASYNC);

        // Send the method parameters to the emulator
        mOut.writeInt(this.getID());
        mOut.writeByteArray(mbr_objBytes);
        mOut.flush();

        // An error reported in the emulator's response header becomes an IOException. It is then
        // caught below and wrapped again, so its message gains a second prefix.
        mIn.readResponseHeader();
        if (mIn.isError()) {
          String errorMsg = mIn.getErrorMsg();
          String errorClass = mIn.getErrorClassName();
          throw new IOException("Failed to send Obex message. " +
                  errorMsg + " Error class = " + errorClass + ".");
        }
        // Read the return value
        mIn.readInt();
      } catch (Exception ex) {
        ex.printStackTrace();
        throw new IOException("Failed to send Obex message. " + ex.getMessage());
      } finally {
        // Released in finally so the pooled connection goes back even after an error.
        if (mirrorConn != null)
          mirrorConn.release();
      }
    } catch (ObexDataException ode) {
      ode.printStackTrace();
      throw new IOException("SendAsync failed to encode Obex object. ");
    }
  }

  /**
   * Writes to standard output with a fixed class-name prefix.
   */
  protected void writeLog(String p_log) {
    System.out.println("[BTGoepServerConnectionImpl] " + p_log);
  }
}
