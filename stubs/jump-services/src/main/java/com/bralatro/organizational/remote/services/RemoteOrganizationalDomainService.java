/* Stand-in: the remote organizational (user) service of the Jump server (not part of this code base), written from
   its callers. The caller is the account of the HTTP request's credentials. */
package com.bralatro.organizational.remote.services;

import com.bralatro.organizational.remote.model.WireUser;

public interface RemoteOrganizationalDomainService {

  /** Signs the caller in; a TiraRemoteException's cause tells why it was refused. */
  WireUser login();

  void changePassword(String oldPassword, String newPassword);

  void logout();
}
