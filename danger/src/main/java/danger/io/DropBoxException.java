/*
 * IOException with a message that only danger.io code can construct.
 */
package danger.io;

import java.io.IOException;

public class DropBoxException extends IOException
{
    DropBoxException(String what)
    {
        super(what);
    }
}
