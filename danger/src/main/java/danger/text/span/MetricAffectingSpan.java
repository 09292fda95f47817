package danger.text.span;

/** Marks a span that changes how wide or tall text measures, so measurements must be redone. */
public interface MetricAffectingSpan
{
}
