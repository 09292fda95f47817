package com.tornenia.system;

/**
 * Interface that notifies a memory card event.
 */
public interface MemoryCardListener {
    /**
     * Receives the notification of a memory card insertion.
     * This is called when a memory card is newly set to a slot or when the power is reset while
     * being inserted.
     */
    void memoryCardInserted();

    /**
     * Receives the notification of a memory card removal.
     */
    void memoryCardRemoved();

}
