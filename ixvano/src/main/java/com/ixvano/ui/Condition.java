/*
 * Wait and notify built over a Mutex; the two notify calls synchronize on the Condition itself,
 * and monitorWait does not.
 */
package com.ixvano.ui;

class Condition
{
    final void monitorWait() throws InterruptedException {
    }

    final synchronized void monitorNotify() {
    }

    final synchronized void monitorNotifyAll() {
    }

    Condition(Mutex m) {}
    private boolean enterred;

    private Mutex mutex;
}
