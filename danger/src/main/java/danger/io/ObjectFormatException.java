package danger.io;

import java.io.IOException;

/**
* This exception is thrown to indicate that an attempt has been made to
* deserialize an object with an incorrect format or version number.
*
*
* @see ObjectInputStream
*/ 
public class ObjectFormatException extends IOException
{
    /**
    * Constructs an ObjectFormatException with a descriptive message.
    */
    public ObjectFormatException(String inMessage)
    {
        // As an IOException it passes through the IOException signatures of the stream read
        // methods.
        super(inMessage);
    }
}
