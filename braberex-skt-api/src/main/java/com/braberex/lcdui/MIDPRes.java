/*
 * Abstract holder of public strings for command labels, weekday names, date and time labels, and
 * confirmation messages. Nothing here assigns any of them, so each stays null until a subclass or
 * caller sets it. Readers should expect null rather than an empty string.
 */
package com.braberex.lcdui;

public abstract class MIDPRes {
	public String CMD_OK;
	public String CMD_CANCEL;
	public String CMD_MENU;
	public String CMD_BACK;
	public String CMD_EXIT;
	public String CMD_SWITCH;

	public String DATE_FIELD_MSG1;
	public String WEEK_SUN;
	public String WEEK_MON;
	public String WEEK_TUE;
	public String WEEK_WED;
	public String WEEK_THU;
	public String WEEK_FRI;
	public String WEEK_SAT;
	public String DATE;
	public String TIME;
	public String DATE_TIME;


	public String APP_CONFIRM;
	public String APP_CONFIRM_MSG;
	public String SMS_CONFIRM;
	public String SMS_CONFIRM_MSG;
	public String MIDLET_EXPIRED_CONFIRM;
	public String MIDLET_EXPIRED_CONFIRM_MSG;
	public String CALL_CONFIRM;
	public String SMS_SEND_CONFIRM1;
	public String SMS_SEND_CONFIRM2;
 }
