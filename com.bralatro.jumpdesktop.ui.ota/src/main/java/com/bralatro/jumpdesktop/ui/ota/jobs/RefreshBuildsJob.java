/*
 * Turns the shared asset-refresh job into one that fetches the OTA service's media items, using
 * the credentials given to its constructors.
 */
package com.bralatro.jumpdesktop.ui.ota.jobs;

import com.solviza.ota.web.service.OtaService;
import com.bralatro.common.ui.ota.jobs.RefreshAssetsJob;
import com.bralatro.common.ui.ota.views.AbstractOTAView;

import java.rmi.RemoteException;
import java.util.List;

public class RefreshBuildsJob extends RefreshAssetsJob {

	public RefreshBuildsJob(AbstractOTAView otaView, 
			String name, String username, String password, String serviceUrl) {
		super(otaView, name, username, password, serviceUrl);
	}

	/**
	 * The selectAssetName argument goes to the base job unchanged; OTAView passes the build name
	 * it wants selected here.
	 */
	public RefreshBuildsJob(AbstractOTAView otaView, 
			String name, String selectAssetName, String username, String password, String serviceUrl) {
		super(otaView, name, selectAssetName, username, password, serviceUrl);
	}

	@Override
	protected List getOTAItems(OtaService service) throws RemoteException {
		// _username and _password are inherited fields set by the base constructor from the values
		// passed above.
		return service.getMediaItems(_username, _password);		
	}

}
