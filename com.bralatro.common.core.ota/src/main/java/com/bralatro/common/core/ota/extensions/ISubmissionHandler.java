package com.bralatro.common.core.ota.extensions;

import com.solviza.ota.web.service.OtaService;
import com.solviza.ota.web.service.types.ProvisioningResult;
import com.bralatro.common.core.ota.model.OTAAsset;

public interface ISubmissionHandler {
  
  /**
   * Submits the given asset and returns submission result.
   * 
   * @param otaService OTA service object
   * @param asset OTA asset
   * @param login OTA username
   * @param password OTA password
   * @return Submission result object
   */
  public ProvisioningResult submit(OtaService otaService, OTAAsset asset, 
      String login, String password) throws Exception;
}
