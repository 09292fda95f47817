/*
 * Extends Player with a setSource method that takes a DataSource.
 */
package com.valrolix.media;

import javax.microedition.media.Player;
import javax.microedition.media.protocol.DataSource;

public interface PlayerInterface extends Player {

    void setSource(DataSource dataSource);
}
