package com.bralatro.jumpdesktop.ui.workflow.extensions;

import com.bralatro.common.core.workflow.extensions.ICompleteTaskHandler;
import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.eclipse.core.util.FileUtils;
import com.bralatro.jump.jdm.service.client.AdaptationAssetDTO;
import com.bralatro.jump.jdm.service.client.AdaptationClientException;
import com.bralatro.jump.jdm.service.client.AdaptationClientService;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Completes selected workflow tasks, sending the task completion request together with 
 * workflow assets calculated in {@link AssetProvider}.
 * <p>
 * If {@link WorkflowAsset} contains non-empty list of assets, then, along with the task completion,
 * the corresponding assets (usually jar and jad files corresponding with selected Java target)
 * will be uploaded to the server. 
 * <p>
 * If {@link WorkflowAsset} list is empty (<code>null</code>), then nothing is sent to the server.
 * <p>
 * NOTE to developers: Implement the actual code for completing tasks and downloading/uploading 
 * corresponding assets. Assets must be a pair of named files (primary asset file and descriptor 
 * asset file). This implementation is for Jump Desktop extension only. 
 * 
 * @see AdaptationClientService#completeAdaptationTask(String, int, int, String, AdaptationAssetDTO[], boolean)
 * @see ICompleteTaskHandler
 * @see WorkflowAsset
 */
public class CompleteTaskHandler implements ICompleteTaskHandler
{
	/**
	 * Completes selected workflow tasks, sending the task completion request with 
	 * workflow assets calculated in the {@link IAssetProvider#getWorkflowAssets(String, List, IResource, IWorkbenchWindow) 
	 * getWorkflowAssets(..)} method.
	 * <p>
	 * If {@link WorkflowAsset} contains non-empty list of assets, then, along with the task 
	 * completion, the corresponding assets (usually jar and jad files corresponding with 
	 * selected Java target) will be uploaded to the server. 
	 * <p>
	 * If {@link WorkflowAsset} list is empty (<code>null</code>), then nothing is sent 
	 * to the server.
	 * <p>
	 * JDM client implementation: first worfklow asset is served (relevant when only one worfklow
	 * task is involved in completion).
	 * <p>
	 * NOTE to developers:<br>NOTE: this implementation is for Jump Desktop extension only. 
	 * <br>NOTE: Implement this method so it can work with multiple tasks and multiple assets.
	 *  
	 * @param taskId task identifier corresponding with task to be completed.
	 * @param workflowAssets {@link List} of {@link WorkflowAsset}s, one entry for each pair of 
	 *        primary and descriptor asset files attached to the task. Each pair is represented 
	 *        by one {@link WorkflowAsset} instance. <br>Evaluated in {@link IAssetProvider} 
	 *        handler using user-provided parameters.
	 * @param regularHours number of regular hours spent on the task.
	 * @param sharedHours number of shared hours spent on the task.
	 * @param comment comment to be added to the task.
	 * @param versionOverride <code>true</code> if to override the recommended (next JUMP) version. 
	 * @param monitor progress monitor used for visualization.
	 * 
	 * @throws InterruptedException if user interrupts the progress
	 * @throws IOException upon file I/O errors related to asset upload.
	 * @throws AdaptationClientException upon general JDM client error.
	 * 
	 * @see AdaptationClientService#completeAdaptationTask(String, int, int, String, AdaptationAssetDTO[], boolean)
	 * @see IAssetProvider
	 */
	@Override
	public void completeTask(
			String taskId, 
			List<WorkflowAsset> workflowAssets, 
			int regularHours, 
			int sharedHours, 
			String comment,
			boolean versionOverride, 
			IProgressMonitor monitor) 
	throws IOException, AdaptationClientException, InterruptedException 
	{
		// A null or empty asset list makes this a no-op. No completion request is sent and nothing
		// is thrown.
		WorkflowAsset workflowAsset = null;
		if (workflowAssets != null && !workflowAssets.isEmpty())
		{
			// Currently serve the first element only
			workflowAsset = workflowAssets.get(0);

			// Only the first asset is used and any others are ignored. Both its files must be set,
			// since getName() is called on each.
			String jadName = workflowAsset.getDescriptorAssetFile().getName();
			String jarName = workflowAsset.getPrimaryAssetFile().getName();
			
			// Both files are read fully into memory before any network call. If reading fails, the
			// IOException propagates and the task is not completed.
			byte[] jadBytes = FileUtils.loadFileAsBytes(workflowAsset.getDescriptorAssetFile());
			byte[] jarBytes = FileUtils.loadFileAsBytes(workflowAsset.getPrimaryAssetFile());

			AdaptationAssetDTO jadDTO = new AdaptationAssetDTO();
			jadDTO.setContent(jadBytes);
			// The MIME types are fixed: the descriptor file always goes as a JAD descriptor and
			// the primary file as a Java archive.
			jadDTO.setMimeType("text/vnd.sun.j2me.app-descriptor");
			jadDTO.setName(jadName);
			
			AdaptationAssetDTO jarDTO = new AdaptationAssetDTO();
			jarDTO.setContent(jarBytes);
			jarDTO.setMimeType("application/java-archive");
			jarDTO.setName(jarName);
			
			AdaptationClientService service;
			// Any failure to obtain the service, unchecked ones included, is rethrown as
			// AdaptationClientException. Callers therefore see only the declared exception types.
			try
			{
				service = UIWorkflowPlugin.getDefault().getAdaptationClientService();
			}
			catch (Exception e)
			{
				throw new AdaptationClientException(e);
			}
			// The asset array is ordered descriptor first, then primary.
			service.completeAdaptationTask(
					taskId,
					regularHours,
					sharedHours,
					comment,
					new AdaptationAssetDTO[] {jadDTO,jarDTO},
					versionOverride
						);
		}
	}

}
