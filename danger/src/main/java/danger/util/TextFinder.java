/*
 * A single-method callback that receives the menu to fill and the text typed so far.
 */
package danger.util;

import danger.ui.ListSelectMenu;

/** Fills a type-ahead menu with the items matching the text typed so far. */
public interface TextFinder {
    void search(ListSelectMenu menu, String inKey);
}
