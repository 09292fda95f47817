package danger.util;

/**
Holds a reference to its owning StdActiveFolder.
*/
final class ActiveFolderRef {
    /**
     * Final, so a ref never changes which folder it points to.
     */
    final StdActiveFolder folder;

    ActiveFolderRef (StdActiveFolder folder) {
        this.folder = folder;
    }
}
