/* Stand-in for the remote Jump server's logging service: the account's log lines, read from the data file. */
package standin.jumpserver;

import com.bralatro.service.logging.RemoteLoggingService;

import java.util.ArrayList;
import java.util.List;

class LoggingService implements RemoteLoggingService {
  private final Account account;
  private final List<String> lines = new ArrayList<>();

  LoggingService(Account account, DataFile data) {
    this.account = account;
    for (String[] line : data.entries("log").values()) {
      lines.add(String.join("|", line));
    }
  }

  public synchronized List fetchLog(String logName) {
    return account.logName().equals(logName) ? new ArrayList<>(lines) : new ArrayList<>();
  }

  public synchronized boolean clearLog(String logName) {
    if (!account.logName().equals(logName)) {
      return false;
    }
    lines.clear();
    return true;
  }
}
