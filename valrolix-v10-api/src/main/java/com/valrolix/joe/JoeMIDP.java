/*
 * Collects int constants for kinds of LCDUI element: item labels, tickers, titles, string and
 * image item buttons, text boxes and fields, multiple, exclusive, implicit and popup lists and
 * choice groups, gauges, date fields and the command menu; each is 0.
 */
package com.valrolix.joe;

public final class JoeMIDP {

    public static final int ITEM_LABEL = 0;
    public static final int TICKER = 0;
    public static final int DISPLAYABLE_TITLE = 0;
    public static final int STRINGITEM_BUTTON = 0;
    public static final int IMAGEITEM_BUTTON = 0;
    public static final int TEXTBOX = 0;
    public static final int TEXTFIELD = 0;
    public static final int CHOICEGROUP_MULTIPLE = 0;
    public static final int LIST_MULTIPLE = 0;
    public static final int CHOICEGROUP_EXCLUSIVE = 0;
    public static final int LIST_EXCLUSIVE = 0;
    public static final int LIST_IMPLICIT = 0;
    public static final int CHOICEGROUP_POPUP = 0;
    public static final int GAUGE = 0;
    public static final int DATEFIELD = 0;
    public static final int COMMANDMENU = 0;
}
