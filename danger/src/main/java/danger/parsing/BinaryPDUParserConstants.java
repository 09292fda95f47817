package danger.parsing;

/** Values shared by the binary PDU parsers. */
public interface BinaryPDUParserConstants
{
	/** WSP well-known content types (WAP-230 table 40), indexed by their assigned number. */
	String[] WSP_CONTENT_TYPES = {
		"*/*", "text/*", "text/html", "text/plain",
		"text/x-hdml", "text/x-ttml", "text/x-vCalendar", "text/x-vCard",
		"text/vnd.wap.wml", "text/vnd.wap.wmlscript", "text/vnd.wap.wta-event", "multipart/*",
		"multipart/mixed", "multipart/form-data", "multipart/byterantes", "multipart/alternative",
		"application/*", "application/java-vm", "application/x-www-form-urlencoded", "application/x-hdmlc",
		"application/vnd.wap.wmlc", "application/vnd.wap.wmlscriptc", "application/vnd.wap.wta-eventc", "application/vnd.wap.uaprof",
		"application/vnd.wap.wtls-ca-certificate", "application/vnd.wap.wtls-user-certificate", "application/x-x509-ca-cert", "application/x-x509-user-cert",
		"image/*", "image/gif", "image/jpeg", "image/tiff",
		"image/png", "image/vnd.wap.wbmp", "application/vnd.wap.multipart.*", "application/vnd.wap.multipart.mixed",
		"application/vnd.wap.multipart.form-data", "application/vnd.wap.multipart.byteranges", "application/vnd.wap.multipart.alternative", "application/xml",
		"text/xml", "application/vnd.wap.wbxml", "application/x-x968-cross-cert", "application/x-x968-ca-cert",
		"application/x-x968-user-cert", "text/vnd.wap.si", "application/vnd.wap.sic", "text/vnd.wap.sl",
		"application/vnd.wap.slc", "text/vnd.wap.co", "application/vnd.wap.coc", "application/vnd.wap.multipart.related",
		"application/vnd.wap.sia", "text/vnd.wap.connectivity-xml", "application/vnd.wap.connectivity-wbxml", "application/pkcs7-mime",
		"application/vnd.wap.hashed-certificate", "application/vnd.wap.signed-certificate", "application/vnd.wap.cert-response", "application/xhtml+xml",
		"application/wml+xml", "text/css", "application/vnd.wap.mms-message", "application/vnd.wap.rollover-certificate",
	};
}
