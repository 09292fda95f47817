/*
 * Holds one FilteredActiveList reference, fixed when constructed.
 */
package danger.util;

final
class FilteredActiveListRef
{
    final FilteredActiveList owner;

    FilteredActiveListRef(FilteredActiveList owner)
    {
        this.owner = owner;
    }
}
