package danger.util;

/**
 * An ActiveObject is an object that can notify its delegates when it changes or
 * is updated.
 */
public interface ActiveObject {
    /**
     * A Delegate is called back when the object is updated.
     */
    public interface Delegate {
        public void onUpdate(ActiveObject it);
    }

    /** 
     * Add a delegate to this object.
     */
    public void addDelegate(Delegate dg);

    /**
     * Remove a delegate.
     */
    public void removeDelegate(Delegate dg);
    
    /** 
     * Tell the object to update.
     */
    public void update();

    /**
     * The same car/cdr chain as ActiveList.DelegateList. Neither link may be null, and delegates
     * are called in chain order.
     */
    public static class DelegateList implements Delegate {
        protected final Delegate mCar;
        protected Delegate mCdr;
        
        public DelegateList(Delegate car, Delegate cdr) {
            if (car == null) {
                throw new NullPointerException("car == null");
            }
            if (cdr == null) {
                throw new NullPointerException("cdr == null");
            }
            mCar = car;
            mCdr = cdr;
        }
        
        public void onUpdate(ActiveObject obj) {
            // This is a simple way to ensure that
            // recursion does not blow our stack...
            DelegateList it = this;
            do {
                it.mCar.onUpdate(obj);
                if (it.mCdr instanceof DelegateList) {
                    it = (DelegateList)it.mCdr;
                } else {
                    it.mCdr.onUpdate(obj);
                    return;
                }
            } while (true);
        }
        
        /**
         * Remove a single delegate from this list. 
         * 
         * @param dg
         * @return the pointer to the new list which includes this
         *          list, unless <code>this</code> is being removed,
         *          in which case it returns the logical equivalent
         *          of the remaining machinery
         */
        public Delegate removeDelegate(Delegate dg) {
            if (mCar == dg) {
                return mCdr;
            } else if (mCdr == dg) {
                return mCar;
            } if (mCdr instanceof DelegateList) {
                DelegateList list = (DelegateList)mCdr;
                // Reassign, because the nested node may have collapsed to a single delegate. If dg
                // is absent, the exception from the tail leaves the chain unchanged.
                mCdr = list.removeDelegate(dg);
                return this;
            } else {
                throw new IllegalArgumentException("not a delegate: " + dg);
            }
            
        }
    }
    
    /**
     * Keeps delegates in a weak list and forwards each update
     * to all of them.
     */
    public static class WeakDelegateList extends SimpleWeakList implements Delegate {
        public final Delegate getDelegate(int index) {
            return (Delegate)get(index);
         }

        protected ActiveObject mUpdated;
        
        /**
         * The target is kept in a field because accept receives only the delegate. It is cleared
         * afterwards so the updated object is not held.
         */
        public void onUpdate(ActiveObject dNeedsUpdate) {
            mUpdated = dNeedsUpdate;
            forEachAccept();
            mUpdated = null;
        }
        
        /**
         * Every entry must be an ActiveObject.Delegate, or this cast throws.
         */
        protected void accept(Object obj) {
            ((Delegate)obj).onUpdate(mUpdated);
        }
        
        public WeakDelegateList() {
            this(4);
        }

        public WeakDelegateList(int initialSize) {
            super(initialSize);
        }
    }
}
