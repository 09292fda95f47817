/*
 * Sends an OTA asset to the provisioning web service in a single call, reading the descriptor and
 * primary files fully into memory and passing them with the credentials, name and description.
 */
package com.bralatro.jumpdesktop.ui.ota.extensions;

import com.solviza.ota.web.service.OtaService;
import com.solviza.ota.web.service.types.ProvisioningResult;
import com.bralatro.common.core.ota.extensions.ISubmissionHandler;
import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.eclipse.core.util.FileUtils;

import java.io.IOException;

public class SubmissionHandler
    implements ISubmissionHandler
{
  /* (non-Javadoc)
   * @see com.bralatro.common.core.ota.extensions.ISubmissionHandler#submit(com.solviza.ota.web.service.OtaService, com.bralatro.common.core.ota.model.OTAAsset, java.lang.String, java.lang.String)
   */
  @Override
  public ProvisioningResult submit(OtaService service,
                                   OTAAsset otaAsset,
                                   String username,
                                   String password)
    throws IOException
  {
    // The descriptor is optional: when it is null, both its bytes and its path text are sent as
    // null. The primary file is read with no such check, and an IOException from loading either
    // file reaches the caller. Each file's toString() is sent as its path text, and the last three
    // arguments are always null.
    return service.provision(username,
                             password,
                             otaAsset.getDescriptorAssetFile() == null ? null : FileUtils.loadFileAsBytes(otaAsset.getDescriptorAssetFile()),
                             FileUtils.loadFileAsBytes(otaAsset.getPrimaryAssetFile()),
                             otaAsset.getAssetName(),
                             otaAsset.getAssetDescription(),
                             otaAsset.getDescriptorAssetFile() == null ? null : otaAsset.getDescriptorAssetFile().toString(),
                             otaAsset.getPrimaryAssetFile().toString(),
                             null,
                             null,
                             null);
  }
}
