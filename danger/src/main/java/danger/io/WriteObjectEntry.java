/*
 * Circular doubly linked list of Storables waiting to be written; a head built with no object
 * links to itself. Entries may carry a short sequence number, and mHasSequence tells whether one
 * was given.
 */
package danger.io;

/**
 * A class for keeping track of objects waiting to be written.
 */
class WriteObjectEntry {
  Storable mObject;
  WriteObjectEntry mNext;
  WriteObjectEntry mPrev;
  short mSequence;
  boolean mHasSequence;

  /**
   * Inserts this entry right after parent, which must already be linked (a head or a chained
   * entry), or mNext.mPrev fails.
   */
  void chain(WriteObjectEntry parent) {
    mPrev = parent;
    mNext = parent.mNext;
    mNext.mPrev = this;
    mPrev.mNext = this;
  }

  /**
   * Unlinks the neighbours around this entry; this entry's own links are left unchanged.
   */
  void remove() {
    mNext.mPrev = mPrev;
    mPrev.mNext = mNext;
  }

  WriteObjectEntry() {
    // an empty list head links to itself
    mNext = this;
    mPrev = this;
  }

  /**
   * The links stay null until chain() places the entry in a list.
   */
  WriteObjectEntry(Storable object) {
    mObject = object;
    mHasSequence = false;
  }

  WriteObjectEntry(Storable object, short sequence) {
    mObject = object;
    mSequence = sequence;
    mHasSequence = true;
  }
}
