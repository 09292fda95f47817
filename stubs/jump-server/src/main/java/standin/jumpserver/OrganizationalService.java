/* Stand-in for the remote Jump server's user service: signs in only the account the server was started with. */
package standin.jumpserver;

import com.bralatro.organizational.exception.FirstLoginRequiresPasswordChangeException;
import com.bralatro.organizational.exception.InvalidCredentialsException;
import com.bralatro.organizational.remote.model.WireUser;
import com.bralatro.organizational.remote.services.RemoteOrganizationalDomainService;
import com.bralatro.organizational.remote.services.TiraRemoteException;

class OrganizationalService implements RemoteOrganizationalDomainService {
  private final Account account;

  OrganizationalService(Account account) {
    this.account = account;
  }

  public WireUser login() {
    checkCaller();
    if (account.mustChangePassword) {
      throw new TiraRemoteException(new FirstLoginRequiresPasswordChangeException("The password must be changed first"));
    }
    return new WireUser(account.user, account.organization, account.permissions, account.notification);
  }

  public void changePassword(String oldPassword, String newPassword) {
    checkCaller();
    if (!account.password.equals(oldPassword) || newPassword == null || newPassword.isEmpty()) {
      throw new TiraRemoteException(new InvalidCredentialsException("The password was not changed"));
    }
    account.password = newPassword;
    account.mustChangePassword = false;
  }

  public void logout() {
    checkCaller();
  }

  private void checkCaller() {
    if (!Account.callerSignedIn()) {
      throw new TiraRemoteException(new InvalidCredentialsException("Unknown user or wrong password"));
    }
  }
}
