/*
 * Node of a circular doubly linked list. The no-argument constructor builds a self-linked
 * sentinel, chain inserts a node after a given one, and remove unlinks it from its neighbours.
 */
package danger.io;

class DropBoxEntry
{
    void chain(DropBoxEntry parent)
    {
        mPrev = parent;
        mNext = parent.mNext;
        mNext.mPrev = this;
        mPrev.mNext = this;
    }

    void remove()
    {
        mNext.mPrev = mPrev;
        mPrev.mNext = mNext;
    }

    DropBoxEntry()
    {
        mNext = mPrev = this;
    }

    DropBoxEntry(Storable object)
    {
        mObject = object;
    }

    Storable mObject;
    DropBoxEntry mNext;
    DropBoxEntry mPrev;
}
