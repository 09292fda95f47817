/*
 * A set of static sort and binarySearch methods that pass straight through to java.util.Arrays;
 * the private constructor stops the class from being instantiated.
 */
package danger.util;

import java.util.Comparator;

public final class Arrays {
    
    public static final void sort(Object[] array) {
        java.util.Arrays.sort(array);
    }
    
    public static final void sort(Object[] a, int fromIndex, int toIndex) {
        java.util.Arrays.sort(a, fromIndex, toIndex);
    }
    
    public static final void sort(Object[] a, Comparator c) {
        java.util.Arrays.sort(a, c);
    }
    
    public static final void sort(Object[] a, int fromIndex, int toIndex, Comparator c) {
        java.util.Arrays.sort(a, fromIndex, toIndex, c);
    }
    
    public static final void sort(int[] array) {
        java.util.Arrays.sort(array);
    }
    
    public static final void sort(int[] a, int fromIndex, int toIndex) {
        java.util.Arrays.sort(a, fromIndex, toIndex);
    }
    
    /**
     * The array must already be sorted in natural order. A missing key returns (-(insertion point)
     * - 1), so the result is negative only when the key is absent.
     */
    public static final int binarySearch(Object[] array, Object key) {
        return java.util.Arrays.binarySearch(array, key);
    }
    
    public static final int binarySearch(Object[] array, Object key, Comparator c) {
        return java.util.Arrays.binarySearch(array, key, c);
    }
    
    public static final int binarySearch(int[] array, int key) {
        return java.util.Arrays.binarySearch(array, key);
    }
    
    private Arrays() { }
}
