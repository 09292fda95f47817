package com.tornenia.system;

/**
 * Interface that receives the open/close state of the body.
 */
public interface BodyOpenListener {

    /**
     * Method invoked when the body of a flip/slide model is open.
     */
    void bodyOpened();

    /**
     * Method invoked when the body of a flip/slide model is closed.
     */
    void bodyClosed();

}
