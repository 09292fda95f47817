/*
 * Declares the menu screen, a BasicForm that also implements Tickerable, with mode constants 0 to
 * 3 for content, global and folder-selection menus. Every paint, key, paging and ticker method has
 * an empty body, and getMenuForm returns null. setMenuMode and setContentsData accept their
 * arguments but store nothing, so the mode constants never affect drawing.
 */
package com.braberex.jam;

import javax.microedition.lcdui.Graphics;

public class MenuForm extends BasicForm implements Tickerable
{
  /**
   * MODE_MENU_UNKNOWN is 0, the same value an int field holds by default.
   */
  public static final int MODE_MENU_UNKNOWN = 0;
  public static final int MODE_MENU_CONTENT = 1;
  public static final int MODE_MENU_GLOBAL = 2;
  public static final int MODE_MENU_SELECT_FOLDER = 3;

  private void init() {}
  
  //paint Sub functions
  public void initScrollArrow(){      
  }
  public void paint(Graphics g) {
  }
  public void paintBack(Graphics g) {
  }
  public void paintMenuTitleName(Graphics g){
  }
  private void paintSelectedColumn(Graphics g){
  }
  private void paintBeforeColumn(Graphics g){
  }
  public void paintPage(Graphics g){
  }
  /**
   * Both ignore funcInit and the x, y position, drawing nothing.
   */
  public void paintNumImage(Graphics g, int funcInit, int x, int y) {
  }
  public void paintDirImage(Graphics g, int funcInit, int x, int y) {
  }
  public void paintArrow(Graphics g){
  }
  public void paintTicker(Graphics g) {
  }
  public void paintFtpMode(Graphics g) {
  }
  //execute
  public void run(){
  }
  public synchronized void exitTicker() {
  }
  public void startTicker() {
  }
  
  // key functions
  public void keyPressed(int keyCode) {
  }
  private void pageCheck() {
  }
  public void moveToFirst(){
  }
  public void moveToLast() {
  }
  public void keyUp(){
  }
  public void keyDown() {
  }
  public void keyLeft() {
  }
  public void keyRight(){
  }
  public void keyCOML() {
  }
  public void keyNum(int key,boolean longKeyPressEvent) {  
  }
  public void keyCOMR() {
  }
  public void keyFire(){
  }
  public void keyStar(){
  }
  public void keyPound(){
  }

  public static MenuForm getMenuForm(){
    return null;
  }
  /**
   * Neither mode nor isInMainMenu is kept.
   */
  public void setMenuMode(int mode, boolean isInMainMenu){
  }
  public void setContentsData(Item contentsData)
  {
  }
}
