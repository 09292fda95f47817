/*
 * A plain data node whose three fields are package-visible.
 */
package danger.util;

/** One node of LinkedList's doubly linked ring. */
class LinkedListEntry
{
    Object element;
    LinkedListEntry next;
    LinkedListEntry previous;

    /**
     * Stores the element and both neighbour links exactly as given, with no checks.
     */
    LinkedListEntry(Object element, LinkedListEntry next, LinkedListEntry previous)
    {
        this.element = element;
        this.next = next;
        this.previous = previous;
    }
}
