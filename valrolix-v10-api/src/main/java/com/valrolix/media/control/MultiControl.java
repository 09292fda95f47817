package com.valrolix.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Provides control functions for combining multiple media players.
 */
public interface MultiControl extends Control {

	/**
	 * Returns maximum number of allowed tracks.
	 *
	 * @return maximum number of allowed tracks; -1 if no limit exists or not yet initialized.
	 */
	public int getMaxTrackCount();

	/**
	 * Sets the player to become the slave player of the master player.
	 *
	 * @param master the master player.
	 * @exception MediaException
	 *     -the player is already master player.<br>
	 *     -The player is already slave player.<br>
	 *     -the player is being managed by the manager of of the master player
	 *      having a different device type.<br>
	 *     -the player is in a state that is not allowed to become a slave player.<br>
	 *     -maximum number of players exceeded.<br>
	 *     -the player is a slave player of a player other than master player.
	 */
	public void setSlaveOf(Player master) throws MediaException;

	/**
	 * Returns the master of this MultiControl.
	 *
	 * @return the master player; null if no slaves are allocated.
	 */
	public Player getMaster();

	/**
	 * Sets specified pan for the player. The pan for master player is set
	 * as the pan of the whole combined play back.<p>
	 *
	 * The range of pan is 0 100. Pan 0 means the extreme left and pan 50 means center and 100 means extreme right.
	 * If an attempt is made to set a value larger than 100, it is changed to 100, and if smaller than 0, pan 0 is set;
	 * if -1 is set, it means the pan operation is disabled.<p>
	 *
	 * The pan setting is valid only when the MultiControl is master.
	 *
	 * @param pan specified pan value.
	 */
	public void setPanpot(int pan);

	/**
	 * Gets panpot value.<p>
	 *
	 * When hardware control for panpot is not available,
	 * the MultiControl keeps and returns the set value.
	 *
	 * @return pan value. Pan value range is 0-100.
	 */
	public int getPanpot();

}
