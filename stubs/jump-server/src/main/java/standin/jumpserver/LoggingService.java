/* Stand-in for the remote Jump server's logging services: the account's log lines, read from the data file; the jump
   events a jump reports are added to them. */
package standin.jumpserver;

import com.bralatro.service.logging.RemoteLoggingService;
import com.solviza.coreserv.jump.common.log.GeneralEventLog;
import com.solviza.coreserv.jump.common.log.data.JumpEventLogMap;

import java.util.ArrayList;
import java.util.List;

class LoggingService implements RemoteLoggingService, GeneralEventLog {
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

  public synchronized boolean logJumpServerEvent(JumpEventLogMap[] eventEntries) {
    StringBuilder line = new StringBuilder();
    for (JumpEventLogMap entry : eventEntries) {
      line.append(line.length() == 0 ? "" : ", ").append(entry.getKey()).append('=').append(entry.getValue());
    }
    lines.add(line.toString());
    return true;
  }
}
