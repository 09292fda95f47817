/*
 * Wraps a Device together with a target build that is set after construction; instances sort by
 * the wrapped device's id.
 */
package com.bralatro.jumpdesktop.platform.internal.base.devices;

import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;

import java.io.Serializable;

public class TargetDevice implements Comparable<TargetDevice>, Serializable {
    private static final long serialVersionUID = -1862779259869382735L;
    /**
     * Transient, so serialization skips it and a deserialized instance has a null build until
     * setTargetBuild is called.
     */
    private transient ITargetBuild targetBuild = null;
    private Device device = null;

    public TargetDevice(Device device) {
        this.device = device;
    }

    public void setTargetBuild(ITargetBuild targetBuild) {
        this.targetBuild = targetBuild;
    }

    public ITargetBuild getTargetBuild() {
        return this.targetBuild;
    }

    public Device getDevice() {
        return device;
    }

    public int compareTo(TargetDevice o) {
        return this.device.getDeviceId().compareTo(o.device.getDeviceId());
    }
}
