package danger.ui;

/** Names of the icon families and sizes of the icon gallery (IconGallery defines them). */
public interface IconGalleryIDs
{
}
