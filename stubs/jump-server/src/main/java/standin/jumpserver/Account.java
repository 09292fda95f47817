/* Stand-in for the remote Jump server: the one account the server was started with, and the caller of the
   request being served. */
package standin.jumpserver;

import java.util.Arrays;
import java.util.List;

class Account {
  final String user;
  final String organization;
  volatile String password;
  final List<String> permissions;
  final String notification;
  boolean mustChangePassword;

  private static final ThreadLocal<Boolean> CALLER_SIGNED_IN = ThreadLocal.withInitial(() -> false);

  Account(DataFile data) {
    user = data.get("account.user");
    organization = data.get("account.organization");
    password = data.get("account.password");
    permissions = Arrays.asList(DataFile.fields(data.get("account.permissions")));
    notification = data.get("account.notification");
    mustChangePassword = Boolean.parseBoolean(data.get("account.mustChangePassword"));
  }

  /** The client sends "user@organization@context" with the password. */
  boolean matches(String qualifiedUser, String givenPassword) {
    String[] parts = qualifiedUser.split("@", -1);
    return parts.length >= 2 && parts[0].equals(user) && parts[1].equals(organization)
        && password.equals(givenPassword);
  }

  /** The log name the client uses for this account: "user@organization". */
  String logName() {
    return user + "@" + organization;
  }

  static void setCallerSignedIn(boolean signedIn) {
    CALLER_SIGNED_IN.set(signedIn);
  }

  static boolean callerSignedIn() {
    return CALLER_SIGNED_IN.get();
  }
}
