/*
 * IOException carrying a message; only package code can construct it.
 */
package danger.io;

import java.io.IOException;

public class SizeMismatchException extends IOException
{
	SizeMismatchException(String what)
	{
		super(what);
	}
}
