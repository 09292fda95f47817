package com.nokia.mmedia;

import java.util.Hashtable;

import javax.microedition.media.PlayerListener;

/** Singleton class for storing SimulatorPlayers and their listeners in
 * a <CODE>HashTable</CODE> for a faster access.
 * <p>
 * To access this table use <CODE>getInstance()</CODE> method to return a
 * reference to the singleton.
 */
public class PlayerTable {
    // singleton instance
    private static PlayerTable INSTANCE = null;

    // Hashtable for storing the SimulatorPlayers.
    private Hashtable hsPlayers = new Hashtable(5);

    /**
     * Get instance to the <CODE>PlayerTable</CODE> singleton object.
     *
     * @return instance of the singleton
     */
    public static synchronized PlayerTable getInstance() {
        // if not initialized, create new singleton instance
        if (INSTANCE == null) {
            // Creation is lazy. getInstance is synchronized, so only one instance is ever made.
            INSTANCE = new PlayerTable();
        }
        return INSTANCE;
    } // getInstance()

    /**
     * Method to get the SimulatorPlayer with the specified playerId.
     *
     * @param playerId int Id of the SimulatorPlayer to be returned.
     * @return SimulatorPlayer Player with that Id.
     */
    public SimulatorPlayer getPlayer(int playerId) {
        SimulatorPlayer player = null;
        // Get the SimulatorPlayer from the hashtable with the specified Integer key
        Integer i = new Integer(playerId);
        // Integer keys compare by value, so a new Integer with the same id finds the entry stored
        // at registration.
        player = (SimulatorPlayer) hsPlayers.get(i);
        return player;
    }

    /**
     * Method to get all the PlayerListeners for the SimulatorPlayer with the
     * specified playerId.
     *
     * @param playerId int
     * @return PlayerListener[] or null if no such player is registered
     */
    public PlayerListener[] getPlayerListeners(int playerId) {

        SimulatorPlayer sp = getPlayer(playerId);
        PlayerListener [] pls = null;
        if (sp != null) {
            // This returns a snapshot copy: later add or remove calls do not change the returned
            // array. A registered player with no listeners gives an empty array; an unknown id
            // gives null.
            pls = new PlayerListener[sp.listeners.size()];
            for (int i = 0; i < pls.length; i++) {
                pls[i] = (PlayerListener) sp.listeners.elementAt(i);
            }
        }
        return pls;
    }

    /** Method to register the given <CODE>SimulatorPlayer</CODE> object.
     * Be sure to register the object only once.
     * @param player
     */
    public void registerPlayer(SimulatorPlayer player) {
        // null is ignored. A second player with the same id replaces the first.
        if (player == null)
            return;

        // Add the given SimulatorPlayer to the hashtable with the Integer as the key.
        hsPlayers.put(new Integer(player.getPlayerId()), player);
    }

}
