/*
 * Abstract Error subtype heading VM failures such as OutOfMemoryError; its message constructor
 * passes null upward.
 */
package java.lang;

public abstract class VirtualMachineError extends Error {
    public VirtualMachineError() {}
    
    public VirtualMachineError(String s) { super(null); }
}
