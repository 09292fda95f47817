package danger.text.span;

/** Marks text drawn with a halo around its glyphs. */
public interface HaloSpan
{
}
