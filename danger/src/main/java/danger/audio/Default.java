package danger.audio;

/** Audio defaults. */
public class Default
{
    /** The profile chosen when none is saved: the normal one. */
    public static final String PROFILE = ProfileGallery.PROFILE_NORMAL;
}
