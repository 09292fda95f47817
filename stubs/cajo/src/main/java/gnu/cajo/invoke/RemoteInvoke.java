/*
 * Stand-in for cajo's gnu.cajo.invoke.RemoteInvoke (cajo is not served by any registry):
 * the RMI interface through which a served item is invoked by method name.
 */
package gnu.cajo.invoke;

public interface RemoteInvoke extends java.rmi.Remote {

    Object invoke(String method, Object args) throws Exception;
}
