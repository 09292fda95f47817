package com.tornenia.system;

/**
 * Receives the notification of phone state changes.
 *
 * @see DeviceControl#setPhoneStateListener(PhoneStateListener)
 */
public interface PhoneStateListener {

    /**
     * The receiving mailbox has changed (e.g. when mail is received or the mail list is read).
     */
    int UPDATE_RECEIVE_MAILBOX = 0x1;

    /**
     * The send mailbox has changed.
     */
    int UPDATE_SEND_MAILBOX = 0x2;

    /**
     * The accessible/readable state of the address book is changed (e.g. when an accessible address book becomes editable).
     */
    int UPDATE_ADDRESSBOOK = 0x4;

    /**
     * The accessible/readable state of a memory card is changed (insertion or removal).
     */
    int UPDATE_FILE = 0x8;

    /**
     * Method invoked when the phone state is changed.
     *
     * @param state
     *        <ul>
     *        <li> UPDATE_RECEIVE_MAILBOX: the receiving mailbox has changed (e.g. when mail is received or the mail list is read).</li>
     *        <li> UPDATE_SEND_MAILBOX: the send mailbox has changed.</li>
     *        <li> UPDATE_ADDRESSBOOK: the accessible/readable state of the address book is changed (e.g. when an accessible address book becomes editable).</li>
     *        <li> UPDATE_FILE: the accessible/readable state of a memory card is changed (insertion or removal).</li>
     *        </ul>
     */
    void phoneStateUpdated(int state);

}
