/*
 * Declares the single callback, adjustSelection, that a folder display implements to correct its
 * selection.
 */
package danger.ui;

/** A view showing a Folder's items; told when items go so it can keep its selection valid. */
public interface FolderView
{
    public void adjustSelection();
}
