/*
 * Observer that starts the build-stack emulate action when notified. Only a Byte argument equal to
 * 1 triggers it; every other argument is ignored.
 */
package com.bralatro.jumpdesktop.ui.emulate.observers;

import com.bralatro.jumpdesktop.ui.emulate.actions.EmulateTargetBuildStackActionDelegate;

import java.util.Observable;
import java.util.Observer;

public class EmulateActionObserver implements Observer {

	@Override
	public void update(Observable es, Object action) {
		if((action instanceof Byte) && (((Byte)action).byteValue() == 1)){
			EmulateTargetBuildStackActionDelegate stackEmulateActionDelegate = new EmulateTargetBuildStackActionDelegate();
			// A fresh delegate is created for each notification and run with a null action.
			stackEmulateActionDelegate.run(null);
		}
	}

}
