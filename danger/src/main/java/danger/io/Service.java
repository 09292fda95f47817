/*
 * Runs the client side of the service link as static state shared by a reader thread, a writer
 * thread and any caller thread. The reader loop walks a numbered state machine: it waits while
 * idle, opens a socket (through a redirector first if one is configured), then moves through
 * identity check or login, a two-way drop box resync and finally logged in. While doing so it
 * dispatches each object it reads according to the current state. Callers queue objects with
 * send(), which always records them in the drop box but only puts them on the write list once the
 * resync has begun. The writer thread drains that list onto mOut. mLock guards state changes and
 * the drop box, mWriteObjectHead guards the write list, mTimeoutLock guards the reconnect delay,
 * and mConnectionLock and mDataConnReadyLock carry wakeups.
 */
package danger.io;

import danger.app.Event;
import danger.internal.ServiceEventLogger;
import danger.io.ServiceObjects.Ack;
import danger.io.ServiceObjects.CrashLog;
import danger.io.ServiceObjects.CreateAccountInfo;
import danger.io.ServiceObjects.CreateAccountResult;
import danger.io.ServiceObjects.DropBoxInfo;
import danger.io.ServiceObjects.IdentityCheck;
import danger.io.ServiceObjects.IdentityCheckResult;
import danger.io.ServiceObjects.Ping;
import danger.io.ServiceObjects.Pong;
import danger.io.ServiceObjects.SIMProperties;
import danger.io.ServiceObjects.ServiceLogin;
import danger.io.ServiceObjects.ServiceLoginResult;
import danger.io.ServiceObjects.SessionLocationCheck;
import danger.io.ServiceObjects.SessionLocationResult;
import danger.system.Authentication;
import danger.system.Hardware;
import danger.system.NetworkStatus;
import danger.system.NoServiceErrorHandler;
import danger.system.Settings;
import danger.system.SysApp;
import danger.util.DEBUG;
import danger.util.NETDEBUG;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/** This class handles all network communication.  <br> <br>
  * 
  * This class maintains a socket connection and a network sequence number table (drop box) to
  * implement  reliable message delivery.  
  * <p>  <p>
  * This class also implements a state machine that maintains the connection between the Danger
  * device and the service. It logs in when authentication is provided via the Authentication class
  * and performs periodic maintenance tasks such as sending the crash log.   When
  * the connection is interrupted, it transparently reconnects
  * when it becomes
  * possible to do so.
  * <p>  <p>
  * Service also handles outgoing messages. It synchronizes sequence numbers between the DropBox /
  * DropBoxInfo objects on the device and the service by constructing and sending a DropBoxInfo
  * object to the service after the Service object logs in successfully.
  * <p>  <p>
  * Service dispatches incoming NetworkObjects via the static dispatch() method in the NetworkObject
  * class.
  * @see danger.io.NetworkObject
  * @see danger.system.Authentication
  */
public class Service {

  /** Current version of protocol */
  public static final short PROTOCOL_VERSION = 7;

  /* Internal constants */
  /* Debug statics */
  private static final boolean _DEBUG = true;
  private static final boolean _DEBUG_LOCKED_BUILD = true;

  private static final boolean SEND_SYSTEM_INFO_ALWAYS = false;
  
  /**
   * Reader backoff in ms: the first failure waits 1000, then 8000 is added while below 30000, then
   * the delay doubles while below 240000, then it stays capped at 480000; e.g. 1000, 9000, 17000,
   * 25000, 33000, 66000, 132000, 264000, 480000.
   */
  private static final int MIN_RECONNECT_TIMEOUT = 1000;  // ms
  private static final int CONNECTION_TIMEOUT_INC = 8000;  // ms added per retry to 30 secs
  private static final int CONNECTION_DOWN_TIMEOUT = 30000;  // 1/2 minutes
  private static final int MAX_RECONNECT_TIMEOUT = 480000;  // 8 minutes
  private static final int IDLE_STATE_WAIT_TIMEOUT = 180000;  // 3 minutes

  private static final int ACTIVATION_ERROR_BACKOFF = 60000;  // 1 minute

  /* Magic invalid values for mUsername */
  private static final String INVALID_USER_NAME = "";

  /* Internal State values */
  /* DON'T CHANGE THE order of these, they must start with 0 and be in order.
   every state must have an entry in STATE_NAMES */
  private static final int IDLE = 0;
  /**
   * Range checks such as mState >= RESYNCING_SERVICE_DROP_BOX and mState < LOGGED_IN, and the
   * STATE_NAMES index, depend on these values rising in connection order.
   */
  private static final int RECONNECTING = 1;
  private static final int REDIRECTING = 2;
  private static final int SOCKET_OPEN = 3;
  private static final int CHECKING_IDENTITY = 4;
  private static final int CREATING_ACCOUNT = 5;
  private static final int LOGGING_IN = 6;
  private static final int RESYNCING_DROP_BOX = 7;
  private static final int RESYNCING_SERVICE_DROP_BOX = 8;
  private static final int LOGGED_IN = 9;

  // these are seen by display code and subclasses
  public static final int CONNECTION_STATUS_NONE = 0;
  public static final int CONNECTION_STATUS_UP = 1;
  public static final int CONNECTION_STATUS_DOWN = 2;


  /** Call this function once from main() to cause Service to prepare to send and receive data */
  public static void initialize() {
    // Only the first call creates sMe. Touching Service at all runs the static initializer, which
    // starts the threads whether or not this is called.
    if (sMe == null) {
      sMe = new Service();
    }
  }



  /** Checks the connection and authentication errors.  Returns true if an error was found.
       @param throwIt if true, throw NoServiceException for the error found
       @param performUISide If true and the phone is not active, a marquee error is displayed
       for the error found. */
  private static final boolean handleConnectionError(boolean throwIt, boolean performUISide)
      throws NoServiceException
  {
    // Set when either a stored connection error (only while status is DOWN and the code is
    // nonzero) or a positive authentication error is found; the connection error is checked first,
    // so with throwIt it is the one thrown when both exist.
    boolean eventQueued = false;
    int error;


    // update connection-related UI if requested.
    // if the phone is active, don't display the error.
    if (performUISide)
      performUISide = !NetworkStatus.instance().isPhoneActive();

    // first check for the connection error
    if ((mConnectionStatus == CONNECTION_STATUS_DOWN) && (mConnectError != 0))
    {
        eventQueued = true;
      if (throwIt)
        throw new NoServiceException(mConnectError);
      else if (performUISide)
        NoServiceErrorHandler.priority2AlertHandleError(mConnectError);
    }

    // now check authentication errors
    error = Authentication.getAuthenticationError();
    // Zero or negative authentication results are not treated as errors.
    if (error > 0) {
      eventQueued = true;
      if (throwIt)
        throw new NoServiceException(error);
      else if (performUISide)
        NoServiceErrorHandler.priority2AlertHandleError(error);
    }

    return eventQueued;
  }

    /** same as above call but for callers who don't care about the actual error. */
  private static final boolean handleConnectionError_DontThrow(boolean performUISide) {
    // throwIt is false, so handleConnectionError never throws here and the catch only satisfies
    // the checked exception.
    boolean eventQueued = false;

    try {

      eventQueued = handleConnectionError(false, performUISide);

    } catch (NoServiceException e) {
        // wont happen
    }

    return eventQueued;
  }

    /** Sends object to the service. Throws NoServiceException if there is an error that
        indicates the event will never be sent. */
  public static void send_ThrowError(Storable object) throws IOException {

    // Refuses before touching the drop box, so nothing from this call is queued or resent later.
    if (mInInsufficientFunds)
      throw new NoServiceException(21);

    if (!send(object, false)) {
      // send() failed.  Get authentication/connection error info.  If any errors exist, throw exception,
      // as there is no point in continuing.
      boolean connectErrorEventQueued = handleConnectionError(true, false);
      // With throwIt true, any error found is thrown above, so reaching this point means none was
      // stored and a fresh radio/data check is made instead.
      if (!connectErrorEventQueued) {
        // if idle, update error info, then throw it if it is one of these errors.
        if (mState == IDLE || !dataConnectionReady()) {
          // The stored code may be stale while idle or without data; updateConnectionError
          // recomputes it from radio, SIM, registration and data status.
          updateConnectionError();
          print("send_ThrowError: update conn err = " + mConnectError, 1);
          if (mConnectError != 0)
            throw new NoServiceException(mConnectError);
        }
      }
    }
    // Checked even when send() queued the object, so callers see error 18 during an active phone
    // call although the object stays in the drop box.
    if (NetworkStatus.instance().isPhoneActive())
      throw new NoServiceException(18);
  }

    /** Sends object to the service.  Class Service queues the object and
        returns immediately.  Class Service takes
        responsibility for
        reliable delivery of the object.  Returns false if the object
        cannot be written to the service right now; it stays in the drop box.
    *   NOTE: to send a response object, call this function and
    *   dont forget to set the responseSequence
    *   field inside the response object correctly (see
    *   NetworkObject.java for more details).
    *
        @param loginCricitalForSend  If true, a marquee error is displayed when the object cannot be sent. */
  public static boolean send(Storable object, boolean loginCricitalForSend) {
    // Holding mLock keeps the drop box add and the state test together, so a resync cannot run
    // between them.
    synchronized (mLock) {

      if (mInInsufficientFunds) {
        handleConnectionError_DontThrow(loginCricitalForSend);
        return false;
      }

      boolean toReturn = true;

      // we always add to the drop box
      short seq = mDropBox.add(object);

      // Only RESYNCING_SERVICE_DROP_BOX and LOGGED_IN write at once. Earlier, the object is left
      // in the drop box, which the resync after the next login handles, and false is returned.
      if (mState >= RESYNCING_SERVICE_DROP_BOX)
        addObjectToWriteList(object, seq);
      else {
        // regardless of the error, the packet is in the drop box.
        // The drop box is resent when the connection is re-established
        // For now we just return false.
        boolean connectErrorEventQueued = handleConnectionError_DontThrow(loginCricitalForSend);
        if (!connectErrorEventQueued) {
          // With no known error to report, the cause is taken to be a missing identity check or
          // login, and Authentication is asked to start one.
          Authentication.serviceIdentityCheck(loginCricitalForSend);
        }

        toReturn = false;
      }

      return toReturn;
    }
  }

  /** Called to send an Ack when more than MAX_DELAYED_ACKS objects were received since the last one.  */
  static void sendAckIfNecessary() {
    try {
      synchronized (mLock) {
        // The short cast makes the count survive wraparound: last ack 32760 and last received
        // -32760 give (short)(-65520) = 16, which exceeds MAX_DELAYED_ACKS of 10, so an Ack is
        // queued.
        short lastReceived = mIn.getLastSequenceReceived();

        // sequence numbers wrap around, so compare the difference as a short
        if (((short)(lastReceived - mLastAckSequence)) > MAX_DELAYED_ACKS) {
          // queue up an ack
          addObjectToWriteList(new Ack(lastReceived));
          // Only advanced when an Ack is queued, so up to ten received objects can go
          // unacknowledged.
          mLastAckSequence = lastReceived;
        }
      }
    } catch (DropBoxException dbe) {
    }
  }

  /** Adds object to end of write list  */
  static void addObjectToWriteList(Storable object) {
    // Unsequenced entries, used for Acks, logins and replies, go only on the write list and are
    // not kept in the drop box.
    WriteObjectEntry e = new WriteObjectEntry(object);

    synchronized (mWriteObjectHead) {
      // The list is circular with mWriteObjectHead as sentinel, so chaining after mPrev appends at
      // the tail and keeps FIFO order for the writer.
      e.chain(mWriteObjectHead.mPrev);

      mWriteObjectHead.notify();
    }
  }

    /** adds object to end of write list; also sets it a seq number      */
  static void addObjectToWriteList(Storable object, short seq) {
    WriteObjectEntry e = new WriteObjectEntry(object, seq);

    synchronized (mWriteObjectHead) {
      e.chain(mWriteObjectHead.mPrev);

      // wake up the writer thread
      mWriteObjectHead.notify();
    }
  }

  /** Flushes the write list of all messages to be sent by the device          */
  private static final void flushWriteObjectList() {
    synchronized (mWriteObjectHead) {
      // Pointing the sentinel at itself drops every pending entry. Sequenced objects still survive
      // in the drop box.
      mWriteObjectHead.mNext = mWriteObjectHead;
      mWriteObjectHead.mPrev = mWriteObjectHead;
    }
  }

  /** Sends an object without synchronous error reporting. See the second overload of this method.   */
  public static void send(Storable object) {
    send(object, false);
  }

  /** Resets the login state and the drop box and drops the current connection so that the next connection starts fresh    */
  public static void switchServers() {
    // Any failure, including a missing socket, is swallowed. Clearing mUsername stops
    // allowConnection from starting a login until login() is called again.
    try {
      synchronized (mLock) {
        mFlushServiceDropbox = true; // blow away the dropbox of the server we are connecting to
        mUsername = INVALID_USER_NAME;
        mNeedsIdentityCheck = false;
        // blow away the entire dropbox
        mDropBox = new DropBox();
        // force the current connection to go down
        mSocket.close();
      }
    } catch (Throwable t) {
    }
  }

    /** Forces the Service to re-connect to the server.
   * @return true if the current connection was terminated, false if not.
   */
  public static boolean refreshStaleConnection() {
    // IDLE and RECONNECTING have no connection to drop.
    if (mState < REDIRECTING) {
      return false; // not currently working, so no work to be done
    }

    // don't close the connection while the reader is parsing an object
    if ((mIn != null) && mIn.currentlyParsingObject()) {
      print("refreshConn: bail, busy reading");
      return false;
    }

    closeConnection();

    return true;
  }

    /** Closes the connection to the service and wakes up the reader from exponential backoff.         */
  public static void closeConnection() {
    try {
      synchronized (mLock) {
        // instanceof is false for null, so this only closes an existing socket.
        if (mSocket instanceof Socket) {


          mSocket.close();
          mSocket = null;
        }

        // save the last received sequence for later connections
        if (mIn != null) {
          try {
            // Kept across connections so the next RESYNCING_DROP_BOX can tell the service how far
            // this side received.
            mLastReceiveSequence = mIn.getLastSequenceReceived();
          } catch (DropBoxException e) {
          }
        }

        // Passing false wakes a reader sleeping in backoff without resetting mReconnectDelay.
        wakeupFromExpBackoff(false);
      }
    } catch (Throwable t) {
    }
  }

    /** Requests an identity check with the service, connecting first if necessary.
  @param errorCallbackEvent event stored for the identity check
    * @see danger.io.ServiceObjects.IdentityCheck
    * @see danger.io.ServiceObjects.IdentityCheckResult */
  public static void checkIdentity(Event errorCallbackEvent) {
    // The flag persists: if the state is neither SOCKET_OPEN nor IDLE, the check runs when
    // setState(SOCKET_OPEN) is next entered.
    synchronized (mLock) {
      mIdentityCheckCallbackEvent = errorCallbackEvent;
      mNeedsIdentityCheck = true;

      // If connected, update the state to do the check
      if (mState == SOCKET_OPEN) {
        // Entering CHECKING_IDENTITY queues an IdentityCheck on the open socket.
        setState(CHECKING_IDENTITY);
      } else if (mState == IDLE) {
        // otherwise start connecting; the check is done once the socket is open
        setState(RECONNECTING);

        // Wakes the reader from its IDLE wait on mLock.
        mLock.notify();
      }
    }
  }

  /** This function tells the Service object which login
    to use for this session. If the network connection is not up, the login is executed when the network connection has been established.
    The callback event is sent with the connection error if the connection goes down before login completes.
     * @see NoServiceException
       */
  public static void login(short type, String name, String password, Event errorCallbackEvent) {
    // Credentials are kept in static fields and used by setState(LOGGING_IN) on this or any later
    // connection until cleared.
    synchronized (mLock) {
      mLoginErrorCallbackEvent = errorCallbackEvent;
      mUsername = name;
      mPassword = password;
      mLoginType = type;

      try {
        if (mState == SOCKET_OPEN) {
          setState(LOGGING_IN);
        } else if (mState == IDLE) {
          // otherwise start connecting; the login is done once the socket is open
          setState(RECONNECTING);

          mLock.notify();
        }
      } catch (Throwable t) {
        print(t);
      }
    }
  }

  /** Use this function to cancel a possibly blocking (in login) call to Service.login().         */
  public static void cancelLogin() {
    // closeConnection makes the reader's read fail, and clearing mUsername keeps allowConnection
    // from logging in again.
    synchronized (mLock) {
      // reset the socket and our login state
      closeConnection();

      mUsername = INVALID_USER_NAME;
      mPassword = "";

      mLoginErrorCallbackEvent = null;
    }
  }

    /** This function initiates a create account request and waits for the result.
    The result can be obtained from GetResult()
    on the CreateAccountResult object argument
    outResultObject.
    Throws NoServiceException if no connection could be made or the result is a service error. */
  public static void createAccount(CreateAccountInfo info, CreateAccountResult outResultObject)
      throws IOException, NoServiceException {
    // Blocks the caller twice: first until the reader reports the socket opened or failed, then
    // until a CreateAccountResult or a read failure fills outResultObject.
    try {
      boolean waitingForConnection = false;
      // If connection to the service is already active,
      // wait on create request result.  If not, establish one
      synchronized (mConnectionLock) {
      synchronized (mLock) {
        if (mState == IDLE) {
          setState(RECONNECTING);

          mLock.notify();
        }

        if (mState < SOCKET_OPEN) {
          waitingForConnection = true;
        }
      }

      // we need to wait until we have a socket up and running.
      if (waitingForConnection) {
        synchronized (mConnectionLock) {
          try {
            // The outer synchronized on mConnectionLock is held from before the state change, and
            // the reader notifies under the same lock, so the notify cannot arrive before this
            // wait starts; wait() releases the lock meanwhile.
            mConnectionLock.wait();
          } catch (InterruptedException ie) {
          }
        }
      }
      }

      // Holding the result object's monitor from before the request is queued means the reader's
      // notify, made while holding that same monitor, cannot come before the wait below.
      synchronized (outResultObject) {
      synchronized (mLock) {
        if (mState != SOCKET_OPEN) {
          print("createAccount: mState = " + mState + ". ERROR!", 1);
          // The reader notifies on failure as well, so a state other than SOCKET_OPEN here means
          // the connection did not come up.
          throw new NoServiceException(mConnectError);
        }

        mCreateAccountResult = outResultObject;

        setState(CREATING_ACCOUNT);

        sendInternal(info);
      }

      // Pause on the outResultObject
      synchronized (mCreateAccountResult) {
        try {
          // mCreateAccountResult is outResultObject, whose monitor is already held, so wait()
          // releases it for the reader's notify.
          mCreateAccountResult.wait();
        } catch (InterruptedException ie) {
        }
      }
      }

      // check the result and we are done
      if (mCreateAccountResult.GetResult() <= -100) {
        // Codes of -100 and below are errors, e.g. the -103 the reader stores when the socket read
        // fails during CREATING_ACCOUNT.
        throw new NoServiceException(mCreateAccountResult.GetResult(), "Service.CreateAccount NoServiceException");
      }

      mUsername = INVALID_USER_NAME;
      mPassword = "";
    } catch (NoServiceException nse) {
      // Returns the machine to IDLE before rethrowing, which reconnects if allowConnection allows
      // it.
      setState(IDLE);

      throw nse;
    }

    // With credentials cleared, SOCKET_OPEN goes on to CHECKING_IDENTITY only if an identity check
    // is pending.
    setState(SOCKET_OPEN);

    return;
  }

  /** Use this function to cancel a possibly blocking (in create account) call to Service.createAccount().         */
  public static void cancelCreateAccount() {
    synchronized (mLock) {
      // Closes for CREATING_ACCOUNT and for any state up to SOCKET_OPEN. A close during
      // CREATING_ACCOUNT makes the reader store -103 and wake createAccount.
      if ((mState == CREATING_ACCOUNT) || (mState <= SOCKET_OPEN)) {
        closeConnection();
      }
    }
  }

    /** Enables or disables the ability to connect to the service.
      @param enable If false, the current connection (if any) is closed
    */
  public static void enableConnect(boolean enable) {
    synchronized (mLock) {
      boolean needToClose = false;

      // Only an enabled-to-disabled change closes the socket, and updateDataConnectionReady reads
      // mConnectEnabled when it decides readiness.
      if (!enable && mConnectEnabled) {
        needToClose = true;
      }

      mConnectEnabled = enable;

      // close only after we change the enable value
      if (needToClose && (mSocket instanceof Socket)) {
        mSocket.close();
      }
    }
  }

    /** Updates the field that indicates whether a data connection to the service can be made,
      based on GPRS attachment and whether connecting is enabled. */
  public static void updateDataConnectionReady() {
    // Ready requires both GPRS attachment and connecting enabled. Becoming ready wakes the reader
    // from its data wait, while losing readiness wakes nobody.
    if (NetworkStatus.instance().isGPRSAttached() && mConnectEnabled == true) {
      synchronized (mDataConnReadyLock) {
        if (mDataConnectionReady == false) {
          mDataConnectionReady = true;

          // The flag is set and notify is called under mDataConnReadyLock, the lock the reader
          // checks and waits under, so the wakeup cannot be missed.
          mDataConnReadyLock.notify();
        }
      }

      // wake up if we are in exponential backoff
      wakeupFromExpBackoff(true);
    } else {
      synchronized (mDataConnReadyLock) {
        if (mDataConnectionReady == true) {
          mDataConnectionReady = false;
        }
      }
    }
  }

    /** Raises the reconnect delay after a network activation error
      @param useShortDelay true to use the activation error backoff, false to use the maximum backoff
      */
  public static void handleNetworkActivationError(boolean useShortDelay) {
    synchronized (mTimeoutLock) {
      // Only raises the delay. mReconnectDelayChanged makes the reader's backoff loop wait again
      // once its current wait ends; e.g. a 9000 ms wait in progress is followed by a further 60000
      // ms wait.
      if (useShortDelay && mReconnectDelay < ACTIVATION_ERROR_BACKOFF) {
        mReconnectDelay = ACTIVATION_ERROR_BACKOFF;
        mReconnectDelayChanged = true;
      } else if (!useShortDelay && mReconnectDelay < MAX_RECONNECT_TIMEOUT) {
        mReconnectDelay = MAX_RECONNECT_TIMEOUT;
        mReconnectDelayChanged = true;
      }
    }
  }

    /** timeout is in milliseconds */
  private static final void enterExponentialBackoff(int timeout) {
    synchronized (mTimeoutLock) {
      // The wakeup time is in whole seconds and truncates: 9000 ms gives 9, and 1500 ms gives 1.
      int to_s = timeout / 1000;

      if (mShuttingDown) {
        print("shutting down, don't backoff!");
        return;
      }

      print("enter backoff, wait " + to_s);

      // Read by isActivelyConnectingToService and dumpStates while the reader sleeps here.
      mInExpBackoff = true;

      // record when we expect to wake up from exponential backoff.
      // this timer has 1 second resolution. this field resets
      // after we wake up from exp backoff
      mExpBackoffWakeupTime = Hardware.getAbsoluteTime() + to_s;

      try {
        // wait() releases mTimeoutLock, so wakeupFromExpBackoff and handleNetworkActivationError
        // can enter during the sleep although the caller's backoff loop holds the lock.
        mTimeoutLock.wait(timeout);
      } catch (InterruptedException ie) {
      }

      mInExpBackoff = false;
      mExpBackoffWakeupTime = -1;
    }
  }

  /** Wakes the reader thread from exponential backoff.
    @param resetTimer if true, the reconnect delay is reset to 0    */
  public static void wakeupFromExpBackoff(boolean resetTimer) {
    synchronized (mTimeoutLock) {
      // A zero delay makes the reader's next failure start again at MIN_RECONNECT_TIMEOUT.
      if (resetTimer) {
        mReconnectDelay = 0;
      }

      mTimeoutLock.notify();
    }
  }

    /** returns data connection ready. NOTE: make sure you call updateDataConnectionReady
    *before you access this member in order to be uptodate.
         */
  /*package*/
  static boolean dataConnectionReady() {
    // USB networking counts as ready even when mDataConnectionReady is false.
    boolean ready = false;
    // If we are using usb networking, then we always assume that a data
    // connection is ready
    if (mDataConnectionReady || Settings.isUSBNetworkingEnabled())
      ready = true;
    return ready;
  }

    /** Starts the service reader and writer threads */
  public static void startup() {
    // The threads are loaded by name, so if either class is absent the throwable is swallowed and
    // no network thread runs.
    if (!SocketImpl.DISABLE_NETWORK) {
      try {
        Class serviceWriterClass = Class.forName("danger.io.ServiceWriterThread");
        Class serviceReaderClass = Class.forName("danger.io.ServiceReaderThread");

        Object readerThread = serviceReaderClass.newInstance();
        Object writerThread = serviceWriterClass.newInstance();

        ((Thread)readerThread).start();
        ((Thread)writerThread).start();
      } catch (Throwable e) {
        // might throw if this class was not linked. catch and continue
      }
    }
  }

    /** Shuts down and waits for the reader and writer threads to exit */
  public static void Shutdown() {
    // Waits for both threads; see shutdown(boolean).
    shutdown(false);
  }

  /** Shuts down the service.  With quickShutdown, doesn't wait for the threads to exit.         */
  public static void shutdown(boolean quickShutdown) {
    try {
      // If neither thread ever started, there is nothing to stop.
      if (!mIsReaderRunning && !mIsWriterRunning) {
        return;
      }

      // A DOWN status is queued only while logged in, and the one second sleep gives the writer
      // time to send it before the socket closes.
      if (mState == LOGGED_IN) {
        sendInternal(new ConnectionStatus(CONNECTION_STATUS_DOWN));

        try {
          // sleep for a period to make sure network message was sent
          Thread.sleep(1000);
        } catch (InterruptedException ie) {
        }
      }

      // Set before closing and notifying, so every loop woken below sees it and exits instead of
      // waiting again.
      mShuttingDown = true;

      closeConnection(); // interrupt stuff in blocking state

      /* Now notify the waiting threads that they should exit. */
        synchronized (mLock) {
        // Each notify targets one place a thread can block: the reader's IDLE wait, its data wait,
        // and the writer's empty-list wait.
        mLock.notify();
      }

      synchronized (mDataConnReadyLock) {
        mDataConnReadyLock.notify();
      }

      synchronized (mWriteObjectHead) {
        mWriteObjectHead.notify();
      }

      /* We loop here, waiting for the threads to exit. */
        if (!quickShutdown) {
        // Polls every 200 ms until both threads clear their running flags; quickShutdown returns
        // right after signalling.
        while (mIsReaderRunning || mIsWriterRunning) {
          try {
            Thread.sleep(200); // 200 millis
          } catch (InterruptedException ex) {
          }
        }
      }
    } catch (Throwable t) {
      print(t);
    }
  }

    /** For debugging: dump information about the last input object */
  public static void dumpLastInputObject() {
    if (mIn != null) {
      mIn.dumpLastObjectInfo();
    }
  }

  /** Dump the state of the drop box.         */
  public static final void dumpDropBoxInfo() {
    NETDEBUG.p("+-----  DropBox Info  -----+");
    DropBox.dump();
    NETDEBUG.p("");

    NETDEBUG.p("last ack seq = " + mLastAckSequence);
    NETDEBUG.p("last receive seq = " + mLastReceiveSequence);
    NETDEBUG.p("");
  }

  /** Dump information about various network service state variables.         */
  public static void dumpStates() {
    NETDEBUG.p("+-----  Service States  -----+");
    // STATE_NAMES must have one entry per state value, or this and setState's log line index out
    // of bounds.
    NETDEBUG.p("mState = " + mState + ", " + STATE_NAMES[mState]);
    NETDEBUG.p("mConnStatus = " + mConnectionStatus);
    NETDEBUG.p("mConnErr = " + mConnectError + " (" + NoServiceErrorHandler.getErrorString(mConnectError) + ')');

    NETDEBUG.p("in backoff = " + (mInExpBackoff ? "yes" : "no"));
    NETDEBUG.p("mReconDelay = " + (mReconnectDelay / 1000) + " secs");

    // The login fields are printed only when connecting is refused, since they explain why.
    boolean ac = allowConnection();
    NETDEBUG.p("allowConnect = " + (ac ? 1 : 0));
    if (ac == false) {
      NETDEBUG.p("  mNeedIDCheck = " + (mNeedsIdentityCheck ? 1 : 0));
      NETDEBUG.p("  mUsername = " + mUsername);
      NETDEBUG.p("  Auth.missingPW = " + (Authentication.missingPassword() ? 1 : 0));
    }

    NETDEBUG.p("mDataConnReady = " + (mDataConnectionReady ? 1 : 0));
    NETDEBUG.p("");

      // walk through write list and dump
    NETDEBUG.p("+- write object list dump -+");

    synchronized (mWriteObjectHead) {
      WriteObjectEntry e = mWriteObjectHead.mNext;

      while (e != mWriteObjectHead) {
        if (e.mHasSequence) {
          NETDEBUG.p("Entry " + e.mSequence + ": " + NetworkObject.getName(e.mObject.getClassID()));
        } else {
          NETDEBUG.p("Entry: " + NetworkObject.getName(e.mObject.getClassID()));
        }

        e = e.mNext;
      }
    }

    NETDEBUG.p("");

    dumpLastInputObject();
    dumpDropBoxInfo();
  }

    /** Delegate for writer thread. Writes queued objects until mShuttingDown is set to true.      */
  protected static void serviceWriter() {
    // Takes one entry at a time off the write list head, then writes it outside the list lock, so
    // senders are not blocked by a slow socket.
    mIsWriterRunning = true;

    while (!mShuttingDown) {
      try {
        WriteObjectEntry e = null;

        synchronized (mWriteObjectHead) {
          // An empty list blocks until addObjectToWriteList or shutdown notifies; continue then
          // rechecks mShuttingDown.
          if (mWriteObjectHead.mNext == mWriteObjectHead) {
            mWriteObjectHead.wait();

            continue;
          }

          e = mWriteObjectHead.mNext;

          e.remove();
        }

          // take mOut lock here for thread safety with respect to
        // having one object on mOut
        synchronized (mOut) {
          // The mOut lock keeps these writes from interleaving with the crash and charge fault
          // logs, which setState writes directly to mOut.
          if (e.mHasSequence) {
            try {
              mOut.writeSequencedObject(e.mObject, e.mSequence);
            } catch (IOException ie) {
              StringWriter stackTraceString = new StringWriter();
              PrintWriter stackTraceStream = new PrintWriter(stackTraceString);

              ie.printStackTrace(stackTraceStream);

              StringBuffer stackTraceBuffer = stackTraceString.getBuffer();
              String stackTraceStringLocal = stackTraceBuffer.toString();
              String exceptionString = "object=" + e.mObject + ";\n" +

                  "sequence=" + Integer.toString(e.mSequence) + ";\n" +

                  "classID=" + Integer.toString(e.mObject.getClassID()) + ";\n" +

                  "classVersion=" + Integer.toString(e.mObject.getClassVersion()) + ";\n" +

                  "exception=" + ie + ";\n" +

                  "stack trace=" + stackTraceStringLocal;

              print("ServiceWriter: Caught exception in writeSequencedObject().  Reporting to service.",
                   1);

              print("sequence=" + Integer.toString(e.mSequence), 1);
              print("classID=" + Integer.toString(e.mObject.getClassID()), 1);
              print("classVersion=" + Integer.toString(e.mObject.getClassVersion()), 1);
              print("exception=" + ie.toString(), 1);
              print("stack trace=" + stackTraceStringLocal, 1);

              // report the failure to the service in place of the object
              ServiceEventLogger m = new ServiceEventLogger("debug", exceptionString);

              // The report uses the entry's drop box sequence, so that number still goes out. A
              // failure here falls to the outer catch and the entry is lost from the write list.
              mOut.writeSequencedObject(m, e.mSequence);
            }
          } else {
            mOut.writeObject(e.mObject);
          }
        }
      } catch (Throwable t) {
        // The loop continues after any failure, so one bad object or a null stream does not stop
        // the writer.
        print("serviceWriter caught " + t, 1);
        print(t);
      }
    }

    mIsWriterRunning = false;
  }

  /**
   * Polls every 300 ms until NetworkStatus.instance() is non-null, because the reader needs it to
   * send events.
   */
  protected static NetworkStatus getNetworkStatus() {
    NetworkStatus ns;

    // wait until the network status object exists
    while ((ns = NetworkStatus.instance()) == null) {
      try {
        Thread.sleep(300);
      } catch (InterruptedException ie) {
      }
    }
    return ns;
  }

    /** Delegate for reader thread. Connects to the service, reads objects from the network and
        dispatches them, reconnecting when the connection goes down, until mShuttingDown is set.     */
  protected static void serviceReader() {
    Object input = null;
    // The outer loop makes one connection per pass; the inner loop reads until the connection
    // fails or the state becomes RECONNECTING, and the next pass reconnects.
    NetworkStatus ns = getNetworkStatus();

    synchronized (mTimeoutLock) {
      // reset reconnect delay timeout on first entry
      mReconnectDelay = 0;
    }

    // Starting DOWN ensures the first successful login's change to UP is broadcast.
    setConnectionStatus(CONNECTION_STATUS_DOWN);

    mIsReaderRunning = true;

    while (!mShuttingDown) {
      boolean connectionDown = false;

      try {
        // Connection states are synchronized within mLock
        synchronized (mLock) {
          // setState(IDLE) moves straight on to RECONNECTING when a connection is allowed, so the
          // reader stays here only while nothing is pending.
          if (mState == IDLE) {
            if (mInInsufficientFunds)
              DEBUG.p("##### mInInsufficientFunds is true while idle.  waiting.");

            print("serviceReader: mState = IDLE, wait...");

            // Woken by login, checkIdentity, createAccount or shutdown, or after
            // IDLE_STATE_WAIT_TIMEOUT (3 minutes) so a stuck login state is checked now and then.
            try {
              // wait with a max idle time so that the login
              // readiness is checked every once in a while
              mLock.wait(IDLE_STATE_WAIT_TIMEOUT);
            } catch (InterruptedException ie) {
            }

            // still idle after waking up: sanity check
            // and optionally fix our state
            if (mState == IDLE)
                if (allowConnection())
                setState(RECONNECTING);
              else
                checkLoginReady();

            // Restarts the outer loop, which rechecks mShuttingDown and the state.
            continue;
          }
        }

        // The readiness check and the wait share mDataConnReadyLock with
        // updateDataConnectionReady, so the wakeup cannot be missed.
        synchronized (mDataConnReadyLock) {
          // If there is no active data connection, wait
          if (!dataConnectionReady()) {
            updateConnectionError();

            print("serviceReader: gprs detached or data disabled, wait...");

            // Waits until updateDataConnectionReady reports readiness or shutdown notifies.
            mDataConnReadyLock.wait();

            // Going through IDLE reapplies allowConnection, which moves on to RECONNECTING if a
            // login or identity check is pending.
            setState(IDLE);

            continue;
          }
        }

        // if we've got a session server, check it for session info before trying to
        // make a connection
        if (Settings.getServiceReDirector() && (mServer == INVALID_USER_NAME)) {
          // No server has been picked yet, so the redirector on the service host is asked first,
          // on port 5001 without encryption or version negotiation; entering REDIRECTING queues
          // the SessionLocationCheck.
          connect(Settings.getServiceHost(), // redirector port
          5001, false, false);

          setState(REDIRECTING);

          mConnectError = 0;
        } else {

            // we know what server and port to use
          if (mServer == INVALID_USER_NAME) {
            // Without a redirect result, the configured host, port and encryption setting are
            // used.
            mServer = Settings.getServiceHost();
            mPort = Settings.getServicePort();
            mUseEncryption = Settings.getServiceSecure();
          }

          // Success moves to SOCKET_OPEN, which in setState continues to an identity check or a
          // login as the fields require.
          connect(mServer, mPort, mUseEncryption, true);

          setState(SOCKET_OPEN);

          ns.sendEvent(new Event(ns, NetworkStatus.EVENT_LOGIN_TO_SERVER));

          mConnectError = 0;

            // Signal thread blocked in Service.createAccount()
          // that the connection is now ready for CreateAccount
          synchronized (mConnectionLock) {
            // Wakes a caller blocked in createAccount waiting for the socket.
            mConnectionLock.notify();
          }
        }

        // clear connection timeout
        SysApp.resetConnectionTimeout();
      } catch (NoServiceException e) {
        // Connection failures post one of two status events, wake any createAccount waiter, back
        // off and return to IDLE.
        if (mInInsufficientFunds) {
          ns.sendEvent(new Event(ns, 1400));
        } else {
          ns.sendEvent(new Event(ns, 600));
        }

        // wake up a thread waiting for the connection
        synchronized (mConnectionLock) {
          mConnectionLock.notify();
        }

        connectionDown = true;

        switch (mConnectError)
        {
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 18:
          {
            connectionDown = false;
            break;
          }
          default:
            break;
        }

        // Increase the time between connection attempts each time through.
        synchronized (mTimeoutLock) {
          // Each failed attempt lengthens the delay. After a successful connect it is reset to 0,
          // so the next failure starts at MIN_RECONNECT_TIMEOUT again.
          if (mReconnectDelay == 0) {
            mReconnectDelay = MIN_RECONNECT_TIMEOUT;
          } else if (mReconnectDelay < CONNECTION_DOWN_TIMEOUT) {
            mReconnectDelay += CONNECTION_TIMEOUT_INC;
          } else if (mReconnectDelay < (MAX_RECONNECT_TIMEOUT / 2)) {
            mReconnectDelay = mReconnectDelay * 2;
          } else {
            mReconnectDelay = MAX_RECONNECT_TIMEOUT;
          }

          // wait again if the delay was changed while waiting
          do {
            // The lock is held across the loop; repeats only if handleNetworkActivationError
            // raised the delay during the wait.
            mReconnectDelayChanged = false;

            enterExponentialBackoff(mReconnectDelay);
          } while (mReconnectDelayChanged);
        }

        // IDLE reconnects at once if allowConnection permits; otherwise the reader waits in the
        // IDLE branch.
        setState(IDLE);

        continue;
      } catch (Throwable t) {
        // Other failures from connect or the wait, such as a runtime exception, get the same
        // backoff treatment as a NoServiceException.
        if (mInInsufficientFunds) {
          ns.sendEvent(new Event(ns, 1400));
        } else {
          ns.sendEvent(new Event(ns, 600));
        }

        // wake up a thread waiting for the connection
        synchronized (mConnectionLock) {
          mConnectionLock.notify();
        }

        synchronized (mTimeoutLock) {
          if (mReconnectDelay == 0) {
            mReconnectDelay = MIN_RECONNECT_TIMEOUT;
          } else if (mReconnectDelay < CONNECTION_DOWN_TIMEOUT) {
            mReconnectDelay += CONNECTION_TIMEOUT_INC;
          } else if (mReconnectDelay < (MAX_RECONNECT_TIMEOUT / 2)) {
            mReconnectDelay = mReconnectDelay * 2;
          } else {
            mReconnectDelay = MAX_RECONNECT_TIMEOUT;
          }

          do {
            mReconnectDelayChanged = false;

            enterExponentialBackoff(mReconnectDelay);
          } while (mReconnectDelayChanged);
        }

        setState(IDLE);

        continue;
      }

      // clear connection timeout
      synchronized (mTimeoutLock) {
        // A socket was opened, so failures from here on start the backoff from scratch.
        mReconnectDelay = 0;
      }

      // Read objects from the service
      //
      while (true) {
        // exit from this inner loop makes us re-establish the connection
        if (mState == RECONNECTING) {
          // Another thread asked for a reconnect; leaving this loop lets the outer loop connect
          // again.
          break;
        }

        input = null;

        try {
          // Blocks until an object arrives or the socket is closed, which is how closeConnection
          // interrupts the reader.
          input = mIn.readObject();

          try {
            // Once everything the service sent before the resync has been received,
            // the service drop box resync is done
            if (mState == RESYNCING_SERVICE_DROP_BOX) {
              short lastReceived = mIn.getLastSequenceReceived();
              // Wraparound-safe: with 100 recorded as the service's last sent, receiving 100 gives
              // diff 0 and ends the resync, while 99 gives -1 and keeps waiting.
              short diff = ((short)(lastReceived - mServiceDropBoxLastSeqSent));

              if (diff >= 0) {
                if (diff > 0) {
                  NETDEBUG.p(
                      "### WARNING: syncing service dropbox done, " + "mServiceDropBoxLastSeqSent=" +
                      mServiceDropBoxLastSeqSent + "lastSeqenceReceived=" + lastReceived, 1);
                }

                synchronized (mLock) {
                  setState(LOGGED_IN);
                }
              }
            }
          } catch (DropBoxException e) {
          }

            // send Acks to service if necessary
          sendAckIfNecessary();

            // We have received something from service, reset connection timeout
          SysApp.resetConnectionTimeout();
        } catch (SizeMismatchException sme) {
          print(sme);

          // Once logged in or resyncing the service drop box, a size mismatch on one object is
          // skipped; earlier, it drops the connection.
          if (mState >= RESYNCING_SERVICE_DROP_BOX)  {
            print("recover from " + sme + ", continue...");

            continue;
          }
          break; // set reconnect error and try again
        } catch (IOException ioe) {
          if (mState == REDIRECTING) {
            print("redirecting caught IOExc");
          }  else {
            print(ioe);
          }

          // Wakes a createAccount caller with -103, which is below -100, so it throws instead of
          // waiting forever.
          if ((mState == CREATING_ACCOUNT) &&
              (mCreateAccountResult != null)) {
            mCreateAccountResult.SetResult((short)-103);

            synchronized (mCreateAccountResult) {
              mCreateAccountResult.notify();
            }
          }

          break; // set reconnect error and try again
        } catch (Throwable t) {
          print(t);

          if (mState >= RESYNCING_SERVICE_DROP_BOX) {
            print("recover from " + t + ", continue...");

            continue;
          }

          break; // set reconnect error and try again
        }

        // if we've gotten here, we're ok
        if (input == null) {
          // A null read is ignored, and the loop reads again.
          continue;
        }

        try {
          // Each pre-login state expects exactly one reply type; the casts throw
          // ClassCastException when another object arrives.
          switch (mState) {
          case REDIRECTING:
            dispatchSessionLocationResult((SessionLocationResult)input);

            break;

          case CHECKING_IDENTITY:
            dispatchIdentityCheckResult((IdentityCheckResult)input);

            break;

          case CREATING_ACCOUNT:
            dispatchCreateAccountResult((CreateAccountResult)input);

            break;

          case LOGGING_IN:
            dispatchServiceLoginResult((ServiceLoginResult)input);

            break;

          case RESYNCING_DROP_BOX:
              // From the first drop box resync on, later logins pass true to SystemVersionInfo.
              mSystemInfoSent = true;

            dispatchDropBoxInfo((DropBoxInfo)input);

            break;

          case RESYNCING_SERVICE_DROP_BOX:
          case LOGGED_IN:
            // Only these two states hand objects to the general dispatcher.
            dispatchObject((Storable)input);

          default:
            break;
          }
        } catch (ClassCastException cce) {
          print(cce);
          print("received object " + input.getClass().getName() + " in state " + STATE_NAMES[mState],
               1);

          // An object that does not fit the current state drops the connection so the handshake
          // starts over.
          break; // unexpected object for this state, reconnect
        } catch (Throwable t) {
          // A failing handler is logged and the connection is kept.
          print(t, (Storable)input); // print some more info in case of error
        }
      }


      // Every exit from the inner loop records error 12 and reports the status as DOWN, which also
      // fires any pending login error callback.
      mConnectError = 12;

      setConnectionStatus(CONNECTION_STATUS_DOWN);

      // After a redirect the connection is closed; reconnect to the new server
      if (mState == REDIRECTING) {
        setState(RECONNECTING);
      } else {
        // Unsequenced entries queued for the old connection are discarded. A redirect instead
        // keeps its list and the server chosen by dispatchSessionLocationResult.
        flushWriteObjectList();
        setState(IDLE);
      }
    }

    print("exiting service reader loop", 1);
    mIsReaderRunning = false;
  }

  private static final void dispatchObject(Storable object)
      throws Exception {
    // Handles protocol-level objects by class ID and passes all others to NetworkObject.dispatch.
    // Replies go out through sendInternal, so they carry no sequence number and are not kept in
    // the drop box.
    switch (object.getClassID()) {
    case 14: {
      synchronized (mLock) {
        // The acknowledged sequence is passed to the drop box under mLock, the same lock send()
        // uses when adding.
        mDropBox.ack(((Ack)object).GetSequence());
      }
    }
      break;

    case 15: {
      // The reply mirrors the payload size of the incoming Ping.
      Pong pong = new Pong();

      pong.SetPayloadSize(((Ping)object).GetPayloadSize());
      sendInternal(pong);
    }
      break;

    case 16:
      break;

    case 37:
      ((SystemUpgrade)object).startTransfer();

      break;

    case 38:
      sendInternal(new SystemVersionInfo());

      break;

    case 52:

      NetworkObject.dispatchFunnelTransaction(object);

      break;

    case 18: {

      // obtain request given sequenceNumber
      Response response = (Response)object;

      synchronized (mLock) {
        // Attaches the original request, found in the drop box by its sequence, before handlers
        // see the Response.
        response.mRequest = mDropBox.find(response.mRequestSequence);
      }

      NetworkObject.dispatch(response);
    }
      break;

    case 110: {
      SIMProperties simProp = new SIMProperties();
      // A request of this class ID is answered with a SIMProperties object.
      sendInternal(simProp);
    }
      break;

    default:

      NetworkObject.dispatch(object);

      break;
    }
  }

  private static final void dispatchSessionLocationResult(SessionLocationResult result)
      throws Exception {
    // Only the primary record is used. The new server and port survive the reconnect because
    // setState(RECONNECTING) keeps them when coming from REDIRECTING.
    LocationRecord primary = result.GetPrimaryLocationRecord();

    mServer = primary.mIPAddr;
    mPort = primary.mPort;
    // Encryption is used if either the record or the local setting requests it.
    mUseEncryption = primary.mUseEncryption || Settings.getServiceSecure();

    print("redirect to " + mServer + ':' + mPort);

    // Closing makes the reader's read fail; the loop exit sees REDIRECTING and moves to
    // RECONNECTING, not IDLE.
    mSocket.close(); // reconnects automatically
  }

  private static final void dispatchIdentityCheckResult(IdentityCheckResult result)
      throws IOException {
    // make this NetworkObject dispatchable
    NetworkObject.dispatch(result);

    // Listeners are dispatched to first, so they see the result even when it fails. On -1, this
    // thread closes the connection and then blocks in backoff for MAX_RECONNECT_TIMEOUT.
    if (result.GetAction() == -1) {
      print("id_check FAILED", 1);
      closeConnection();
      setConnectionStatus(CONNECTION_STATUS_DOWN);

      setState(IDLE);
      enterExponentialBackoff(MAX_RECONNECT_TIMEOUT);

      // makes the reader loop drop the connection
      throw new IOException();
    }

    // Clearing the flag before SOCKET_OPEN lets that state go on to LOGGING_IN instead of checking
    // again.
    mNeedsIdentityCheck = false;
    setState(SOCKET_OPEN);
  }

  private static final void dispatchServiceLoginResult(ServiceLoginResult result)
      throws Exception {
    // Make this NetworkObject dispatchable
    NetworkObject.dispatch(result);

    // default is listed first but still matches only codes without a case; it clears the
    // credentials so the socket stays open without retrying the login.
    switch (result.GetResult()) {

    default:
      print("login FAILED", 1);

      mUsername = INVALID_USER_NAME;
      mPassword = "";

      // With mUsername cleared, SOCKET_OPEN waits for a new login() unless an identity check is
      // pending.
      setState(SOCKET_OPEN);

      break;

    case -3:
      print("login FAILED: server error", 1);
      closeConnection();
      setConnectionStatus(CONNECTION_STATUS_DOWN);

      setState(IDLE);
      // Runs on the reader thread, so no reads happen during the MAX_RECONNECT_TIMEOUT wait.
      enterExponentialBackoff(MAX_RECONNECT_TIMEOUT);

      break;

    case -11:
      closeConnection();
      setConnectionStatus(CONNECTION_STATUS_DOWN);

      // Entering insufficient funds before IDLE makes IDLE post the funds event and skip
      // reconnecting.
      setInInsufficientFunds(true);

      setState(IDLE);

      break;

        // Login OK
    case 0: {
      // Any login type other than 3 falls back to 0 for later logins.
      if (mLoginType != 3) {
        mLoginType = 0;
      }

      sendInternal(new SystemVersionInfo(mSystemInfoSent));

      // Entering RESYNCING_DROP_BOX queues the DropBoxInfo that the service answers.
      setState(RESYNCING_DROP_BOX);

      break;
    }
    }
  }

  private static final void dispatchDropBoxInfo(DropBoxInfo info)
      throws Exception {
    print("resync device dropbox:", 1);

    synchronized (mLock) {
      // After the first sync the numbering is already shared, so only entries after the service's
      // last received sequence are resent.
      if (mSynchronizedSeqNumbers) // yes we have synchronized at least once before
                                  {
        short ackedSequence = info.GetLastSequenceReceived();

        mDropBox.resend(ackedSequence);
      } else {
        // On the first sync, numbering continues from the service's last received sequence plus
        // one before everything is resent.
        mDropBox.setFirstSequence((short)(info.GetLastSequenceReceived() + 1));
        mDropBox.resend(); // now resend
      }

      // Treats all the service has sent as acked, so sendAckIfNecessary counts from there, and
      // remembers it as the mark that ends the service resync.
      mLastAckSequence = info.GetLastSequenceSent();
      mServiceDropBoxLastSeqSent = mLastAckSequence;
      mSynchronizedSeqNumbers = true;

      // If we have already received everything the service sent,
      // we can go directly to LoggedIn.
      if (mLastReceiveSequence == mLastAckSequence) {
        // Nothing from the service is outstanding, so the service resync step is skipped.
        setState(LOGGED_IN);
      }
      else if (mLastReceiveSequence > mLastAckSequence) {
        setState(LOGGED_IN);
      } else {
        print(" device dropbox sync done, sync service...", 1);
        // e.g. service last sent 50 and this side last received 47: the reader stays here until
        // sequence 50 arrives.
        setState(RESYNCING_SERVICE_DROP_BOX);
      }
    }
  }

  private static final void dispatchCreateAccountResult(CreateAccountResult result)
      throws IOException {
    // A result with no caller waiting is ignored. The copy is made before notify, so the caller
    // reads complete data.
    if (mCreateAccountResult != null) {
      mCreateAccountResult.CopyFrom(result);

      synchronized (mCreateAccountResult) {
        mCreateAccountResult.notify();
      }
    }
  }

  private static final void connect(String server, int port, boolean useEncrypyion,
      boolean versionNegotiation)
      throws Exception {
    try {
      // Closing first saves the last received sequence from the old stream before mIn is replaced.
      closeConnection();

      // Cleared so nothing uses the old streams if the new connect fails.
      mIn = null;
      mOut = null;

      // stop connection timeout
      SysApp.clearConnectionTimeout();

      // don't connect while in insufficient funds
      if (mInInsufficientFunds) {
        // Refuses to connect while in insufficient funds, recording 21 and posting the funds
        // event.
        DEBUG.p("####### connect() Trying to connect while in INSF.  Back to INSF.");
        closeConnection();
        mConnectError = 21;
        getNetworkStatus().sendEvent(new Event(getNetworkStatus(), 1400));

        throw new NoServiceException(21);
      }

      synchronized (mLock) {
        // Assigned under mLock because closeConnection and enableConnect test and close mSocket
        // under that lock.
        mSocket = new Socket();
      }

      NetworkStatus ns = NetworkStatus.instance();
      ns.sendEvent(new Event(ns, NetworkStatus.EVENT_CONNECTING_TO_SERVER));

      print("opening connection to " + server + ':' + port, 1);

      // The third argument is 4 when encryption is requested, otherwise 0.
      mSocket.connect(server, port, (useEncrypyion ? 4 : 0));

      // Exchange version info with the service
      OutputStream rawOut = mSocket.getOutputStream();

      mIn = new ObjectInputStream(mSocket.getInputStream());
      mIn.enablePacketTracing(Settings.getPacketTracing());
      // Packet tracing follows the stored setting, so enablePacketTracing also affects later
      // connections.
      mIn.setSanityCheckStream(true);

      mOut = new ObjectOutputStream(rawOut);

      if (versionNegotiation) {
        // The protocol version and then the locale string are written first; redirector
        // connections skip this.
        mOut.writeShort(PROTOCOL_VERSION);
        mOut.writeString(Settings.getLocale().toString());
      }
    } catch (NoServiceException nse) {
      int err = nse.getResult();

      print(("connect failed, caught NoServiceExc, err=" + err + ", " + NoServiceErrorHandler.getErrorString(err)),
           1);

      // The NoServiceException's own code becomes the stored connection error; a plain IOException
      // records 12. Other exceptions pass through without changing mConnectError.
      mConnectError = nse.getResult();

      throw nse;
    } catch (IOException ioe) {
      mConnectError = 12;

      print("connect failed, caught " + ioe, 1);

      throw ioe;
    }
  }

    /** Queues an object on the write list without adding it to the drop box         */
  private static final void sendInternal(Storable object) {

    print("send '" + object.getClass().getName() + '\'');

    // Bypasses the drop box: the object gets no sequence and is lost if the write list is flushed
    // or the connection drops.
    addObjectToWriteList(object);
  }

  /** Sends the crash log once if the last boot state was not 0 */
  private static final void sendCrashLog() {
    try {
      // Once set, the crash log is skipped for the rest of the process; a last boot state of 0
      // needs no log.
      if (mCrashLogSent)
        return;

      if (Hardware.lastBootState() == 0) {
        mCrashLogSent = true;
        return;
      }

      print("send crash log", 1);

      // Written straight to mOut instead of the write list, so it goes out before anything the
      // login step queues.
      synchronized (mOut) {
        mOut.writeObject(new CrashLog(Hardware.lastBootState()));
      }

      mCrashLogSent = true;
    } catch (IOException ioe) {
      // An IOException leaves mCrashLogSent false, so the next login tries again.
      print("sendCrashLog caught " + ioe, 1);
    } catch (Throwable t) {
      print("sendCrashLog caught " + t, 1);

      // set crash log sent in case of an error to avoid entering the send crashlog function repeatedly
      mCrashLogSent = true;
    }
  }

  private static final void sendChargeFaultLog() {
    // Zero or less means there is no log to send.
    int length = Hardware.serviceChargeFault(true, false, null);

    if (length <= 0) {
      return;
    }

    if (mSkipChargeFaultLog) {
      // this only happens after an earlier attempt failed with an unexpected exception

      print("not sending " + length + "-byte charge fault log", 1);

      return;
    }

    // get the number of bytes in the charge fault log
    // and then allocate that number of bytes to hold the log information
    try {
        // read in the log file
      print("read charge fault log", 1);

      byte[] buffer = new byte[length];

      length = Hardware.serviceChargeFault(false, false, buffer);

      if (length > buffer.length) {
          // don't send more than we can
        length = buffer.length;
      }

      // send the charge fault to the service
      print("send charge fault log (" + length + " bytes)", 1);

      // The delete call after this write runs only if the write succeeded, so an IOException keeps
      // the log for the next login.
      synchronized (mOut) {
        mOut.writeObject(new CrashLog(201, buffer, length));
      }

      // only delete the file at this point
      Hardware.serviceChargeFault(false, true, null);
    } catch (IOException ioe) {
      print("sendChargeFaultLog caught " + ioe, 1);
    } catch (Throwable t) {
      print("sendChargeFaultLog caught " + t, 1);

      // skip the charge fault log from now on to avoid entering
      // the send chargefault log function repeatedly
      mSkipChargeFaultLog = true;
    }
  }

  /** returns last connection error */
  public static int getConnectionError() {
    return mConnectError;
  }

    /** clears connection error only if it is of this type */
  public static void clearConnectionErrorOfType(int clearWhichOne) {
    clearConnectionErrorOfType(clearWhichOne, false);
  }

  /** clears connection error if it is this type, or if greaterThan and clearWhichOne is >= connectError  */
  public static void clearConnectionErrorOfType(int clearWhichOne, boolean greaterThan) {
    // With greaterThan, any error up to clearWhichOne is cleared: clearWhichOne 10 clears a
    // current 9 but keeps 12.
    if (greaterThan) {
      if (mConnectError <= clearWhichOne)
        mConnectError = 0;
    } else {
        // clear only if error is this type
      if (mConnectError == clearWhichOne) {
        mConnectError = 0;
      }
    }
  }

  /** Updates connection error  */
  static void updateConnectionError() {
    // Checks run in order and the first match wins. If all pass and the data status is 0 or
    // unknown, mConnectError keeps its previous value instead of being cleared.
    if (Hardware.getPhoneInterface().getRadioStatus() == 2) {
      mConnectError = 1;
      return;
    }

    if (!Hardware.isRadioEnabled()) {
      mConnectError = 2;
      return;
    }

    int sim = Authentication.getSIMError();

    if (sim > 0) {
      mConnectError = sim;
      return;
    }

    NetworkStatus ns = NetworkStatus.instance();

    if (!ns.isRadioRegistered()) {
      mConnectError = 9;
      return;
    }

    if (!ns.isGPRSAttached()) {
      mConnectError = 10;
      return;
    }

    if (mInInsufficientFunds) {
      mConnectError = 21;
      return;
    }

    // Data status 1 or 3 records 17, and 2 records 19.
    switch (Hardware.getPhoneInterface().getDataStatus()) {
    case 0:
      // ok!
      break;

    case 1:
    case 3:

      print("updateConnErr: roaming data off", 1);
      mConnectError = 17;
      break;

    case 2:
      print("updateConnErr: invalid APN", 1);
      mConnectError = 19;
      break;

    default:
      break;
    }
  }

  public static boolean isConnectionDown() {
    boolean toReturn = false;

    // The initial NONE status does not count as down.
    if (mConnectionStatus == CONNECTION_STATUS_DOWN) {
      toReturn = true;
    }

    return toReturn;
  }

  private static final void setConnectionStatus(int status) {
    // An unchanged status returns early, so broadcasts and the login callback fire only on
    // changes.
    if (mConnectionStatus == status) {
      return;
    }

    mConnectionStatus = status;

    // only up and down are broadcast
    switch (mConnectionStatus) {
    case CONNECTION_STATUS_UP: {
      NetworkObject.broadcast(new ConnectionStatus(CONNECTION_STATUS_UP));

      break;
    }

    case CONNECTION_STATUS_DOWN: {
      if ((mLoginErrorCallbackEvent != null)) {
        // The login callback's argument must be a ServiceCallbackEventArg. It is sent on every
        // change to DOWN until LOGGED_IN, cancelLogin or leaving insufficient funds clears it.
        ServiceCallbackEventArg se = (ServiceCallbackEventArg)mLoginErrorCallbackEvent.argument;

        se.setError(mConnectError);

        mLoginErrorCallbackEvent.target.sendEvent(mLoginErrorCallbackEvent);
      }

      // now broadcast connection message to app
      NetworkObject.broadcast(new ConnectionStatus(CONNECTION_STATUS_DOWN));
    }
      break;
    }
  }

    /** Call this function to move the service state machine to state newState
   * @param newState the integer constant to move the state into
         */
  private static final void setState(int newState) {
    // mState is set before the entry actions run, and several actions call setState again; mLock
    // is reentrant, so IDLE can chain to RECONNECTING and SOCKET_OPEN to CHECKING_IDENTITY or
    // LOGGING_IN.
    synchronized (mLock) {
      final int oldState = mState;

      print("setState(" + STATE_NAMES[newState] + ')', 1);
      // The state is already changed when an entry action fails; that failure is only logged
      // below.
      mState = newState;

      NetworkStatus ns = null;

      ns = NetworkStatus.instance();

      try {
        switch (newState) {
        case IDLE:
            // In insufficient funds, IDLE posts the funds event and never starts a reconnect.
            if (mInInsufficientFunds) {
            ns.sendEvent(new Event(ns, 1400));
            break;
          } else
            ns.sendEvent(new Event(ns, 600));

          // Chains to RECONNECTING when a login or identity check is pending; the reader still
          // waiting in IDLE picks it up at its next wake.
          if (allowConnection()) {
            setState(RECONNECTING);
          }

          break;

        case RECONNECTING:

            // unless we come from a redirect, start over with the default server
          if (oldState != REDIRECTING) {
            // Clearing mServer makes the reader start again from the redirector or the configured
            // host.
            mServer = INVALID_USER_NAME;
            mPort = 0;
          }

          break;

        case REDIRECTING:
          sendInternal(new SessionLocationCheck());

          break;

        case SOCKET_OPEN:

          // An identity check takes priority; a login follows once dispatchIdentityCheckResult
          // returns to SOCKET_OPEN.
          if (mNeedsIdentityCheck) {
            setState(CHECKING_IDENTITY);
          }
          else if (mUsername != INVALID_USER_NAME) {
            setState(LOGGING_IN);
          }

          break;

        case CHECKING_IDENTITY:
          sendInternal(new IdentityCheck());

          break;

        case LOGGING_IN:
          // The logs are written before the ServiceLogin is queued.
          sendCrashLog();
          sendChargeFaultLog();

          if (mUsername != INVALID_USER_NAME) {
          
              byte[] locationKey = Settings.getByteValue("location_key");
            sendInternal(new ServiceLogin(mLoginType, mUsername, mPassword, locationKey));
          }

          break;

        case RESYNCING_DROP_BOX:
          // On the first login, or after switchServers, the service is asked to flush its drop box
          // instead of being given sequence numbers; the flag is then cleared.
          if (mFlushServiceDropbox) {
            sendInternal(new DropBoxInfo(false));

            mFlushServiceDropbox = false;

          } else {
            DropBoxInfo dib = new DropBoxInfo(mDropBox.getLastSequence(), mLastReceiveSequence);

            sendInternal(dib);
          }

          break;

        case LOGGED_IN:

          // Tell the framework that we're logged in.
          ns = NetworkStatus.instance();
          ns.sendEvent(new Event(ns, NetworkStatus.EVENT_CONNECTED_TO_SERVER));

          setConnectionStatus(CONNECTION_STATUS_UP);
          // Cleared so later drops no longer report to the login caller.
          mLoginErrorCallbackEvent = null;

          // send out cellinfo message to the service
          SysApp.sendCellInfo();

          // send out hinge rotation count message to the service
          SysApp.sendHingeRotationCount();

          // send out usage stats for cameras
          SysApp.sendCameraUsageStats();

          break;

        default:
          break;
        }
      } catch (Throwable t) {
        // Entry action failures are logged and swallowed, leaving the new state in place.
        print(t);
      }
    }

    return;
  }

    /** Enters or leaves the insufficient funds state.  Leaving it clears the login.
   * @param newValue this parameter indicates whether or not we are in insufficient funds mode.
         */
  public static void setInInsufficientFunds(boolean newValue) {
    // Repeated calls with the same value do nothing.
    if (mInInsufficientFunds == newValue) {
      return;
    }

    mInInsufficientFunds = newValue;

    if (mInInsufficientFunds) {
      NetworkStatus ns = NetworkStatus.instance();

      ns.sendEvent(new Event(ns, 1400));
    } else {
      mConnectError = 0;

      mUsername = INVALID_USER_NAME;
      mPassword = "";

      mLoginErrorCallbackEvent = null;
      // Leaving the funds state clears the credentials, so IDLE reconnects only if an identity
      // check is pending.
      setState(IDLE);
    }
  }

  /** Queries to see if you are insufficient funds  */
  public static boolean isInInsufficientFunds() {
    return mInInsufficientFunds;
  }

  /** checks to see if a connect is allowed                   */
  private static final boolean allowConnection() {
    // A connection is worth making only for a pending identity check or a set username, and never
    // while in insufficient funds.
    if (mInInsufficientFunds) {
      print("allowConnection() returns false because of mInInsufficientFunds.");
      return false;
    }

    if (mNeedsIdentityCheck) {
      return true;
    } else if (mUsername != INVALID_USER_NAME) {
      return true;
    }

    return false;
  }

    /** Checks that the login state allows a connection; if not, and a password is
        available, recovers by starting a service login.  */
  private static final void checkLoginReady() {
    print("sanity check login states:", 1);

    // leave a deactivated account alone
    if (Authentication.accountDeactivated())
      return;

    if (!allowConnection()) // e.g. invalid IDCHeck and username state
    {
      // Recovery needs a stored password and no funds block; Authentication.serviceLogin then
      // starts a login.
      if (!Authentication.missingPassword() && !mInInsufficientFunds) {
        print("MISMATCH LOGIN STATES! recover.", 1);

        Authentication.serviceLogin(false);
      }
    }
  }

  /** Returns true if we are idle and waiting for the user to login in.         */
  public static boolean waitingForLogin() {
    synchronized (mLock) {
      // True only when idle with nothing allowed to trigger a connection.
      if ((mState == IDLE) && (!allowConnection())) {
        return true;
      }

      return false;
    }
  }

  /** Returns true if we are reconnecting with the service, up to creating an account.         */
  public static boolean isReconnecting() {
    synchronized (mLock) {
      // Covers RECONNECTING through CREATING_ACCOUNT.
      if ((mState > IDLE) && (mState < LOGGING_IN)) {
        return true;
      }

      return false;
    }
  }

  /** Returns true if we are actively connecting to the service: not idle, not yet logged in,
        not in exp backoff and with a data connection ready        */
  public static boolean isActivelyConnectingToService() {
    synchronized (mLock) {
      // Covers RECONNECTING through RESYNCING_SERVICE_DROP_BOX, excluding time spent sleeping in
      // backoff or without a data connection.
      if ((mState > IDLE) && (mState < LOGGED_IN) && (mInExpBackoff == false) &&
          dataConnectionReady()) {
        return true;
      }

      return false;
    }
  }

  /** Returns time that we expect to wake up from exp backoff         */
  public static int getExpBackoffWakeupTime() {
    // Absolute time in seconds while in backoff, and -1 otherwise.
    return mExpBackoffWakeupTime;
  }

  /** Returns true if we are actively logging in with the service         */
  public static boolean isLoggingIn() {
    synchronized (mLock) {
      // Covers LOGGING_IN and both resync states.
      if ((mState >= LOGGING_IN) && (mState < LOGGED_IN)) {
        return true;
      }

      return false;
    }
  }

  /** Returns true if we resyncing service drop box          */
  /*package*/
  static boolean isResyncingServiceDropBox() {
    synchronized (mLock) {
      if (mState == RESYNCING_SERVICE_DROP_BOX) {
        return true;
      }

      return false;
    }
  }

  /** Returns true if we are logged in to the Service         */
  public static boolean isLoggedIn() {
    synchronized (mLock) {
      if (mState == LOGGED_IN) {
        return true;
      }

      return false;
    }
  }

  /** Enables or disables packet tracing.         */
  public static void enablePacketTracing(boolean enable) {
    Settings.enablePacketTracing(enable);

    // The setting is stored for future connections and also applied to the current stream if one
    // exists.
    if (mIn != null) {
      mIn.enablePacketTracing(enable);
    }
  }

  /** Logs an exception to debug out. It also logs the classname and ID of the optional parameter object
   * @param t exception to log information about
   * @param object optional object that was being read when the exception was caught   */
  private static final void print(Throwable t, Storable object) {
    try {
      // Any failure while logging is swallowed so logging cannot disturb the reader or writer
      // loops.
      print("caught " + t.getClass().getName() + "('" + t.getMessage() + "')", 1);
      t.printStackTrace();

      if (object != null) {
        print("...while reading '" + object.getClass().getName() + "' classId " + object.getClassID() + " ver " +
             object.getClassVersion(), 1);
      }
    } catch (Throwable e) {
    }
  }

    /** Logs an exception as print(t,null);                */
  private static final void print(Throwable t) {
    print(t, null);
  }

    /** Logs an arbitrary string to debug out.   */
  private static final void print(String str) {
    print(str, 0);
  }

    /** Logs an arbitrary string to debug out with the priority logCategory.   */
  private static final void print(String str, int logCategory) {
      NETDEBUG.p("Srvc: " + str, logCategory);
  }

  // This object is used to synchronize state change and access
  private static Object mLock = new Object();
  // This object is used to signal connection change
  private static Object mConnectionLock = new Object();
  // This object is used to wait for data connection readiness
  private static Object mDataConnReadyLock = new Object();
  // Exponential backoff object
  private static Object mTimeoutLock = new Object();

  /** Main state variable  */
  private static int mState = IDLE;

  /**
   * Checked by both thread loops and by enterExponentialBackoff; once set it is never cleared in
   * this code.
   */
  private static boolean mShuttingDown = false;
  /**
   * Set while the thread loops run; shutdown polls these flags to know when both have exited.
   */
  private static boolean mIsReaderRunning = false;
  private static boolean mIsWriterRunning = false;

    /** Indicates whether connecting to the service is enabled */
  private static boolean mConnectEnabled = true;

    /** true if an identity check is to be done when the socket is open */
  private static boolean mNeedsIdentityCheck = false;
  // Create account request result
  private static CreateAccountResult mCreateAccountResult;

  private static Event mIdentityCheckCallbackEvent = null;

    /** These fields describe the current user */
  private static Event mLoginErrorCallbackEvent = null;

  /**
   * Sent in the ServiceLogin; set by login() and reset to 0 after a successful login unless it is
   * 3.
   */
  private static short mLoginType = 0;

  /**
   * Compared by reference with INVALID_USER_NAME to tell whether login credentials are pending.
   */
  private static String mUsername = INVALID_USER_NAME;
  private static String mPassword = "";

    /** These fields describe the current connection */
  private static String mServer = INVALID_USER_NAME;
  /**
   * mServer and mPort are filled from settings or a redirect result, and cleared by
   * setState(RECONNECTING) unless it comes from REDIRECTING.
   */
  private static int mPort = 0;
  private static boolean mUseEncryption = false;

  /**
   * Replaced on every connect; read and closed under mLock by other threads.
   */
  private static Socket mSocket;
  private static ObjectInputStream mIn;
  private static ObjectOutputStream mOut;
    /** DropBox for sent messages */
  private static DropBox mDropBox = new DropBox();

  /** This flag is set to true after the first drop box resync with the service.   */
  private static boolean mSynchronizedSeqNumbers = false;

    /** The sequence number of the most recently received sequenced object from the service,
    saved when the connection is closed.    */
  private static short mLastReceiveSequence;

    /** The number of messages allowed to be received from the service before an Ack
    is sent.   */
  private static final short MAX_DELAYED_ACKS = 10;

    /** The last sequence that was acked back to the service */
  private static short mLastAckSequence;

    /** If true, the next drop box resync asks the service to flush its drop box instead of
        sending our sequence numbers; reset after that */
  private static boolean mFlushServiceDropbox = true;

  /**
   * Guarded by mDataConnReadyLock and changed only by updateDataConnectionReady.
   */
  private static boolean mDataConnectionReady = false;
  /**
   * Milliseconds, guarded by mTimeoutLock; 0 means the next failure starts at
   * MIN_RECONNECT_TIMEOUT.
   */
  private static int mReconnectDelay = 0;
  /**
   * Set when the delay is raised during a wait, so the reader's backoff loop waits again.
   */
  private static boolean mReconnectDelayChanged = false;

  // set once the crash log was sent or doesn't need to be sent
  private static boolean mCrashLogSent = false;

  // keeps track of whether the charge fault log was sent or read to recover from an exception
  private static boolean mSkipChargeFaultLog = false;

  // set once the device drop box resync has been reached
  private static boolean mSystemInfoSent = false;

    /** true while waiting in enterExponentialBackoff() */
  private static boolean mInExpBackoff = false;

    /** The time that we expect to wake up from exp backoff */
  private static int mExpBackoffWakeupTime = -1;

  /**
   * One of the CONNECTION_STATUS values, changed only through setConnectionStatus.
   */
  private static int mConnectionStatus = CONNECTION_STATUS_NONE;
  /**
   * 0 means no error. It is set by connect, updateConnectionError and the reader, and cleared
   * after a successful connect.
   */
  private static int mConnectError = 0;

  // the last sequence sent by the service before the resync, compared with the
  // last received sequence to know when the service drop box resync is done
  private static short mServiceDropBoxLastSeqSent;
  private static boolean mServiceDropBoxSyncFinished;

    /** true while in the Insufficient Funds state */
  private static boolean mInInsufficientFunds = false;

    /** names used for debug strings */
  private static final String[] STATE_NAMES = {
                                                  "Idle", "Reconnect", "Redirect", "SocketOpen", "CheckID", "CreatAcct",
                                                  "LogIn", "ResyncDropBox", "ResyncSrvcDropBox", "LoggedIn"
                                              };

    /** Objects queued for writing      */
  private static WriteObjectEntry mWriteObjectHead = new WriteObjectEntry();

  private static boolean mIMEIisAllowed = false;

  public static boolean ALLOW_NETWORK = true;
  /**
   * Set once by initialize(); the rest of the class works on static fields.
   */
  private static Service sMe;

  static {
    // Runs on first use of the class, so loading Service starts the reader and writer threads.
    Service.startup();
  }
}
