/*
 * Progress bar built from a file name, with a current value and a maximum. Both getters return 0
 * and the setters do nothing.
 */
package com.skt.m;

final public class ProgressBar {
	public ProgressBar( String fileName ){ }
	public void setValue( int value ){ }
	public int getValue(){
		return 0;
	}
	public void setMaxValue( int maxValue ){ }
	public int getMaxValue(){
		return 0;
	}

	private void repaintBar(){ }
	private void repaint(){ }
	private void paintBar(){ }
}
