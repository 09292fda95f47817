package danger.util;

/** A queueing class. */

public class Queue {
    private java.util.LinkedList mQueue;

    public Queue() {
        mQueue = new java.util.LinkedList();
    }

	/**
	 * Returns true if this queue is empty
	 */
	 
	public boolean isEmpty()
	{
		boolean b = false;
		if( mQueue.size() == 0 ) b = true;
		return b;
	}
	
	/**
	 * Returns the size of this queue
	 */
	 
	public int size()
	{
		return mQueue.size();
	}
	
	/**
	 * Clears this queue
	 */
	 
	public void clear()
	{
		mQueue.clear();
	}
	 
	/**
	* Appends obj to the end of the queue.
	* @param obj the object to append to the queue
	*/

	public void append(Object obj) {
        mQueue.add(obj);
    }

	/**
	* Pushes obj to the head of the queue so that it is the first out when calling
	* pop. If list is empty then obj becomes the only value in list.
	* @param obj the object to be pushed to the head of the queue
	*/

	public void push(Object obj)
	{
        // The pushed object goes ahead of everything appended, so the next pop or peek returns it.
        mQueue.addFirst(obj);
	}

	/**
	* Returns the first object in the queue and removes it from the queue. It
	* will return null if the list is empty.
	*/

	public Object pop()
	{
		// Checked first because LinkedList.removeFirst throws NoSuchElementException on an empty
		// list.
		if( mQueue.size() == 0 )
		return null;
		
        return mQueue.removeFirst();
	}
	
	/**
	* Returns the first object in the queue without removing it from the queue.
	* It will return null if the list is empty.
	*/
	
	public Object peek()
	{
		if( mQueue.size() == 0 )
		return null;
		
		return mQueue.getFirst();
	}
	
	/**
	* Removes a particular object from the queue.
	* @param object the object to remove
	* @return the object that was removed, or null if it was not in the queue
	*/
	
	public Object remove(Object object)
	{
		// LinkedList.remove matches by equals and removes only the first match. The argument is
		// returned, not the stored element. Removing a null that is present also returns null.
		if (mQueue.remove(object))
            return object;
        else
            return null;
	}

	/**
	 * Returns the object at index index from the queue's start. It does not perform a pop.
	 *
	 * @param index the object at index index will be returned
	 * @return the object at index index, or null if index is out of range
	 */

	public Object get(int index)
	{
		// Out-of-range indexes return null instead of throwing IndexOutOfBoundsException.
		if (index >= 0 && index < mQueue.size())
			return mQueue.get(index);

		return null;
	}

}
