/*
 * Declares the icon-grid content view, a BasicForm that also implements ContentFormFunction and
 * Tickerable; all paint, key, paging and refresh methods have empty bodies, and the getters return
 * null or 0. getIconForm returns null and never assigns the static iconForm, which starts null.
 * Ticker control is split across run, startTicker, exitTicker and initTicker, with exitTicker
 * synchronized on the form.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IconForm extends BasicForm implements ContentFormFunction,Tickerable
{
  public static IconForm iconForm=null;
  public static IconForm getIconForm(){return null;}
  public void init() {}
  
  // paint sub functions
  
  public void initScrollArrow() {}
  public void paint(Graphics g) {
  }
  public void paintBack(Graphics g) {
  }
  public void paintButton(Graphics g) {
  }
  public void paintIconBack(Graphics g) {
  }
  public void paintCurPageIcon(Graphics g) {
  }
  public void paintBeforeIcon(Graphics g) {
  }
  public void paintSelectedIcon(Graphics g){
    
  }
  public void paintContentsName(Graphics g){
  }
  public void paintArrow(Graphics g) {
  }
  /**
   * Returns null for every index, including negative or out-of-range ones.
   */
  public Image getIconImage(int contentsIndex){
    return null;
  }
  /**
   * Returns null, so any coordinate read from the result throws NullPointerException.
   */
  private Point getIconPoint(int iIndex) {
      return null;
  }
  
	public void paintFolderUp(Graphics g) {
	}
	
  public void run() {}
  public void startTicker(){}
  public synchronized void exitTicker() {}
  void initTicker() {}
	
  // key functions
  public void keyPressed(int keyCode) {
  }
  protected void keyPound() {
    
  }
  public void keyUp() {
  }
  public void keyDown() {
  }
  public void keyRight() {
  }
  public void keyLeft() {
  }
  public void keyNum(int key, boolean isLongKeyPressEvent) {
  }
  protected void keyCOML() {
    
  }
  protected void keyCOMR() {
    
  }
  protected void keyFire(){
  }
  protected void keyStar() {
  }
  /**
   * keyCLR is declared here, not in BasicForm, so it overrides nothing and runs only when called
   * directly.
   */
  protected void keyCLR() {
  }
  // functional method
  public void pageDownCheck() {
  }
  private void pageCheck() {
  }
  public void pageUpCheck() {
  }
  public void moveToFirst() {
  }
  public void moveToLast() {
  }
  private void refreshArrow(){
  }

  public void refreshContentList(){
  }
  public void refreshContentListWhenDelete(){
  }
	public void refreshUI(){}

	/**
	 * Always 0, so callers see the first item as selected; getContentsName returns null for any
	 * index.
	 */
	public int getSelectedIndex(){return 0;}
	public String getContentsName(int index){return null;}
	public void initDownForm() {}
	public String toString(){return null;}
	public void setOptionList() {}
}
