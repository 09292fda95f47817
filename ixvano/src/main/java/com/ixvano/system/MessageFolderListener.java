/*
 * Callback for listeners told which folder, by integer id, has changed.
 */
package com.ixvano.system;

import com.ixvano.util.EventListener;

public interface MessageFolderListener extends EventListener, MailConstants {

	public abstract void folderChanged(int id);

}
