package danger.io;

import java.io.IOException;

/**
 * <p>An exception to notify applications that streaming data isn't immediately
 * available from the InputStream. When reading from a stream to which data may
 * arrive at a later time (e.g. a network stream), applications can read as much
 * data as is currently available. If no data is available, this exception will
 * be thrown to indicate to the applications how to proceed.</p>
 */

public class
DataNotAvailableException
extends IOException {
    /** Constructs a DataNotAvailableException with no descriptive message. */
    public DataNotAvailableException()
    {
    }
    
    /** Constructs a DataNotAvailableException with a descriptive
     *  message. */
    public DataNotAvailableException(String inMessage)
    {
        // As an IOException subclass it must be caught before any general IOException handler if
        // the caller means to retry later.
        super(inMessage);
    }
}
