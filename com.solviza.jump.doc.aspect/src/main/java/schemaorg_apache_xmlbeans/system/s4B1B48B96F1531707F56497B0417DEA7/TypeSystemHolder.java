/*
 * Builds one XMLBeans SchemaTypeSystem while the class initializes and exposes it through the
 * static typeSystem field. loadTypeSystem loads SchemaTypeSystemImpl reflectively and passes this
 * holder class to its Class constructor. The two Class fields cache lookups made through
 * classForName.
 */
package schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    /**
     * Set during class initialization, so any exception thrown by loadTypeSystem surfaces as an
     * ExceptionInInitializerError on first use of this class.
     */
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();
    // Lazily resolved class references
    static Class typeSystemHolderClass;
    static Class classClass;
    
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // Uses the holder's own class loader and asks for the class to be initialized.
            final Class clazz = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, 
                
                (typeSystemHolderClass != null ? typeSystemHolderClass: (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7.TypeSystemHolder"))).getClassLoader());
            return (SchemaTypeSystem) clazz.getConstructor(new Class[] { classClass != null ? classClass: (classClass = classForName("java.lang.Class")) }).newInstance(new Object[] { (typeSystemHolderClass != null) ? typeSystemHolderClass: (typeSystemHolderClass = classForName("schemaorg_apache_xmlbeans.system.s4B1B48B96F1531707F56497B0417DEA7.TypeSystemHolder")) });
        }
        catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e2) {
            // Any other reflective failure, such as a missing constructor, is wrapped with its
            // message.
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e2.toString() + "): is the version of xbean.jar correct?", e2);
        }
    }
    
    static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Turns the checked lookup failure into an unchecked error and keeps the original
            // exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
    
    private TypeSystemHolder() {
    }
}
