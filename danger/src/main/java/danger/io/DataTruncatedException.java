package danger.io;

import java.io.IOException;

/** <p>Exception provided for applications that detect that they have more data
 * than intended destination, and don't want to error out.</p> */
    
public class
DataTruncatedException extends IOException {
    /** Constructs a DataTruncatedException with no descriptive message. */
    public DataTruncatedException()
    {
    }
    
    /** Constructs a DataTruncatedException with a descriptive message. */
    public DataTruncatedException(String inMessage)
    {
        // Any IOException handler also catches this unless a handler for it comes first.
        super(inMessage);
    }
}
