/*
 * Makes sure every jumplet named in the jumpdesktop.referencedJumplets property has a folder in a
 * local cache, downloading the missing ones from a repository service. execute first parses the
 * property, then connects, then checks cacheDir/id/revision for each jumplet in order and
 * downloads those that are absent. Any download failure ends the build with a BuildException. The
 * cache directory, repository URL, company name, license key and organization come in through the
 * setters, which Ant calls for matching task attributes.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.bralatro.common.encryption.JumpCommonCoreEncryptionManager;
import com.bralatro.common.service.preference.ServicePreference;
import com.bralatro.jump.common.core.utils.JumpCommonCoreSpringUtils;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.jumplets.JumpRepositoryJumpletsOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class CheckOutJumpletsTask extends Task {
	public static String testMainServiceURI = "jump-repository/remoting/JumpRepositoryRemoteService";
	public static String testBrowserServiceURI = "jump-repository/remoting/JumpRepositoryRemoteBrowserService";
	public static String testAdminServiceURI = "jump-repository/remoting/JumpRepositoryRemoteAdminService";
	
    private String cacheDir;
	private String repoUrl;
	
	private String _username;
	private String _password;
	private String _organization;
	
	private List<JumpletInfo> requiredJumplets = null;
	private IJumpRepositoryJumpletsOperations _jumpletsOperations;
	
	public CheckOutJumpletsTask() {
        requiredJumplets = new ArrayList<JumpletInfo>();  
	}

	@Override
	public void execute() throws BuildException {
		long curr = System.currentTimeMillis();
		getProject().log("Checking out jumplets cacheDir: " + cacheDir + " repoUrl: " + repoUrl + " company: " + _username + " licenseKey: " + "****", Project.MSG_DEBUG);
		findAllRequiredJumplets();
		// The connection is made before any cache check, so a bad URL or key fails the task even
		// when every jumplet is already cached.
		connect();
        
		for(JumpletInfo jumpletInfo:requiredJumplets){
			getProject().log("Checking in local cache " + jumpletInfo.getJumpletId() + " rev " + jumpletInfo.getJumpletRevision(), Project.MSG_DEBUG);
			File jumpletDir = getJumpletDir(jumpletInfo.getJumpletId(), jumpletInfo.getJumpletRevision());
			// Only the folder's presence is checked; an existing but incomplete folder is not
			// downloaded again.
			if(jumpletDir.exists() == false){
				try {
					getProject().log("Downlading jumplet " + jumpletInfo.getJumpletId() + " rev " + jumpletInfo.getJumpletRevision(), Project.MSG_INFO);
					downloadJumpletToCache(jumpletInfo.getJumpletId(), jumpletInfo.getJumpletRevision());
				} catch (Exception e) {
					e.printStackTrace();
					throw new BuildException("Faild to download jumplet id: " + jumpletInfo.getJumpletId() + " revision: " + jumpletInfo.getJumpletRevision());
				}
			}
		}
		
		// Integer division truncates, so 2,500 ms logs "2s".
		getProject().log("Time: " + (System.currentTimeMillis()-curr)/1000 + "s", Project.MSG_INFO);
		
	}
	
	/**
	 * Expects comma-separated id|revision pairs and skips any piece that does not split into
	 * exactly two parts. "a|1,b|2,c" yields a/1 and b/2. "d|" is also dropped, because split
	 * removes the trailing empty string. A missing property adds nothing.
	 */
	private void findAllRequiredJumplets() {
		String property = getProject().getProperty("jumpdesktop.referencedJumplets");
		if(property!=null){
			String[] refJumplets = property.split(",");
			for(int i=0;i<refJumplets.length;i++){
				String[] jumpletInfo = refJumplets[i].split("\\|");
				if(jumpletInfo.length==2){
					JumpletInfo jumpletInfo2 = new JumpletInfo(jumpletInfo[0], jumpletInfo[1]);
					requiredJumplets.add(jumpletInfo2);					
				}
			}
		}else{
			return;
		}
		
	}

	/**
	 * The cache layout is cacheDir/id/revision; id abc at revision 3 maps to cache/abc/3.
	 */
	private File getJumpletDir(String id, String revision){
		return new File(cacheDir, id + File.separator + revision);
	}

	/**
	 * The company name is sent as the user name and the decrypted license key as the password; any
	 * failure is printed and rethrown as a BuildException.
	 */
	private void connect(){
		try {
			// A null repoUrl throws here and surfaces as "Error connecting".
			// the license key is the encrypted password (as JumpEngineInitTask reads it)
			ServicePreference servicePreference = new ServicePreference(repoUrl.trim(), _username, _organization,
					JumpCommonCoreEncryptionManager.defaultDecryptString(_password), false, null, 0);
			
			JumpRepositoryService mainService = (JumpRepositoryService) JumpCommonCoreSpringUtils.getServiceProxy(servicePreference, testMainServiceURI, JumpRepositoryService.class);
			_jumpletsOperations  = new JumpRepositoryJumpletsOperations(mainService);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException("Error connecting");
		}
		
	}


	/**
	 * Passes the cache root itself, not the per-jumplet folder that getJumpletDir checks.
	 */
	private void downloadJumpletToCache(String jumpletId, String jumpletRevision) throws Exception{
		_jumpletsOperations.downloadJumpletToCache(new File(cacheDir), jumpletId, jumpletRevision);
	}
	

	public String getCacheDir() {
		return cacheDir;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}


	public String getCompanyName() {
		return _username;
	}

	public void setCompanyName(String companyName) {
		this._username = companyName;
	}

	public String getLicenceKey() {
		return _password;
	}

	public void setLicenseKey(String licenseKey) {
		this._password = licenseKey;
	}

	public String getRepoUrl() {
		return repoUrl;
	}

	public void setRepoUrl(String repoUrl) {
		this.repoUrl = repoUrl;
	}

	/**
	 * Plain id and revision pair for one required jumplet, in the order the property lists them.
	 */
	public static class JumpletInfo {
		
		private String jumpletId;
		private String jumpletRevision;
		
		
		public JumpletInfo(String jumpletId, String jumpletRevision) {
			super();
			this.jumpletId = jumpletId;
			this.jumpletRevision = jumpletRevision;
		}
		public String getJumpletId() {
			return jumpletId;
		}
		public void setJumpletId(String jumpletId) {
			this.jumpletId = jumpletId;
		}
		public String getJumpletRevision() {
			return jumpletRevision;
		}
		public void setJumpletRevision(String jumpletRevision) {
			this.jumpletRevision = jumpletRevision;
		}
		
	}


	public String getOrganization() {
		return _organization;
	}


	public void setOrganization(String organization) {
		this._organization = organization;
	}

}
