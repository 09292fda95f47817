/*
 * A reference build belongs to one Jump project and one reference device, and collects its
 * reference versions through addReferenceVersion. It orders against other reference builds and
 * carries the display names of the application and its publisher.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;

import java.util.Set;

/**
 * A build of the application for its reference device, holding its reference versions.
 */
public interface IReferenceBuild extends IJumpEntity, Comparable<IReferenceBuild> {

	public ReferenceDevice getReferenceDevice();

	public void addReferenceVersion(IReferenceVersion referenceVersion);

	public IJumpProject getJumpProject();

	public Set<IReferenceVersion> getReferenceVersions();

	public String getApplicationFriendlyName();

	public String getApplicationPublisherFriendlyName();
}
