package tests.danger;

import danger.io.BackingStoreTransaction;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.ProgressiveInputStream;
import danger.io.obex.VCardGenerator;
import danger.io.obex.VEntityParser;
import danger.mime.Base64;
import danger.mime.Envelope;
import danger.mime.QuotedPrintable;
import danger.parsing.MMSBinaryPDUParser;
import danger.parsing.Mailto;
import danger.parsing.SMSPDUParser;
import danger.parsing.ServiceIndicationDocument;
import danger.parsing.WBXMLContent;
import danger.parsing.WBXMLParser;
import danger.parsing.WSPBinaryPDUParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import junit.framework.TestCase;

/** The message formats the phone reads and writes: SMS, WAP push, MMS, MIME, mailto, vCard, backing store. */
public class MessageFormatsTest extends TestCase
{
	/** An SMS-DELIVER PDU from +31641600986 through the centre +31624000000, 7-bit text. */
	public void testSmsDeliver()
	{
		SMSPDUParser p = new SMSPDUParser(
			"07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
		p.parse();
		assertEquals("31624000000", p.getSmscAddress());
		assertEquals("31641600986", p.getOriginatingAddress());
		assertEquals(0, p.getMessageType());
		assertEquals("How are you?", p.getUserData());
	}

	/** A connectionless WSP push carrying a WBXML service indication. */
	public void testWapPushServiceIndication()
	{
		String si = "02056A0045C60C03" + hex("xyz.com") + "000103" + hex("Hello") + "000101";
		WSPBinaryPDUParser w = new WSPBinaryPDUParser("0106" + "0403AE81EA" + si, true);
		w.parse();
		assertEquals(1, w.getTransactionIdentifier());
		assertEquals(6, w.getTypeIdentifier());
		assertEquals("application/vnd.wap.sic", w.getHeaderContentType());
		WBXMLParser x = new WBXMLParser(w.getDataAsByteArray());
		x.parse();
		assertEquals(5, x.getDocumentType());
		ServiceIndicationDocument d = new ServiceIndicationDocument(x);
		assertEquals("http://xyz.com", d.getHref());
		assertEquals("Hello", d.getIndicationContent());
	}

	/** An MMS notification (m-notification-ind) as a WAP push brings it. */
	public void testMmsNotification()
	{
		String from = "+15551234/TYPE=PLMN";
		MMSBinaryPDUParser p = new MMSBinaryPDUParser("8C82" + "98" + hex("T1") + "00" + "8D90"
			+ "89" + hex(String.valueOf((char) (from.length() + 2))) + "80" + hex(from) + "00"
			+ "8A80" + "8E020BB8" + "880581030151" + "80" + "96" + hex("Hi") + "00"
			+ "83" + hex("http://127.0.0.1/mms1") + "00");
		p.parse();
		assertEquals(130, p.getMessageType());
		assertEquals("T1", p.getTransactionID());
		assertEquals(1, p.getMMSMajorVersion());
		assertEquals(from, p.getFrom());
		assertEquals(3000, p.getMessageSize());
		assertEquals("Hi", p.getSubject());
		assertEquals("http://127.0.0.1/mms1", p.getContentLocation());
		assertNotNull(p.getExpirationDate());
	}

	public void testMimeMessage()
	{
		Envelope e = new Envelope(("From: a@b.com\r\nSubject: Hi\r\nContent-Type: text/plain\r\n"
			+ "Content-Transfer-Encoding: quoted-printable\r\n\r\nx=3Dy\r\n").getBytes());
		assertNotNull(e.getHeader("Subject"));
		assertEquals("text/plain", e.getContentType());
		assertTrue(e.payloadRequiresDecoding());
		e.decodePayload();
		assertEquals("x=y", new String(e.getDecodedPayload()).trim());
		assertEquals("aGVsbG8=", Base64.encode("hello".getBytes()).trim());
		assertEquals("hello", new String(Base64.decode("aGVsbG8=")));
		assertEquals("a=bc", new String(QuotedPrintable.decode("a=3Db=\r\nc".getBytes())));
	}

	/** A two-part multipart message: each part's payload is its own body, up to the next boundary. */
	public void testMultipartMessage()
	{
		Envelope e = new Envelope(("Content-Type: multipart/mixed; boundary=\"XX\"\r\n\r\n"
			+ "--XX\r\nContent-Type: text/plain\r\n\r\none\r\n"
			+ "--XX\r\nContent-Type: text/plain\r\nContent-Transfer-Encoding: quoted-printable\r\n\r\nt=3Dwo\r\n"
			+ "--XX--\r\n").getBytes());
		assertEquals(2, e.numParts());
		assertEquals("one", new String(e.getPart(0).getDecodedPayload()).trim());
		assertEquals("t=wo", new String(e.getPart(1).getDecodedPayload()).trim());
	}

	public void testMailto()
	{
		Hashtable h = Mailto.parse("mailto:joe@example.com?subject=Hi%20there&cc=ann@example.com");
		assertEquals("joe@example.com", ((String[][]) h.get("to"))[0][1]);
		assertEquals("ann@example.com", ((String[][]) h.get("cc"))[0][1]);
		assertEquals("Hi there", h.get("subject"));
	}

	public void testVCardRoundTrip()
	{
		VCardGenerator g = new VCardGenerator();
		g.addName("", "Joe", "", "Smith", "");
		g.addPhoneNumber("5551234", "home", true);
		g.addEmailAddress("joe@example.com", "work", false);
		VEntityParser p = new VEntityParser(g.toString());
		assertEquals(6, p.numFields());
		assertEquals("N", p.getField(2).mName);
		assertEquals("Smith;Joe;;;", p.getField(2).mValue);
		assertEquals("5551234", p.getField(4).mValue);
		assertEquals("joe@example.com", p.getField(5).mValue);
	}

	/** A name without a last name keeps the first name in its own N component. */
	public void testVCardNameWithoutLastName()
	{
		VCardGenerator g = new VCardGenerator();
		g.addName("", "Joe", "", "", "");
		assertEquals(";Joe;;;", new VEntityParser(g.toString()).getField(2).mValue);
	}

	/** Part 1 of 2 of a concatenated 7-bit SMS: the header needs a fill bit before "ABCDEFGH". */
	public void testConcatenatedSmsDeliver()
	{
		SMSPDUParser p = new SMSPDUParser("07911326040000F0440B911346610089F6000020806291731408"
			+ "0F0500032A020182C221B1683C2201");
		p.parse();
		assertEquals("ABCDEFGH", p.getUserData());
	}

	/** A service indication with extension tokens in the href value and in the content. */
	public void testServiceIndicationWithExtensions() throws Exception
	{
		String si = "02056A0045C60C03" + hex("xyz.com") + "0040" + hex("x") + "000103" + hex("Hello")
			+ "0081000101";
		final WBXMLParser x = new WBXMLParser(si);
		Thread t = new Thread() {
			public void run() { x.parse(); }
		};
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("parse returns", t.isAlive());
		ServiceIndicationDocument d = new ServiceIndicationDocument(x);
		assertEquals("http://xyz.com", d.getHref());
		assertEquals("Hello", d.getIndicationContent());
		assertEquals(1, x.getRootElement().getContentParts().size());
		WBXMLContent indication = (WBXMLContent) x.getRootElement().getContentParts().elementAt(0);
		assertEquals(2, indication.getElement().getContentParts().size());
	}

	/** Quoted-printable lines: hard breaks stay, a soft break joins and keeps the space before it. */
	public void testQuotedPrintableLines()
	{
		assertEquals("Dear Joe,\r\nsee you soon", new String(QuotedPrintable.decode(
			"Dear Joe,\r\nsee you =\r\nsoon".getBytes())));
	}

	/** A value folded for transmission (CRLF and a space) is one value again; a blank line between fields is skipped. */
	public void testVCardFoldedLineAndBlankLine()
	{
		VEntityParser p = new VEntityParser("BEGIN:VCARD\r\nNOTE:abc\r\n def\r\nEND:VCARD\r\n");
		assertEquals("abcdef", p.getField(1).mValue);
		p = new VEntityParser(
			"BEGIN:VCARD\r\nVERSION:2.1\r\n\r\nN:Smith;Joe;;;\r\nTEL;HOME:5551234\r\nEND:VCARD\r\n");
		assertEquals(4, p.numFields());
		assertEquals("N", p.getField(2).mName);
		assertEquals("5551234", p.getField(3).mValue);
	}

	/** An update-UID transaction (each UID with its new UID, no records) reads back as written. */
	public void testBackingStoreUpdateUIDRoundTrip() throws Exception
	{
		BackingStoreTransaction t = new BackingStoreTransaction();
		t.setDBName("store");
		t.setCommand(BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE_UID);
		t.setUIDs(new int[] { -1, -2 });
		t.setNewUIDs(new int[] { 1, 2 });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		t.writeToStream(new ObjectOutputStream(bytes));
		BackingStoreTransaction r = new BackingStoreTransaction();
		r.readFromStream(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())), t.getClassVersion());
		assertEquals(BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE_UID, r.getCommand());
		assertEquals(2, r.getUIDs().length);
		assertEquals(-1, r.getUIDs()[0]);
		assertEquals(-2, r.getUIDs()[1]);
	}

	/** A complete progressive stream read to its end gives -1 (and skips nothing), as an InputStream does. */
	public void testProgressiveStreamEnd() throws Exception
	{
		ProgressiveInputStream in = new ProgressiveInputStream(3);
		in.write(new byte[] { 1, 2, 3 });
		assertEquals(1, in.read());
		assertEquals(2, in.read(new byte[4], 0, 4));
		assertEquals(-1, in.read());
		assertEquals(-1, in.read(new byte[4], 0, 4));
		assertEquals(0, in.skip(1));
		try {
			in.readShort();
			fail("readShort past the end");
		} catch (IOException e) {
		}
	}

	private static String hex(String s)
	{
		StringBuffer b = new StringBuffer();
		byte[] bytes = s.getBytes();
		for (int i = 0; i < bytes.length; i++)
			b.append(Integer.toHexString(0x100 | (bytes[i] & 0xff)).substring(1).toUpperCase());
		return b.toString();
	}
}
