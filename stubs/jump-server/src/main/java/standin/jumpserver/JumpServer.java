/* Stand-in for the remote Jump server (not part of this code base): one small server on 127.0.0.1 that exports the
   service interfaces the desktop calls over Spring HttpInvoker, on in-memory data read from a data file given at its
   start. Only the account named in that file passes: every request carries it as HTTP basic credentials
   ("user@organization@context" and the password), and a request with other credentials is refused with 401, except
   at the user service, whose login answers a refused sign-in with the service's own exception.

   Usage: java standin.jumpserver.JumpServer <data file> [port]   (default port 8090) */
package standin.jumpserver;

import com.bralatro.application.service.ApplicationService;
import com.bralatro.application.service.ApplicationSharingService;
import com.bralatro.application.service.OrganizationSharingService;
import com.bralatro.jump.jdm.service.client.AdaptationClientService;
import com.bralatro.organizational.remote.services.RemoteOrganizationalDomainService;
import com.bralatro.service.logging.RemoteLoggingService;
import com.solviza.coreserv.jump.common.log.GeneralEventLog;
import com.solviza.coreserv.jumpng.service.IDeviceService;
import com.solviza.coreserv.repository.browser.IBrowserService;
import com.solviza.coreserv.repository.notification.NotificationService;
import com.solviza.coreserv.repository.service.JumpRepositoryAdminService;
import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.solviza.ota.web.service.OtaService;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

public class JumpServer {
  private final HttpServer http;
  private final Account account;

  public JumpServer(File dataFile, int port) throws Exception {
    DataFile data = new DataFile(dataFile);
    account = new Account(data);
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    export("/remoting/userService", RemoteOrganizationalDomainService.class, new OrganizationalService(account), true);
    LoggingService logging = new LoggingService(account, data);
    export("/remoting/loggingService", RemoteLoggingService.class, logging, false);
    // where a jump reports its jump event (JumpProcessServerLogger)
    export("/LoggingService", GeneralEventLog.class, logging, false);
    export("/remoting/deviceService", IDeviceService.class, new DeviceService(data), false);
    RepositoryServices repository = new RepositoryServices(account, data);
    export("/remoting/repositoryService", JumpRepositoryService.class, repository, false);
    // where a jump's Ant tasks look for it (JumpEngineInitTask, JumpletExecuteTask; CheckOutJumpletsTask)
    export("/RepositoryService", JumpRepositoryService.class, repository, false);
    export("/jump-repository/remoting/JumpRepositoryRemoteService", JumpRepositoryService.class, repository, false);
    export("/remoting/repositoryAdminService", JumpRepositoryAdminService.class, repository, false);
    export("/remoting/browserService", IBrowserService.class, repository, false);
    export("/remoting/notificationService", NotificationService.class, repository, false);
    export("/remoting/applicationService", ApplicationService.class, repository, false);
    export("/remoting/applicationSharingService", ApplicationSharingService.class, repository, false);
    export("/remoting/organizationSharingService", OrganizationSharingService.class, repository, false);
    // the OTA client sends its credentials as arguments of each call
    export("/remoting/OtaService", OtaService.class, new OtaServiceImpl(account, data), true);
    export("/remoting/adaptationService", AdaptationClientService.class, new AdaptationService(account, data), false);
  }

  private <T> void export(String path, Class<T> serviceInterface, T service, boolean openToAnyone) {
    SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
    exporter.setServiceInterface(serviceInterface);
    exporter.setService(service);
    exporter.afterPropertiesSet();
    HttpHandler handler = exchange -> {
      boolean signedIn = signedIn(exchange.getRequestHeaders().getFirst("Authorization"));
      if (!signedIn && !openToAnyone) {
        exchange.sendResponseHeaders(401, -1);
        exchange.close();
        return;
      }
      Account.setCallerSignedIn(signedIn);
      try {
        exporter.handle(exchange);
      } finally {
        Account.setCallerSignedIn(false);
      }
    };
    http.createContext(path, handler);
  }

  private boolean signedIn(String authorization) {
    if (authorization == null || !authorization.startsWith("Basic ")) {
      return false;
    }
    String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
    int colon = credentials.lastIndexOf(':');
    return colon > 0 && account.matches(credentials.substring(0, colon), credentials.substring(colon + 1));
  }

  public void start() {
    http.start();
  }

  public void stop() {
    http.stop(0);
  }

  public int getPort() {
    return http.getAddress().getPort();
  }

  public static void main(String[] args) throws Exception {
    if (args.length < 1) {
      System.err.println("Usage: JumpServer <data file> [port]");
      System.exit(2);
    }
    JumpServer server = new JumpServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
    server.start();
    System.out.println("Jump server stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
  }
}
