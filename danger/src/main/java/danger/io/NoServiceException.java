package danger.io;

import danger.SystemStrings;
import danger.system.NoServiceErrorTypes;

import java.io.IOException;

/**
* Thrown to indicate that no services are available at the time requested.
*
*/
public class NoServiceException extends IOException
                                implements NoServiceErrorTypes, 
                                           SystemStrings
{
    /**
    * Constructs a new NoServiceException with no detail message and a
    * result code of -999
    */
    public NoServiceException()
    {
	// Defaults to result -999 and an empty, not null, message.
	this(-999, "");
    }

    /**
    * Constructs a new NoServiceException with no detail message and
    * the specified result code.
    *
    * @param result Numeric code that specifies the severity of the error
    */
    public NoServiceException(int result)
    {
        this(result, "");
    }

    /**
     * Creates a new NoServiceException with a detail message and
     * the specified result code.
     *
     * @param message	The detail message
     * @param result	Numeric code that specifies the severity of the error
     */
    public NoServiceException(int result, String message)
    {
        // The message goes to IOException; the result code is held apart and read through
        // getResult.
        super(message);
        mResult = result;
    }
    
    /**
     * Obtain the result code for this exception.
     * <p>
     * @return 		The numeric error code for this exception
     */
    public int getResult()
    {
        return mResult;
    }
    
    /**
     * Set only by the constructors, so it cannot change after creation.
     */
    private int mResult;
}
