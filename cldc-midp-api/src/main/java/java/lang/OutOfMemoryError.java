/*
 * VirtualMachineError subtype; its message constructor passes null upward, so s is dropped.
 */
package java.lang;

public class OutOfMemoryError extends VirtualMachineError {
    public OutOfMemoryError() {}
    
    public OutOfMemoryError(String s) { super(null); }
}
