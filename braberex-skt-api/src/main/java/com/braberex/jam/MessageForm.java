/*
 * Declares the message and dialog screen, a BasicForm that also implements Tickerable; paint, key,
 * ticker and arrow methods have empty bodies. getMessageForm and toString return null, and
 * getResult returns false. setMode, setMessage, setContentsData and setDialogLock all discard
 * their arguments, so the dialog never holds a message or lock state.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;

public class MessageForm extends BasicForm implements Tickerable
{
  private void init() {
  }

  public void initScrollArrow() {
     
  }
  
  public void paint(Graphics g){
  }
  public void paintBack(Graphics g){
  }
  private void paintTitle(Graphics g){
  }
  public void paintCurrentPage(Graphics g){
  }
  public void paintArrow(Graphics g)
  {      
  }
  public void paintTicker(Graphics g)
  {
  }
  
  public void run()
  {
  }
  public synchronized void exitTicker() {
  }
  public void startTicker()
  {
  }

  public void paintPopup(Graphics g)
  {
  }
  
  public void keyPressed(int keyCode) {
  }
  protected void keyCOML() {
  }
  protected void keyCOMR() {
  }
  protected void keyFire(){
  }
  protected void keyUp() {
  }
  protected void keyDown() {
  }
  protected void keyStar() {
  }
  protected void keyPound() {
  }
  protected void keyLeft(){
  }
  protected void keyRight(){
  }
  protected void keyNum(int key , boolean longKeyPressEvent){
  }
  private void checkArrow() {
  }

  public static MessageForm getMessageForm()
  {
    return null;
  }
  
  public void setMode(int mode)
  {
  }
  public void setMessage(String message)
  {
  }
  private void setMessageTitle(String text) {
  }
  private void setButtonMode(int mode){
  }
  public void setContentsData(String contentsName, int downMode)
  {
  }
  /**
   * The lock flag is not stored, so it cannot block key handling.
   */
  public void setDialogLock(boolean bLock) {

  }
  /**
   * Always false, whatever key the user pressed.
   */
  public boolean getResult() {
      return false;
  }
  public String toString()
  {
      return null;
  }
  public void reloadXBrowser() {
  }
}
