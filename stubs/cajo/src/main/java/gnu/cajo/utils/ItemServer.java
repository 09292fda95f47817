/*
 * Stand-in for cajo's gnu.cajo.utils.ItemServer (cajo is not served by any registry): binds an
 * object under a name in an RMI registry on the port set by Remote.config.
 */
package gnu.cajo.utils;

import gnu.cajo.invoke.Remote;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public final class ItemServer {

    private static Registry registry;

    private ItemServer() {
    }

    public static synchronized Remote bind(Object item, String name) throws RemoteException {
        if (registry == null) {
            registry = LocateRegistry.createRegistry(Remote.getServerPort());
        }
        Remote served = item instanceof Remote ? (Remote) item : new Remote(item);
        registry.rebind(name, served);
        return served;
    }
}
