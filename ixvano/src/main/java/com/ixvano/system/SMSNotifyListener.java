/*
 * Callback passed to SMSAgent.setSMSNotifyListener; notified() takes no arguments and carries no
 * data.
 */
package com.ixvano.system;

import com.ixvano.util.EventListener;

public interface SMSNotifyListener extends EventListener {
    public void notified();
}
