/*
 * Adds nothing to MIDPRes and assigns none of the inherited strings.
 */
package com.braberex.lcdui;

public class MIDPRes_en extends MIDPRes{

}
