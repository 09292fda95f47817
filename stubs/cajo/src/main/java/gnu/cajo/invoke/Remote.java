/*
 * Stand-in for cajo's gnu.cajo.invoke.Remote (cajo is not served by any registry): serves a local
 * object over java.rmi and invokes methods by name on local or remote items. Only the calls the
 * project makes: config, getItem, invoke.
 */
package gnu.cajo.invoke;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class Remote extends UnicastRemoteObject implements RemoteInvoke {

    private static final long serialVersionUID = 1L;

    static String serverHost = "127.0.0.1";
    static int serverPort = 1198;

    private final transient Object item;

    public Remote(Object item) throws RemoteException {
        super(serverPort);
        this.item = item;
    }

    /** Sets the host and port on which items are served; the client arguments are not used. */
    public static void config(String serverHost, int serverPort, String clientHost, int clientPort)
            throws UnknownHostException {
        Remote.serverHost = InetAddress.getByName(serverHost).getHostAddress();
        Remote.serverPort = serverPort;
        System.setProperty("java.rmi.server.hostname", Remote.serverHost);
    }

    public static int getServerPort() {
        return serverPort;
    }

    /** Looks up an item served under a URL of the form //host:port/name. */
    public static Object getItem(String url) throws RemoteException, NotBoundException, IOException,
            ClassNotFoundException, InstantiationException, IllegalAccessException {
        return Naming.lookup(url.startsWith("//") ? "rmi:" + url : url);
    }

    /**
     * Invokes the named method on an item: through RMI where the item is remote, else by reflection.
     * An Object[] argument is spread over the method's parameters; null means no arguments.
     */
    public static Object invoke(Object item, String method, Object args) throws Exception {
        if (item instanceof RemoteInvoke) {
            return ((RemoteInvoke) item).invoke(method, args);
        }
        Object[] argv = args == null ? new Object[0]
                : args instanceof Object[] ? (Object[]) args : new Object[] { args };
        Method target = findMethod(item.getClass(), method, argv);
        try {
            return target.invoke(item, argv);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    public Object invoke(String method, Object args) throws Exception {
        return invoke(item, method, args);
    }

    private static Method findMethod(Class<?> type, String name, Object[] argv) throws NoSuchMethodException {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), argv)) {
                return m;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /** Matches by type; a number handed to a primitive number parameter is converted in place. */
    private static boolean accepts(Class<?>[] params, Object[] argv) {
        if (params.length != argv.length) {
            return false;
        }
        Object[] converted = argv.clone();
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (argv[i] == null) {
                if (p.isPrimitive()) {
                    return false;
                }
            } else if (p.isPrimitive() && p != boolean.class && p != char.class && argv[i] instanceof Number) {
                converted[i] = toPrimitive(p, (Number) argv[i]);
            } else if (!(p.isPrimitive() ? box(p) : p).isInstance(argv[i])) {
                return false;
            }
        }
        System.arraycopy(converted, 0, argv, 0, argv.length);
        return true;
    }

    private static Object toPrimitive(Class<?> p, Number n) {
        if (p == int.class) return n.intValue();
        if (p == long.class) return n.longValue();
        if (p == double.class) return n.doubleValue();
        if (p == float.class) return n.floatValue();
        if (p == short.class) return n.shortValue();
        return n.byteValue();
    }

    private static Class<?> box(Class<?> primitive) {
        return primitive == boolean.class ? Boolean.class : Character.class;
    }
}
