/*
 * Static helpers over Vector: building one from an array, finding or removing by reference
 * identity, inserting at a binary-search position, and appending or splicing in another Vector's
 * elements.
 */
package danger.util;

import java.util.Comparator;
import java.util.Vector;

public final class VectorUtils {

    public static final Vector fromArray(Object[] arr) {
	int len = arr.length;
	Vector result = new Vector(len);
	for (int i = 0; i < len; ++i) {
	    result.addElement(arr[i]);
	}
	return result;
    }

    /**
     * Compares with == rather than equals, so an equal but distinct object is not found; returns
     * the first identical match, or -1.
     */
    public static final int eqIndexOf(Vector vec, Object elem) {
	int sz = vec.size();
	for (int i = 0; i < sz; i++) {
	    if (vec.elementAt(i) == elem) {
		return i;
	    }
	}
	return -1;
    }

    public static final int eqRemoveElement(Vector vec, Object elem) {
	int idx = eqIndexOf(vec, elem);
	if (idx >= 0) {
	    vec.removeElementAt(idx);
	}
	return idx;
    }

    public static final int insertSorted(Vector vec, Object elem) {
	int idx = Collections.binarySearch(vec,elem);
	// A negative search result r becomes -(r+1), e.g. -3 gives index 2; a non-negative result
	// inserts at that position, next to the equal element.
	if (idx < 0) idx = -(idx+1);
	vec.insertElementAt(elem,idx);
	return idx;
    }
    
    public static final int insertSorted(Vector vec, Object elem, Comparator comp) {
	int idx = Collections.binarySearch(vec,elem,comp);
	if (idx < 0) idx = -(idx+1);
	vec.insertElementAt(elem,idx);
	return idx;
    }
    
    public static final int insertUniqueSorted(Vector vec, Object elem) {
	// ~r equals -r-1: a hit (r >= 0) turns negative, so nothing is inserted and that negative is
	// returned, while a miss such as -3 becomes 2.
	int idx = ~Collections.binarySearch(vec,elem);
	if (idx >= 0) {
	    vec.insertElementAt(elem,idx);
	}
	return idx;
    }
    
    public static final int insertUniqueSorted(Vector vec, Object elem, Comparator comp) {
	int idx = ~Collections.binarySearch(vec,elem,comp);
	if (idx >= 0) {
	    vec.insertElementAt(elem,idx);
	}
	return idx;
    }
    
    public static final void addAll(Vector v1, Vector v2) {
	int sz = v2.size();
	for (int i = 0; i < sz; ++i) {
	    v1.addElement(v2.elementAt(i));
	}
    }
    
    public static final void insertAll(Vector v1, Vector v2, int index) {
	int sz = v2.size();
	for (int i = 0; i < sz; ++i) {
	    // Offsetting by i keeps v2's order inside v1; index must lie within 0..v1.size().
	    v1.insertElementAt(v2.elementAt(i),index+i);
	}
    }
    
    private VectorUtils() {
    }
}
