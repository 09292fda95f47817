/*
 * Package-private hook that builds the ATInterfaceImpl for a given owner.
 */
package danger.io;

interface ATInterfaceImplFactory
{
    public ATInterfaceImpl newInstance(Object object);
}
