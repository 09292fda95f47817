/*
 * Carries an error code to callbacks; only package code can set it.
 */
package danger.io;

public class ServiceCallbackEventArg 
{
    // Public Methods
    public int getError() { return mError; }

    void setError(int error) { mError = error; }

    int mError;
}
