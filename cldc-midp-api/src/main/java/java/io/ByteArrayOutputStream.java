/*
 * Declares an in-memory byte output stream whose buf array and count fields are visible to
 * subclasses; each method body is empty or returns null or 0, so written bytes are not kept.
 */
package java.io;

public class ByteArrayOutputStream extends OutputStream {
    protected byte buf[];
    
    protected int count;
    
    public ByteArrayOutputStream() { this(0); }
    
    public ByteArrayOutputStream(int size) {}
    
    public synchronized void write(int b) {}
    
    public synchronized void write(byte b[], int off, int len) {}
    
    public synchronized void reset() {}
    
    public synchronized byte[] toByteArray() { return null; }
    
    public int size() { return 0; }
    
    public String toString() { return null; }
    
    public synchronized void close() throws IOException {}
}
