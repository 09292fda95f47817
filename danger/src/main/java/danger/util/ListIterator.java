/*
 * Walks a LinkedList's sentinel ring from a given index, holding the header, the next entry and
 * the next index. The size is copied at creation or reset, so changes made to the list afterwards
 * are not seen until reset is called.
 */
package danger.util;

public class ListIterator
{
	
	private LinkedListEntry lastReturned,next,header;
   
	private int nextIndex,size;
   
	private final void init(int index,LinkedListEntry inHeader,int inSize)
	{
        header = lastReturned = inHeader;
        size = inSize;
        // Index must lie in 0..size; index == size places the cursor past the last element.
        if (index < 0 || index > size)
        {
            throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
        }
        // walk from whichever end is closer
        if (index < size / 2)
        {
            next = header.next;
				
            nextIndex=0;
            while(nextIndex < index)
            {
                next = next.next;
                nextIndex++;
            }
        }
        else
        {
            next = header;
            nextIndex = size;
            while(nextIndex > index)
            {
                next = next.previous;
                nextIndex--;
            }
        }
   }
    
    public void reset(int index,LinkedListEntry inHeader,int inSize){
      init(index, inHeader, inSize);
    }
   
    public boolean hasNext()
    {
        return(nextIndex != size);
    }
   
    public Object next()
    {
        // At the end this returns null instead of throwing.
        if(nextIndex == size)
        {
	    return (null);
        }
        lastReturned = next;
        next = next.next;
        nextIndex++;
        return lastReturned.element;
    }
   
    public boolean hasPrevious()
    {
        return(nextIndex != 0);
    }
   
    public Object previous()
    {
        if (nextIndex == 0)
        {
           return(null);
        }
        // Steps the cursor back first, so the entry returned is the one next would return again.
        lastReturned = next = next.previous;
        nextIndex--;
        return lastReturned.element;
    }
   
    public int nextIndex()
    {
        return(nextIndex);
    }
      
    public int previousIndex()
    {
        return(nextIndex-1);
    }
   
    
    public ListIterator(int index,LinkedListEntry inHeader,int inSize)
    {
      reset(index, inHeader, inSize);
    }
    
    public ListIterator() {
      // With a null header and size 0 neither walk loop runs, so nothing is dereferenced; the
      // iterator stays empty until reset.
      reset(0, null, 0);
    }

}
