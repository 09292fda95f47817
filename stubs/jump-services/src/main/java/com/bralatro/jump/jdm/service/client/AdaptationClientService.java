/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.util.List;

/** The adaptation (workflow) service: the signed-in user's tasks. */
public interface AdaptationClientService {

  /** The tasks matching the filter (an empty criterion matches all). */
  List<AdaptationTaskLightDTO> findAdaptationTasks(AdaptationTaskFilter filter) throws AdaptationClientException;

  /** The full details of one task. */
  AdaptationTaskDTO getAdaptationTaskDetails(String taskId) throws AdaptationClientException;

  /** Completes a task with the effort spent (minutes), a comment and the delivered assets. */
  void completeAdaptationTask(String taskId, int regularMinutes, int sharedMinutes, String comment,
      AdaptationAssetDTO[] assets, boolean versionOverride) throws AdaptationClientException;
}
