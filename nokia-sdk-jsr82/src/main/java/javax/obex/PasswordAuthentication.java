/*
 * Holds a user name and password as byte arrays; only the password must be non-null, so the user
 * name may be null.
 */
package javax.obex;

public class PasswordAuthentication {
    
    private byte[] mbrUserName;
    
    private byte[] mbrPassword;

    public PasswordAuthentication(byte[] userName, byte[] password) {
        if (password == null) {
            throw new NullPointerException("Password can not be null");
        }
        // Both arrays are kept by reference, not copied, so later changes by the caller show
        // through the getters.
        mbrUserName = userName;
        mbrPassword = password;
    }
    
    public byte[] getUserName() {
        return mbrUserName;
    }
    
    public byte[] getPassword() {
        return mbrPassword;
    }
}
