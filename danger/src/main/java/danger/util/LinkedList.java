/*
 * Doubly linked list on a circular ring with one sentinel header: header.next is the first entry,
 * header.previous the last, and an empty list points the header at itself, so inserts and removals
 * never test for null ends. Index lookups walk from whichever end is nearer, and iteration goes
 * through ListIterator, which copies the header and size when it is created.
 */
package danger.util;

public class LinkedList {
     private transient LinkedListEntry header;

     private transient int size;
     
     public Object getFirst() {
       // Returns null for an empty list, which cannot be told apart from a stored null element.
       if (size == 0) return null;
       return header.next.element;
     }
     
     public Object getLast() {
       if (size == 0) return null;
       return header.previous.element;
     }
     
     public Object get(int index) {
       ListIterator li = new ListIterator(index, header, size);
       return li.next();
     }
     
     public Object removeFirst() {
       // On an empty list header.next is the header, whose element is null, and remove ignores the
       // header, so this returns null and changes nothing.
       Object first = header.next.element;
       remove(header.next);
       return first;
     }
   
     public Object removeLast() {
       Object last = header.previous.element;
       remove(header.previous);
       return last;
     }
     
     public Object remove(int index) 
     {
        if (index >= size) return null;
        LinkedListEntry nextEntry;
        // With size 5 and index 3 the walk starts at the header and steps back twice to reach
        // index 3.
        if (index < size / 2) {
          nextEntry = header.next;
          for (int nextIndex=0; nextIndex<index; nextIndex++)
            nextEntry = nextEntry.next;
        } else {
          nextEntry = header;
          for (int nextIndex=size; nextIndex>index; nextIndex--)
            nextEntry = nextEntry.previous;
        }
        Object removed = nextEntry.element;
        remove(nextEntry);
        return(removed);
    }


    public Object remove(Object object)
    {
        LinkedListEntry nextEntry = header.next;
        int i;
        // Compares with !=, so only the identical object is removed, and only its first
        // occurrence.
        for (i = 0; ((i < size) && (nextEntry.element != object)); i++)
          nextEntry = nextEntry.next;
        if (i < size) {
          Object removed = nextEntry.element;
          remove(nextEntry);
          return(removed); 
        }  
             
        return (null);
	}
	
     public void addFirst(Object o){
        addBefore(o, header.next);
     }
     
     public void addLast(Object o){
        addBefore(o, header);
     }
     
    public void add(Object o)
    {
        addLast(o);
    }
    
    public void addAll(LinkedList list) {
      // The count is read once, so adding a list to itself appends its original elements once
      // instead of looping forever.
      int n = list.size;
      LinkedListEntry e = list.header.next;
      for (int i = 0; i < n; i++) {
        addLast(e.element);
        e = e.next;
      }
    }
    
    public int size()
    {
        return(size);
    }
    
    private final LinkedListEntry getListEntry(int index) {
      if (index < size) {
        LinkedListEntry nextEntry = header.next;
        if (index < size / 2) {
          nextEntry = header.next;
          for (int nextIndex=0; nextIndex<index; nextIndex++)
            nextEntry = nextEntry.next;
          return nextEntry;
        } else {
          nextEntry = header;
          for (int nextIndex=size; nextIndex>index; nextIndex--)
            nextEntry = nextEntry.previous;
          return nextEntry;
        }
      }
      throw new IndexOutOfBoundsException("Index: "+index);
    }
    
    public void swap(int index1, int index2) 
    {
      // Exchanges element references, leaving the nodes in place; an index at or past size throws
      // from getListEntry.
      LinkedListEntry listObj1 = getListEntry(index1);
      LinkedListEntry listObj2 = getListEntry(index2);
      if (listObj1 != null && listObj2 != null) {
        Object swapObjO = listObj1.element;
        listObj1.element = listObj2.element;
        listObj2.element = swapObjO;
      } else {
        throw new IndexOutOfBoundsException("Index1: "+index1+", Index2: "+index2);      
      }
    }
    
    public void clear()
    {
        // Replaces the header rather than unlinking entries, so iterators made earlier keep
        // walking the old ring.
        header = new LinkedListEntry(null,null,null);
        header.next = header.previous = header;
        size = 0;
    }
    
    public ListIterator listIterator(int index){
        return new ListIterator(index,header,size);
    }
    
    public ListIterator listIterator(ListIterator oldlist){
        // Reuses an existing iterator object, repositioned at the start of this list.
        oldlist.reset(0,header,size);
        return oldlist;
    }
    
    public ListIterator listIterator(){
    	return listIterator(0);
    }
   
    private final LinkedListEntry addBefore(Object o, LinkedListEntry e)
    {
        LinkedListEntry newLinkedListEntry = new LinkedListEntry(o, e, e.previous);
        newLinkedListEntry.previous.next = newLinkedListEntry;
        newLinkedListEntry.next.previous = newLinkedListEntry;
        size++;
        return newLinkedListEntry;
     }
     
     private final void remove(LinkedListEntry e)
     {
        // the header sentinel is never unlinked
        if (e == header) {
            return;
        }
        e.previous.next = e.next;
        e.next.previous = e.previous;
        size--;
        e.previous = null;
        e.next = null;
     }
    
    private final void initFields(){
        // The header's links stay null until the constructor or clear ties them back to the
        // header.
        header = new LinkedListEntry(null,null,null);
        size = 0;
    }
    
    public LinkedList(){
        initFields();
        header.next = header.previous = header;
    }
    
    
}
