package danger.text.span;

/** Marks a span whose text is never broken across lines or partly selected. */
public interface AtomicSpan
{
}
