/*
 * Holds a company's license key, name and repository URL behind the ICompanyCredentials getters,
 * and treats two credentials as equal when all three values match, whatever ICompanyCredentials
 * implementation the other one is.
 */
package com.bralatro.jumpdesktop.platform.core.authentication;

import com.bralatro.jumpdesktop.platform.internal.base.authentication.ICompanyCredentials;

public class CompanyCredentials implements ICompanyCredentials {
    private String companyLicenseKey;
    private String companyName;
    private String repoURL;

    public CompanyCredentials(String companyLicenseKey, String companyName, String repoURL) {
        this.companyLicenseKey = companyLicenseKey;
        this.companyName = companyName;
        this.repoURL = repoURL;
    }

    @Override
    public String getCompanyLicenseKey() {
        return companyLicenseKey;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String getRepoURL() {
        return repoURL;
    }

    @Override
    public boolean equals(Object other) {
        // Any ICompanyCredentials implementation can equal this one, not only CompanyCredentials.
        // This object's own fields are dereferenced, so they must be non-null for the comparison
        // to run.
        if (other != null && other instanceof ICompanyCredentials) {
            ICompanyCredentials otherCrd = (ICompanyCredentials) other;
            if (companyName.equals(otherCrd.getCompanyName()) &&
                    companyLicenseKey.equals(otherCrd.getCompanyLicenseKey()) &&
                    repoURL.equals(otherCrd.getRepoURL())) {
                return true;
            }
            return false;
        }
        return false;
    }
}
