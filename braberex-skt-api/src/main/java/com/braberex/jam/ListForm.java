/*
 * Declares the list-style content view, a BasicForm that also implements ContentFormFunction and
 * Tickerable. Every paint, key, paging, refresh and ticker method has an empty body; getListForm,
 * getColumnRect and getContentName return null, getSelectedIndex returns 0 and isEfsEnoughToSave
 * returns false. setListMode and setDownloadContentSize take values but store nothing, so later
 * calls cannot observe them.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;

///////////////////////_______________________________page uI
public class ListForm extends BasicForm implements ContentFormFunction,Tickerable
{
  public static ListForm getListForm(){
    return null;
  }
  public void init() {
    
  }
  
  // paint sub functions
  public void initScrollArrow() {
  }
  public void paint(Graphics g) {
    
  }
  public void paintBack(Graphics g) {
    
  }
  public void paintButton(Graphics g) {
    
  }
  public void paintCurPage(Graphics g) {
    
  }
  public void paintBeforeColumn(Graphics g){
    
  }

  public void paintSelectedColumn(Graphics g){
    
  }
  public void paintAColumn(Graphics g, int currRow)
  {
  }
  public void paintArrow(Graphics g)
  {      // arrow   
  }
  public void paintNumImage(Graphics g, int funcIndex, int x, int y) {
  }
  public void paintTicker(Graphics g) {
    
  }
  public void paintPopup(Graphics g) {
    
  }
	public void paintFolderUp(Graphics g) {
	}
	/**
	 * Returns null for any index, so reading bounds from the result throws NullPointerException.
	 */
	private Rect getColumnRect(int sIndex)
	{
      return null;
	}


  public void run() {
    
  }
  public synchronized void exitTicker() {
    
  }
  public void startTicker(){
    
  }
  void initTicker()
  {
    
  }
	
  // key functions
  public void keyPressed(int keyCode) {
    
  }
  protected void keyCOML() {
    
  }
  protected void keyCOMR() {
    
  }
  public void keyNum(int key, boolean longKeyPressEvent)
  {
	  
  }
  
  protected void keyPound() {
    
  }
  protected void keyUp() {
    
  }
  protected void keyDown() {
    
  }
  /**
   * Not declared in BasicForm, so this overrides nothing and runs only when called directly.
   */
  protected void keyCLR() {
   
  }
  protected void keyStar() {   
  }
  protected void keyFire(){
 
  }
  protected void keyRight() {
   
  }
  protected void keyLeft() {
     
  }
  
  // functional method
  public void pageDownCheck() {
     
  }
  private void pageCheck() {
     
  }
  public void pageUpCheck() {
    
  }
  public void moveToFirst(){
    
  }  
  public void moveToLast() {
    
  }
  private void refreshArrow() {
      
  }
  
  
  public void refreshContentList(){
    
  }
  public void refreshContentListWhenDelete() {
    
  }
  public void refreshUI(){
    
  }
    
  /**
   * Returns false for any size, including 0 or a negative value, so a caller treating it as a
   * space check would always see too little room.
   */
  private boolean isEfsEnoughToSave(long contentsSize)
  {
      return false;
  }
  
  /**
   * Always 0, so the first row reads as selected.
   */
  public int getSelectedIndex(){
    
      return 0;

  }
  public String getContentName(int curRow){
      return null;
      
  }
  public void initDownForm() {
      
  }
  
  /**
   * The mode is discarded; nothing on the form changes.
   */
  public void setListMode(int mode) {
  }
  
  /**
   * The size is discarded, so isEfsEnoughToSave never sees it.
   */
  public void setDownloadContentSize(long s) {
  }
	public void setOptionList()
	{
	}
}
