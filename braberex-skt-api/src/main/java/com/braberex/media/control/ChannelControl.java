/*
 * Media Control extension for opening, closing and querying one audio channel.
 */
package com.braberex.media.control;

import javax.microedition.media.Control;

public interface ChannelControl extends Control {
	
	public static final int MAX_CHANNEL = 4;
	
	public int openChannel(int number);
	public void closeChannel();
	public int getChannel();
}
