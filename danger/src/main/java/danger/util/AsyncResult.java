/*
 * Bundles a caller's argument with either the result or the Throwable from an asynchronous
 * operation.
 */
package danger.util;

public class AsyncResult {
    public Object mUserArg;
    public Object mResult;
    public Throwable mError;

    public AsyncResult(Object userArg, Object result, Throwable error) {
        mUserArg = userArg;
        mResult = result;
        mError = error;
    }    
}
