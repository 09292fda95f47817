package tests.danger.device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;

import junit.framework.TestCase;

/**
 * The device's TCP stack under danger.io.Socket, on loopback, and its OBEX port. (The MIDP
 * connections check the running MIDlet's permissions, so they are tried with a MIDlet in the
 * screen stand-in.)
 */
public class NetworkTest extends TestCase
{
	private ServerSocket mEcho;

	protected void setUp() throws Exception
	{
		mEcho = new ServerSocket(0);
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				try {
					while (true) {
						java.net.Socket s = mEcho.accept();
						InputStream in = s.getInputStream();
						OutputStream out = s.getOutputStream();
						int c;
						while ((c = in.read()) >= 0 && c != '\n')
							out.write(c);
						out.write('\n');
						out.flush();
						s.close();
					}
				} catch (Exception e) {
					// closed by tearDown
				}
			}
		}, "echo");
		t.setDaemon(true);
		t.start();
	}

	protected void tearDown() throws Exception
	{
		mEcho.close();
	}

	public void testDangerSocket() throws Exception
	{
		danger.io.Socket s = new danger.io.Socket();
		s.connect("127.0.0.1", mEcho.getLocalPort(), danger.io.Socket.DISABLE_NAGLE);
		assertTrue(s.getTcpNoDelay());
		s.getOutputStream().write("ping\n".getBytes());
		s.getOutputStream().flush();
		assertEquals("ping\n", readAll(s.getInputStream()));
		s.close();
	}

	/** The desktop has no infrared or Bluetooth port, so an object send reports failure. */
	public void testObexSendFails()
	{
		assertFalse(danger.system.ObexService.send("hello".getBytes(), "hello.txt"));
	}

	private static String readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0)
			b.write(c);
		return b.toString();
	}
}
