package danger.text.span;

/**
 * A span that affects the dimensions of the line to which it applies.
 */
public interface CharacterHeightAffectingSpan
extends CharacterSpan, MetricAffectingSpan {
    /**
     * The type of this span for the span management API.
     *
     * @hide
     */
    public static final Class CHARACTER_HEIGHT_AFFECTING_SPAN_TYPE = danger.text.span.CharacterHeightAffectingSpanClasses.characterHeightAffectingSpanClass != null ? danger.text.span.CharacterHeightAffectingSpanClasses.characterHeightAffectingSpanClass : (danger.text.span.CharacterHeightAffectingSpanClasses.characterHeightAffectingSpanClass = danger.text.span.CharacterHeightAffectingSpanClasses.loadClass("[Ldanger.text.span.CharacterHeightAffectingSpan;", false));
}
