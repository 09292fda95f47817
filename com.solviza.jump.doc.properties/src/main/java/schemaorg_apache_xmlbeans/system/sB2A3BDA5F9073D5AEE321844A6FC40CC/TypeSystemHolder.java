/*
 * Builds the schema type system once, while the class initializes. It finds this holder class,
 * then loads the XMLBeans implementation through the holder's class loader and constructs it
 * reflectively with the holder class as the argument. Lookup or construction failures become
 * RuntimeExceptions with a hint about the jar.
 */
package schemaorg_apache_xmlbeans.system.sB2A3BDA5F9073D5AEE321844A6FC40CC;

import java.lang.reflect.Constructor;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    /**
     * Set once by the static initializer; if loading fails, class initialization fails with it.
     */
    public static final SchemaTypeSystem typeSystem;
    
    private TypeSystemHolder() {
    }
    
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // class lookups are cached in static fields after the first resolution
        	Class clz = typeSystemHolderClass == null
        	        ? (typeSystemHolderClass = loadClass("schemaorg_apache_xmlbeans.system.sB2A3BDA5F9073D5AEE321844A6FC40CC.TypeSystemHolder"))
        	        : typeSystemHolderClass;
        	ClassLoader ld = clz.getClassLoader();
            // Uses the holder's own loader so the implementation resolves alongside this package.
            Class clazz = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, ld);
            Class clazz2 = classClass == null ? (classClass = loadClass("java.lang.Class")) : classClass;
            // Requires a public constructor taking a Class; otherwise the generic handler reports
            // it.
            Constructor constructor = clazz.getConstructor(clazz2);
            Object obj = constructor.newInstance(clz);
            return (SchemaTypeSystem) obj;
                               
        }
        catch (ClassNotFoundException cnfe) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", cnfe);
        }
        catch (Exception e) {
            throw new RuntimeException(new StringBuffer().append("Could not instantiate SchemaTypeSystemImpl (").append(e.toString()).append("): is the version of xbean.jar correct?").toString(), e);
        }
    }
    
    static {
        typeSystem = loadTypeSystem();
    }
    static Class classClass;
    static Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException x) {
            // Turns the checked exception into an Error, keeping the original as cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(x);
        }
    }
    
        /**
         * Null until the first lookup stores the resolved class.
         */
        static Class typeSystemHolderClass;
}
