/*
 * Shared base of Button and AnchorButton, which extend it; the pressed flag starts false.
 */
package com.ixvano.ui;

abstract class AbstractButton extends Component implements Interactable
{
    public void requestFocus(){}
    public void setEnabled(boolean enabled) {}
    boolean pressed = false;
    boolean processEvent(int code, int param) {
        return false;
    }
}
