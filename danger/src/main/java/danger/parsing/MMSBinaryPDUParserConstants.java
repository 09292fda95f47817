package danger.parsing;

/** Values of the MMS encapsulation (WAP-209); the parser reads its header codes as numbers. */
public interface MMSBinaryPDUParserConstants extends BinaryPDUParserConstants
{
}
