/*
 * Bundles the caller's argument, a result object and any driver error from one asynchronous driver
 * call.
 */
package danger.system;

public class ATDriverAsyncResult {

  ATDriverAsyncResult (Object userArg, Object result, ATDriverError error) {
    mUserArg = userArg;
    mResult = result;
    mError = error;
  }

  // accessible vars
  public Object mUserArg;
  public Object mResult;
  public ATDriverError mError;

}
