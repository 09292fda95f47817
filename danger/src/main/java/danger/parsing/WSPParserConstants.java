package danger.parsing;

/** WSP (WAP-230) values. */
public interface WSPParserConstants
{
	/** Well-known Content-Disposition values 128 (0x80) to 130. */
	String[] WSP_CONTENT_DISPOSITIONS = { "form-data", "attachment", "inline" };
}
