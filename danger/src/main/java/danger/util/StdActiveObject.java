/*
 * Lets an object announce changes to its registered delegates. update passes this object to the
 * delegate list's onUpdate, and that is how a StdActiveList holding the object learns of a change.
 * The registration methods share the object's monitor, and the delegate list is created on first
 * registration.
 */
package danger.util;

public class StdActiveObject implements ActiveObject {
    public final synchronized void addDelegate(Delegate delegate)
    {
        if (delegate == null) {
            throw new NullPointerException("delegate == null");
        }
        if (mDelegates == null) {
            mDelegates = new ActiveObject.WeakDelegateList();
        }
        mDelegates.add(delegate);
    }

    public final synchronized void removeDelegate(Delegate delegate)
    {
        if (mDelegates == null) {
            throw new IllegalArgumentException("not a delegate: "
                    + delegate);
        }
        mDelegates.remove(delegate);
    }

    /**
     * Not synchronized, and it does nothing if no delegate was ever registered.
     */
    public final void update()
    {
        if (mDelegates != null) {
            mDelegates.onUpdate(this);
        }
    }

    /**
     * Single-delegate mode. A non-null delegate may be set only when none is registered, and null
     * clears the one delegate, which requires exactly one; any other state throws
     * IllegalArgumentException. The nested add and remove calls re-enter the same monitor.
     */
    public final synchronized void setDelegate(Delegate delegate)
    {
        if (mDelegates == null) {
            mDelegates = new ActiveObject.WeakDelegateList();
        }

        int sz = mDelegates.size();

        if (delegate == null) {
            if (sz != 1) {
                throw new IllegalArgumentException(
                        "bad state for setDelegate(null)");
            }
            removeDelegate(mDelegates.getDelegate(0));
        } else {
            if (sz != 0) {
                throw new IllegalArgumentException(
                        "bad state for setDelegate(nonNull)");
            }
            addDelegate(delegate);
        }
    }

    public final synchronized Delegate getDelegate()
    {
        if (mDelegates != null && mDelegates.size() == 1) {
            return mDelegates.getDelegate(0);
        }
        return null;
    }

    protected ActiveObject.DelegateList makeDelegateList(
            ActiveObject.Delegate car, ActiveObject.Delegate cdr)
    {
        return new ActiveObject.DelegateList(car, cdr);
    }

    private ActiveObject.WeakDelegateList mDelegates = null;
}
