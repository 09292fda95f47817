/* Stand-in for the remote OTA server: keeps the account's applications in memory (post and provision store,
   list lists, delete deletes, update changes name, description and the enabled state). */
package standin.jumpserver;

import com.solviza.ota.web.service.OtaService;
import com.solviza.ota.web.service.types.ApplicationValue;
import com.solviza.ota.web.service.types.MediaValue;
import com.solviza.ota.web.service.types.OtaPostResult;
import com.solviza.ota.web.service.types.ProvisioningResult;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OtaServiceImpl implements OtaService {
  private final Account account;
  private final Map<Long, MediaValue> applications = new LinkedHashMap<>();
  private final Map<Long, byte[][]> contents = new LinkedHashMap<>();
  private long nextId = 1;

  OtaServiceImpl(Account account, DataFile data) {
    this.account = account;
    // ota.<name> = description | enabled
    data.entries("ota").forEach((name, f) -> store(name, f[0], Boolean.parseBoolean(f[1]), name + ".jad", name + ".jar",
        ProvisioningResult.DEFAULT_TYPE, null, null));
  }

  private synchronized MediaValue store(String name, String description, boolean enabled, String jadFileName,
      String jarFileName, String type, byte[] jad, byte[] jar) {
    for (MediaValue existing : applications.values()) {
      if (existing.getName().equals(name)) {
        applications.remove(existing.getId());
        break;
      }
    }
    long id = nextId++;
    MediaValue value = new MediaValue(id, account.user, name, description, enabled, false, new Date(), jadFileName,
        jarFileName, type, null);
    applications.put(id, value);
    contents.put(id, new byte[][] {jad, jar});
    return value;
  }

  private void check(String user, String password) throws RemoteException {
    if (!account.user.equals(user) || !account.password.equals(password)) {
      throw new RemoteException("Unknown OTA user or wrong password");
    }
  }

  private synchronized boolean exists(String name) {
    return applications.values().stream().anyMatch(a -> a.getName().equals(name));
  }

  public OtaPostResult postApplication(byte[] jad, byte[] jar, String user, String password) throws RemoteException {
    return postApplication(jad, jar, "application" + nextId, null, user, password);
  }

  public OtaPostResult postApplication(byte[] jad, byte[] jar, String appName, String idString, String user,
      String password) throws RemoteException {
    return postApplication(jad, jar, appName, idString, user, password, null);
  }

  public OtaPostResult postApplication(byte[] jad, byte[] jar, String appName, String idString, String user,
      String password, Map properties) throws RemoteException {
    check(user, password);
    int status = exists(appName) ? OtaPostResult.STATUS_UPDATED : OtaPostResult.STATUS_CREATED_NEW;
    store(appName, "", true, appName + ".jad", appName + ".jar", ProvisioningResult.DEFAULT_TYPE, jad, jar);
    return new OtaPostResult(appName, status, null);
  }

  public synchronized List getApplications(String user, String password) throws RemoteException {
    check(user, password);
    return new ArrayList<>(applications.values());
  }

  public synchronized List deleteApplications(List apps, String user, String password) throws RemoteException {
    check(user, password);
    // the view sends the ids of the applications
    for (Object app : apps) {
      Long id = app instanceof ApplicationValue ? ((ApplicationValue) app).getId() : (Long) app;
      applications.remove(id);
      contents.remove(id);
    }
    return new ArrayList<>(applications.values());
  }

  public synchronized List updateApplications(List apps, String password, String user) throws RemoteException {
    check(user, password);
    for (Object app : apps) {
      ApplicationValue given = (ApplicationValue) app;
      MediaValue stored = applications.get(given.getId());
      if (stored != null) {
        stored.setName(given.getName());
        stored.setDescription(given.getDescription());
        stored.setEnabled(given.isEnabled());
      }
    }
    return new ArrayList<>(applications.values());
  }

  public ProvisioningResult provision(String user, String password, byte[] descriptorContent, byte[] contentData,
      String appName, String idString, String descriptorFileName, String contentFileName, String type, String vendor,
      String version) throws RemoteException {
    check(user, password);
    if (appName == null || appName.isEmpty() || contentData == null) {
      return new ProvisioningResult("An application needs a name and its content");
    }
    int status = exists(appName) ? ProvisioningResult.STATUS_UPDATED : ProvisioningResult.STATUS_CREATED_NEW;
    MediaValue value = store(appName, "", true, descriptorFileName, contentFileName,
        type == null ? ProvisioningResult.DEFAULT_TYPE : type, descriptorContent, contentData);
    return new ProvisioningResult(appName, String.valueOf(value.getId()),
        type == null ? ProvisioningResult.DEFAULT_TYPE : type, status);
  }

  public synchronized List<MediaValue> getMediaItems(String user, String password) throws RemoteException {
    check(user, password);
    return new ArrayList<>(applications.values());
  }
}
