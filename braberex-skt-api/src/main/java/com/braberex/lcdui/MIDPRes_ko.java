/*
 * Adds nothing to MIDPRes and assigns none of the inherited strings.
 */
package com.braberex.lcdui;

public class MIDPRes_ko extends MIDPRes{

}
