/* Stand-in for the remote workflow (adaptation) server: keeps the account's adaptation tasks in memory, read from the
   data file (find filters them by type, platform and status, details answer one task, complete stores the comment and
   the delivered assets and marks the task completed). */
package standin.jumpserver;

import com.bralatro.jump.jdm.service.client.AdaptationAssetDTO;
import com.bralatro.jump.jdm.service.client.AdaptationClientException;
import com.bralatro.jump.jdm.service.client.AdaptationClientService;
import com.bralatro.jump.jdm.service.client.AdaptationCommentHistoryDTO;
import com.bralatro.jump.jdm.service.client.AdaptationRelatedTaskItemDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTargetDeviceDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskFilter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskPlatformTypeEnum;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdaptationService implements AdaptationClientService {
  private final Account account;
  private final Map<String, AdaptationTaskDTO> tasks = new LinkedHashMap<>();
  private final Map<String, List<AdaptationCommentHistoryDTO>> comments = new LinkedHashMap<>();
  private final Map<String, AdaptationAssetDTO[]> deliveries = new LinkedHashMap<>();

  AdaptationService(Account account, DataFile data) throws ParseException {
    this.account = account;
    // task.<id> = name | type | status | source device | target devices (;) | deadline | existing version |
    //             expected version | shared effort allowed | estimated minutes | description
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    for (Map.Entry<String, String[]> e : data.entries("task").entrySet()) {
      String[] f = e.getValue();
      AdaptationTaskDTO task = new AdaptationTaskDTO();
      task.setId(e.getKey());
      task.setName(f[0]);
      task.setTaskType(AdaptationTaskTypeEnum.valueOf(f[1]));
      task.setPlatformType(AdaptationTaskPlatformTypeEnum.J2ME);
      task.setStatus(f[2]);
      task.setSourceDeviceName(f[3]);
      List<AdaptationTargetDeviceDTO> targets = new ArrayList<>();
      for (String device : f[4].split(";")) {
        targets.add(new AdaptationTargetDeviceDTO(device.trim()));
      }
      task.setTargetDevices(targets);
      task.setDeadline(f[5].isEmpty() ? null : day.parse(f[5]));
      task.setExistingVersion(version(f[6]));
      task.setExpectedVersion(version(f[7]));
      task.setSharedEffortAllowed(Boolean.parseBoolean(f[8]));
      task.setEstimatedEffort(Integer.parseInt(f[9]));
      task.setDescription(f[10]);
      task.setAssignees(new ArrayList<>(Collections.singletonList(account.user)));
      task.setAssignableUsers(new ArrayList<>(Collections.singletonList(account.user)));
      task.setInventoryDeviceLabel(f[4]);
      task.setFieldTests("");
      tasks.put(task.getId(), task);
      comments.put(task.getId(), new ArrayList<>());
    }
  }

  private static int[] version(String text) {
    String[] parts = text.split("\\.");
    int[] version = new int[3];
    for (int i = 0; i < 3 && i < parts.length; i++) {
      version[i] = Integer.parseInt(parts[i].trim());
    }
    return version;
  }

  private static <T> boolean matches(T[] wanted, T value) {
    return wanted == null || wanted.length == 0 || Arrays.asList(wanted).contains(value);
  }

  public synchronized List<AdaptationTaskLightDTO> findAdaptationTasks(AdaptationTaskFilter filter) {
    List<AdaptationTaskLightDTO> found = new ArrayList<>();
    for (AdaptationTaskDTO task : tasks.values()) {
      if (filter == null || (matches(filter.getTaskTypes(), task.getTaskType())
          && matches(filter.getPlatformTypes(), task.getPlatformType())
          && matches(filter.getStatuses(), task.getStatus()))) {
        AdaptationTaskLightDTO light = new AdaptationTaskLightDTO();
        light.setId(task.getId());
        light.setName(task.getName());
        light.setTaskType(task.getTaskType());
        light.setPlatformType(task.getPlatformType());
        light.setStatus(task.getStatus());
        light.setSourceDeviceName(task.getSourceDeviceName());
        light.setTargetDevices(task.getTargetDevices());
        light.setAssignees(task.getAssignees());
        light.setDeadline(task.getDeadline());
        found.add(light);
      }
    }
    return found;
  }

  private AdaptationTaskDTO task(String taskId) throws AdaptationClientException {
    AdaptationTaskDTO task = tasks.get(taskId);
    if (task == null) {
      throw new AdaptationClientException("No task " + taskId);
    }
    return task;
  }

  public synchronized AdaptationTaskDTO getAdaptationTaskDetails(String taskId) throws AdaptationClientException {
    AdaptationTaskDTO task = task(taskId);
    // the other tasks of the same source device
    List<AdaptationRelatedTaskItemDTO> related = new ArrayList<>();
    for (AdaptationTaskDTO other : tasks.values()) {
      if (other != task && other.getSourceDeviceName().equals(task.getSourceDeviceName())) {
        related.add(new AdaptationRelatedTaskItemDTO(other.getTaskType(), other.getTargetDevices(),
            other.getAssignees(), other.getDeadline(), other.getStatus()));
      }
    }
    task.setRelatedTasks(related.toArray(new AdaptationRelatedTaskItemDTO[0]));
    task.setComments(comments.get(taskId).toArray(new AdaptationCommentHistoryDTO[0]));
    return task;
  }

  public synchronized void completeAdaptationTask(String taskId, int regularMinutes, int sharedMinutes, String comment,
      AdaptationAssetDTO[] assets, boolean versionOverride) throws AdaptationClientException {
    AdaptationTaskDTO task = task(taskId);
    if (AdaptationTaskLightDTO.STATUS_COMPLETED.equals(task.getStatus())) {
      throw new AdaptationClientException("Task " + taskId + " is already completed");
    }
    if (sharedMinutes > 0 && !task.isSharedEffortAllowed()) {
      throw new AdaptationClientException("Task " + taskId + " takes no shared effort");
    }
    task.setStatus(AdaptationTaskLightDTO.STATUS_COMPLETED);
    if (versionOverride) {
      task.setExpectedVersion(task.getExistingVersion());
    }
    deliveries.put(taskId, assets);
    comments.get(taskId).add(new AdaptationCommentHistoryDTO(new Date(), account.user, "Completed",
        task.getTaskType(), (comment == null ? "" : comment) + " (" + regularMinutes + " + " + sharedMinutes + " min)"));
  }
}
